/*
 * Robolectric tests of the driver's working-schedule screen and its add/edit form, run against the
 * test server held in the inherited server field. Each test first calls openSchedule, which logs
 * in and waits until the first tab lists its two entries. Taps that refetch the list go through
 * reload, which waits for a new server request and for the progress bar to hide. Add and edit open
 * the form for a result: the test builds the form from the intent the schedule started, fills it
 * through the date, time and code pickers, and saves. save then hands the form's result back so
 * the schedule reloads. Some tests change the server's stored records by index before the screen
 * reads them.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class ScheduleTest extends AppTest
{
	/**
	 * Set by openSchedule; row, reload and save all read it, so every test must open the schedule
	 * before using them.
	 */
	private DriverWorkingScheduleActivity schedule;

	private static String text(View parent, int id)
	{
		// Throws a ClassCastException when the id is not a TextView, and a NullPointerException
		// when the view has no such id.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String message()
	{
		// Reads the most recent alert dialog whether or not it is still showing, so it also sees a
		// message that has already been dismissed.
		return text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.message);
	}

	private View row(int i)
	{
		ListView list = schedule.lstvDriverSchedule;
		// Asks the adapter for a fresh view with no view to reuse, so the row reflects the
		// adapter's current data even when the ListView has not been laid out again.
		return list.getAdapter().getView(i, null, list);
	}

	/** Runs the action (a tap that reloads the list) and waits for the reload. */
	private void reload(Runnable action) throws Exception
	{
		// The count is taken before the tap. The progress bar is already GONE beforehand, so
		// without a new request the wait could end at once, before the list had been refetched.
		int n = server.requests.size();
		action.run();
		// Both conditions are needed: the request count alone rises before the reply has been
		// shown.
		idleUntil(() -> server.requests.size() > n && schedule.prgbMessages.getVisibility() == View.GONE);
	}

	private void openSchedule() throws Exception
	{
		login();
		schedule = Robolectric.buildActivity(DriverWorkingScheduleActivity.class).setup().get();
		// Two rows is what the server's data gives for the first tab: a payroll entry and a worked
		// entry, as row 0 and row 1 below.
		idleUntil(() -> schedule.lstvDriverSchedule.getAdapter().getCount() == 2 && schedule.prgbMessages.getVisibility() == View.GONE);
	}

	private static String day(int iDaysFromToday)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, iDaysFromToday);
		// For example, day(-3) gives the date three days before today, formatted the way the
		// list's date column shows it.
		return General.dayWithDayOfWeekFormat().format(c.getTime());
	}

	@Test
	public void tabsListTheServersEntries() throws Exception
	{
		openSchedule();
		assertEquals(View.VISIBLE, schedule.findViewById(R.id.llSchedulingOptions).getVisibility());
		assertEquals(View.VISIBLE, schedule.findViewById(R.id.btnAdd).getVisibility());
		View payroll = row(0), worked = row(1);
		assertEquals(day(-3), text(payroll, R.id.txvDate));
		assertEquals("07:00 to 15:00", text(payroll, R.id.txvHours));
		assertEquals("7 h 30m", text(payroll, R.id.tvPayrollMinutes));
		// The payroll row hides the total time and shows payroll minutes, while the worked row
		// shows total, lunch and break times.
		assertEquals(View.GONE, payroll.findViewById(R.id.txvTotalTime).getVisibility());
		assertEquals("REG", text(payroll, R.id.txvScheduleCode));
		assertEquals(View.GONE, payroll.findViewById(R.id.btnConfirm).getVisibility());
		assertEquals("08:00 to 16:30", text(worked, R.id.txvHours));
		assertEquals("8 h 30m", text(worked, R.id.txvTotalTime));
		assertEquals("30m", text(worked, R.id.tvLunchMinutes));
		assertEquals("15m", text(worked, R.id.tvBreakMinutes));
		// Only the worked row, row 1, offers Confirm; the payroll row hides it.
		assertEquals(View.VISIBLE, worked.findViewById(R.id.btnConfirm).getVisibility());

		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		assertEquals(2, schedule.lstvDriverSchedule.getAdapter().getCount());
		assertEquals(day(1), text(row(0), R.id.txvDate));
		assertEquals(View.GONE, row(0).findViewById(R.id.llEditButton).getVisibility());
		// On the upcoming tab, only the second entry shows its edit button.
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.llEditButton).getVisibility());

		reload(() -> schedule.findViewById(R.id.btnPTO).performClick());
		assertEquals(0, schedule.lstvDriverSchedule.getAdapter().getCount());
		assertEquals(View.VISIBLE, schedule.findViewById(android.R.id.empty).getVisibility());
		// The PTO tab returns no entries, so the list's empty view shows its text.
		assertEquals("No hours to review.", text(schedule.getWindow().getDecorView(), android.R.id.empty));
	}

	@Test
	public void confirmSendsTheEntryAndARefusalShowsTheServersText() throws Exception
	{
		openSchedule();
		reload(() -> row(1).findViewById(R.id.btnConfirm).performClick());
		// The request carries the row's record id, S1 for the worked entry.
		assertEquals("S1", server.last("ConfirmDriverWorkingSchedule").text("DriverWorkingScheduleRecordId"));
		// Waits rather than asserting at once, because the code shown changes to CNF only once the
		// refreshed entry reaches the list.
		idleUntil(() -> "CNF".equals(text(row(1), R.id.txvScheduleCode)));
		assertEquals(View.GONE, row(1).findViewById(R.id.btnConfirm).getVisibility());

		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		reload(() -> row(0).findViewById(R.id.btnConfirm).performClick());
		assertEquals("Hours can be confirmed only after the shift.", message());
		// The refused entry, S5 in the server's data, keeps its field at index 6 empty, so the
		// refusal left the stored record unchanged.
		assertEquals("", server.record("schedule", "S5")[6]);
	}

	private AddEditDriverScheduleActivity openForm(IntentForResult started) throws Exception
	{
		// Building from the started intent passes the schedule's extras to the form, which is how
		// the form knows whether it is adding or editing.
		AddEditDriverScheduleActivity form = Robolectric.buildActivity(AddEditDriverScheduleActivity.class, started.intent).setup().get();
		// Waits until the code list has been requested and the latest dialog has closed; this
		// assumes the form showed a dialog while loading.
		idleUntil(() -> server.last("GetDriverScheduleCodeList") != null && !ShadowDialog.getLatestDialog().isShowing());
		return form;
	}

	private static void pickDate(View row, int iDaysFromToday)
	{
		row.performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, iDaysFromToday);
		// Row taps open a date dialog here; a row that opened anything else would fail this cast.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog.updateDate expects.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's posted listener so the form holds the date before the next
		// step.
		shadowOf(getMainLooper()).idle();
	}

	private static void pickTime(View row, int iHour, int iMinute)
	{
		row.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The hour is on a 24-hour clock, so 14 and 30 later reads as 14:30.
		picker.updateTime(iHour, iMinute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Saves the form and hands its result back to the schedule screen, which reloads the list. */
	private void save(AddEditDriverScheduleActivity form, IntentForResult started, View button) throws Exception
	{
		button.performClick();
		idleUntil(() -> form.isFinishing());
		// The form finishes with result code 999 both after a save and after a confirmed delete.
		assertEquals(999, shadowOf(form).getResultCode());
		// Delivers that result to the schedule's onActivityResult with the original request, and
		// waits for the refetch it triggers.
		reload(() -> shadowOf(schedule).receiveResult(started.intent, 999, null));
	}

	@Test
	public void addedEntryIsListedAndAMissingTimeOrCodeIsRefused() throws Exception
	{
		openSchedule();
		schedule.findViewById(R.id.btnAdd).performClick();
		IntentForResult started = shadowOf(schedule).getNextStartedActivityForResult();
		// Add is requested with code 100; edit, below, uses 101.
		assertEquals(100, started.requestCode);
		AddEditDriverScheduleActivity form = openForm(started);

		pickDate(form.findViewById(R.id.llFromDateData), 5);
		form.findViewById(R.id.txvSave).performClick();
		// A date alone is refused, and From Time is checked before Schedule Code.
		assertEquals("Please specify From Time.", message());
		pickTime(form.findViewById(R.id.llFromTimeData), 10, 0);
		pickTime(form.findViewById(R.id.llToTimeData), 14, 30);
		form.findViewById(R.id.txvSave).performClick();
		assertEquals("Please specify Schedule Code.", message());
		// No add request reaches the server while the form is refused.
		assertNull(server.last("AddDriverWorkingSchedule"));

		form.findViewById(R.id.llScheduleCodeData).performClick();
		// The code choices show in a ListPopupWindow: index 1 is Vacation and index 0, picked
		// here, shows as "REG - Regular shift".
		ListView codes = shadowOf(form.getApplication()).getLatestListPopupWindow().getListView();
		assertEquals("Vacation", text(codes.getAdapter().getView(1, null, codes), android.R.id.text1));
		codes.performItemClick(codes, 0, 0);
		assertEquals("REG - Regular shift", text(form.getWindow().getDecorView(), R.id.tvScheduleCode));

		save(form, started, form.findViewById(R.id.txvSave));
		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		// The upcoming tab had two entries, so the new one is the third row, at index 2, dated
		// five days ahead.
		assertEquals(3, schedule.lstvDriverSchedule.getAdapter().getCount());
		assertEquals(day(5), text(row(2), R.id.txvDate));
		assertEquals("10:00 to 14:30", text(row(2), R.id.txvHours));
	}

	@Test
	public void editChangesAnEntryAndDeleteRemovesIt() throws Exception
	{
		openSchedule();
		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		row(1).findViewById(R.id.btnEdit).performClick();
		IntentForResult started = shadowOf(schedule).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		AddEditDriverScheduleActivity form = openForm(started);
		assertEquals("Edit Schedule", text(form.getWindow().getDecorView(), R.id.txvHeading));
		// The edit form is pre-filled from the entry, so its From Time shows 09:00.
		assertEquals("09:00", text(form.getWindow().getDecorView(), R.id.tvFromTime));
		pickTime(form.findViewById(R.id.llToTimeData), 18, 15);
		save(form, started, form.findViewById(R.id.txvSave));
		// No extra tab tap is needed, because save already waited for the refetch.
		assertEquals("09:00 to 18:15", text(row(1), R.id.txvHours));

		row(1).findViewById(R.id.btnEdit).performClick();
		started = shadowOf(schedule).getNextStartedActivityForResult();
		form = openForm(started);
		form.findViewById(R.id.btnDelete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Delete this schedule?", text(confirm.getWindow().getDecorView(), R.id.textview_dialog_text));
		// The confirm dialog's yes button also finishes the form with 999, so the same save path
		// reloads the list.
		save(form, started, confirm.findViewById(R.id.button_dialog_yes));
		assertEquals(1, schedule.lstvDriverSchedule.getAdapter().getCount());
		// The server dropped S3, so one upcoming entry remains.
		assertNull(server.record("schedule", "S3"));
	}

	@Test
	public void formOffersOnlyWhatTheEntryAllowsAndTellsACodeListThatCannotBeLoaded() throws Exception
	{
		// Changed before openSchedule so that the first load already carries the flag.
		server.record("schedule", "S3")[8] = "false"; // may be edited, not deleted
		openSchedule();
		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		row(1).findViewById(R.id.btnEdit).performClick();
		AddEditDriverScheduleActivity form = openForm(shadowOf(schedule).getNextStartedActivityForResult());
		assertEquals(View.GONE, form.findViewById(R.id.btnDelete).getVisibility());
		// With editing allowed, the time rows stay clickable.
		assertTrue(form.findViewById(R.id.llToTimeData).isClickable());

		server.record("schedule", "S3")[7] = "false"; // may be deleted, not edited
		server.record("schedule", "S3")[8] = "true";
		reload(() -> schedule.findViewById(R.id.btnPTO).performClick());
		// Switching tabs away and back fetches the upcoming entries again, this time with the
		// changed flags.
		reload(() -> schedule.findViewById(R.id.btnUpcoming).performClick());
		row(1).findViewById(R.id.btnEdit).performClick();
		form = openForm(shadowOf(schedule).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
		// With editing refused, none of the form's input rows respond to taps.
		for (int id : new int[] { R.id.llShiftDateData, R.id.llFromTimeData, R.id.llToTimeData, R.id.llScheduleCodeData })
			assertFalse(form.findViewById(id).isClickable());

		int iClosedPort;
		// Binding port 0 gets a free port, which is closed again, so requests to it most likely
		// find nothing listening and fail to connect.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { iClosedPort = socket.getLocalPort(); }
		General.session.setDriverNetServerURL("http://localhost:" + iClosedPort + "/DriverNet/DriverNet.asmx");
		schedule.findViewById(R.id.btnAdd).performClick();
		Robolectric.buildActivity(AddEditDriverScheduleActivity.class, shadowOf(schedule).getNextStartedActivityForResult().intent).setup();
		// The load error is told by the latest message dialog's title; this waits for that dialog
		// to appear.
		idleUntil(() -> lastMessage() != null && "Error loading Schedule Codes".equals(String.valueOf(shadowOf(lastMessage()).getTitle())));
		assertEquals("Please try again.", message());
	}

	@Test
	public void dateDialogReturnsTheChosenMonthAndYear() throws Exception
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		int iYear = Calendar.getInstance().get(Calendar.YEAR);
		// The dialog starts on December 1 of the current year.
		final DateDialog picker = new DateDialog(activity, new GregorianCalendar(iYear, Calendar.DECEMBER, 1));
		final int[] chosen = new int[2];
		// The listener copies the month and year when the positive button is pressed.
		picker.setViewWithoutDate(R.layout.number_picker_dialog, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chosen[0] = picker.getMonth();
				chosen[1] = picker.getYear();
			}
		});
		picker.show();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View month = dialog.findViewById(R.id.month);
		// Child 1 of the month picker is its text showing the month name.
		assertEquals("December", ((TextView) ((ViewGroup) month).getChildAt(1)).getText().toString());
		month.findViewById(R.id.increment).performClick();
		dialog.findViewById(R.id.year).findViewById(R.id.increment).performClick();
		// Incrementing December wraps to January; the year has its own picker, which was
		// incremented as well.
		assertEquals("January", ((TextView) ((ViewGroup) month).getChildAt(1)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, chosen[0]);
		// January reads as month 1, so months here are counted from 1, and the year is one past
		// the current one.
		assertEquals(iYear + 1, chosen[1]);

		DateDialog past = new DateDialog(activity, new GregorianCalendar(2000, Calendar.MAY, 1));
		past.setViewWithoutDate(R.layout.number_picker_dialog, null);
		assertEquals(5, past.getMonth());
		// The year 2000 is not kept: the month reads 5 for May, but the year is the current one.
		assertEquals(iYear, past.getYear());
	}
}
