/*
 * Runs a popup form where a driver adds a working schedule over a date range, or edits or deletes
 * an existing one, through SOAP calls. onCreate starts a background fetch of schedule codes, binds
 * views and listeners, and switches to edit mode when the intent carries a schedule. The date and
 * time pickers share two calendars: a picked value goes into the calendar first and is then copied
 * into the input field and label that match the id of the clicked view. Save runs the add or edit
 * task after validation, and delete runs after a confirmation; on success each task finishes the
 * activity with result 999.
 */
package orissa.GroundWidget.LimoPad;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.AddDriverWorkingScheduleInput;
import orissa.GroundWidget.LimoPad.DriverNet.AddDriverWorkingScheduleResult;
import orissa.GroundWidget.LimoPad.DriverNet.DeleteDriverWorkingScheduleInput;
import orissa.GroundWidget.LimoPad.DriverNet.DeleteDriverWorkingScheduleResult;
import orissa.GroundWidget.LimoPad.DriverNet.DriverScheduleCode;
import orissa.GroundWidget.LimoPad.DriverNet.DriverWorkingSchedule;
import orissa.GroundWidget.LimoPad.DriverNet.EditDriverWorkingScheduleInput;
import orissa.GroundWidget.LimoPad.DriverNet.EditDriverWorkingScheduleResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetDriverScheduleCodeListInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetDriverScheduleCodeListResult;

public class AddEditDriverScheduleActivity extends PopupActivity {

    private DateDialog dateDialog = null;
    /**
     * Set in attachEvents to midnight on the first day of the current month.
     */
    private GregorianCalendar newDateWithoutNumber = null;
    /**
     * Schedule codes from the server. Stays null until the first fetch that returns a non-empty
     * list; both the popup adapter and the edit-mode label lookup read it.
     */
    private ArrayList<DriverScheduleCode> listDriverScheduleCodes;
    TextView txvHeading;
    LinearLayout llFromDate, llToDate, llFromDateData, llToDateData,
            llShiftDateData, llToTimeData, llFromTimeData,
            llScheduleCodeData, llShiftDate;
    Button btnDelete;
    TextView tvShiftDate;
    private TextView tvToDate, tvFromTime, tvToTime, tvScheduleCode;
    /**
     * Values picked in the form. In add mode all four are sent. In edit mode only the two times
     * are sent, and the date lives in selectedDriverWorkingSchedule.ShiftDate instead.
     */
    Date inputFromDate, inputToDate, inputFromTime, inputToTime;
    private ListPopupWindow scheduleCodePopup = null;
    Bundle bundle = null;
    /**
     * True when the intent carried a schedule to edit. It selects the validator and the save task,
     * and decides whether a finished code fetch fills the form.
     */
    boolean blIsEditing = false;

    String sActivityTitle ="Add Schedule";

    /**
     * Replaced by a list element when a code is picked from the popup or matched in edit mode;
     * validation reads its ScheduleCode.
     */
    private DriverScheduleCode selectedDriverScheduleCode = new DriverScheduleCode();
    /**
     * Replaced in edit mode by the schedule from the intent. Shift-date picks write straight into
     * its ShiftDate field.
     */
    private DriverWorkingSchedule selectedDriverWorkingSchedule = new DriverWorkingSchedule();

    /**
     * Scratch calendars shared by every picker. Each dialog is seeded from one of them and writes
     * back into it, and the update*Label methods read it afterwards. A calendar therefore keeps
     * whatever the previous pick or edit fill left in it until it is reseeded.
     */
    Calendar myDateCalendar = Calendar.getInstance(),
            myTimeCalendar = Calendar.getInstance();

    /**
     * Opens a time picker for the From or To row. The picked hour and minute pass through
     * myTimeCalendar to updateTimeLabel, which uses the clicked view to choose the field.
     */
    private View.OnClickListener listenerForTimePicker = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            TimePickerDialog timeDialog;

            String title ="";
            // The calendar is seeded from the From time first and then overridden only when the To
            // row has its own value. Clicking To while only a From time is set therefore opens the
            // picker at the From time.
            if (inputFromTime != null) {
                myTimeCalendar.setTime(inputFromTime);
            }

            if (v.getId() == R.id.tvToTime || v.getId() == R.id.llToTimeData) {
                if (inputToTime != null) {
                    myTimeCalendar.setTime(inputToTime);
                }
                title = "To Time";
            } else {
                title="From Time";
            }

