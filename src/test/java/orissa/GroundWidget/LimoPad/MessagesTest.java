/*
 * Robolectric tests of the driver messages screens: a new message pops up and is marked read,
 * reply codes are sent, composed text is required and then sent, a refused reply is explained,
 * deletion is confirmed, and a warning shows while the vehicle moves. loginWithService creates the
 * polling service and records each message list it reports in heard. nextPoll and popup use that
 * count and the started activities to wait for the app's asynchronous work. Tests that call only
 * login() run with no service, so service stays null and heard stays empty there.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;

public class MessagesTest extends AppTest
{
	/**
	 * The Robolectric application, used as the context for intents and for registering the bound
	 * service.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	ServiceAutoBookin service;
	/** The message lists the service handed to its bound screen. */
	final ArrayList<ArrayList<DriverMessage>> heard = new ArrayList<ArrayList<DriverMessage>>();

	/**
	 * Logs in and creates the service the login started, as Android would (screens can bind it),
	 * once it has polled the messages.
	 */
	void loginWithService() throws Exception
	{
		login();
		ServiceController<ServiceAutoBookin> controller = Robolectric.buildService(ServiceAutoBookin.class);
		// The callbacks are set before create() so that even the first poll, started by
		// startCommand, reaches heard.
		controller.get().setCallbacks(new ServiceAutoBookin.AutoBookinCallbacks() {
			public void gpsLocationRefreshed(Location location) { }
			public void autoBookinScreenRefresh() { }
			public void updateMessages(ArrayList<DriverMessage> myMessages) { heard.add(myMessages); }
		});
		// create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
		// id 1, as the system would.
		service = controller.create().startCommand(0, 1).get();
		// Without this, bindService from a screen would connect to nothing; now every bind for
		// ServiceAutoBookin gets this instance's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceAutoBookin.class), service.onBind(null));
		// On return heard holds exactly the first poll's list, which nextPoll counts from.
		idleUntil(() -> heard.size() == 1);
	}

	/** Runs the next message poll and waits until the service has handled its answer. */
	void nextPoll() throws Exception
	{
		// The count is taken before the clock moves, so a poll that answers quickly is still seen;
		// for example, 1 becomes 2.
		int polls = heard.size();
		// Moving the main looper clock forward by one refresh interval makes the service's
		// scheduled poll fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ServiceAutoBookin.iMessagesRefreshSeconds));
		idleUntil(() -> heard.size() > polls);
	}

	PopupMessageActivity popup() throws Exception
	{
		// A one-element array lets the lambda store the intent it found, since a captured local
		// must be effectively final.
		Intent[] intent = new Intent[1];
		idleUntil(() -> (intent[0] = nextStarted()) != null);
		assertEquals(PopupMessageActivity.class.getName(), intent[0].getComponent().getClassName());
		// The popup is built from the intent the app sent, so it reads the same extras the app put
		// there.
		return Robolectric.buildActivity(PopupMessageActivity.class, intent[0]).setup().get();
	}

	MessageDetailActivity detail(int id)
	{
		// The extras mirror what the messages list passes: the id as a string and the date already
		// in month-day-year form.
		return Robolectric.buildActivity(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class).putExtra("MessageId", "" + id)
				.putExtra("MessageDetail", "Pick up at gate 4").putExtra("MessageFrom", "Dispatch").putExtra("MessageDateTime", "05-01-2024 09:30:00"))
				.setup().get();
	}

	/** Taps Reply and returns the list of reply codes. */
	static ListView replies(MessageDetailActivity detail)
	{
		detail.findViewById(R.id.btnReply).performClick();
		// Checking the heading ties the dialog to this message before its list is returned.
		assertEquals("Reply to 'Pick up at gate 4'", text(ShadowDialog.getLatestDialog().findViewById(R.id.txvHeading)));
		return ShadowDialog.getLatestDialog().findViewById(R.id.lstview);
	}

	static View rowButton(ListView list, int position)
	{
		// A null convertView makes the adapter inflate a fresh row, whose button is then looked
		// up.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.btnSendCompose);
	}

	static String text(View view)
	{
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}

	@Test
	public void newMessagePopsUpAndOkMarksItRead() throws Exception
	{
		loginWithService();
		// The server keeps an ISO date; the popup below must show it as 05-01-2024 09:30:00.
		int id = server.addMessage("101", "Dispatch", "Pick up at gate 4", "2024-05-01T09:30:00");
		nextPoll();
		PopupMessageActivity popup = popup();
		assertEquals("Pick up at gate 4", text(popup.findViewById(R.id.txvMessageDetail)));
		assertEquals("Dispatch", text(popup.findViewById(R.id.txvFrom)));
		assertEquals("05-01-2024 09:30:00", text(popup.findViewById(R.id.txvDateTime)));
		assertEquals(1, General.session.iUnreadMessages);

		popup.findViewById(R.id.btnOk).performClick();
		assertTrue(popup.isFinishing());
		assertEquals(0, General.session.iUnreadMessages);
		// Read ids are kept on the device between semicolons; id 5, for example, is stored as ;5;.
		assertEquals(";" + id + ";", General.GetFromDevice("ReadMessageIds"));
		// The server marks the message read asynchronously, so the test waits for its field 7 to
		// become "true".
		idleUntil(() -> "true".equals(server.record("message", "" + id)[7]));
	}

	@Test
	public void onlyTheDriversUnreadMessagesNewToTheSessionPopUp() throws Exception
	{
		int fleet = server.addMessage("101", "Fleet", "Road closed", "2024-05-01T08:00:00");
		// Field 4 is changed before login so that the first poll already sees a fleet message.
		server.record("message", "" + fleet)[4] = "2";
		loginWithService();
		PopupMessageActivity popup = popup();
		assertEquals("Road closed", text(popup.findViewById(R.id.txvMessageDetail)));
		// The session lists only this one message.
		assertEquals(1, General.session.myMessages.size());
		// a fleet message is read on the device only
		popup.findViewById(R.id.btnOk).performClick();
		assertEquals(0, General.session.iUnreadMessages);

		server.addMessage("101", "Dispatch", "Call the office", "2024-05-01T09:00:00");
		nextPoll();
		assertEquals("Call the office", text(popup().findViewById(R.id.txvMessageDetail)));
		assertEquals(1, General.session.iUnreadMessages);
		// After the OK, the list the service last reported starts with an entry flagged as read.
		assertTrue(heard.get(heard.size() - 1).get(0).isRead);
		// still unread, but no longer new
		nextPoll();
		// The second poll starts no activity, so the message does not pop up again.
		assertNull(nextStarted());
		assertEquals(1, General.session.iUnreadMessages);
		// Fleet messages never reach the server as read: no read call arrives and field 7 stays
		// "false".
		assertNull(server.last("DriverMessageWasRead"));
		assertEquals("false", server.record("message", "" + fleet)[7]);
	}

	@Test
	public void replySendsTheCodeLinkedToTheMessage() throws Exception
	{
		// Only login(), no service: replying works without the polling service.
		login();
		int id = server.addMessage("101", "Dispatch", "Pick up at gate 4", "2024-05-01T09:30:00");
		MessageDetailActivity detail = detail(id);
		ListView list = replies(detail);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// code 40 does not allow replies
		assertEquals(3, list.getAdapter().getCount());
		// A row's title joins the code and its text, here 10 and OK.
		assertEquals("10 OK", text(list.getAdapter().getView(0, null, list).findViewById(R.id.txvTitle)));
		assertEquals("Compose", text(rowButton(list, 1)));
		assertEquals("Send", text(rowButton(list, 0)));

		rowButton(list, 0).performClick();
		idleUntil(() -> "Reply sent.".equals(ShadowToast.getTextOfLatestToast()));
		// The sent record holds the driver 101, code 10, empty extra text and the id of the
		// message answered.
		assertArrayEquals(new String[] { "sent", "101", "10", "", "" + id }, server.records("sent").get(0));
		// A plain Send closes the reply dialog but leaves the detail screen open.
		assertFalse(dialog.isShowing());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void composeNeedsTheRequiredTextThenSendsIt() throws Exception
	{
		loginWithService();
		int id = server.addMessage("101", "Dispatch", "Pick up at gate 4", "2024-05-01T09:30:00");
		MessageDetailActivity detail = detail(id);
		// Row 2 is code 30, whose button composes instead of sending.
		rowButton(replies(detail), 2).performClick();
		// The compose screen is started for a result, which is handed back below.
		ShadowActivity.IntentForResult compose = shadowOf(detail).getNextStartedActivityForResult();
		MessageSendExtraInputActivity input = Robolectric.buildActivity(MessageSendExtraInputActivity.class, compose.intent).setup().get();
		assertEquals("Enter message for 30 Call me", text(input.findViewById(R.id.txvMessageTitle)));

		input.findViewById(R.id.btnSend).performClick();
		// Sending with an empty field shows a message and keeps the screen open.
		assertEquals("Extra input required.", shadowOf(lastMessage()).getMessage());
		assertFalse(input.isFinishing());
		((EditText) input.findViewById(R.id.txeExtraInput)).setText("At the north door");
		input.findViewById(R.id.btnSend).performClick();
		assertTrue(input.isFinishing());
		// The input screen's result is delivered to the detail screen as Android would on return.
		shadowOf(detail).receiveResult(compose.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		// Unlike a plain reply, a composed reply finishes the detail screen once sent.
		idleUntil(detail::isFinishing);
		assertArrayEquals(new String[] { "sent", "101", "30", "At the north door", "" + id }, server.records("sent").get(0));
	}

	@Test
	public void refusedReplyShowsWhyAndKeepsTheList() throws Exception
	{
		login();
		ListView list = replies(detail(server.addMessage("101", "Dispatch", "Pick up at gate 4", "2024-05-01T09:30:00")));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Marking driver 101's session as expired makes the server refuse the next request.
		server.sessions.put("101", "expired");
		rowButton(list, 0).performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Your session has expired. Please log in again.", shadowOf(lastMessage()).getMessage());
		// After the refusal the dialog stays up and nothing is recorded as sent.
		assertTrue(dialog.isShowing());
		assertTrue(server.records("sent").isEmpty());
	}

	@Test
	public void noCodeForRepliesShowsTheEmptyNote() throws Exception
	{
		for (String[] code : server.records("canned"))
			code[5] = "false";
		login();
		ListView list = replies(detail(1));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("No Reply messages available", text(list.getEmptyView()));
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
	}

	@Test
	public void deleteYesReturnsTheMessageId() throws Exception
	{
		login();
		MessageDetailActivity detail = detail(7);
		detail.findViewById(R.id.btnDelete).performClick();
		// No keeps the detail screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_no).performClick();
		assertFalse(detail.isFinishing());

		detail.findViewById(R.id.btnDelete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to delete this message?", text(confirm.findViewById(R.id.textview_dialog_text)));
		confirm.findViewById(R.id.button_dialog_yes).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Yes returns RESULT_OK with the message id as a string extra for the caller to delete.
		assertEquals("7", shadowOf(detail).getResultIntent().getStringExtra("MessageId"));
	}

	static Location moving(float metresPerSecond, long time)
	{
		// outside every region, so no auto book-in
		Location location = AutoBookinTest.at(41.2, -74.5);
		location.setSpeed(metresPerSecond);
		location.setTime(time);
		// The same time in nanoseconds keeps both clocks of the fix consistent; 10000 ms becomes
		// 10000000000 ns.
		location.setElapsedRealtimeNanos(time * 1000000);
		return location;
	}

	@Test
	public void movingVehicleWarnsOnTheExtraInputUntilContinue() throws Exception
	{
		loginWithService();
		MessageSendExtraInputActivity input = Robolectric.buildActivity(MessageSendExtraInputActivity.class,
				new Intent(app, MessageSendExtraInputActivity.class).putExtra("SendCode", "20").putExtra("ExtraInput", "Running late")).setup().get();
		// Lets the screen's pending main-looper work run before any location arrives.
		shadowOf(Looper.getMainLooper()).idle();
		View warning = input.findViewById(R.id.llVehicleInMotionWarning);
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		long now = System.currentTimeMillis();
		// 2 m/s is 4.5 mph
		shadowOf(locationManager).simulateLocation(moving(2f, now));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, warning.getVisibility());
		// At 4 m/s, about 8.9 mph, ten seconds later, the warning appears.
		shadowOf(locationManager).simulateLocation(moving(4f, now + 10000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, warning.getVisibility());
		// The line shows the fix time, coordinates to four decimals and the speed rounded to whole
		// mph.
		assertEquals(General.timeFormatMilitaryWithSeconds().format(now + 10000) + ": Location = 41.2000, -74.5000, Speed = 9 mph",
				text(input.findViewById(R.id.tvLocationAndSpeed)));

		input.findViewById(R.id.btnContinue).performClick();
		// Continue hides the warning, and the next moving fix ten seconds later does not show it
		// again.
		assertEquals(View.GONE, warning.getVisibility());
		shadowOf(locationManager).simulateLocation(moving(4f, now + 20000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, warning.getVisibility());
	}
}
