/*
 * Exercises the new job offer flow under Robolectric against the test server from AppTest. Each
 * test logs in, creates the offer poller from the service intent the login started, and builds
 * whatever screen the app starts next, asserting its class first. StandInGeocoder answers the
 * app's address look-ups from static lists the tests fill. Before each test the directions URL
 * property is pointed at the server, the name look-up list is emptied, the poll interval is set
 * and the R3001 dispatch record is fetched as job; tests set its fields before an action and read
 * them afterwards. After each test the poller is stopped and the property cleared.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;

/**
 * The shadow applies to every test in the class, so any Geocoder the app builds answers from
 * StandInGeocoder's lists instead of a real look-up.
 */
@Config(shadows = OffersTest.StandInGeocoder.class)
public class OffersTest extends AppTest
{
	/** The device's geocoder: finds the addresses set here at once. */
	@Implements(Geocoder.class)
	public static class StandInGeocoder
	{
		/**
		 * Handed back by every forward look-up, whatever the name and limit. It is emptied before
		 * each test, and only the travel-time test puts a pickup address in it.
		 */
		static List<Address> found = new ArrayList<Address>();
		/** The addresses a fix is looked up to. */
		static List<Address> here = new ArrayList<Address>();

		/**
		 * Ignores the name and the limit and returns the list object held in found, so the caller
		 * sees exactly what the test stored.
		 */
		@Implementation
		protected List<Address> getFromLocationName(String sName, int iMax)
		{
			return found;
		}

		/**
		 * Ignores the coordinates and returns here; the first test swaps that list between two
		 * fixes to show which address is kept.
		 */
		@Implementation
		protected List<Address> getFromLocation(double dLatitude, double dLongitude, int iMax)
		{
			return here;
		}
	}

	/**
	 * Set by startPolling; signOffStopsPolling reads its service to check that it stopped itself.
	 */
	ServiceController<ServiceNewJobOfferChecker> poller;
	/**
	 * The R3001 dispatch record, fetched fresh in pointAtStandIn. job[3] is read as the status
	 * after an action (110 after accept, 108 after reject, 109 after a timeout), and job[2] is
	 * changed from 101 to 102 to get refusals.
	 */
	String[] job;

	@Before
	public void pointAtStandIn()
	{
		// Set before any test logs in, so the app's directions requests go to the test server's
		// directions address; stopPolling clears it again.
		System.setProperty("limopad.google.directions.url", server.directionsUrl());
		// The static list outlives each test, so it is emptied here to keep a pickup address from
		// one test out of the next.
		StandInGeocoder.found = new ArrayList<Address>();
		// The poll interval, in milliseconds. It is 10 seconds here, and the packet test lowers it
		// to 300 so that its second check comes soon.
		General.NewJobOfferCheckingTimeInMiliSecond = 10000;
		job = server.record("dispatchjob", "R3001");
	}

	@After
	public void stopPolling()
	{
		// Called after every test, whether or not it started polling, so no poller carries on into
		// the next test.
		ServiceNewJobOfferChecker.Stop();
		System.clearProperty("limopad.google.directions.url");
	}

	static String text(Activity activity, int id)
	{
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the screen has no such view.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idleFor(int iSeconds)
	{
		// Moves the main looper's clock forward and runs every task that falls due, which is how
		// the countdown tests let seconds pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(iSeconds));
	}

	/** Creates the polling service the login started, as Android would. */
	void startPolling() throws Exception
	{
		// The login may start other services first, so earlier intents are passed over until one
		// names the checker. If none does, getNextStartedService returns null and the loop fails
		// with a NullPointerException.
		Intent service;
		do
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!service.getComponent().getClassName().equals(ServiceNewJobOfferChecker.class.getName()));
		// Builds the service from the captured intent and runs onCreate and then onStartCommand
		// with flags 0 and start id 1, as the system would.
		poller = Robolectric.buildService(ServiceNewJobOfferChecker.class, service).create().startCommand(0, 1);
	}