            // The last argument asks for a 12-hour picker, but the label uses the 24-hour HH:mm
            // format. Picking 2:30 PM shows "14:30".
            timeDialog = new TimePickerDialog(
                    AddEditDriverScheduleActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hours, int mins) {
                            // Only the hour and minute are set; the date part of myTimeCalendar
                            // keeps whatever it held before.
                            myTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);
                            myTimeCalendar.set(Calendar.MINUTE, mins);
                            updateTimeLabel(v);

                        }
                    }, myTimeCalendar.get(Calendar.HOUR_OF_DAY),
                    myTimeCalendar.get(Calendar.MINUTE), false);
            timeDialog.setTitle(title);
            timeDialog.show();
        }
    };

    /**
     * Opens a date picker seeded from the field of the clicked row. When that field is still null,
     * the picker starts from whatever myDateCalendar last held.
     */
    private View.OnClickListener listenerForDatePicker = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            String title;
            if (v.getId() == R.id.tvFromDate || v.getId() == R.id.llFromDateData) {
                if (inputFromDate != null) {
                    myDateCalendar.setTime(inputFromDate);
                }
                title = "From Date";
            } else if (v.getId() == R.id.tvToDate || v.getId() == R.id.llToDateData) {
                if (inputToDate != null) {
                    myDateCalendar.setTime(inputToDate);
                }
                title = "To Date";
            } else {
                if (selectedDriverWorkingSchedule.ShiftDate != null) {
                    myDateCalendar.setTime(selectedDriverWorkingSchedule.ShiftDate);
                }

                title = "Shift Date";
            }
            // The month is zero-based both going into the dialog and coming back in onDateSet, so
            // it is passed through unchanged.
            DatePickerDialog datePickerDialog = new DatePickerDialog(AddEditDriverScheduleActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            myDateCalendar.set(Calendar.YEAR, year);
                            // The month is stored as given, so a January pick sets MONTH to 0.
                            myDateCalendar.set(Calendar.MONTH, monthOfYear);
                            myDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            updateDateLabel(v);
                        }
                    }, myDateCalendar.get(Calendar.YEAR),
                    myDateCalendar.get(Calendar.MONTH),
                    myDateCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setTitle(title);
            datePickerDialog.show();
        }
    };

    /**
     * Builds the window, starts the code fetch, wires the views, and then reads the intent extras
     * for edit mode.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            // A window feature must be requested before the content view is set, so this comes
            // ahead of setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.adddriverschedule);

            super.onCreate(savedInstanceState);

            setFinishOnTouchOutside(false);

            // Created once here; attachEvents reconfigures and reuses it each time the code row is
            // tapped.
            scheduleCodePopup = new ListPopupWindow(this, null);

            // The task's onPostExecute runs on the main thread, which is busy running onCreate, so
            // it only runs after onCreate returns. By then the views are bound and blIsEditing
            // already holds its final value.
            getDriverScheduleCodes();

            // The theme is changed only on a phone, where both tablet checks are false.
            if (!General.isTablet(this) && !General.isTabletAndLandscape(this)) {
                this.setTheme(R.style.MyTheme);
            }

            SetHeightWidth();

            attachEvents();

            // A "SelectedDriverWorkingSchedule" extra switches the form to edit mode. Without it
            // the form stays in add mode with the "Add Schedule" title.
            bundle = this.getIntent().getExtras();
            if (bundle != null && bundle.get("SelectedDriverWorkingSchedule") != null) {
                selectedDriverWorkingSchedule = (DriverWorkingSchedule) bundle.get("SelectedDriverWorkingSchedule");
                blIsEditing = true;
                sActivityTitle ="Edit Schedule";
                // txvHeading exists here because attachEvents has already bound it.
                txvHeading.setText(sActivityTitle);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the same call as onPause. onResume registers this activity in
        // General._CurrentActivity again each time it returns to the foreground.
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

        // Set on every resume, so the activity is registered again after each onPause.
        General._CurrentActivity = this;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // Reapplies the window size, since the tablet-landscape check can give a different
            // answer after rotation.
            SetHeightWidth();

        } catch (Exception ex) {

        }
    }

    /**
     * Called only from the code fetch's onPostExecute, only in edit mode, and only once the code
     * list is non-empty, because the schedule-code label is looked up in that list.
     */
    private void fillScheduleInfoForEdit() {
        // Edit mode works on a single shift date, so the From and To date rows give way to the
        // shift-date row.
        llToDate.setVisibility(View.GONE);
        llFromDate.setVisibility(View.GONE);
        llShiftDate.setVisibility(View.VISIBLE);
        // Delete is hidden first and shown again only when CanRequestDelete is set.
        btnDelete.setVisibility(View.GONE);

        setFieldsForEdits();

        if (selectedDriverWorkingSchedule.CanRequestDelete) {
            btnDelete.setVisibility(View.VISIBLE);
        }

        // When the schedule cannot be edited, the rows that open the pickers are made
        // non-clickable.
        if (!selectedDriverWorkingSchedule.CanRequestEdit) {
            llScheduleCodeData.setClickable(false);
            llShiftDateData.setClickable(false);
            llToTimeData.setClickable(false);
            llFromTimeData.setClickable(false);
        }
    }

    /**
     * Copies the edited schedule into the form. ShiftDate, StartTime and EndTime must be set,
     * because each one is loaded into a calendar.
     */
    private void setFieldsForEdits() {
        inputFromTime = selectedDriverWorkingSchedule.StartTime;
        inputToTime = selectedDriverWorkingSchedule.EndTime;
        // Passing tvShiftDate sends updateDateLabel to its shift-date branch. That branch writes
        // the same date back into ShiftDate and formats the label.
        myDateCalendar.setTime(selectedDriverWorkingSchedule.ShiftDate);
        updateDateLabel(tvShiftDate);
        // The time calendar holds StartTime and then EndTime, and each label call reads it at that
        // moment, so this order decides which label gets which time. The label calls also set
        // inputFromTime and inputToTime again, from the calendar.
        myTimeCalendar.setTime(selectedDriverWorkingSchedule.StartTime);
        updateTimeLabel(tvFromTime);
        myTimeCalendar.setTime(selectedDriverWorkingSchedule.EndTime);
        updateTimeLabel(tvToTime);
        updateEditScheduleCodeLabel();
    }

    /**
     * Finds the first listed code equal to the schedule's code and selects it. When none matches,
     * the selection and the label stay unchanged.
     */
    private void updateEditScheduleCodeLabel() {
        for(DriverScheduleCode driverScheduleCode : listDriverScheduleCodes) {
            if (driverScheduleCode.ScheduleCode.equals(selectedDriverWorkingSchedule.ScheduleCode )) {
                selectedDriverScheduleCode = driverScheduleCode;
                // Shows the code, followed by " - " and the description when the description is
                // non-empty. Code "A1" with description "Day shift" shows "A1 - Day shift", and
                // "A1" with an empty description shows "A1".
                tvScheduleCode.setText(selectedDriverScheduleCode.ScheduleCode
                        + (selectedDriverScheduleCode.ScheduleDescription.isEmpty() ? "" : " - " + selectedDriverScheduleCode.ScheduleDescription));
                break;
            }
        }
    }

    /**
     * Formats myDateCalendar and stores it in the field chosen by the view id. The first two
     * branches match only the row-layout ids, which are the only date views given a listener, plus
     * tvShiftDate from edit mode in the last branch.
     */
    private void updateDateLabel(View v) {
        String format = "EEE, MMM dd, yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        TextView textViewDate;
        if (v.getId() == R.id.llFromDateData) {
            inputFromDate = myDateCalendar.getTime();
            textViewDate = (TextView) findViewById(R.id.tvFromDate);
            // The To date follows the From date while it is unset or its label still shows the
            // "same as from" text. Once a To date is picked, the label no longer matches and the
            // two dates separate. The To label itself is not changed here.
            if (inputToDate == null || tvToDate.getText().toString().equals(getResources().getString(R.string.text_same_as_from))) {
                inputToDate = inputFromDate;
            }

        } else if (v.getId() == R.id.llToDateData){
            inputToDate = myDateCalendar.getTime();
            textViewDate = (TextView) findViewById(R.id.tvToDate);
        } else {
            selectedDriverWorkingSchedule.ShiftDate = myDateCalendar.getTime();
            textViewDate = (TextView) findViewById(R.id.tvShiftDate);
        }

        // The pattern gives an abbreviated weekday, an abbreviated month, a two-digit day and a
        // four-digit year, in US English whatever the device locale is.
        textViewDate.setText(sdf.format(myDateCalendar.getTime()));
    }

    /**
     * Stores myTimeCalendar in the From or To time and shows it as 24-hour HH:mm. Any id other
     * than the From row or label counts as To.
     */
    private void updateTimeLabel(View v) {
        String format = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        TextView textViewTime;
        if (v.getId() == R.id.llFromTimeData || v.getId() == R.id.tvFromTime) {
            inputFromTime = myTimeCalendar.getTime();
            textViewTime = (TextView) findViewById(R.id.tvFromTime);
        } else{
            inputToTime = myTimeCalendar.getTime();
            textViewTime = (TextView) findViewById(R.id.tvToTime);
        }
        textViewTime.setText(sdf.format(myTimeCalendar.getTime()));
    }

    /**
     * clear() resets every field before the year and month are set, so the result is midnight on
     * day 1 of that month. The month is zero-based: y=2030 and m=0 give January 1, 2030 at
     * 00:00:00.000.
     */
    public GregorianCalendar getNewDateMonthAndYear(int y, int m) {
        GregorianCalendar newDate = new GregorianCalendar();
        newDate.clear();
        newDate.set(Calendar.YEAR, y);
        newDate.set(Calendar.MONTH, m);
        return newDate;
    }

    /**
     * A tablet in landscape gets a fixed-width window whose height wraps its content. Every other
     * case fills the screen.
     */
    public void SetHeightWidth() {
        if (General.isTabletAndLandscape(this)) {
            this.getWindow().setLayout(getResources()
                    .getDimensionPixelSize(R.dimen.landscape_popup_window_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Binds the views, attaches the listeners, and builds the code popup on demand. Any failure is
     * reported and shown as a message.
     */
    public void attachEvents() {
        try {
            llFromDate = (LinearLayout) this.findViewById(R.id.llFromDate);
            llToDate = (LinearLayout) this.findViewById(R.id.llToDate);


            llFromDateData = (LinearLayout) this.findViewById(R.id.llFromDateData);
            llToDateData = (LinearLayout) this.findViewById(R.id.llToDateData);
            llToTimeData = (LinearLayout) this.findViewById(R.id.llToTimeData);
            llFromTimeData = (LinearLayout) this.findViewById(R.id.llFromTimeData);
            llShiftDateData = (LinearLayout) this.findViewById(R.id.llShiftDateData);
            llScheduleCodeData = (LinearLayout) this.findViewById(R.id.llScheduleCodeData);
            llShiftDate = (LinearLayout) this.findViewById(R.id.llShiftDate);
            tvShiftDate = (TextView) this.findViewById(R.id.tvShiftDate);

            txvHeading = (TextView) this.findViewById(R.id.txvHeading);

            btnDelete = (Button) this.findViewById(R.id.btnDelete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePressed();
                }
            });

            TextView txvCancel = (TextView) this.findViewById(R.id.txvCancel);
            TextView txvSave = (TextView) this.findViewById(R.id.txvSave);

            TextView tvFromDate = (TextView) this.findViewById(R.id.tvFromDate);
            tvToDate = (TextView) this.findViewById(R.id.tvToDate);

            // Listeners go only on the row layouts, so the pickers always receive a row id.
            llFromDateData.setOnClickListener(listenerForDatePicker);
            llToDateData.setOnClickListener(listenerForDatePicker);
            llShiftDateData.setOnClickListener(listenerForDatePicker);

            tvFromTime = (TextView) this.findViewById(R.id.tvFromTime);
            tvToTime = (TextView) this.findViewById(R.id.tvToTime);

            llFromTimeData.setOnClickListener(listenerForTimePicker);
            llToTimeData.setOnClickListener(listenerForTimePicker);

            tvScheduleCode = (TextView) this.findViewById(R.id.tvScheduleCode);
            // Tapping the schedule code row opens the popup. It is set up again on every opening
            // that finds it closed, so it always shows the current list.
            llScheduleCodeData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Show popup

                    if (scheduleCodePopup != null && !scheduleCodePopup.isShowing()) {
                        // Sizes are derived from the code label. A label 400 px wide and 40 px
                        // tall gives a popup 600 px wide and 480 px tall, shifted 200 px to the
                        // left.
                        scheduleCodePopup.setWidth((int) (tvScheduleCode.getWidth() * 1.5));
                        scheduleCodePopup.setAnchorView(tvScheduleCode);
                        scheduleCodePopup.setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.roundborder_bluebg));
                        // A new adapter takes the list reference as it stands now. While the list
                        // is still null the popup is empty, because getCount returns 0.
                        scheduleCodePopup.setAdapter(new DriverScheduleCodeListAdapter(listDriverScheduleCodes, AddEditDriverScheduleActivity.this));

                        scheduleCodePopup.setHeight(tvScheduleCode.getHeight() * 12);
                        scheduleCodePopup.setModal(true);
                        scheduleCodePopup.setHorizontalOffset(tvScheduleCode.getWidth() / -2);
                        scheduleCodePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    // Rows with an empty code are ignored, and the popup stays
                                    // open.
                                    if (!listDriverScheduleCodes.get(i).ScheduleCode.isEmpty() ) {
                                        selectedDriverScheduleCode = listDriverScheduleCodes.get(i);
                                        tvScheduleCode.setText(selectedDriverScheduleCode.ScheduleCode
                                                + (selectedDriverScheduleCode.ScheduleDescription.isEmpty() ? "" : " - " + selectedDriverScheduleCode.ScheduleDescription));
                                        scheduleCodePopup.dismiss();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        scheduleCodePopup.show();
                        // The choice mode is set after show(), because ListPopupWindow creates its
                        // ListView only when it is shown.
                        scheduleCodePopup.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    }

                }
            });
            Calendar now = Calendar.getInstance();
            // The result is kept in a field that nothing else in this class reads.
            newDateWithoutNumber = getNewDateMonthAndYear(now.get(Calendar.YEAR), now.get(Calendar.MONTH));

            txvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the form without calling setResult, unlike the successful tasks,
                    // which set 999.
                    finish();
                }
            });
            txvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePressed();
                }
            });

        } catch (Exception ex) {
            General.SendError(ex);
            if (ex!=null) General.ShowMessage(this, "Error", ex.getMessage());
        }
    }

    /**
     * Asks for confirmation in a custom dialog. Only "yes" starts the delete task, and the dialog
     * closes either way.
     */
    private void deletePressed() {
        try {
            final Dialog dialog = General.createDialog(AddEditDriverScheduleActivity.this, R.layout.customdialogview);

            TextView textview_title = (TextView) dialog.findViewById(R.id.textview_dialog_title);
            textview_title.setVisibility(View.GONE);
            TextView textview_text = (TextView) dialog.findViewById(R.id.textview_dialog_text);
            textview_text.setText("Delete this schedule?");

            Button button_yes = (Button) dialog.findViewById(R.id.button_dialog_yes);
            button_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AsyncProcessDeleteDriverSchedule asyncDeleteSchedule = new AsyncProcessDeleteDriverSchedule();
                        // Runs with plain execute(), unlike the other tasks here, which use the
                        // thread-pool executor. The dialog is dismissed at once, and the task
                        // reports the outcome itself.
                        asyncDeleteSchedule.execute();

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                        General.ShowMessage(AddEditDriverScheduleActivity.this, "Error in delete message", ex.getMessage());
                    }
                }
            });
            Button button_no = (Button) dialog.findViewById(R.id.button_dialog_no);
            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // Width comes from the General helper, and the height wraps the message and buttons.
            dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();


        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * The mode decides both the validator and the task, so add and edit never share a request.
     */
    private void savePressed() {
        if (blIsEditing) {
            if (checkEditingValues()) {
                saveEditedSchedule();
            }
        } else {
            if (checkValues()) {
                saveSchedule();
            }
        }
    }

    /**
     * Checks the add fields in a fixed order and shows only the first missing one, titled with the
     * current form title, before returning false.
     */
    private boolean checkValues() {
        if (inputFromDate == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify From Date.");
            return false;
        }

        if (inputToDate == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify To Date.");
            return false;
        }

        if (inputFromTime == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify From Time.");
            return false;
        }

        if (inputToTime == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify To Time.");
            return false;
        }

        // A code counts as chosen only when its ScheduleCode is non-empty; the popup never selects
        // an empty one.
        if (selectedDriverScheduleCode.ScheduleCode.isEmpty()) {
            General.ShowMessage(this, sActivityTitle, "Please specify Schedule Code.");
            return false;
        }

        return true;
    }

    private void saveSchedule() {
        AsyncProcessAddDriverSchedule addDriverSchedule = new AsyncProcessAddDriverSchedule();
        // Runs on the thread pool, so it does not queue behind a serial AsyncTask.
        addDriverSchedule.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The same check as checkValues, except that edit mode needs the single shift date in place of
     * the From/To date range.
     */
    private boolean checkEditingValues() {
        if (selectedDriverWorkingSchedule.ShiftDate == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify Shift Date.");
            return false;
        }

        if (inputFromTime == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify From Time.");
            return false;
        }

        if (inputToTime == null) {
            General.ShowMessage(this, sActivityTitle, "Please specify To Time.");
            return false;
        }

        if (selectedDriverScheduleCode.ScheduleCode.isEmpty()) {
            General.ShowMessage(this, sActivityTitle, "Please specify Schedule Code.");
            return false;
        }

        return true;
    }

    private void saveEditedSchedule() {
        AsyncProcessEditDriverSchedule editDriverSchedule = new AsyncProcessEditDriverSchedule();
        editDriverSchedule.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only started from onCreate. The result is handled in
     * AsyncProcessGetDriverScheduleCodeList.onPostExecute.
     */
    private void getDriverScheduleCodes(){
        AsyncProcessGetDriverScheduleCodeList getDriverScheduleCode = new AsyncProcessGetDriverScheduleCodeList();
        getDriverScheduleCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on a background thread. If the "DriverScheduleCodeList" property is null, the result
     * holds an empty list. Any exception, such as a failed call or a refusal without the list, is
     * reported through SendError, and null is returned.
     */
    private GetDriverScheduleCodeListResult getDriverScheduleCodeList(){
        GetDriverScheduleCodeListResult resultsGetDriverScheduleCodeListResult = new GetDriverScheduleCodeListResult();
        ArrayList<DriverScheduleCode> scheduleCodeList = new ArrayList<DriverScheduleCode>();
        GetDriverScheduleCodeListInput getDriverScheduleCodeListInputs = new GetDriverScheduleCodeListInput();
        // The request is authorized with the session's driver id and PIN.
        getDriverScheduleCodeListInputs.DriverId = General.session.driverAuthInput.DriverId;
        getDriverScheduleCodeListInputs.DriverPin = General.session.driverAuthInput.DriverPin;
        PropertyInfo pi = new PropertyInfo();
        pi.setType(GetDriverScheduleCodeListInput.class);
        // The parameter name and namespace wrap the input in the element that the
        // GetDriverScheduleCodeList operation reads.
        pi.setName("getDriverScheduleCodeListInput");
        pi.setNamespace("http://www.soapservice.example/DriverNet");
        pi.setValue(getDriverScheduleCodeListInputs);

        try {
            SoapObject scheduleCodes = General.CreateSoapRequest("http://www.soapservice.example/DriverNet",
                    General.session.getDriverNetServerURL(),
                    "GetDriverScheduleCodeList",
                    GetDriverScheduleCodeListResult.class.getSimpleName(), GetDriverScheduleCodeListResult.class, false, false, false, pi);

            // Each child of DriverScheduleCodeList is taken as one code entry and converted in the
            // server's order.
            SoapObject result = (SoapObject) scheduleCodes.getProperty("DriverScheduleCodeList");
            if (result != null) {
                int count = result.getPropertyCount();

                for (int i = 0; i < count; i++) {
                    SoapObject soScheduleCode = (SoapObject) result.getProperty(i);
                    scheduleCodeList.add(CreateDriverScheduleCode(soScheduleCode));
                }

            }
            // Reached only when the call and parsing succeed, so success always yields a non-null
            // list, empty when the server sent none.
            resultsGetDriverScheduleCodeListResult.DriverScheduleCodeList = scheduleCodeList;
        } catch (Exception ex) {
            General.SendError(ex);
            resultsGetDriverScheduleCodeListResult = null;
        }
        return resultsGetDriverScheduleCodeListResult;
    }

    // ksoap2 renders empty elements as "anyType{}"
    private DriverScheduleCode CreateDriverScheduleCode(SoapObject soDriverScheduleCode) {
        DriverScheduleCode driverScheduleCode = new DriverScheduleCode();
        // A missing property leaves that field at its DriverScheduleCode default.
        if (soDriverScheduleCode.hasProperty("ScheduleCode")) {
            // Stripping the marker turns an empty element into an empty string: "anyType{}"
            // becomes "", while a code such as "A1" stays unchanged.
            driverScheduleCode.ScheduleCode = soDriverScheduleCode.getProperty("ScheduleCode").toString().replace("anyType{}", "");
        }
        if (soDriverScheduleCode.hasProperty("ScheduleDescription")) {
            driverScheduleCode.ScheduleDescription = soDriverScheduleCode.getProperty("ScheduleDescription").toString().replace("anyType{}", "");
        }
        return driverScheduleCode;
    }

    /**
     * Loads the schedule codes behind a progress dialog. Background work stays in
     * getDriverScheduleCodeList, and all UI updates happen in onPostExecute.
     */
    private class AsyncProcessGetDriverScheduleCodeList extends AsyncTask<Integer, Long, Void> {
        MyCustomProgressBar dialog = null;
        GetDriverScheduleCodeListResult result = new GetDriverScheduleCodeListResult();

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            dialog = General.showProgressDialog(AddEditDriverScheduleActivity.this, "Loading, Please wait...");
        }

        @Override
        protected Void doInBackground(Integer... progress) {
           // Replaces the initial result; null here means that the fetch failed.
           result = getDriverScheduleCodeList();
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // The list is stored only when non-empty. Otherwise listDriverScheduleCodes keeps
                // its previous value, null on first load, and the edit form is not filled. A
                // fetch that failed is told to the driver.
                if (result == null) {
                    General.ShowMessage(AddEditDriverScheduleActivity.this, "Error loading Schedule Codes", "Please try again.");
                } else if (!result.DriverScheduleCodeList.isEmpty()) {

                    listDriverScheduleCodes = new ArrayList<DriverScheduleCode>();
                    listDriverScheduleCodes = result.DriverScheduleCodeList;

                    if (blIsEditing) {
                        fillScheduleInfoForEdit();
                    }

                }
            } catch (Exception ex) {
                General.SendError(ex);
            }

            // Dismissing in its own block closes the dialog even when handling the result throws.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
            }


        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    /**
     * Sends a new schedule covering the From to To date range. soResponse stays null on any
     * failure, which onPostExecute reports as a generic error.
     */
    private class AsyncProcessAddDriverSchedule extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        SoapObject soResponse;

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(AddEditDriverScheduleActivity.this, "Submitting Driver Schedule, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                // Copies are made because Date is mutable: whatever
                // setDateTimeValueToLocalForServer does to them leaves inputFromTime and
                // inputToTime as picked.
                Date dateFromTime = new Date(inputFromTime.getTime());
                Date dateToTime = new Date(inputToTime.getTime());

                General.setDateTimeValueToLocalForServer(dateFromTime);
                General.setDateTimeValueToLocalForServer(dateToTime);

                // The constructor receives the session auth, and the id and PIN are then also set
                // directly on the input.
                AddDriverWorkingScheduleInput input = new AddDriverWorkingScheduleInput(General.session.driverAuthInput);
                input.DriverId = General.session.driverAuthInput.DriverId;
                input.DriverPin = General.session.driverAuthInput.DriverPin;
                input.deviceTimeZone = General.getDeviceTimeZone();
                // Both dates are sent as picked; in add mode only the times go through the server
                // conversion.
                input.fromShiftDate = inputFromDate;
                input.toShiftDate = inputToDate;
                input.startTime = dateFromTime;
                input.endTime =dateToTime;
                input.scheduleCode = selectedDriverScheduleCode.ScheduleCode;

                PropertyInfo pi = new PropertyInfo();
                pi.setType(AddDriverWorkingScheduleInput.class);
                pi.setName("addDriverWorkingScheduleInput");
                pi.setNamespace("http://www.soapservice.example/DriverNet");
                pi.setValue(input);

                // These flags differ from the code-list call in the second boolean only.
                soResponse = General.CreateSoapRequest("http://www.soapservice.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "AddDriverWorkingSchedule",
                        AddDriverWorkingScheduleResult.class.getSimpleName(), AddDriverWorkingScheduleResult.class, false, true, false, pi);
            } catch (Exception ex) {
                General.SendError(ex);
                soResponse = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Null means the request threw in doInBackground.
                if (soResponse == null) {
                    General.ShowMessage(AddEditDriverScheduleActivity.this, "Error sending Driver Schedule", "Please try sending again.");
                } else {
                    // A ResultCode of 999 counts as success. The form then closes with result 999,
                    // so the caller can tell that a change was made. A ResultCode that is not
                    // numeric throws and is sent through SendError.
                    if (Integer.parseInt(soResponse.getProperty("ResultCode").toString()) == 999) {
                        General.ShowToastLong(AddEditDriverScheduleActivity.this, "Driver Schedule sent successfully.");
                        AddEditDriverScheduleActivity.this.setResult(999);
                        AddEditDriverScheduleActivity.this.finish();
                    } else {
                        // The server's ResultDescription is shown when it is non-empty; otherwise
                        // a generic retry message is shown.
                        General.ShowMessage(AddEditDriverScheduleActivity.this, "Error sending Driver Schedule", soResponse != null && !soResponse.getProperty("ResultDescription").toString().isEmpty() ? soResponse.getProperty("ResultDescription").toString() : "Please try sending again.");
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    /**
     * Sends edits to one existing schedule, identified by its RecordId, with the same time
     * handling and result handling as the add task.
     */
    private class AsyncProcessEditDriverSchedule extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        SoapObject soResponse;

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(AddEditDriverScheduleActivity.this, "Submitting Driver Schedule Edits, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                Date dateFromTime = new Date(inputFromTime.getTime());
                Date dateToTime = new Date(inputToTime.getTime());

                General.setDateTimeValueToLocalForServer(dateFromTime);
                General.setDateTimeValueToLocalForServer(dateToTime);

                EditDriverWorkingScheduleInput input = new EditDriverWorkingScheduleInput();
                input.DriverId = General.session.driverAuthInput.DriverId;
                input.DriverPin = General.session.driverAuthInput.DriverPin;
                input.deviceTimeZone = General.getDeviceTimeZone();
                // The record id and shift date come from the schedule in the intent, with the
                // shift date updated by any pick in the form.
                input.recordId = selectedDriverWorkingSchedule.RecordId;
                input.shiftDate = selectedDriverWorkingSchedule.ShiftDate;
                input.startTime = dateFromTime;
                input.endTime =dateToTime;
                input.scheduleCode = selectedDriverScheduleCode.ScheduleCode;

                PropertyInfo pi = new PropertyInfo();
                pi.setType(EditDriverWorkingScheduleInput.class);
                pi.setName("editDriverWorkingScheduleInput");
                pi.setNamespace("http://www.soapservice.example/DriverNet");
                pi.setValue(input);

                soResponse = General.CreateSoapRequest("http://www.soapservice.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "EditDriverWorkingSchedule",
                        EditDriverWorkingScheduleResult.class.getSimpleName(), EditDriverWorkingScheduleResult.class, false, true, false, pi);
            } catch (Exception ex) {
                General.SendError(ex);
                soResponse = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (soResponse == null) {
                    General.ShowMessage(AddEditDriverScheduleActivity.this, "Error sending Driver Schedule Edits.", "Please try sending again.");
                } else {
                    if (Integer.parseInt(soResponse.getProperty("ResultCode").toString()) == 999) {
                        General.ShowToastLong(AddEditDriverScheduleActivity.this, "Driver Schedule Edits sent successfully.");
                        AddEditDriverScheduleActivity.this.setResult(999);
                        AddEditDriverScheduleActivity.this.finish();
                    } else {
                        General.ShowMessage(AddEditDriverScheduleActivity.this, "Error sending Driver Schedule Edits.", soResponse != null && !soResponse.getProperty("ResultDescription").toString().isEmpty() ? soResponse.getProperty("ResultDescription").toString() : "Please try sending again.");
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    /**
     * Deletes the schedule from the intent by RecordId. Success is handled the same way as add and
     * edit, with ResultCode 999 and result 999.
     */
    private class AsyncProcessDeleteDriverSchedule extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        SoapObject soResponse;

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(AddEditDriverScheduleActivity.this, "Deleting Driver Schedule, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                // Only the credentials, the device time zone and the record id are sent; no dates
                // or times.
                DeleteDriverWorkingScheduleInput input = new DeleteDriverWorkingScheduleInput();
                input.DriverId = General.session.driverAuthInput.DriverId;
                input.DriverPin = General.session.driverAuthInput.DriverPin;
                input.deviceTimeZone = General.getDeviceTimeZone();
                input.recordId = selectedDriverWorkingSchedule.RecordId;

                PropertyInfo pi = new PropertyInfo();
                pi.setType(DeleteDriverWorkingScheduleInput.class);
                pi.setName("deleteDriverWorkingScheduleInput");
                pi.setNamespace("http://www.soapservice.example/DriverNet");
                pi.setValue(input);

                soResponse = General.CreateSoapRequest("http://www.soapservice.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "DeleteDriverWorkingSchedule",
                        DeleteDriverWorkingScheduleResult.class.getSimpleName(), DeleteDriverWorkingScheduleResult.class, false, true, false, pi);
            } catch (Exception ex) {
                General.SendError(ex);
                soResponse = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (soResponse == null) {
                    General.ShowMessage(AddEditDriverScheduleActivity.this, "Error deleting Driver Schedule", "Please try again.");
                } else {
                    if (Integer.parseInt(soResponse.getProperty("ResultCode").toString()) == 999) {
                        General.ShowToastLong(AddEditDriverScheduleActivity.this, "Driver Schedule deleted successfully.");
                        AddEditDriverScheduleActivity.this.setResult(999);
                        AddEditDriverScheduleActivity.this.finish();
                    } else {
                        General.ShowMessage(AddEditDriverScheduleActivity.this, "Error deleting Driver Schedule", soResponse != null && !soResponse.getProperty("ResultDescription").toString().isEmpty() ? soResponse.getProperty("ResultDescription").toString() : "Please try again.");
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    /**
     * Lists schedule codes in the popup by description and marks the currently selected one.
     */
    private class DriverScheduleCodeListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<DriverScheduleCode> listDriverScheduleCodes;

        public DriverScheduleCodeListAdapter(ArrayList<DriverScheduleCode> listDriverScheduleCodes, Context context) {
            this.listDriverScheduleCodes = listDriverScheduleCodes;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list shows as an empty popup instead of failing.
            if (listDriverScheduleCodes != null) {
                return listDriverScheduleCodes.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return listDriverScheduleCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; the codes have no numeric key here.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();



                try {
                    DriverScheduleCodeViewHolder holder;

                    // New rows are inflated and their views cached in a holder, while recycled
                    // rows reuse the holder stored in their tag.
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.my_simple_list_item, null);

                        holder = new DriverScheduleCodeViewHolder();

                        holder.tvScheduleDescription = (TextView) convertView.findViewById(android.R.id.text1);
                        holder.ctvCheckBox = (CheckedTextView) convertView.findViewById(android.R.id.checkbox);
                        convertView.setTag(holder);
                    } else {
                        holder = (DriverScheduleCodeViewHolder) convertView.getTag();
                    }


                     DriverScheduleCode driverScheduleCode= listDriverScheduleCodes.get(position);
                     // Only the description is shown, even though the label outside the popup
                     // shows the code as well.
                     holder.tvScheduleDescription.setText(driverScheduleCode.ScheduleDescription);
                    // The mark appears when a code is selected and its ScheduleCode is the same
                    // String object as this row's code. That holds when the selection came from
                    // this list, either by a popup pick or by the edit-mode lookup.
                    if (!selectedDriverScheduleCode.ScheduleCode.isEmpty() && selectedDriverScheduleCode.ScheduleCode == driverScheduleCode.ScheduleCode) {
                        holder.ctvCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        holder.ctvCheckBox.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    General.SendError(e);
                    if (e!=null) General.ShowMessage(AddEditDriverScheduleActivity.this, "Error", e.getMessage());
                }

            return convertView;
        }

    }

    /**
     * Holds the two row views found once at inflation time, so recycled rows skip findViewById.
     */
    static class DriverScheduleCodeViewHolder {
        TextView tvScheduleDescription;
        CheckedTextView ctvCheckBox;
    }
}
