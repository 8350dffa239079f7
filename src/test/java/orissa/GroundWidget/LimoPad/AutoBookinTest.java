/*
 * Drives the logged-in app through the auto book-in service and the inactivity warning, checking
 * both the screens and the records the test server keeps. Each test logs in through AppTest.login;
 * startService then builds the ServiceAutoBookin whose start the login requested, and waits for
 * the regions. Locations reach the service either through the shadow LocationManager or by calling
 * runOnLocationChanged directly. The logout tests move the main looper's clock with idleFor, so
 * warning must be called when the popup is due, and signedOffToProviderScreen is their shared
 * check for a finished session.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class AutoBookinTest extends AppTest
{
	/**
	 * Builds a GPS-provider fix with only latitude and longitude set.
	 */
	static Location at(double latitude, double longitude)
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/** The service login started, created as Android would, once it has the regions. */
	ServiceAutoBookin startService() throws Exception
	{
		// getNextStartedService takes the start request off Robolectric's queue, so this check
		// passes once per login.
		assertEquals(ServiceAutoBookin.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// Creates the service and runs onStartCommand with flags 0 and start id 1, the order
		// Android uses.
		ServiceAutoBookin service = Robolectric.buildService(ServiceAutoBookin.class).create().startCommand(0, 1).get();
		// Waits until the session holds exactly three regions, so the locations the tests send
		// afterwards have regions loaded.
		idleUntil(() -> General.session.RegionsData.size() == 3);
		return service;
	}

	static String message()
	{
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void locationInAnotherRegionBooksIntoItsZone() throws Exception
	{
		ZonesActivity zones = login();
		ServiceAutoBookin service = startService();
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// This fix goes through the LocationManager as a real update, unlike the later direct
		// calls to runOnLocationChanged.
		shadowOf(locationManager).simulateLocation(at(40.73, -73.99));
		idleUntil(() -> "Downtown".equals(ServiceAutoBookin.currentRegionName));
		assertEquals(40.73, General.session.currentLocation.getLatitude(), 0.0001);
		assertEquals("20", server.bookings.get("101").zoneCode);
		ListView list = zones.lstvZones;
		// Waits for the zone list to refresh after the book-in, until row 1 shows the position
		// 2/2.
		idleUntil(() -> "2/2".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txvBookPosition)).getText().toString()));

		// The server reports this zone's list as frozen, so the dialog reports the failure and
		// both the region and the booking stay at Downtown.
		service.runOnLocationChanged(at(40.67, -74.05), false);
		idleUntil(() -> "Auto Book In To Zone Harbour Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals("The list of zone Harbour is frozen.", message());
		assertEquals("Downtown", ServiceAutoBookin.currentRegionName);
		assertEquals("20", server.bookings.get("101").zoneCode);

		// booked out by hand, the driver is booked in again on coming back into the region
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnBook).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_yes).performClick();
		// An index of -1 and an empty bookings map show that the book-out reached both the app and
		// the server.
		idleUntil(() -> zones.iLastBookedInIndexOfZone == -1 && server.bookings.isEmpty());
		// A fix away from Downtown comes first, so the next Downtown fix counts as a change of
		// region and books the driver in again.
		service.runOnLocationChanged(at(41.2, -74.5), false);
		service.runOnLocationChanged(at(40.73, -73.99), false);
		idleUntil(() -> server.bookings.get("101") != null && "Downtown".equals(ServiceAutoBookin.currentRegionName));
		assertEquals("20", server.bookings.get("101").zoneCode);
	}

	@Test
	public void autoBookInThatCannotReachTheServerIsToldAndNotTakenAsBooked() throws Exception
	{
		login();
		ServiceAutoBookin service = startService();
		int iClosedPort;
		// Binding port 0 gets a free port; once the socket closes nothing listens there, so the
		// book-in request cannot connect.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { iClosedPort = socket.getLocalPort(); }
		// Only later requests go to the dead address, because login and the region load have
		// already finished.
		General.session.setDriverNetServerURL("http://localhost:" + iClosedPort + "/DriverNet/DriverNet.asmx");
		service.runOnLocationChanged(at(40.73, -73.99), false);
		idleUntil(() -> lastMessage() != null && "Auto Book In To Zone Downtown Failed".equals(String.valueOf(shadowOf(lastMessage()).getTitle())));
		assertEquals("Could not book in. Please try again.", message());
		// The region stays empty after the failure, so the driver is not taken as booked into
		// Downtown.
		assertEquals("", ServiceAutoBookin.currentRegionName);
	}

	@Test
	public void autoBookInOnlyOnRegionChangeAndWhileServerAllows() throws Exception
	{
		// Set before login so the settings load sees it; ReadyToWorkOption is left unset, which is
		// why the button below is hidden.
		server.setting("zonesTabSettings.bookInStatusOption", "1");
		ZonesActivity zones = login();
		assertEquals(View.GONE, zones.findViewById(R.id.btnReadyToWork).getVisibility());
		ServiceAutoBookin service = startService();
		// a location before the zone list is loaded is booked once it is
		General.session.ZonesData = null;
		// With the zone list cleared, the book-in cannot run and the service raises
		// blBookInDidntRunBecauseZonesEmpty instead.
		service.runOnLocationChanged(at(40.73, -73.99), false);
		idleUntil(() -> General.session.blBookInDidntRunBecauseZonesEmpty);
		// refresh reloads the zones, and AsyncProcessGetZones.onPostExecute sees the flag and
		// reruns the book-in for the stored location.
		zones.refresh();
		idleUntil(() -> "Downtown".equals(ServiceAutoBookin.currentRegionName));
		assertEquals(true, General.session.ZonesData.get(1).get("IsBookedIn"));

		// A second Downtown fix is the same region, so it sends no new book-in.
		service.runOnLocationChanged(at(40.74, -73.98), false);
		server.canUseAutoBookIn = false;
		service.runOnLocationChanged(at(40.63, -73.78), false);
		idleUntil(() -> "Airport".equals(ServiceAutoBookin.currentRegionName));
		// The server answered this book-in with auto book-in disallowed, which clears the
		// service's flag.
		assertFalse(ServiceAutoBookin.blCanUseAutoBookin);
		// The region still follows the location, but with the flag off no request is sent.
		service.runOnLocationChanged(at(40.73, -73.99), false);
		assertEquals("Downtown", ServiceAutoBookin.currentRegion.regionName);
		// Gives any late request 300 ms to arrive before the requests are counted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Two BookIn3 calls: the deferred Downtown one and Airport's, which leaves the booking in
		// zone 10.
		assertEquals(2, server.requests.stream().filter(r -> r.operation.equals("BookIn3")).count());
		assertEquals("10", server.bookings.get("101").zoneCode);
	}

	@Test
	public void inactivityWarningStillWorkingThenLogout() throws Exception
	{
		server.setting("autoLogoutSettings.sessionIdleMaximumMinutes", "2");
		server.setting("autoLogoutSettings.autoLogoutCountdownSeconds", "30");
		login();
		startService();
		// 119 seconds is one second short of the two-minute limit; warning() adds that last
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertNull(nextStarted());
		ActivityController<PopupAutoLogoutWarningActivity> controller = warning();
		PopupAutoLogoutWarningActivity popup = controller.get();
		assertEquals("00:29", text(popup, R.id.tvTimer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds of looper time move the timer five steps, from 00:29 to 00:24.
		assertEquals("00:24", text(popup, R.id.tvTimer));
		assertEquals("Still Working", text(popup, R.id.btnStillWorking));

		popup.findViewById(R.id.btnStillWorking).performClick();
		assertTrue(popup.isFinishing());
		controller.pause().stop().destroy();
		// Destroying the finished popup clears the flag that marks the warning as showing.
		assertFalse(General.blIsAutoLogoutWarningShowing);
		// Still Working restarted the idle timer, so another 119 seconds again bring no warning.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertNull(nextStarted());
		popup = warning().get();
		popup.findViewById(R.id.btnLogout).performClick();
		signedOffToProviderScreen();
		assertNull(server.sessions.get("101"));
	}

	@Test
	public void countdownEndSignsOffEvenWhenServerRefuses() throws Exception
	{
		server.setting("autoLogoutSettings.sessionIdleMaximumMinutes", "1");
		ZonesActivity zones = login();
		startService();
		// The expired session makes the server refuse the sign-off request.
		server.sessions.put("101", "expired");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		// A touch at 50 seconds restarts the one-minute idle timer, so there is still no warning
		// 59 seconds later.
		zones.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(nextStarted());
		warning();
		// Once the 60-second countdown runs out, the app signs off even though the server refused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		signedOffToProviderScreen();
		assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
	}

	ActivityController<PopupAutoLogoutWarningActivity> warning()
	{
		// The extra second reaches the idle limit. ShadowMediaPlayer needs media info for the
		// default notification URI before the popup plays it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the default notification sound the warning plays
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		Intent intent = nextStarted();
		assertEquals(PopupAutoLogoutWarningActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<PopupAutoLogoutWarningActivity> popup = Robolectric.buildActivity(PopupAutoLogoutWarningActivity.class, intent).setup();
		assertTrue(General.blIsAutoLogoutWarningShowing);
		return popup;
	}

	void signedOffToProviderScreen() throws Exception
	{
		// AppStarted stored as "false" marks the sign-off; the provider screen must start next and
		// the service must stop.
		idleUntil(() -> "false".equals(General.GetFromDevice("AppStarted")));
		assertEquals(ProviderCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(ServiceAutoBookin.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertFalse(General.blIsAutoLogoutWarningShowing);
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void readyToWorkButtonSetsStateOnServer() throws Exception
	{
		// ReadyToWorkOption 1 makes showReadyToWork display the button.
		server.setting("ReadyToWorkOption", "1");
		ZonesActivity zones = login();
		assertEquals("Unavailable", text(zones, R.id.btnReadyToWork));
		// Each click sends the opposite of driverReadyToWork, so the first one asks for ready.
		zones.findViewById(R.id.btnReadyToWork).performClick();
		idleUntil(() -> "Ready to Work".equals(text(zones, R.id.btnReadyToWork)));
		// Field 5 of the server's record for driver 101 holds the ready flag.
		assertEquals("true", server.record("driver", "101")[5]);
		assertEquals("You are now Ready to Work.", ShadowToast.getTextOfLatestToast());

		zones.findViewById(R.id.btnReadyToWork).performClick();
		idleUntil(() -> "Unavailable".equals(text(zones, R.id.btnReadyToWork)));
		assertEquals("false", server.record("driver", "101")[5]);
		assertEquals("You are now Unavailable.", ShadowToast.getTextOfLatestToast());

		server.sessions.put("101", "expired");
		// With the session expired, the request fails. readyToWorkFail shows the error and leaves
		// driverReadyToWork unchanged, so the button keeps its Unavailable label.
		zones.findViewById(R.id.btnReadyToWork).performClick();
		idleUntil(() -> "Ready to Work".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals("Your session has expired. Please log in again.", message());
		assertEquals("Unavailable", text(zones, R.id.btnReadyToWork));
	}
}