	/** The screen the app starts next, once it does, checked to be of that class. */
	static <T extends Activity> ActivityController<T> opening(Class<T> screen) throws Exception
	{
		// A one-slot array, because the lambda can only capture an effectively final local, so the
		// slot is where the wait condition stores the intent it found.
		Intent[] intent = new Intent[1];
		// Idles until the app has started some screen. A screen of the wrong class then fails the
		// next assertion instead of some later one.
		idleUntil(() -> (intent[0] = nextStarted()) != null);
		assertEquals(screen.getName(), intent[0].getComponent().getClassName());
		// setup() takes the activity through create, start and resume to visible, so its views are
		// filled before the caller reads them.
		return Robolectric.buildActivity(screen, intent[0]).setup();
	}

	static <T extends Activity> T opened(Class<T> screen) throws Exception
	{
		return opening(screen).get();
	}

	/** Logs in, polls and returns the offer screen the pending offer opens. */
	NewJobOfferDetailedActivity offerArrives() throws Exception
	{
		// Login has to come first, because startPolling looks for the service intent that the
		// login started.
		login();
		startPolling();
		return opened(NewJobOfferDetailedActivity.class);
	}

	@Test
	public void offerArrivesOnTheOfferScreen() throws Exception
	{
		login();
		// Sets the sixth field of driver 101's record before polling; the last assertion of the
		// test expects driverReadyToWork to be true.
		server.record("driver", "101")[5] = "true";
		// the fix's address is kept when a later look-up finds nothing
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "5 Elm St, Springfield");
		StandInGeocoder.here = Arrays.asList(address);
		// get() only builds the service, without onCreate; location updates are fed to it directly
		// using the fixes from AutoBookinTest.at.
		ServiceAutoBookin locations = Robolectric.buildService(ServiceAutoBookin.class).get();
		locations.runOnLocationChanged(AutoBookinTest.at(40.0, -75.1), false);
		StandInGeocoder.here = new ArrayList<Address>();
		locations.runOnLocationChanged(AutoBookinTest.at(40.1, -75.1), false);
		startPolling();
		NewJobOfferDetailedActivity screen = opened(NewJobOfferDetailedActivity.class);
		// The first fix resolved to 5 Elm St; the second resolved to an empty list, and the screen
		// still shows the first address.
		assertEquals("5 Elm St, Springfield", text(screen, R.id.tvCurrentAddress));
		assertEquals("R3001", text(screen, R.id.txvResNo));
		assertEquals("12 Main St, Springfield", text(screen, R.id.txvPickup));
		assertEquals("1 Airport Rd, Springfield", text(screen, R.id.txvDropoff));
		assertEquals("Sedan", text(screen, R.id.tvVehicleType));
		assertEquals("Monday, March 2 at 2:30 PM \u2022 RES", text(screen, R.id.txvDateTime));
		// Two seconds into the countdown the label must read 0:40 to 0:59, for example 0:58, so it
		// starts below one minute with at least 40 seconds left.
		idleFor(2);
		assertTrue(text(screen, R.id.txvTimeOutIn).matches("0:[45]\\d"));
		assertTrue(General.session.driverReadyToWork.getValue());
	}

	@Test
	public void acceptIsRecordedAndOpensTheJob() throws Exception
	{
		// With this setting on, accept goes straight to the job detail screen. In
		// submitEtaSendsTheChosenMinutesForTheAcceptedJob the setting is left off and accept opens
		// the ETA screen.
		server.setting("HideEtaOptions", "true");
		NewJobOfferDetailedActivity screen = offerArrives();
		screen.findViewById(R.id.btnAccept).performClick();
		// The accept reply arrives after the click, so the test waits for the screen to finish
		// before reading the record and the toast.
		idleUntil(() -> screen.isFinishing());
		assertEquals("110", job[3]);
		assertEquals("Job offer accepted.", ShadowToast.getTextOfLatestToast());
		JobDetailActivity detail = opened(JobDetailActivity.class);
		assertEquals("R3001", text(detail, R.id.txvResNo));
		// The detail screen shows the pickup on two lines, while the offer screen showed it on
		// one.
		assertEquals("12 Main St\nSpringfield", text(detail, R.id.txvPickup));
		assertTrue(General.session.IsInJobDetailScreen);
	}

	@Test
	public void rejectIsRecordedAndARefusalShowsTheServersText() throws Exception
	{
		NewJobOfferDetailedActivity screen = offerArrives();
		// Gives the job to driver 102, so a reject from the logged-in driver 101 is refused with
		// the server's text in a message dialog.
		job[2] = "102";
		screen.findViewById(R.id.btnReject).performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Reject Job Offer", shadowOf(lastMessage()).getTitle());
		assertEquals("The offer of Res# R3001 is no longer open.", ((TextView) lastMessage().findViewById(android.R.id.message)).getText().toString());

		job[2] = "101";
		// With driver 101 restored, a fresh offer screen is built from the same intent to retry
		// the reject, which now succeeds.
		NewJobOfferDetailedActivity again = Robolectric.buildActivity(NewJobOfferDetailedActivity.class, screen.getIntent()).setup().get();
		again.findViewById(R.id.btnReject).performClick();
		idleUntil(() -> again.isFinishing());
		assertEquals("108", job[3]);
		assertEquals("Job offer rejected.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countdownEndSendsTheTimeout() throws Exception
	{
		// A 5 second countdown, so idling 6 seconds runs it out and the screen sends the timeout
		// on its own.
		server.setting("JobOfferAcceptRejectTimeoutPeriodInSeconds", "5");
		NewJobOfferDetailedActivity screen = offerArrives();
		idleFor(6);
		idleUntil(() -> screen.isFinishing());
		assertEquals("109", server.last("UpdateJobStatus").text("newJobStatus"));
		assertEquals("109", job[3]);
		assertEquals("New job offer timeout.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void travelTimeShowsOnAcceptAndGoesWithAcceptJobOffer2() throws Exception
	{
		// Version 2 sends the accept as AcceptJobOffer2, with the travel distance and duration
		// that the final assertions read.
		server.setting("AcceptJobOfferVersion", "2");
		job[15] = "true";
		Address pickup = new Address(Locale.US);
		pickup.setLatitude(40.0);
		pickup.setLongitude(-75.0);
		// The pickup geocodes to 40.0, -75.0, while the current location set below is 40.0, -75.1,
		// a tenth of a degree further west.
		StandInGeocoder.found = Arrays.asList(pickup);
		login();
		General.session.currentLocation = new Location("gps");
		General.session.currentLocation.setLatitude(40.0);
		General.session.currentLocation.setLongitude(-75.1);
		startPolling();
		NewJobOfferDetailedActivity screen = opened(NewJobOfferDetailedActivity.class);
		// The travel time arrives after the screen opens, so the test waits for the accept label
		// to gain its ETA.
		idleUntil(() -> text(screen, R.id.btnAccept).contains("ETA"));
		// The server's 851 seconds is 14.18 minutes, shown as 14 minutes; its 8518 metres is 8.518
		// km, shown as 8.5 km.
		assertEquals("Accept\n(ETA: 14 minutes)", text(screen, R.id.btnAccept));
		assertEquals("8.5 km", text(screen, R.id.tvDistance));

		screen.findViewById(R.id.btnAccept).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("8518.0", server.last("AcceptJobOffer2").text("distanceMeters"));
		assertEquals("851", server.last("AcceptJobOffer2").text("durationSeconds"));
		assertEquals("110", job[3]);
	}

	@Test
	public void submitEtaSendsTheChosenMinutesForTheAcceptedJob() throws Exception
	{
		NewJobOfferDetailedActivity screen = offerArrives();
		screen.findViewById(R.id.btnAccept).performClick();
		SubmitJobETAExtraActivity eta = opened(SubmitJobETAExtraActivity.class);
		assertEquals("R3001", text(eta, R.id.txvResNo));
		((SeekBar) eta.findViewById(R.id.skbETA)).setProgress(20);
		// The seek bar was set to 20 just above, so submit sends 20 minutes for R3001 and the
		// record's eighteenth field then reads 20.
		eta.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> eta.isFinishing());
		assertEquals("R3001", server.last("UpdateJobETA").text("jobResNo"));
		assertEquals("20", job[17]);
		assertEquals("Job ETA Updated.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void etaButtonsAreBuiltOnceAndSendTheOnAcceptVariant() throws Exception
	{
		server.setting("EtaInputMethod", "1");
		// Segments are separated by "|". The first value of a segment is the minutes sent and the
		// second is the label used in the confirmation, so two segments make two buttons.
		server.setting("EtaInputSegments", "10,Ten minutes,10m|30,Half an hour,30m");
		server.setting("EtaOnJobOfferAcceptMethod", "1");
		NewJobOfferDetailedActivity screen = offerArrives();
		screen.findViewById(R.id.btnAccept).performClick();
		ActivityController<SubmitJobETAExtraActivity> controller = opening(SubmitJobETAExtraActivity.class);
		// Takes the screen through stop and restart. Still finding only two buttons afterwards
		// shows that the buttons are not added a second time.
		SubmitJobETAExtraActivity eta = controller.pause().stop().restart().start().resume().get();
		LinearLayout buttons = eta.findViewById(R.id.llETAButtons);
		assertEquals(2, buttons.getChildCount());
		// The second button is the 30 minute segment, so the confirmation names "Half an hour" and
		// yes sends 30.
		buttons.getChildAt(1).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Submit an ETA of Half an hour?", ((TextView) confirm.findViewById(R.id.textview_dialog_text)).getText().toString());
		confirm.findViewById(R.id.button_dialog_yes).performClick();
		idleUntil(() -> eta.isFinishing());
		assertEquals("30", server.last("UpdateJobEtaForJobOfferAccept").text("etaMinutes"));
		assertEquals("30", job[17]);
	}

	@Test
	public void acceptRefusedShowsTheServersTextAndAnExpiredOfferTimesOutAtOnce() throws Exception
	{
		// Version 2 sends status changes as UpdateJobStatus2, the request the timeout below is
		// read from.
		server.setting("UpdateJobStatusVersion", "2");
		NewJobOfferDetailedActivity screen = offerArrives();
		// Status 0 means the job is no longer on offer to this driver, so the accept is refused.
		job[3] = "0";
		screen.findViewById(R.id.btnAccept).performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Accept Job Offer", shadowOf(lastMessage()).getTitle());
		assertEquals("The offer of Res# R3001 is no longer open.", ((TextView) lastMessage().findViewById(android.R.id.message)).getText().toString());
		// A refused accept leaves the screen open with accept enabled again, so the driver can
		// retry.
		assertFalse(screen.isFinishing());
		assertTrue(screen.findViewById(R.id.btnAccept).isEnabled());

		job[3] = "100";
		// Dates the dispatch 90 seconds back, so a screen opened now finds the countdown already
		// spent and sends the timeout without waiting.
		General.session.NewJobDispatchDateTimeActualGMT = new java.util.Date(General.GetUTCdatetimeAsDate().getTime() - 90000);
		NewJobOfferDetailedActivity late = Robolectric.buildActivity(NewJobOfferDetailedActivity.class, screen.getIntent()).setup().get();
		idleUntil(() -> late.isFinishing());
		assertEquals("109", server.last("UpdateJobStatus2").text("newJobStatus"));
		assertEquals("101", server.last("UpdateJobStatus2").text("DriverId"));
		assertEquals("109", job[3]);
	}

	@Test
	public void packetAndStandbyOffersAreToldInTheMessageDialog() throws Exception
	{
		// Status 0 keeps the job offer from opening, so only the packet and standby offers show,
		// and the final check can expect no screen to start.
		job[3] = "0";
		server.records("packet").add(new String[] { "packet", "P7", "101", "offered" });
		// A 300 ms interval lets the poll after the packet is accepted come round quickly and find
		// the standby offer.
		General.NewJobOfferCheckingTimeInMiliSecond = 300;
		login();
		startPolling();
		idleUntil(() -> lastMessage() != null);
		assertEquals("New Packet Offer", shadowOf(lastMessage()).getTitle());
		assertEquals("P7", server.last("GetPacketOfferDetail").text("packetId"));

		// Once the packet is accepted, the next poll moves on to the standby record.
		server.record("packet", "P7")[3] = "accepted";
		server.records("standby").add(new String[] { "standby", "S9", "101", "offered" });
		// String.valueOf turns a null title into "null" instead of throwing while the condition is
		// polled.
		idleUntil(() -> "New Standby Job".equals(String.valueOf(shadowOf(lastMessage()).getTitle())));
		assertEquals("S9", General.session.NewStandByJobId);
		assertNull(nextStarted());
	}

	@Test
	public void oneShotCheckShowsThePendingOffer() throws Exception
	{
		ZonesActivity zones = login();
		// A single check run with the zones screen as its context, with no poller, still opens the
		// pending offer.
		new AsyncProcessCheckNewJobOffer(zones).execute();
		NewJobOfferDetailedActivity screen = opened(NewJobOfferDetailedActivity.class);
		assertEquals("R3001", text(screen, R.id.txvResNo));
	}

	@Test
	public void futureJobsAreReplacedAndKeptWhenTheCallFails() throws Exception
	{
		login();
		new AsyncProcessGetFutureJobs().execute();
		idleUntil(() -> General.myFutureJobs.size() == 1);
		// Keeps the loaded list so the failed reload can be compared against it.
		ArrayList<JobSummary> loaded = General.myFutureJobs;
		assertEquals("R3002", loaded.get(0).ResNo);
		assertEquals("Ray", loaded.get(0).PassengerLastName);

		// A stale token makes the second call fail, so it ends without replacing the list.
		General.session.driverAuthInput.SessionToken = "stale";
		AsyncProcessGetFutureJobs again = new AsyncProcessGetFutureJobs();
		again.execute();
		// Nothing visible changes on failure, so the test waits for the task itself to finish.
		idleUntil(() -> again.getStatus() == android.os.AsyncTask.Status.FINISHED);
		// ArrayList equality compares element by element, so the list must still hold the jobs
		// from the first load.
		assertEquals(loaded, General.myFutureJobs);
	}

	@Test
	public void ridesChangedListsTheJobsAndReturnsTheTappedResNo() throws Exception
	{
		login();
		JobSummary changed = new JobSummary();
		changed.ResNo = "R3002";
		changed.PassengerLastName = "Ray";
		changed.PassengerFirstName = "Bob";
		// Status 300 is expected to show as "Scheduled" in the row text.
		changed.ResStatus = 300;
		// The shared list is static, so it is emptied before the one changed job is added.
		General.myCurrentJobsRidesChanged.clear();
		General.myCurrentJobsRidesChanged.add(changed);
		JobsRidesChangedActivity popup = Robolectric.buildActivity(JobsRidesChangedActivity.class).setup().get();
		ListView list = popup.findViewById(R.id.lstvJobsRidesChangedList);
		// Builds row 0 straight from the adapter, so the test does not depend on the list having
		// been laid out.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.txvJobDetail)).getText().toString().startsWith("R3002 - Scheduled - "));
		// Tapping a row returns RESULT_OK with that job's ResNo, while Close returns
		// RESULT_CANCELED.
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("R3002", shadowOf(popup).getResultIntent().getStringExtra("SubmitETAResNo"));

		JobsRidesChangedActivity closed = Robolectric.buildActivity(JobsRidesChangedActivity.class).setup().get();
		closed.findViewById(R.id.btnClose).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
		assertTrue(closed.isFinishing());
	}

	@Test
	public void signOffStopsPolling() throws Exception
	{
		login();
		startPolling();
		new General.AsyncProcessSignOff().execute(0, 1);
		// isStoppedBySelf becomes true when the service calls stopSelf, which the sign-off is
		// expected to cause.
		idleUntil(() -> shadowOf(poller.get()).isStoppedBySelf());
		// After sign-off the server no longer holds a session for driver 101.
		assertFalse(server.sessions.containsKey("101"));
	}
}
