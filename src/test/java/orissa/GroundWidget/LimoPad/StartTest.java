/*
 * Robolectric tests of how the app starts: the launcher opens the splash screen, which finishes
 * after a delay and starts the provider screen, and the boot receiver starts that screen only when
 * the saved AppStarted value is "true".
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

public class StartTest extends AppTest
{
	@Test
	public void launcherShowsSplashLogoThenProviderScreen() throws Exception
	{
		// Taken before the splash is built, so the 2500 ms check covers the splash's whole delay.
		long started = System.currentTimeMillis();
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		ImageView ivLogo = splash.findViewById(R.id.ivLogo);
		assertEquals(R.drawable.provider_splash, shadowOf(ivLogo.getDrawable()).getCreatedFromResId());
		// The next screen is started only later, while the looper runs.
		assertNull(nextStarted());

		idleUntil(() -> splash.isFinishing());
		assertTrue(System.currentTimeMillis() - started >= 2500);
		assertEquals(ProviderCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void bootStartsProviderScreenOnlyWhenAppWasStarted()
	{
		General.SaveToDevice("AppStarted", "false");
		new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(nextStarted());

		General.SaveToDevice("AppStarted", "true");
		new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = nextStarted();
		assertEquals(ProviderCodeActivity.class.getName(), started.getComponent().getClassName());
		// An activity started from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, because
		// there is no calling task to start it in.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
