/*
 * Robolectric tests of the name sign: its company, passenger and logo choices, their persistence
 * across restarts, and server images for listed companies. open sets the logo method on the
 * server, logs in and builds a fresh screen; restart rebuilds sign from an intent, as the app does
 * when it reloads the sign. popup clicks a button and builds the screen it started for a result,
 * and back returns that screen's result to sign. settle waits for background work and returns the
 * single activity start it caused, if any.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NameSignTest extends AppTest
{
	/**
	 * Replaced on each restart, so helpers always act on the newest screen.
	 */
	private NameSignActivity sign;

	/** Logs in and opens the name sign from its manifest entry, as the app does. */
	private void open(int iLogoMethod) throws Exception
	{
		// The logo method is set on the server before login and before the sign opens; values 0, 1
		// and 2 lead to different company choices.
		server.setting("NameSignLogoMethod", String.valueOf(iLogoMethod));
		login();
		restart(new Intent(General.session, NameSignActivity.class));
	}

	/** A new name sign screen, as after a restart or the screen's own reload. */
	private void restart(Intent intent)
	{
		// Fails at once if the app started some other screen instead of the sign.
		assertEquals(NameSignActivity.class.getName(), intent.getComponent().getClassName());
		sign = Robolectric.buildActivity(NameSignActivity.class, intent).setup().get();
	}

	private View view(int id)
	{
		return sign.findViewById(id);
	}

	private String text(int id)
	{
		return ((TextView) view(id)).getText().toString();
	}

	/** Clicks the button and starts the popup it opens. */
	private <T extends Activity> T popup(int buttonId, Class<T> cls)
	{
		view(buttonId).performClick();
		// Peeking leaves the for-result entry in place for back to take later.
		Intent intent = shadowOf(sign).peekNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands the finished popup's result back to the sign. */
	private void back(Activity popup)
	{
		// A popup must have finished before its result is returned.
		assertTrue(popup.isFinishing());
		nextStarted();
		// Takes the entry popup left in place and delivers the popup's result code and intent to
		// sign.
		shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent, shadowOf(popup).getResultCode(),
				shadowOf(popup).getResultIntent());
	}

	/** Lets background tasks end and returns what the app started meanwhile (null if nothing). */
	private static Intent settle() throws InterruptedException
	{
		Intent started = null;
		// 40 rounds of 25 ms give background threads about a second, idling the main looper each
		// round.
		for (int i = 0; i < 40; i++)
		{
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = nextStarted();
			if (next != null)
			{
				// A second start in one settle fails the test.
				assertNull("started twice", started);
				started = next;
			}
		}
		return started;
	}

	@Test
	public void signShowsCompanyAndPassengerSizedToTheScreenUntilClosed() throws Exception
	{
		open(0);
		assertEquals("Test Cabs", text(R.id.txvCompanyNameSign));
		assertEquals("First Name", text(R.id.txvFirstNameSign));
		assertEquals("Last Name", text(R.id.txvLastNameSign));
		float fFirst = ((TextView) view(R.id.txvFirstNameSign)).getTextSize();
		// Both names are drawn larger than 42 px, the last name larger than the first.
		assertTrue(fFirst > 42 && ((TextView) view(R.id.txvLastNameSign)).getTextSize() > fFirst);

		view(R.id.btnDisplayNameSign).performClick();
		// Displaying the sign hides the bottom bar.
		assertEquals(View.GONE, view(R.id.rlBottomBar).getVisibility());
		restart(sign.getIntent());
		// Rebuilding from the same intent keeps the bar hidden, so the choice outlives the screen.
		assertEquals(View.GONE, view(R.id.rlBottomBar).getVisibility());
		view(R.id.btnCloseNameSign).performClick();
		// Closing starts a new sign, which shows the bar again and hides the close button.
		restart(nextStarted());
		assertEquals(View.VISIBLE, view(R.id.rlBottomBar).getVisibility());
		assertEquals(View.GONE, view(R.id.btnCloseNameSign).getVisibility());
	}

	@Test
	public void typedCompanyNameIsShownKeptAndOfferedForEditing() throws Exception
	{
		open(0);
		NameSignCompnayNameInputActivity input = popup(R.id.btnChangeCompanyName, NameSignCompnayNameInputActivity.class);
		// With nothing typed yet, the field starts empty.
		assertEquals("", ((EditText) input.findViewById(R.id.txeCompanyName)).getText().toString());
		((EditText) input.findViewById(R.id.txeCompanyName)).setText("Acme Tours");
		input.findViewById(R.id.btnDone).performClick();
		back(input);
		assertEquals("Acme Tours", text(R.id.txvCompanyNameSign));

		restart(sign.getIntent());
		// The typed name survives a restart and is offered again for editing.
		assertEquals("Acme Tours", text(R.id.txvCompanyNameSign));
		input = popup(R.id.btnChangeCompanyName, NameSignCompnayNameInputActivity.class);
		assertEquals("Acme Tours", ((EditText) input.findViewById(R.id.txeCompanyName)).getText().toString());
	}

	@Test
	public void chosenCompanyGetsItsColoursAndServerImageOnce() throws Exception
	{
		open(2);
		NameSignCompanyListActivity list = popup(R.id.btnChangeCompanyName, NameSignCompanyListActivity.class);
		ListView companies = list.findViewById(R.id.lstvCompanies);
		assertEquals("Blue Line Limo", companies.getItemAtPosition(0));
		assertEquals("Other", companies.getItemAtPosition(2));
		// Picking the first listed company starts fetching its image from the server.
		companies.performItemClick(null, 0, 0);
		back(list);

		// the saved images restart the sign, which then shows them without fetching again
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		restart(settle());
		int iServed = server.nameSignImagesServed;
		// The company's image becomes the main bar's background, and its colours apply to the
		// names and the display button.
		assertTrue(view(R.id.rlMainBar).getBackground() instanceof BitmapDrawable);
		assertEquals(Color.WHITE, ((TextView) view(R.id.txvFirstNameSign)).getCurrentTextColor());
		assertEquals(0xFF0D47A1, ((TextView) view(R.id.btnDisplayNameSign)).getCurrentTextColor());
		assertNull(settle());
		// A second settle starts nothing and the served count is unchanged, so saved images are
		// not fetched again.
		assertEquals(iServed, server.nameSignImagesServed);
	}

	@Test
	public void providersOwnCompanyShowsItsServerImage() throws Exception
	{
		open(1);
		idleUntil(() -> view(R.id.rlMainBar).getBackground() instanceof BitmapDrawable);
		// With method 1 the image replaces the company name, which is hidden but keeps its space.
		assertEquals(View.INVISIBLE, view(R.id.txvCompanyNameSign).getVisibility());
		assertTrue(server.nameSignImagesServed > 0);
	}

	@Test
	public void otherCompanyShowsTheTypedName() throws Exception
	{
		open(2);
		// Background work from opening finishes first, so the served count below is a stable
		// baseline.
		assertNull(settle());
		int iServed = server.nameSignImagesServed;
		NameSignCompanyListActivity list = popup(R.id.btnChangeCompanyName, NameSignCompanyListActivity.class);
		((EditText) list.findViewById(R.id.txeCompanyName)).setText("Airport Shuttle");
		((ListView) list.findViewById(R.id.lstvCompanies)).performItemClick(null, 2, 0);
		back(list);

		restart(settle());
		assertEquals("Airport Shuttle", text(R.id.txvCompanyNameSign));
		assertEquals(View.VISIBLE, view(R.id.txvCompanyNameSign).getVisibility());
		// No image is fetched for a typed company.
		assertEquals(iServed, server.nameSignImagesServed);
		list = popup(R.id.btnChangeCompanyName, NameSignCompanyListActivity.class);
		assertEquals("Airport Shuttle", ((EditText) list.findViewById(R.id.txeCompanyName)).getText().toString());
	}

	@Test
	public void missingServerImageLeavesTheCompanyNameWithoutRestarting() throws Exception
	{
		open(2);
		// Removing the first company record leaves the server with no image for that company.
		server.records("namesigncompany").remove(0);
		NameSignCompanyListActivity list = popup(R.id.btnChangeCompanyName, NameSignCompanyListActivity.class);
		((ListView) list.findViewById(R.id.lstvCompanies)).performItemClick(null, 0, 0);
		back(list);

		assertNull(settle());
		// Without an image the sign keeps the company's name visible, starts nothing, and hides
		// the progress bar.
		assertEquals("Blue Line Limo", text(R.id.txvCompanyNameSign));
		assertEquals(View.VISIBLE, view(R.id.txvCompanyNameSign).getVisibility());
		assertEquals(View.GONE, view(R.id.prgbJobRefresh).getVisibility());
	}

	@Test
	public void appLogoNoLogoAndAPickedLogoAreKeptAfterARestart() throws Exception
	{
		open(0);
		view(R.id.btnChangeLogo).performClick();
		// Item 2 is no logo: the logo view then holds a drawable with no bitmap.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		restart(sign.getIntent());
		assertNull(((BitmapDrawable) ((ImageView) view(R.id.imgvLogo)).getDrawable()).getBitmap());

		view(R.id.btnChangeLogo).performClick();
		// Item 1 is the app's own logo resource.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		restart(sign.getIntent());
		assertEquals(R.drawable.icoapplogo, shadowOf(((ImageView) view(R.id.imgvLogo)).getDrawable()).getCreatedFromResId());

		// a logo picked from the gallery comes back as a content address
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG is served for the picked address, so its width proves the logo came from
		// the gallery.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
		view(R.id.btnChangeLogo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The gallery result is handed back to the sign with the picked address as its data.
		shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
		restart(sign.getIntent());
		assertEquals(8, ((BitmapDrawable) ((ImageView) view(R.id.imgvLogo)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void typedOrChosenPassengerNamesShowOnTheSign() throws Exception
	{
		open(0);
		NameSignPassengerNameInputActivity input = popup(R.id.btnChangePassengerName, NameSignPassengerNameInputActivity.class);
		// The passenger fields start with the same defaults the sign shows.
		assertEquals("First Name", ((EditText) input.findViewById(R.id.txeFirstName)).getText().toString());
		((EditText) input.findViewById(R.id.txeFirstName)).setText("Jane");
		((EditText) input.findViewById(R.id.txeLastName)).setText("Doe");
		input.findViewById(R.id.btnDone).performClick();
		back(input);
		// Finishing the passenger input restarts the sign, which then shows the typed names.
		restart(nextStarted());
		assertEquals("Jane", text(R.id.txvFirstNameSign));
		assertEquals("Doe", text(R.id.txvLastNameSign));

		NameSignPassengerNameListActivity list = popup(R.id.btnSelectPassengerName, NameSignPassengerNameListActivity.class);
		ListView passengers = list.findViewById(R.id.lstvPassengers);
		// The passenger list fills asynchronously, so the test waits for both entries.
		idleUntil(() -> passengers.getCount() == 2);
		assertEquals("Maria Garcia", passengers.getItemAtPosition(1));
		passengers.performItemClick(null, 1, 1);
		back(list);
		restart(nextStarted());
		// A chosen full name is split at the space into first and last name.
		assertEquals("Maria", text(R.id.txvFirstNameSign));
		assertEquals("Garcia", text(R.id.txvLastNameSign));
	}
}
