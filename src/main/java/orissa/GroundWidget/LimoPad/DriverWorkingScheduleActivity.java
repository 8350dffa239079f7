/*
 * Shows a driver's working-schedule entries in a list, switches among three list types, and lets
 * the driver add, edit or confirm entries. Each fetch runs the GetDriverWorkingScheduleList SOAP
 * call on a thread-pool task. The task turns every returned element into a DriverWorkingSchedule
 * through CreateDriverWorkingSchedule and getDate, then hands the list to the shared
 * DriverWorkingScheduleAdapter on the UI thread. The iListType field is shared state: the segment
 * buttons set it, the service receives it, and a finished fetch is shown only if it still matches.
 * Confirming runs a second SOAP call and, on result code 999, refetches the current list type; a
 * 999 result from the add/edit screen does the same.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.ConfirmDriverWorkingScheduleInput;
import orissa.GroundWidget.LimoPad.DriverNet.ConfirmDriverWorkingScheduleResult;
import orissa.GroundWidget.LimoPad.DriverNet.DriverWorkingSchedule;
import orissa.GroundWidget.LimoPad.DriverNet.DriverWorkingScheduleMinutes;
import orissa.GroundWidget.LimoPad.DriverNet.GetDriverWorkingScheduleListInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetDriverWorkingScheduleListResult;

public class DriverWorkingScheduleActivity extends BottomMenuActivity {

	/**
	 * Request code for starting the add screen. onActivityResult ignores the request code and
	 * reacts only to the result code.
	 */
	public static final int DriverWorkingScheduleAddActivityResult = 100;
	/**
	 * Request code for the edit screen, which is opened from a row's edit link.
	 */
	public static final int DriverWorkingScheduleEditActivityResult = 101;
	/**
	 * Intent extra key under which the tapped schedule is passed to the edit screen.
	 */
	public final static String SelectedDriverWorkingSchedule = "SelectedDriverWorkingSchedule";

	/**
	 * Result most recently shown. It starts with an empty list so BindData can build an adapter
	 * before any fetch, and each accepted fetch replaces it.
	 */
	GetDriverWorkingScheduleListResult getDriverWorkingScheduleListResult;
	public ListView lstvDriverSchedule;
	TextView txvHeading;
	LinearLayout llSchedulingOptions;
	ProgressBar prgbMessages;
	private Button btnBack;
	private Button btnAdd;
	TextView tvEmpty;
	Button btnPast;
	Button btnUpcoming;
	Button btnPTO;
	/**
	 * Also sent as ListType in the fetch request. Each fetch task compares against it to decide
	 * whether its result is still wanted.
	 */
	int iListType = 0; // 0 (Past), 1(Upcoming), 2(PTO)

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			// The layout is set before the superclass onCreate runs, so the views already exist by
			// then.
			setContentView(R.layout.driverworld_reviewhours);
			super.onCreate(savedInstanceState);
			getDriverWorkingScheduleListResult = new GetDriverWorkingScheduleListResult();
			getDriverWorkingScheduleListResult.DriverWorkingScheduleList = new ArrayList<DriverWorkingSchedule>();
			// The order matters: views must be found before events attach. BindData must install
			// an adapter before the first fetch, since the fetch task reads the list's adapter and
			// writes into it. The first fetch asks for type 0 to match the starting value of
			// iListType.
			FindAllControls();
			attachEvents();
			BindData();
			AsyncGetDriverWorkingSchedule(0); // Past

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	@Override
	protected void onDestroy() {
		General.clearReferences(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		General.clearReferences(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity as the current one each time it returns to the foreground;
		// onStart does the same.
		General._CurrentActivity = DriverWorkingScheduleActivity.this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {

			General._CurrentActivity = DriverWorkingScheduleActivity.this;

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK level 7, the back key is sent to onBackPressed by hand on its first press only
		// (repeat count 0). The event still goes on to the superclass either way.
		if (General.SDK < 7) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				DriverWorkingScheduleActivity.this.onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Closes the screen without setting a result.
		finish();
	}

	public void onAddPressed() {
		Intent intent = new Intent(DriverWorkingScheduleActivity.this, AddEditDriverScheduleActivity.class);
		// The add screen's result comes back through onActivityResult.
		startActivityForResult(intent, DriverWorkingScheduleAddActivityResult);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The list reloads only on result code 999, the same value the confirm call treats as
		// success, and it reloads the type selected now. Any other result leaves the list as it
		// is.
		if (resultCode == 999) {
			AsyncGetDriverWorkingSchedule(iListType);
		}
	}

	private void FindAllControls() {
		try {

			lstvDriverSchedule = (ListView) findViewById(R.id.lstvDriverSchedule);
			llSchedulingOptions = (LinearLayout) this.findViewById(R.id.llSchedulingOptions);
			// Only a scheduling option of 1 shows the list-type bar; any other value keeps the
			// visibility set in the layout.
			if (General.session.providerSettings.driverWorldSettings.schedulingOption == 1) {
				llSchedulingOptions.setVisibility(View.VISIBLE);
			}
			tvEmpty = (TextView) findViewById(android.R.id.empty);
			btnPast = (Button) findViewById(R.id.btnPast);
			btnUpcoming = (Button) findViewById(R.id.btnUpcoming);
			btnPTO = (Button) findViewById(R.id.btnPTO);

			btnPast.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap on the type already selected does nothing. Otherwise the field
					// changes, so any fetch for another type that is still running drops its
					// result when it finishes.
					if (iListType != 0) {
						iListType = 0;
						AsyncGetDriverWorkingSchedule(iListType);
						// The past list is limited to seven days by MaximumDaysBack in
						// getDriverWorkingSchedule, which this text repeats.
						tvEmpty.setText("No hours to review in the last 7 day(s)");
						btnPast.setTextColor(Color.WHITE);
						btnUpcoming.setTextColor(getResources().getColor(R.color.color_blue_ios));
						btnPTO.setTextColor(getResources().getColor(R.color.color_blue_ios));
						// setBackground exists only from API level 16, so older levels use
						// setBackgroundDrawable. Both branches give the selected button a solid
						// blue fill and the other two a white bordered drawable.
						if (General.SDK >= 16) {
							btnPast.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnPTO.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnUpcoming.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
						} else {
							btnPast.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnUpcoming.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnPTO.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
						}

					}
				}
			});

			btnUpcoming.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same switching as the past button, for type 1, with a message that carries
					// no day count.
					if (iListType != 1) {
						iListType = 1;
						AsyncGetDriverWorkingSchedule(iListType);
						tvEmpty.setText("No hours to review.");
						btnUpcoming.setTextColor(Color.WHITE);
						btnPast.setTextColor(getResources().getColor(R.color.color_blue_ios));
						btnPTO.setTextColor(getResources().getColor(R.color.color_blue_ios));
						if (General.SDK >= 16) {
							btnUpcoming.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnPast.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnPTO.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
						} else {
							btnUpcoming.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnPast.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnPTO.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
						}

					}
				}
			});

			btnPTO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same switching for type 2, with the same message as type 1.
					if (iListType != 2) {
						iListType = 2;
						AsyncGetDriverWorkingSchedule(iListType);
						tvEmpty.setText("No hours to review.");
						btnPTO.setTextColor(Color.WHITE);
						btnPast.setTextColor(getResources().getColor(R.color.color_blue_ios));
						btnUpcoming.setTextColor(getResources().getColor(R.color.color_blue_ios));
						if (General.SDK >= 16) {
							btnPTO.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnPast.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnUpcoming.setBackground(getResources().getDrawable(R.drawable.white_bg_blueborder));
						} else {
							btnPTO.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
							btnPast.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
							btnUpcoming.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_blueborder));
						}

					}
				}
			});

			// The ListView shows this text view in place of rows whenever the adapter reports a
			// count of zero.
			lstvDriverSchedule.setEmptyView(tvEmpty);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvNoOfUnreadMessages = (TextView) findViewById(R.id.txvNoOfUnreadMessages);
			prgbMessages = (ProgressBar) findViewById(R.id.prgbMessages);
			btnBack = (Button) findViewById(R.id.btnBack);
			btnAdd = (Button) findViewById(R.id.btnAdd);
		} catch (Exception e) {
			General.SendError(e);
		}
	}

	private void attachEvents() {
		try {

			txvHeading.setText(getString(R.string.driver_world_review_hours));

			btnBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			btnAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onAddPressed();

				}
			});

			lstvDriverSchedule.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				}
			});

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	private void backPressed() {
		finish();
	}

	/**
	 * Installs a new adapter over the current result's list. The adapter holds that same list
	 * object, so later changes go through adapter.Schedules and notifyDataSetChanged.
	 */
	protected void BindData() {
		try {
			if (getDriverWorkingScheduleListResult.DriverWorkingScheduleList != null) {
				DriverWorkingScheduleAdapter adapter = new DriverWorkingScheduleAdapter(getDriverWorkingScheduleListResult.DriverWorkingScheduleList,
						this);
				lstvDriverSchedule.setAdapter(adapter);
				lstvDriverSchedule.setItemsCanFocus(false);
			}

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	// Formats a duration in milliseconds as hours and minutes
	private String millisToHoursString(long timeInMiliseconds) {
		// Days are split off and then folded back into hours, so the result never shows days. For
		// 5,400,000 ms: 5400 s, 0 days, 1 hour, 90 - 60 = 30 minutes, giving "1 h 30m". For
		// 90,000,000 ms: 90000 s, 1 day, 25 - 24 = 1 hour, 0 minutes, then 24 + 1 = 25 hours,
		// giving "25 h 0m".
		long seconds = timeInMiliseconds / 1000;
		int days = (int) (seconds / (60 * 60 * 24));
		int hours = (int) ((seconds / (60 * 60)) - (days * 24));
		int minutes = (int) ((seconds / 60) - (days * 24 * 60) - (hours * 60));

		String retValue = "";
		hours = days * 24 + hours;
		// The hours part is written only when positive, so 45 minutes comes out as just "45m".
		// Leftover seconds are dropped, so anything under a minute gives "0m".
		if (hours > 0) {
			retValue += hours + " " + "h" + " ";
		}

		retValue += minutes + "m";
		return retValue;
	}

	// Formats a duration in minutes as hours and minutes
	private String minutesToHoursString(long timeInMinutes) {
		// Converts to seconds and reuses the same split as millisToHoursString. 480 minutes gives
		// 28800 s, 8 hours and 0 minutes, so "8 h 0m"; 45 gives "45m".
		long seconds = timeInMinutes * 60;
		int days = (int) (seconds / (60 * 60 * 24));
		int hours = (int) ((seconds / (60 * 60)) - (days * 24));
		int minutes = (int) ((seconds / 60) - (days * 24 * 60) - (hours * 60));

		String retValue = "";
		hours = days * 24 + hours;
		if (hours > 0) {
			retValue += hours + " " + "h" + " ";
		}

		retValue += minutes + "m";
		return retValue;
	}

	/**
	 * Binds each DriverWorkingSchedule to a recycled row view. Each row shows the date, hours and
	 * totals, a confirm button or schedule code, and an edit link.
	 */
	public class DriverWorkingScheduleAdapter extends BaseAdapter {

		/**
		 * Points at the caller's list object rather than a copy, so the fetch task can swap or
		 * clear it and then call notifyDataSetChanged.
		 */
		private ArrayList<DriverWorkingSchedule> Schedules = new ArrayList<DriverWorkingSchedule>();
		private LayoutInflater mInflater;

		public DriverWorkingScheduleAdapter(ArrayList<DriverWorkingSchedule> OurSchedule, Context context) {
			// A null list keeps the empty list created above, so getCount returns 0.
			if (OurSchedule != null) {

				Schedules = OurSchedule;
			}

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			try {
				return Schedules.size();
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return Schedules.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			super.getViewTypeCount();
			ViewHolder holder;

			try {

				// A new row is inflated, and its child views cached in a ViewHolder tag, only the
				// first time. Reused rows take the holder from the tag, so every visibility and
				// listener below must be set on each bind to undo what an earlier schedule left.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.driverschedule_listview, null);
					holder = new ViewHolder();

					holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
					holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
					holder.txvHours = (TextView) convertView.findViewById(R.id.txvHours);
					holder.txvTotalTime = (TextView) convertView.findViewById(R.id.txvTotalTime);
					holder.llScheduleCode = (LinearLayout) convertView.findViewById(R.id.llScheduleCode);
					holder.btnConfirm = (Button) convertView.findViewById(R.id.btnConfirm);
					holder.txvScheduleCode = (TextView) convertView.findViewById(R.id.txvScheduleCode);

					holder.llLunchSection = (LinearLayout) convertView.findViewById(R.id.llLunchSection);
					holder.tvLunchMinutes = (TextView) convertView.findViewById(R.id.tvLunchMinutes);
					holder.llBreakSection = (LinearLayout) convertView.findViewById(R.id.llBreaksSection);
					holder.tvBreakMinutes = (TextView) convertView.findViewById(R.id.tvBreakMinutes);
					holder.llPayrollSection = (LinearLayout) convertView.findViewById(R.id.llPayrollSection);
					holder.tvPayrollMinutes = (TextView) convertView.findViewById(R.id.tvPayrollMinutes);

					holder.llEditButton = (LinearLayout) convertView.findViewById(R.id.llEditButton);
					holder.btnEdit = (TextView) convertView.findViewById(R.id.btnEdit);

					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				final DriverWorkingSchedule schedule = Schedules.get(position);

				// Editing and deleting both go through the same edit link, so either flag shows
				// it.
				if (schedule.CanRequestEdit || schedule.CanRequestDelete) {
					holder.llEditButton.setVisibility(View.VISIBLE);
				} else {
					holder.llEditButton.setVisibility(View.GONE);
				}

				// The listener captures this bind's schedule, which is why it is replaced each
				// time the row is reused.
				holder.btnEdit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(DriverWorkingScheduleActivity.this, AddEditDriverScheduleActivity.class);

						i.putExtra(SelectedDriverWorkingSchedule, schedule);
						DriverWorkingScheduleActivity.this.startActivityForResult(i, DriverWorkingScheduleEditActivityResult);
					}
				});

				String sShiftDate = General.dayWithDayOfWeekFormat().format(schedule.ShiftDate);
				String sStartTime = General.timeFormatMilitary().format(schedule.StartTime);
				String sEndTime = General.timeFormatMilitary().format(schedule.EndTime);

				// The wall-clock span from start to end is used only when the service gave no
				// positive payroll total. A payroll total of 480 minutes shows "8 h 0m" whatever
				// the start and end times are.
				long DurationInMilis = schedule.EndTime.getTime() - schedule.StartTime.getTime();
				String sTotalDuration = "";

				if (schedule.WorkedMinutes.PayrollMinutesTotal > 0) {
					sTotalDuration = minutesToHoursString(schedule.WorkedMinutes.PayrollMinutesTotal);
				} else {
					sTotalDuration = millisToHoursString(DurationInMilis);
				}

				holder.txvDate.setText(sShiftDate);
				holder.txvHours.setText(sStartTime + " to " + sEndTime);
				holder.txvTotalTime.setText(sTotalDuration);

				try {
					// Lunch, break and payroll sections appear only for nonzero totals. Each total
					// is turned into milliseconds to reuse millisToHoursString, so 30 lunch
					// minutes become 1,800,000 ms and "30m".
					if (schedule.WorkedMinutes != null) {
						if (schedule.WorkedMinutes.LunchMinutesTotal != 0) {
							holder.llLunchSection.setVisibility(View.VISIBLE);
							holder.tvLunchMinutes.setText(millisToHoursString(schedule.WorkedMinutes.LunchMinutesTotal * 60 * 1000));
						} else {
							holder.llLunchSection.setVisibility(View.GONE);
						}

						if (schedule.WorkedMinutes.BreakMinutesTotal != 0) {
							holder.llBreakSection.setVisibility(View.VISIBLE);
							holder.tvBreakMinutes.setText(millisToHoursString(schedule.WorkedMinutes.BreakMinutesTotal * 60 * 1000));
						} else {
							holder.llBreakSection.setVisibility(View.GONE);
						}

						// With a payroll total, the row shows it in its own section and hides the
						// plain total text. Without one, the plain total is made visible again,
						// since the row may have been reused.
						if (schedule.WorkedMinutes.PayrollMinutesTotal != 0) {
							holder.txvTotalTime.setVisibility(View.GONE);
							holder.llPayrollSection.setVisibility(View.VISIBLE);
							holder.tvPayrollMinutes.setText(millisToHoursString(schedule.WorkedMinutes.PayrollMinutesTotal * 60 * 1000));
						} else {
							holder.llPayrollSection.setVisibility(View.GONE);
							holder.txvTotalTime.setVisibility(View.VISIBLE);
						}
					}

				} catch (Exception ex) {
					General.SendError(ex);
				}

				// Confirming sends only the record id; the list is refetched once the call reports
				// success.
				holder.btnConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new AsyncProcessConfirmDriverWorkingSchedule().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								String.valueOf(schedule.RecordId));
					}
				});

				// The text anyType{} is stripped before the empty check. A schedule whose code is
				// empty or only that text still offers the confirm button; once a code is present,
				// it replaces the button.
				if (schedule.ScheduleCode == null || schedule.ScheduleCode.replace("anyType{}", "").isEmpty()) {
					holder.btnConfirm.setVisibility(View.VISIBLE);
					holder.txvScheduleCode.setText("");
					holder.llScheduleCode.setVisibility(View.GONE);
				} else {
					holder.btnConfirm.setVisibility(View.GONE);
					holder.txvScheduleCode.setText(schedule.ScheduleCode);
					holder.llScheduleCode.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				General.SendError(e);
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on reused rows.
	 */
	static class ViewHolder {
		TextView txvDate;
		TextView txvHours;
		TextView txvTotalTime;
		LinearLayout llMain;
		LinearLayout llScheduleCode;
		TextView txvScheduleCode;
		Button btnConfirm;

		LinearLayout llBreakSection;
		LinearLayout llLunchSection;
		LinearLayout llPayrollSection;
		TextView tvLunchMinutes;
		TextView tvBreakMinutes;
		TextView tvPayrollMinutes;
		LinearLayout llEditButton;
		TextView btnEdit;

	}

	/**
	 * Each call starts a separate task on the thread pool, so several fetches can run at once. Each
	 * task keeps its own result, and its onPostExecute shows it only if its list type is still the
	 * selected one.
	 */
	public void AsyncGetDriverWorkingSchedule(int iListType) {

		try {
			new AsyncProcessGetDriverWorkingSchedule().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, iListType);

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	/**
	 * Fetches one list type off the UI thread and applies it on the UI thread. The adapter is read
	 * in onPreExecute, and the result is built in doInBackground and kept in the task's own fields
	 * until onPostExecute.
	 */
	private class AsyncProcessGetDriverWorkingSchedule extends AsyncTask<Integer, Long, Void> {

		DriverWorkingScheduleAdapter adapter = null;
		private ArrayList<DriverWorkingSchedule> myDriverSchedule;
		private GetDriverWorkingScheduleListResult myResult;
		private int myListType = 0;

		@Override
		protected void onPreExecute() {
			General.LogTaskName(this);
			try {

				adapter = (DriverWorkingScheduleAdapter) lstvDriverSchedule.getAdapter();
				prgbMessages.setVisibility(View.VISIBLE);
				myResult = new GetDriverWorkingScheduleListResult();

			} catch (Exception e) {
			}

		}

		@Override
		protected Void doInBackground(Integer... iType) {

			// A missing argument falls back to type 0.
			int iListType = 0; // Past
			try {
				iListType = iType[0];
			} catch (Exception ex) {
			}

			// The type is stored so onPostExecute can compare it with the activity's current
			// selection.
			myListType = iListType;
			myResult = getDriverWorkingSchedule(iListType);

			return null;
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(final Void unused) {
			try {

				// A result for a type that is no longer selected is dropped without touching the
				// list, the add button or the progress bar.
				if (myListType != DriverWorkingScheduleActivity.this.iListType) {
					return;
				}
				getDriverWorkingScheduleListResult = myResult;
				// The add button follows the latest accepted result.
				if (getDriverWorkingScheduleListResult.CanRequestAdd == true) {
					btnAdd.setVisibility(View.VISIBLE);
				} else {
					btnAdd.setVisibility(View.GONE);
				}
				try {
					// The old contents are cleared unless that list is the one just fetched, then
					// the adapter is pointed at the fetched list, or an empty one if none came.
					ArrayList<DriverWorkingSchedule> fetched = getDriverWorkingScheduleListResult.DriverWorkingScheduleList;
					if (adapter.Schedules != fetched) adapter.Schedules.clear();
					adapter.Schedules = fetched != null ? fetched : new ArrayList<DriverWorkingSchedule>();
					adapter.notifyDataSetChanged();
				} catch (Exception ex) {
					General.SendError(ex);
				}
				prgbMessages.setVisibility(View.GONE);

			} catch (Exception e) {
				General.SendError(e);
			}
		}
	}

	/**
	 * Builds the request from the session's driver id and pin, the list type and a seven-day
	 * window, sends it as a SOAP call, and parses the reply into a fresh result. Any failure is
	 * reported and the result is returned as filled so far. The list field is set only after every
	 * entry has been parsed, so one bad entry leaves it at its initial value.
	 */
	private GetDriverWorkingScheduleListResult getDriverWorkingSchedule(int iListType) {

		GetDriverWorkingScheduleListResult getDriverWorkingScheduleListResult = new GetDriverWorkingScheduleListResult();
		ArrayList<DriverWorkingSchedule> aDriverWorkingSchedule = new ArrayList<DriverWorkingSchedule>();

		GetDriverWorkingScheduleListInput getDriverWorkingScheduleListInput = new GetDriverWorkingScheduleListInput();
		getDriverWorkingScheduleListInput.MaximumDaysBack = 7;
		getDriverWorkingScheduleListInput.DriverId = General.session.driverAuthInput.DriverId;
		getDriverWorkingScheduleListInput.DriverPin = General.session.driverAuthInput.DriverPin;
		getDriverWorkingScheduleListInput.ListType = iListType;

		PropertyInfo getDriverWorkingScheduleListInputProp = new PropertyInfo();
		getDriverWorkingScheduleListInputProp.type = getDriverWorkingScheduleListInput.getClass();
		getDriverWorkingScheduleListInputProp.name = "getDriverWorkingScheduleListInput";
		getDriverWorkingScheduleListInputProp.setNamespace("http://www.drivernet-service.example/DriverNet");
		getDriverWorkingScheduleListInputProp.setValue(getDriverWorkingScheduleListInput);

		try {

			SoapObject oResult = General.CreateSoapRequest("http://www.drivernet-service.example/DriverNet", General.session.getDriverNetServerURL(),
					"GetDriverWorkingScheduleList", GetDriverWorkingScheduleListResult.class.getSimpleName(),
					GetDriverWorkingScheduleListResult.class, false, false, false, getDriverWorkingScheduleListInputProp);

			SoapObject soScheduleList = (SoapObject) oResult.getProperty("DriverWorkingScheduleList");

			try {
				// Boolean.parseBoolean is true only for the text true, in any case; a missing or
				// unreadable value becomes false.
				getDriverWorkingScheduleListResult.CanRequestAdd = Boolean.parseBoolean(oResult.getProperty("CanRequestAdd").toString());
			} catch (Exception ex) {
				getDriverWorkingScheduleListResult.CanRequestAdd = false;
			}

			// Each child of the list element is one schedule, read in order by index. A null list
			// element gives an empty list.
			if (soScheduleList != null) {
				int iScheduleCount = soScheduleList.getPropertyCount();
				for (int i = 0; i < iScheduleCount; i++) {
					aDriverWorkingSchedule.add(CreateDriverWorkingSchedule((SoapObject) soScheduleList.getProperty(i)));
				}
			}

			getDriverWorkingScheduleListResult.DriverWorkingScheduleList = aDriverWorkingSchedule;

		} catch (Exception e) {
			General.SendError(e);
		}
		return getDriverWorkingScheduleListResult;
	}

	/**
	 * Copies one schedule element into a DriverWorkingSchedule. Each field has its own try, so a
	 * missing or bad field leaves only that field at its default. Failures on ShiftDate, StartTime
	 * and EndTime are sent with SendError, while the rest are only logged. The text fields have
	 * anyType{} removed.
	 */
	private DriverWorkingSchedule CreateDriverWorkingSchedule(SoapObject soSchedule) {
		DriverWorkingSchedule schedule = new DriverWorkingSchedule();

		String startTime = "";
		String endTime = "";
		schedule.RecordId = soSchedule.getProperty("RecordId").toString().replace("anyType{}", "");
		try {
			schedule.ShiftDate = General.parseDate(soSchedule.getProperty("ShiftDate").toString());
		} catch (Exception e) {
			General.SendError(e);
		}

		try {
			startTime = soSchedule.getProperty("StartTime").toString();
			// getDate does not throw; unparsable text yields the current time instead.
			schedule.StartTime = getDate(startTime);
		} catch (Exception e) {
			General.SendError(e);
		}

		try {
			endTime = soSchedule.getProperty("EndTime").toString();
			schedule.EndTime = getDate(endTime);
		} catch (Exception e) {
			General.SendError(e);
		}

		try {
			schedule.ScheduleCode = soSchedule.getProperty("ScheduleCode").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.Reason = soSchedule.getProperty("Reason").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.VehicleNo = soSchedule.getProperty("VehicleNo").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.VehicleType = soSchedule.getProperty("VehicleType").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.Reason = soSchedule.getProperty("Reason").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.RecordId = soSchedule.getProperty("RecordId").toString().replace("anyType{}", "");
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.CanRequestEdit = Boolean.parseBoolean(soSchedule.getProperty("CanRequestEdit").toString().replace("anyType{}", ""));
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			schedule.CanRequestDelete = Boolean.parseBoolean(soSchedule.getProperty("CanRequestDelete").toString().replace("anyType{}", ""));
		} catch (Exception e) {
			General.LogError(e);
		}

		try {
			// WorkedMinutes is always given an object, so getView can read its totals. Totals
			// missing from the reply stay at their defaults, and a total that fails to parse skips
			// the totals after it.
			schedule.WorkedMinutes = new DriverWorkingScheduleMinutes();

			if (soSchedule.hasProperty("WorkedMinutes")) {
				SoapObject workendMinutes = (SoapObject) soSchedule.getProperty("WorkedMinutes");

				if (workendMinutes.hasProperty("BreakMinutesTotal")) {
					schedule.WorkedMinutes.BreakMinutesTotal = Integer.parseInt(workendMinutes.getProperty("BreakMinutesTotal").toString());
				}

				if (workendMinutes.hasProperty("LunchMinutesTotal")) {
					schedule.WorkedMinutes.LunchMinutesTotal = Integer.parseInt(workendMinutes.getProperty("LunchMinutesTotal").toString());
				}

				if (workendMinutes.hasProperty("PayrollMinutesTotal")) {
					schedule.WorkedMinutes.PayrollMinutesTotal = Integer.parseInt(workendMinutes.getProperty("PayrollMinutesTotal").toString());
				}
			}
		} catch (Exception e) {
			General.SendError(e);
		}

		return schedule;
	}

	/**
	 * Parses text of the form year-month-day, a T, then hours:minutes:seconds, in the device's
	 * default time zone. The parsed date is written out again as month-day-year and parsed back
	 * with General.fullDateFormatMilitary, whose pattern decides the final value. Any failure
	 * returns the current time rather than null.
	 */
	private Date getDate(String OurDate) {
		Date dateToReturn = null;
		try {
			TimeZone defaultZone = TimeZone.getDefault();
			String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			Date bookingDateTime;
			bookingDateTime = sdf.parse(OurDate);

			TimeZone.setDefault(defaultZone);
			sdf.setTimeZone(defaultZone);
			String dateFormat = sdf.format(bookingDateTime);
			String timeDate = "";

			dateFormat = "MM-dd-yyyy HH:mm:ss";
			sdf = new SimpleDateFormat(dateFormat);
			sdf.setTimeZone(TimeZone.getDefault());
			timeDate = sdf.format(bookingDateTime);
			dateToReturn = General.fullDateFormatMilitary().parse(timeDate);

		} catch (Exception e) {
			dateToReturn = new Date();
		}
		return dateToReturn;
	}

	/**
	 * Sends the session's driver id and pin, the record id and the device time zone. Code 999
	 * brings back the updated schedule; any other code brings back its description.
	 */
	private ConfirmDriverWorkingScheduleResult confirmDriverWorkingSchedule(String sRecordId) {
		ConfirmDriverWorkingScheduleResult confirmDriverWorkingScheduleResult = new ConfirmDriverWorkingScheduleResult();
		ConfirmDriverWorkingScheduleInput confirmDriverWorkingScheduleInput = new ConfirmDriverWorkingScheduleInput();
		confirmDriverWorkingScheduleInput.DriverId = General.session.driverAuthInput.DriverId;
		confirmDriverWorkingScheduleInput.DriverPin = General.session.driverAuthInput.DriverPin;
		confirmDriverWorkingScheduleInput.DriverWorkingScheduleRecordId = sRecordId;
		confirmDriverWorkingScheduleInput.deviceTimeZone = General.getDeviceTimeZone();

		PropertyInfo confirmDriverWorkingScheduleInputProp = new PropertyInfo();
		confirmDriverWorkingScheduleInputProp.type = confirmDriverWorkingScheduleInput.getClass();
		confirmDriverWorkingScheduleInputProp.name = "confirmDriverWorkingScheduleInput";
		confirmDriverWorkingScheduleInputProp.setNamespace("http://www.drivernet-service.example/DriverNet");
		confirmDriverWorkingScheduleInputProp.setValue(confirmDriverWorkingScheduleInput);

		SoapObject oResult = null;
		try {
			oResult = General.CreateSoapRequest("http://www.drivernet-service.example/DriverNet", General.session.getDriverNetServerURL(),
					"ConfirmDriverWorkingSchedule", ConfirmDriverWorkingScheduleResult.class.getSimpleName(),
					ConfirmDriverWorkingScheduleResult.class, false, true, false, confirmDriverWorkingScheduleInputProp);

		} catch (Exception e) {
			General.SendError(e);
		}

		confirmDriverWorkingScheduleResult.ResultCode = -1;

		try {
			// If the request failed, oResult is null and the exception is caught below. ResultCode
			// then stays at -1 and no description is read.
			confirmDriverWorkingScheduleResult.ResultCode = Integer.parseInt(oResult.getProperty("ResultCode").toString());

			if (confirmDriverWorkingScheduleResult.ResultCode == 999) {
				SoapObject oSchedule = (SoapObject) oResult.getProperty("UpdatedDriverWorkingSchedule");
				confirmDriverWorkingScheduleResult.UpdatedDriverWorkingSchedule = CreateDriverWorkingSchedule(oSchedule);
			} else {
				confirmDriverWorkingScheduleResult.ResultDescription = oResult.getProperty("ResultDescription").toString();
			}

		} catch (Exception e1) {
			General.SendError(e1);
		}

		return confirmDriverWorkingScheduleResult;
	}

	/**
	 * Confirms one record off the UI thread. Back on the UI thread, it reloads the list on success
	 * or shows the service's message.
	 */
	private class AsyncProcessConfirmDriverWorkingSchedule extends AsyncTask<String, Long, ConfirmDriverWorkingScheduleResult> {
		@Override
		protected void onPreExecute() {
			General.LogTaskName(this);
			try {
				prgbMessages.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}

		}

		@Override
		protected ConfirmDriverWorkingScheduleResult doInBackground(String... sRecordId) {
			return confirmDriverWorkingSchedule(sRecordId[0]);
		}

		@Override
		protected void onPostExecute(final ConfirmDriverWorkingScheduleResult result) {

			try {
				if (result.ResultCode == 999) {
					// Success reloads the currently selected list type.
					AsyncGetDriverWorkingSchedule(iListType);
				} else {
					// An empty description is replaced by a generic message. If reading the
					// description throws, the catch below shows the same text and reports the
					// error.
					if (result.ResultDescription.isEmpty()) {
						result.ResultDescription = "Error confirming driver working schedule. Please try again.";
					}
					General.ShowMessage(DriverWorkingScheduleActivity.this, getString(R.string.text_flightcheck_error), result.ResultDescription);
				}
			} catch (Exception ex) {
				General.ShowMessage(DriverWorkingScheduleActivity.this, getString(R.string.text_flightcheck_error),
						"Error confirming driver working schedule. Please try again.");
				General.SendError(ex);
			}

			try {
				// The progress bar is hidden whatever the outcome.
				prgbMessages.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}

	}

}
