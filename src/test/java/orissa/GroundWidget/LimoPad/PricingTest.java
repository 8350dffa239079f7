/*
 * Tests the ride pricing review screen, the acknowledgement and signature screen and the signature
 * popup against the test server from AppTest. accepted() logs in and fills
 * session.SelectedJobDetail, which these screens read when they are built; review() and signed()
 * build the screens as the app starts them. Tests change the server's pricing, dispatch and
 * settings records before an action, then check the signature record and the last request sent
 * under a given name. A signature is drawn by sending one down, move and up touch sequence to the
 * canvas.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class PricingTest extends AppTest
{
	/**
	 * Fetched after the accept. Tests set job[2] to 102 to make the server answer that the job is
	 * not assigned to this driver.
	 */
	String[] job;

	/** Logs in and accepts the pending offer R3001 as the offer screen does: the job and its pricing become session.SelectedJobDetail. */
	void accepted() throws Exception
	{
		login();
		// Runs the accept directly on the test thread and stores its result where the pricing
		// screens look for it; it needs the session the login created.
		General.session.SelectedJobDetail = General.AcceptNewJobOffer("R3001");
		job = server.record("dispatchjob", "R3001");
	}

	/** The review screen as an accepted job (JobType 1) opens it, offering Back and Next, once filled. */
	static ReviewRidePricingActivity review() throws Exception
	{
		ReviewRidePricingActivity screen = Robolectric.buildActivity(ReviewRidePricingActivity.class, new Intent().putExtra("JobType", 1)
				.putExtra("JobDetailReviewRidePriceShowBack", true).putExtra("JobDetailReviewRidePriceShowNext", true)).setup().get();
		// The screen fills itself after setup, so the job number turning non-empty marks the fill
		// as done.
		idleUntil(() -> text(screen, R.id.tvResJobNumber).length() > 0);
		return screen;
	}

	/** The acknowledgement screen as Next starts it (no extras), with a signature drawn. */
	static ServiceAckAndSignatureActivity signed()
	{
		ServiceAckAndSignatureActivity screen = Robolectric.buildActivity(ServiceAckAndSignatureActivity.class).setup().get();
		// Agree starts out disabled and only a drawn signature enables it, so this checks the
		// state before sign() runs.
		assertFalse(screen.btnAgree.isEnabled());
		sign(screen.signatureview);
		return screen;
	}

	/** One stroke from (10,10) to (60,40). */
	static void sign(View canvas)
	{
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state. All three
		// events share down time 0 and run at 0, 10 and 20 ms, so they form one gesture.
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
	}

	static String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String message()
	{
		// Reads the body of the latest message dialog, and throws a NullPointerException if none
		// has been shown.
		return ((TextView) lastMessage().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void reviewShowsTheChargesAndNextOpensTheAcknowledgement() throws Exception
	{
		accepted();
		ReviewRidePricingActivity screen = review();
		assertEquals("V-88", text(screen, R.id.txvVoucherNo));
		assertEquals("80.00", text(screen, R.id.txvBaseCharge));
		assertEquals("4.00", text(screen, R.id.txvMiscellaneous));
		assertEquals("5.50", text(screen, R.id.txvTolls));
		assertEquals("94.70", text(screen, R.id.txvTotal));
		// Meet-and-greet was zero on this load; the refresh test shows the row appearing once the
		// charge arrives.
		assertEquals(View.GONE, screen.findViewById(R.id.llMeetNGreet).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btnCancel).getVisibility());
		assertTrue(text(screen, R.id.tvResJobNumber).contains("R3001"));

		// Next starts the acknowledgement screen and closes the review screen.
		screen.findViewById(R.id.btnNext).performClick();
		assertEquals(ServiceAckAndSignatureActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void customListShowsTheConfiguredFieldsWithTheirRunningTotal() throws Exception
	{
		// Pricing flow 7 hides the detail scroll view and shows the fields as a list instead.
		server.setting("PricingFlowMethod", "7");
		accepted();
		ReviewRidePricingActivity screen = review();
		assertEquals(View.GONE, screen.findViewById(R.id.scvJobDetail).getVisibility());
		ListView list = screen.findViewById(R.id.lstvCustomPricing);
		assertEquals(7, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Base Charge", ((TextView) row.findViewById(R.id.txvTitle)).getText().toString());
		// List values are written as "$", a tab, then the amount.
		assertEquals("$\t80.00", ((TextView) row.findViewById(R.id.txvValue)).getText().toString());
		// Item 3 is the one field the list offers for editing.
		assertTrue(((General.CustomPricingItem) list.getAdapter().getItem(3)).blIsEditable);
		General.CustomPricingItem total = (General.CustomPricingItem) list.getAdapter().getItem(6);
		assertEquals("Total", total.sTitle);
		assertEquals("$\t94.70", total.sValue);

		// The acknowledgement screen shows the same list and total and hides its own pricing
		// block.
		ServiceAckAndSignatureActivity ack = Robolectric.buildActivity(ServiceAckAndSignatureActivity.class).setup().get();
		list = ack.findViewById(R.id.lstvCustomPricing);
		assertEquals("$\t94.70", ((General.CustomPricingItem) list.getAdapter().getItem(6)).sValue);
		assertEquals(View.GONE, ack.findViewById(R.id.llPricingInfo).getVisibility());
	}

	@Test
	public void refreshReloadsThePricingAndARefusalKeepsIt() throws Exception
	{
		accepted();
		ReviewRidePricingActivity screen = review();
		String[] pricing = server.record("pricing", "R3001");
		// Pricing records hold "name=value" strings, so a field is changed by writing a new pair
		// into it.
		pricing[5] = "TollsBilled=7.25";
		// charges that were zero on the first fill show once the refresh brings them
		assertEquals(View.GONE, screen.findViewById(R.id.llMeetNGreet).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.llGratuity).getVisibility());
		String[] charged = java.util.Arrays.copyOf(pricing, pricing.length + 2);
		charged[pricing.length] = "MeetGreetChg=15.00";
		charged[pricing.length + 1] = "GratuityBilled=14.40";
		// Swaps in the longer copy at the position of the old array, so the list must still hold
		// that same array.
		server.records("pricing").set(server.records("pricing").indexOf(pricing), charged);
		screen.findViewById(R.id.btnRefresh).performClick();
		// The new tolls value showing marks the refresh as done.
		idleUntil(() -> text(screen, R.id.txvTolls).equals("7.25"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llMeetNGreet).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llGratuity).getVisibility());
		assertEquals("R3001", server.last("GetRidePricingDetail").text("jobResNo"));

		job[2] = "102";
		screen.findViewById(R.id.btnRefresh).performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Error", shadowOf(lastMessage()).getTitle());
		assertEquals("Res# R3001 is not assigned to you.", message());
		// The refused refresh leaves the session pricing with the 7.25 tolls from the refresh
		// before it.
		assertEquals(7.25f, General.session.SelectedJobDetail.ridePricingDetail.TollsBilled, 0);
	}

	@Test
	public void agreeSendsTheSignatureAndCloses() throws Exception
	{
		accepted();
		ServiceAckAndSignatureActivity screen = signed();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llMiscellaneous).getVisibility());
		assertEquals("$4.00", text(screen, R.id.txvMiscellaneous));
		assertTrue(text(screen, R.id.txvTotalLabel).endsWith("(corporate discount applied)"));
		screen.btnAgree.performClick();
		idleUntil(() -> screen.isFinishing());

		String[] signature = server.record("signature", "R3001");
		// Field 2 is false for an agreement; the disagree test reads true here.
		assertEquals("false", signature[2]);
		// The signature is sent as Base64 and read back as little-endian ints.
		ByteBuffer blob = ByteBuffer.wrap(Base64.getDecoder().decode(signature[6])).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("signature", new String(blob.array(), 4, 9));
		// The blob records the canvas width, and the ints at 29 and 37 match the stroke's start x
		// of 10 and end x of 60.
		assertEquals(screen.rlSignatureCanvas.getWidth(), blob.getInt(13));
		assertEquals(1, blob.getInt(21));
		assertEquals(2, blob.getInt(25));
		assertEquals(10, blob.getInt(29));
		assertEquals(60, blob.getInt(37));
		// No gratuity was chosen, so no pricing update is sent.
		assertNull(server.last("UpdateRidePricing"));
	}

	@Test
	public void disagreeIsSentAsDisputedAndABadReceiptAddressIsRefused() throws Exception
	{
		accepted();
		ServiceAckAndSignatureActivity screen = signed();
		((ToggleButton) screen.findViewById(R.id.chkEmailSend)).setChecked(true);
		// Turning on the email toggle shows the address entry.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmailEntry).getVisibility());
		screen.txeEmail.setText("ann@");
		screen.btnDisagree.performClick();
		// The address is checked before any request, so no signature is sent.
		assertEquals("Email address is not valid.", message());
		assertNull(server.last("SubmitSignature"));

		screen.txeEmail.setText("ann@example.com");
		screen.btnDisagree.performClick();
		idleUntil(() -> screen.isFinishing());
		String[] signature = server.record("signature", "R3001");
		assertEquals("true", signature[2]);
		// Fields 2, 3 and 4 hold the dispute flag, the receipt request and the address.
		assertEquals("true", signature[3]);
		assertEquals("ann@example.com", signature[4]);
	}

	@Test
	public void choosing18PercentSendsThatGratuity() throws Exception
	{
		// Option 1 shows the gratuity choices on the acknowledgement screen.
		server.setting("pricingSettings.serviceAckSignatureGratuityOption", "1");
		accepted();
		ServiceAckAndSignatureActivity screen = signed();
		// 18% of the 80.00 base charge is 14.40.
		assertEquals("$14.40", text(screen, R.id.tvGratuity18Value));
		screen.etGratuityOtherPercentValue.setText("10");
		// Choosing the 18% row after typing 10 in the other percent means 18% is what gets sent.
		screen.findViewById(R.id.llGratuity18).performClick();
		screen.btnAgree.performClick();
		// The pricing update, the signature and the close can complete in any order, so the wait
		// covers all three.
		idleUntil(() -> General.session.SelectedJobDetail.ridePricingDetail.GratuityBilled > 0 && server.last("SubmitSignature") != null && screen.isFinishing());
		assertEquals("14.4", server.last("UpdateRidePricing").text("GratuityBilled"));
		assertEquals("18.0", server.last("UpdateRidePricing").text("GratuityPercent"));
		// 94.70 plus the 14.40 gratuity gives the 109.10 invoice total, which the pricing record
		// stores with two decimals.
		assertEquals(109.1f, General.session.SelectedJobDetail.ridePricingDetail.InvoiceTotal, 0.001);
		assertTrue(String.join("|", server.record("pricing", "R3001")).contains("|InvoiceTotal=109.10|"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void otherAmountAboveTheMaximumIsRefusedAndAboveTheWarningKeepsTheDispute() throws Exception
	{
		server.setting("pricingSettings.serviceAckSignatureGratuityOption", "1");
		server.setting("pricingSettings.moneyFieldInputMaximumValue", "50");
		server.setting("pricingSettings.moneyFieldInputWarningValue", "20");
		accepted();
		ServiceAckAndSignatureActivity screen = signed();
		screen.findViewById(R.id.llGratuityOtherDollarAmount).performClick();
		// 60 dollars on the 80.00 base is 75%, shown in the percent field.
		screen.etGratuityOtherDollarAmountValue.setText("60");
		assertEquals("75 %", screen.etGratuityOtherPercentValue.getText().toString());
		screen.btnAgree.performClick();
		// 60 is above the 50 maximum, so it is refused and nothing is sent.
		assertEquals("Invalid Entry", shadowOf(lastMessage()).getTitle());
		assertNull(server.last("SubmitSignature"));

		// 30 is under the 50 maximum but above the 20 warning, so submitting asks for confirmation
		// first.
		screen.etGratuityOtherDollarAmountValue.setText("30");
		screen.btnDisagree.performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals("Gratuity charges are greater than $20. Are you sure you want to submit?",
				((TextView) warning.findViewById(R.id.textview_dialog_text)).getText().toString());
		warning.findViewById(R.id.button_dialog_yes).performClick();
		idleUntil(() -> server.record("signature", "R3001") != null && General.session.SelectedJobDetail.ridePricingDetail.GratuityBilled > 0);
		assertEquals("true", server.record("signature", "R3001")[2]);
		assertEquals("30.0", server.last("UpdateRidePricing").text("GratuityBilled"));
		// 30 on 80 is 37.5%, which is sent as 37.0.
		assertEquals("37.0", server.last("UpdateRidePricing").text("GratuityPercent"));
	}

	@Test
	public void otherPercentAndAmountFollowEachOther() throws Exception
	{
		server.setting("pricingSettings.serviceAckSignatureGratuityOption", "1");
		accepted();
		ServiceAckAndSignatureActivity screen = Robolectric.buildActivity(ServiceAckAndSignatureActivity.class).setup().get();
		EditText percent = screen.etGratuityOtherPercentValue, amount = screen.etGratuityOtherDollarAmountValue;
		percent.setText("15");
		// 15% of 80.00 gives $12.00.
		assertEquals("$12.00", amount.getText().toString());
		// Appending gives "$12.005". The percent stays at 15 % (12.005 / 80 is 15.006%), and the
		// exact amount is kept as the selected gratuity.
		amount.append("5");
		assertEquals("15 %", percent.getText().toString());
		assertEquals(12.005f, screen.dSelectedGratuityAmount, 0);
		// Deleting the "1" leaves 5%, which gives $4.00.
		percent.getText().delete(0, 1);
		assertEquals("$4.00", amount.getText().toString());

		// The provider's money typing: the amount field keeps its own form and leaves the percent alone.
		General.session.providerSettings.pricingSettings.moneyFieldInputTypingOption = 1;
		ServiceAckAndSignatureActivity money = Robolectric.buildActivity(ServiceAckAndSignatureActivity.class).setup().get();
		money.etGratuityOtherPercentValue.setText("15");
		assertEquals("$12.00", money.etGratuityOtherDollarAmountValue.getText().toString());
		money.etGratuityOtherDollarAmountValue.append("5");
		// With this typing option a digit typed on the end shifts the digits left, so $12.00
		// followed by 5 becomes $120.05, and the percent keeps the plain "15" that was typed.
		assertEquals("$120.05", money.etGratuityOtherDollarAmountValue.getText().toString());
		assertEquals("15", money.etGratuityOtherPercentValue.getText().toString());
	}

	@Test
	public void changedPaymentShowsOnThePaymentButton() throws Exception
	{
		// Option 1 offers the change payment button on the signature screen.
		server.setting("PaymentMethodChangeOnSignatureOption", "1");
		accepted();
		ActivityController<ServiceAckAndSignatureActivity> controller = Robolectric.buildActivity(ServiceAckAndSignatureActivity.class).setup();
		ServiceAckAndSignatureActivity screen = controller.get();
		screen.btnChangePaymentType.performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RideOverPaymentOptions.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(100, started.requestCode);

		RideOverPaymentOptions options = Robolectric.buildActivity(RideOverPaymentOptions.class, started.intent).setup().get();
		// Row 2 of the payment options is the one the button later names as Cash.
		shadowOf((ListView) options.findViewById(R.id.lstvPaymentOptions)).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
		// No result is passed back to the screen; pausing and resuming alone make the button show
		// the choice.
		controller.pause().resume();
		assertEquals("Payment: Cash", screen.btnChangePaymentType.getText().toString());
	}

	@Test
	public void signaturePopupHandsOverTheStrokesAndClearEmptiesTheCanvas() throws Exception
	{
		SignatureActivity popup = Robolectric.buildActivity(SignatureActivity.class).setup().get();
		sign(popup.signatureview);
		assertEquals(1, popup.signatureview.getStrokes().size());
		popup.findViewById(R.id.btnClearSignature).performClick();
		assertEquals(0, popup.signatureview.getStrokes().size());
		// Clear empties the strokes, and the canvas still holds a single child view.
		assertEquals(1, popup.rlSignatureCanvas.getChildCount());

		// Runs the work posted by the clear before the second stroke is drawn.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		sign(popup.signatureview);
		popup.findViewById(R.id.btnSubmit).performClick();
		// Submit returns result code 1 and shares the strokes and the view through General.
		assertEquals(1, shadowOf(popup).getResultCode());
		assertTrue(popup.isFinishing());
		assertEquals(60f, General.listSignaturePoints.get(0).get(1).getX(), 0);
		assertEquals(popup.signatureview, General.SignatureView);
	}

	@Test
	public void refusedSignatureShowsTheServersTextAndAFailedCallOffersToCancel() throws Exception
	{
		accepted();
		ServiceAckAndSignatureActivity screen = signed();
		// Reassigns the job, so the signature is refused and the screen stays open.
		job[2] = "102";
		screen.btnAgree.performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Signature", shadowOf(lastMessage()).getTitle());
		assertEquals("Res# R3001 is not assigned to you.", message());
		assertFalse(screen.isFinishing());

		// With the server down the call fails, and the failure dialog's yes closes the screen.
		server.stop();
		screen.btnAgree.performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textview_dialog_text) != null);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) failed.findViewById(R.id.textview_dialog_text)).getText().toString().startsWith("Submit Signature failed."));
		failed.findViewById(R.id.button_dialog_yes).performClick();
		assertTrue(screen.isFinishing());
	}
}
