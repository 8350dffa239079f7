package orissa.GroundWidget.LimoPad;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in server that the provider look-up points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected StandInServer server;

	@Before
	public void startServer() throws Exception
	{
		server = StandInServer.start();
		System.setProperty("limopad.brahma.url", server.brahmaUrl());
	}

	@After
	public void stopServer()
	{
		server.stop();
		System.clearProperty("limopad.brahma.url");
	}

	/** Runs the main looper (and lets background tasks finish) until the condition holds. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 400; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("condition not reached");
	}

	/**
	 * Logs in through the real screens as driver 101 / PIN 1234 of provider TESTCABS and returns
	 * the zones screen the login opens, once its zone lists are loaded.
	 */
	protected ZonesActivity login() throws Exception
	{
		General.SaveToDevice("ProviderCodeAll", "TESTCABS;Test Cabs");
		General.SaveToDevice("ProviderCode", "TESTCABS");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ProviderCodeActivity providers = Robolectric.buildActivity(ProviderCodeActivity.class).setup().get();
		((EditText) providers.findViewById(R.id.txeDriverId)).setText("101");
		((EditText) providers.findViewById(R.id.txePin)).setText("1234");
		providers.findViewById(R.id.btnLogin).performClick();
		idleUntil(() -> providers.isFinishing());
		ZonesActivity zones = Robolectric.buildActivity(ZonesActivity.class, nextStarted()).setup().get();
		idleUntil(() -> General.session.ZonesData != null && zones.lstvZones.getAdapter() != null);
		return zones;
	}

	/** The last message dialog shown (General.ShowMessage and the like), or null. */
	protected static AlertDialog lastMessage()
	{
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof MyCustomProgressBar))
				return (AlertDialog) dialogs.get(i);
		return null;
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
