/*
 * Builds an AlertDialog for picking either a date with a 12-hour time or only a month and year,
 * using NumberPicker widgets seeded from a calendar passed to the constructor. The constructor
 * copies the seed's fields into a private calendar. setView or setViewWithoutDate must then
 * inflate the layout and create the dialog before show is called. The private calendar only seeds
 * the pickers and, as month or year change, works out month lengths. The getters read the pickers
 * directly, so the caller's OK/Cancel listener gets back exactly what is on screen.
 */
package orissa.GroundWidget.LimoPad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateDialog
{
	
	private Context context = null;
	private View view = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog dialog = null;
	
	private NumberPicker mDayPicker = null;
    
	private NumberPicker mMonthPicker = null;
	
	private NumberPicker mYearPicker = null;
	
	private NumberPicker mHourPicker = null;

	private Button mAmPmButton = null;

	private NumberPicker mMinutePicker = null;
	
	/**
	 * Scratch calendar shared by the picker listeners; after a month or year change its day is
	 * left at 1, so it does not hold the chosen day.
	 */
	private GregorianCalendar calendar = null;

    /**
     * Starts from the current time and overwrites the date, 12-hour hour, minute and AM/PM from
     * gc; seconds and milliseconds keep the current time's values, which no picker shows.
     */
    public DateDialog(Context context, GregorianCalendar gc)
    {
    	this.context = context;
    	calendar = new GregorianCalendar();
    	calendar.set(Calendar.DATE, gc.get(Calendar.DATE));
    	calendar.set(Calendar.MONTH, gc.get(Calendar.MONTH));
    	calendar.set(Calendar.YEAR, gc.get(Calendar.YEAR));
    	calendar.set(Calendar.HOUR, gc.get(Calendar.HOUR));
    	calendar.set(Calendar.MINUTE, gc.get(Calendar.MINUTE));
    	calendar.set(Calendar.AM_PM, gc.get(Calendar.AM_PM));
    }
    
    /**
     * Inflates viewId, which must contain the day, month, year, hour and minute pickers and the
     * btnAmPm button, and creates the dialog; OK and Cancel both go to listener, which tells them
     * apart by its button argument.
     */
    public void setView(int viewId, DialogInterface.OnClickListener listener)
    {
    	view = LayoutInflater.from(context).inflate(viewId, null);
    	builder = new AlertDialog.Builder(context);
    	builder.setView(view);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", listener);
        dialog = builder.create();
        
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        // HOUR runs 0 to 11, so noon and midnight both read as 0 here.
        int currentHour = calendar.get(Calendar.HOUR); 
        int currentMinute = calendar.get(Calendar.MINUTE);
        int totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Years offered run from the current year to 20 years on, whatever year the seed calendar
        // holds.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR)+20;
        int firstYear = Calendar.getInstance().get(Calendar.YEAR);
        
        // Days Picker
        mDayPicker = (NumberPicker) view.findViewById(R.id.day);        
        mDayPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mDayPicker.setSpeed(100);
        mDayPicker.setRange(1, totalDaysInMonth);
        mDayPicker.setCurrent(currentDay);
        
        //Month Picker
        mMonthPicker = (NumberPicker) view.findViewById(R.id.month);
        mMonthPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getShortMonths();

        // Picker values are 1 to 12, labelled with short month names from the default locale;
        // Calendar months are 0 to 11, hence the +1 below and the -1 in the listener.
        mMonthPicker.setRange(1, 12, months);
        mMonthPicker.setSpeed(200);
        mMonthPicker.setCurrent(currentMonth+1);
        mMonthPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
            	// Keep the day valid so a shorter month doesn't roll over into the next one
            	calendar.set(Calendar.DAY_OF_MONTH, 1);
            	calendar.set(Calendar.MONTH, newVal - 1);
            	// Clamps the shown day to the new month's length, e.g. day 31 with April chosen
            	// gives a range of 1 to 30 and a day of 30.
            	int iCurrentDay = mDayPicker.getCurrent();
            	mDayPicker.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            	if(iCurrentDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            	{
            		iCurrentDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            	}
            	
            	mDayPicker.setCurrent(iCurrentDay);
            }
        });

        // Year Picker
        mYearPicker = (NumberPicker) view.findViewById(R.id.year);
        mYearPicker.setSpeed(100);
        mYearPicker.setRange(firstYear, lastYear);
        mYearPicker.setCurrent(currentYear);
        // Same clamping as the month listener, needed for February: day 29 in a leap year becomes
        // 28 when a non-leap year is picked. Both listeners write to calendar, so each measures
        // the month using the other picker's latest value.
        mYearPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
            	// Keep the day valid so a non-leap year doesn't roll February over
            	calendar.set(Calendar.DAY_OF_MONTH, 1);
            	calendar.set(Calendar.YEAR, newVal);
            	int iCurrentDay = mDayPicker.getCurrent();
            	mDayPicker.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            	if(iCurrentDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            	{
            		iCurrentDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            	}
            	
            	mDayPicker.setCurrent(iCurrentDay);
            }
        });
        // Time Picker

        mHourPicker = (NumberPicker) view.findViewById(R.id.hour);
        mHourPicker.setRange(1, 12);
        // Maps Calendar's hour 0 to the 12 shown on a 12-hour clock, e.g. 12:30 PM is HOUR 0 with
        // AM_PM 1, shown as 12 and PM.
        mHourPicker.setCurrent(currentHour == 0 ? 12 : currentHour);

        mMinutePicker = (NumberPicker) view.findViewById(R.id.minute);
        mMinutePicker.setRange(0, 59);
        mMinutePicker.setSpeed(100);
        mMinutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        mMinutePicker.setCurrent(currentMinute);
        
        mAmPmButton = (Button) view.findViewById(R.id.btnAmPm);
        mAmPmButton.setText(calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
        // The tag holds the Calendar.AM_PM value, 0 for AM and 1 for PM, and is what getAmPm
        // returns.
        mAmPmButton.setTag(calendar.get(Calendar.AM_PM));
        mAmPmButton.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Label and tag are switched together so the text always matches the value read
				// back.
				if(((Integer)mAmPmButton.getTag()) == 0)
				{
					((Button)v).setText("PM");
					mAmPmButton.setTag(1);
				}
				else
				{
					((Button)v).setText("AM");
					mAmPmButton.setTag(0);
				}
			}
        	
        });
    }
    
    /**
     * Month-and-year variant: the layout needs only the month and year pickers, so only getMonth
     * and getYear have a picker to read, while the day, hour and minute pickers and the AM/PM
     * button stay unset.
     */
    public void setViewWithoutDate(int viewId, DialogInterface.OnClickListener listener)
    {
    	view = LayoutInflater.from(context).inflate(viewId, null);
    	builder = new AlertDialog.Builder(context);
    	builder.setView(view);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", listener);
        dialog = builder.create();
        
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR)+20;
        int firstYear = Calendar.getInstance().get(Calendar.YEAR);
        
        //Month Picker
        mMonthPicker = (NumberPicker) view.findViewById(R.id.month);
        mMonthPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Full month names here, where setView uses the short forms.
        String[] months = dfs.getMonths();

        mMonthPicker.setRange(1, 12, months);
        mMonthPicker.setSpeed(200);
        mMonthPicker.setCurrent(currentMonth+1);
        mMonthPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
            	calendar.set(Calendar.MONTH, newVal - 1);
            }
        });

        // Year Picker
        mYearPicker = (NumberPicker) view.findViewById(R.id.year);
        mYearPicker.setSpeed(100);
        mYearPicker.setRange(firstYear, lastYear);
        mYearPicker.setCurrent(currentYear);
        mYearPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
            	calendar.set(Calendar.YEAR, newVal);
            }
        });
    }
    
    /**
     * Needs setView or setViewWithoutDate to have run first, since dialog is only created there.
     */
    public void show()
    {
    	dialog.show();
    }
    
    /**
     * Does nothing before a view is set or when the dialog is not showing.
     */
    public void dismiss ()
    {
    	if(dialog != null && dialog.isShowing())
    	{
    		dialog.dismiss();
    	}
    }

    public int getDay()
    {
    	return mDayPicker.getCurrent();
    }

    /**
     * Returns 1 to 12, not Calendar's 0-based month.
     */
    public int getMonth()
    {
    	return mMonthPicker.getCurrent();
    }

    public int getYear()
    {
    	return mYearPicker.getCurrent();
    }

    /**
     * Returns 1 to 12, read together with getAmPm: 12 with 0 is midnight, 12 with 1 is noon.
     */
    public int getHour()
    {
    	return mHourPicker.getCurrent();
    }

    public Integer getAmPm()
    {
    	return ((Integer)mAmPmButton.getTag());
    }

    public int getMinute()
    {
    	return mMinutePicker.getCurrent();
    }
}
