/*
 * Robolectric tests of the zone book-in flow. Each test logs in, taps buttons on rows built
 * straight from a list adapter and answers the dialog that opens. It then calls idleUntil until
 * the asynchronous result is in the activity and in General.session, and checks the rebuilt rows,
 * the status bar and the server's bookings map. login() returns a ZonesActivity that is passed to
 * row(), so ZonesActivity is a ChannelZonesActivity, and the same helpers serve the channel screen
 * opened from the popup.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class BookInTest extends AppTest
{
	/**
	 * Asks the adapter for a new view with nothing to recycle, so the row shows the data as it is
	 * at the time of the call. A view taken before a book-in or book-out is not updated, which is
	 * why tests call this again after each change.
	 */
	private static View row(ChannelZonesActivity zones, int position)
	{
		ListView list = zones.lstvZones;
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Whether the zone list the screen shows has the driver booked into that row. */
	private static boolean booked(int position)
	{
		// The value is unboxed, so a row map without "IsBookedIn" throws NullPointerException
		// instead of reading as false.
		return (Boolean) General.session.ChannelZonesData.get(position).get("IsBookedIn");
	}

	/** Taps Book on a row and answers Yes in the confirmation. */
	private static void bookAndConfirm(ChannelZonesActivity zones, int position)
	{
		// Assumes the Book tap opens the yes/no dialog. With bookInStatusOption set to "1" a list
		// picker opens instead, so that test taps the button itself.
		row(zones, position).findViewById(R.id.btnBook).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_yes).performClick();
	}

	private static String message(AlertDialog dialog)
	{
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void bookInShowsBookedRowAndBookOutClearsIt() throws Exception
	{
		ZonesActivity zones = login();
		bookAndConfirm(zones, 0);
		// The book-in completes asynchronously. Waiting on the activity index and the session flag
		// together makes sure both are set before the row is rebuilt.
		idleUntil(() -> zones.iLastBookedInIndexOfZone == 0 && booked(0));
		View airport = row(zones, 0);
		assertEquals("Book Out", text(airport, R.id.btnBook));
		assertEquals("3/3", text(airport, R.id.txvBookPosition));
		assertEquals(zones.getColor(R.color.color_comment_yellow), ((ColorDrawable) airport.findViewById(R.id.rlMainBar).getBackground()).getColor());
		assertEquals(View.VISIBLE, zones.findViewById(R.id.rlStatusBar).getVisibility());

		// While booked, the same button reads "Book Out" and goes through the same confirmation.
		bookAndConfirm(zones, 0);
		// An index of -1 means no zone is booked.
		idleUntil(() -> zones.iLastBookedInIndexOfZone == -1 && !booked(0));
		assertTrue(server.bookings.isEmpty());
		assertEquals(View.GONE, zones.findViewById(R.id.rlStatusBar).getVisibility());
		// The earlier view still shows the booked state, so the row is built again.
		airport = row(zones, 0);
		assertEquals("Book", text(airport, R.id.btnBook));
		assertEquals(View.INVISIBLE, airport.findViewById(R.id.txvBookPosition).getVisibility());
		assertEquals(zones.getColor(R.color.color_gray), ((ColorDrawable) airport.findViewById(R.id.rlMainBar).getBackground()).getColor());
	}

	@Test
	public void refusedBookInShowsServersText() throws Exception
	{
		ZonesActivity zones = login();
		// Sets field 7 of zone record "20" to "true". The assertions below show that this makes
		// the server refuse the book-in with its frozen-list text.
		server.record("zone", "20")[7] = "true";
		bookAndConfirm(zones, 1);
		idleUntil(() -> lastMessage() != null);
		assertEquals("Book In To Zone Downtown Failed", shadowOf(lastMessage()).getTitle());
		assertEquals("The list of zone Downtown is frozen.", message(lastMessage()));
		// Nothing is stored under driver "101", the id this login uses.
		assertNull(server.bookings.get("101"));
	}

	@Test
	public void statusPickerListsZonesAllowedStatuses() throws Exception
	{
		// Set before login(). With this option the Book tap opens a list of statuses instead of
		// the yes/no dialog.
		server.setting("zonesTabSettings.bookInStatusOption", "1");
		ZonesActivity zones = login();
		row(zones, 0).findViewById(R.id.btnBook).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, picker.getListView().getCount());
		assertEquals("On Break", picker.getListView().getItemAtPosition(1));
		// Choosing item 1 books in with that status, and the server stores it as status code "2".
		shadowOf(picker).clickOnItem(1);
		idleUntil(() -> zones.iLastBookedInIndexOfZone == 0 && booked(0));
		assertEquals("2", server.bookings.get("101").statusCode);
		assertEquals("On Break", text(row(zones, 0), R.id.txvBookInStatusDescription));

		row(zones, 0).findViewById(R.id.btnBook).performClick();
		picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Book Out", picker.getListView().getItemAtPosition(0));
		shadowOf(picker).clickOnItem(0);
		idleUntil(() -> zones.iLastBookedInIndexOfZone == -1 && !booked(0));
		assertTrue(server.bookings.isEmpty());
	}

	@Test
	public void channelListOpensAnotherChannelsZones() throws Exception
	{
		ZonesActivity zones = login();
		zones.findViewById(R.id.rlMultiChannel).performClick();
		ListView channels = zones.channelPopupList.getListView();
		assertEquals(2, channels.getCount());
		// a reused row is sized from the layout's 40 px icon on every bind
		View channel = channels.getAdapter().getView(1, null, channels);
		assertEquals(20, channel.findViewById(R.id.btnIcon).getLayoutParams().width);
		// Two binds into one recycled view must both give 52, so a second bind cannot grow or
		// shrink the icon again.
		for (int i = 0; i < 2; i++)
			assertEquals(52, channels.getAdapter().getView(0, channel, channels).findViewById(R.id.btnIcon).getLayoutParams().height);
		zones.channelPopupList.performItemClick(1);
		// Robolectric records started activities without launching them, so the screen is built
		// from the captured intent.
		Intent started = nextStarted();
		assertEquals(ChannelZonesActivity.class.getName(), started.getComponent().getClassName());
		ChannelZonesActivity express = Robolectric.buildActivity(ChannelZonesActivity.class, started).setup().get();
		// The zone list loads asynchronously, and rows can only be built once the adapter is set.
		idleUntil(() -> express.lstvZones.getAdapter() != null);
		assertEquals("Express Zones", ((TextView) express.findViewById(R.id.tvMultiChannelTitle)).getText().toString());
		assertEquals("Station", text(row(express, 0), R.id.txvZoneName));
		assertFalse(express.findViewById(R.id.btnViewDrivers).isShown());
	}

	@Test
	public void viewDriversAndJobStatsOfBookedInList() throws Exception
	{
		ZonesActivity zones = login();
		bookAndConfirm(zones, 0);
		idleUntil(() -> zones.iLastBookedInIndexOfZone == 0 && booked(0));

		zones.findViewById(R.id.btnViewDrivers).performClick();
		// Starting the driver list is deferred, so the test waits until an intent has been
		// recorded.
		idleUntil(() -> shadowOf(zones).peekNextStartedActivity() != null);
		Activity drivers = Robolectric.buildActivity(DriversOnListActivity.class, nextStarted()).setup().get();
		ListView list = drivers.findViewById(R.id.lstvDrivers);
		assertEquals(3, list.getAdapter().getCount());
		// Row 2 is the logged-in driver "101" and shows the arrow; row 0, another driver, keeps it
		// invisible.
		View own = list.getAdapter().getView(2, null, list);
		assertEquals("101", text(own, R.id.txvDriverNumber));
		assertEquals(View.VISIBLE, own.findViewById(R.id.tvArrow).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tvArrow).getVisibility());

		zones.findViewById(R.id.btnJobStats).performClick();
		idleUntil(() -> shadowOf(zones).peekNextStartedActivity() != null);
		Activity stats = Robolectric.buildActivity(JobsOnListActivity.class, nextStarted()).setup().get();
		assertEquals("Job Stats [Airport]", ((TextView) stats.findViewById(R.id.txvHeading)).getText().toString());
		list = stats.findViewById(R.id.lstvJobStatsList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Sedan", text(list.getAdapter().getView(0, null, list), R.id.txvCategory));
		assertEquals("3", text(list.getAdapter().getView(0, null, list), R.id.txvNumOfJobs));
	}

	@Test
	public void zonePickerReturnsChosenRow() throws Exception
	{
		login();
		// login() is called only for its session, and the picker is built without an intent.
		BookInZoneListActivity picker = Robolectric.buildActivity(BookInZoneListActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.lstvZones);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Downtown", text(list.getAdapter().getView(1, null, list), R.id.txvZoneName));
		shadowOf(list).performItemClick(1);
		// The chosen row comes back with result code 1 (Activity.RESULT_FIRST_USER), not
		// RESULT_OK, and its position goes in the "Position" extra.
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("Position", -1));
		assertTrue(picker.isFinishing());

		BookInZoneListActivity cancelled = Robolectric.buildActivity(BookInZoneListActivity.class).setup().get();
		cancelled.findViewById(R.id.btnCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
	}
}
