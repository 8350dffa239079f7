/*
 * Tests the provider code entry screen: it checks a code locally and asks the server only for
 * codes that pass. A code the server knows is saved to the device and returns RESULT_OK, which the
 * provider list screen turns into a checked entry. enter() types a code and presses Done, and the
 * other helpers read the latest alert.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ProviderTest extends AppTest
{
	/**
	 * Built by each test before it calls enter().
	 */
	private ProviderAddActivity add;

	private void enter(String sCode)
	{
		((EditText) add.findViewById(R.id.txeProviderCode)).setText(sCode);
		add.findViewById(R.id.btnDone).performClick();
	}

	private static AlertDialog shownDialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog)
	{
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void addProviderChecksTheCodeBeforeAskingTheServer() throws Exception
	{
		add = Robolectric.buildActivity(ProviderAddActivity.class).setup().get();
		// An empty code shows "Input required", and a five-letter code fails the length rule;
		// neither one sends a request.
		enter("");
		assertEquals("Input required", shadowOf(shownDialog()).getTitle());

		enter("ABC12");
		assertTrue(message(shownDialog()).startsWith("Provider Code must be 8 letters"));
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void unknownProviderShowsServersAnswerAndEnablesButtons() throws Exception
	{
		add = Robolectric.buildActivity(ProviderAddActivity.class).setup().get();
		enter("NOSUCHCODE");
		// Done is enabled again once the reply is handled, so the test waits for that and for a
		// dialog.
		idleUntil(() -> add.findViewById(R.id.btnDone).isEnabled() && shownDialog() != null);
		assertEquals("Provider Validation", shadowOf(shownDialog()).getTitle());
		assertEquals("Provider not found", message(shownDialog()));
		assertTrue(add.findViewById(R.id.btnCancel).isEnabled());
		// An unknown code leaves the saved provider list empty.
		assertEquals("", General.GetFromDevice("ProviderCodeAll"));

		// no answer at all is a failed check too, never saved as valid
		server.stop();
		enter("TESTCABS");
		// Waits for a dialog different from the "Provider not found" one, so the earlier message
		// is not taken for the failed call.
		idleUntil(() -> add.findViewById(R.id.btnDone).isEnabled() && !"Provider not found".equals(message(lastMessage())));
		assertEquals("Provider Validation", shadowOf(lastMessage()).getTitle());
		assertEquals("", General.GetFromDevice("ProviderCodeAll"));
		assertFalse(add.isFinishing());
	}

	@Test
	public void knownProviderIsSavedAndListed() throws Exception
	{
		ProviderCodeActivity providers = Robolectric.buildActivity(ProviderCodeActivity.class).setup().get();
		((Button) providers.findViewById(R.id.btnAddProvider)).performClick();
		Intent addIntent = shadowOf(providers).getNextStartedActivityForResult().intent;
		assertEquals(ProviderAddActivity.class.getName(), addIntent.getComponent().getClassName());

		add = Robolectric.buildActivity(ProviderAddActivity.class).setup().get();
		// Typed in lower case and saved in upper case, as code;name, with the code also saved as
		// the current provider.
		enter("testcabs");
		idleUntil(() -> add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("TESTCABS;Test Cabs", General.GetFromDevice("ProviderCodeAll"));
		assertEquals("TESTCABS", General.GetFromDevice("ProviderCode"));

		// Handing the result to the list screen makes it show the saved provider as its first,
		// checked row.
		shadowOf(providers).receiveResult(addIntent, Activity.RESULT_OK, null);
		ListView list = providers.findViewById(R.id.lstvProviders);
		assertEquals("Test Cabs (TESTCABS)", list.getAdapter().getItem(0));
		assertEquals(0, list.getCheckedItemPosition());
	}
}
