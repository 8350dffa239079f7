/*
 * Runs a card-entry screen whose number, holder name and expiry fields are filled either by hand,
 * with a month/year picker for the expiry, or from a card swiped through an IDTech uniMag reader.
 * onCreate binds the views and calls attachEvents, then runAsyncInitializeReader, which starts a
 * background task only when RECORD_AUDIO is granted. That task runs initializeReader, which builds
 * the reader, copies the raw XML configuration into private storage and loads it; onPostExecute
 * then connects. The reader's callbacks update the status text, and onReceiveMsgCardData parses
 * Track 1 into the fields. The reader field is shared by the UI listeners, the background task and
 * onDestroy, and the picker's calendar field is shared between the picker listeners.
 */
package orissa.GroundWidget.LimoPad;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.Common;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestCardReaderActivity extends HeaderActivity implements uniMagReaderMsg
{
	/**
	 * Null until initializeReader runs on the background thread; the reset handler and onDestroy
	 * check for null, while the reader label's click relies on its catch block.
	 */
	private uniMagReader myUniMagReader = null;
	LinearLayout llCardNo, llName, llCardSecurityCode;
	LinearLayout llExpDate;
	EditText etCardData,etHolderName,etCardSecurityCodeData ;
	TextView tvExpDateData, tvReset;
	private TextView tvReader, tvReaderStatus;
	Button btnCancel;
	Switch switchCardAvailable;	
	LinearLayout llNewRideCreditCardInfo;
	private DateDialog dateDialog = null;
	/**
	 * Holds the chosen expiry as the start of a month; attachEvents seeds it with the current
	 * month, each picker opens at it and an accepted selection replaces it.
	 */
	private GregorianCalendar newDateWithoutNumber = null;
	
	private View.OnClickListener listenerForDatePicker = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// A fresh dialog is built on every click so it opens at the most recently accepted
			// month.
			dateDialog = getDateDialog(newDateWithoutNumber);
			dateDialog.show();
		}
	};

	private DialogInterface.OnClickListener listenerDialog =new DialogInterface.OnClickListener() 
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// The dialog's month is 1-based, so month-1 converts it to Calendar's 0-based month
			// before the calendar is built.
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				int year = dateDialog.getYear();
				int month =dateDialog.getMonth();
				// Any later year is accepted whatever the month; otherwise the picked month is
				// compared with the current month.
				if(year>Calendar.getInstance().get(Calendar.YEAR))
				{
					newDateWithoutNumber = getNewDateMonthAndYear(year, month-1);
					// For example, picked month 7 builds a calendar with MONTH 6, which this
					// format prints as "Jul" followed by the four-digit year.
					updateDate(new SimpleDateFormat("MMM yyyy").format(newDateWithoutNumber.getTime()));
				}
				else
				{
					// Calendar.MONTH is 0-based, so +1 puts it on the picker's scale: when the
					// current month is May (5), picking 4 shows the invalid-date message and
					// picking 5 is accepted.
					if (month < Calendar.getInstance().get(Calendar.MONTH)+1) 
					{
						General.ShowMessage(TestCardReaderActivity.this, "New Payment Method", getString(R.string.invalid_date));
					}
					else
					{
						newDateWithoutNumber = getNewDateMonthAndYear(year, month-1);
						updateDate(new SimpleDateFormat("MMM yyyy").format(newDateWithoutNumber.getTime()));
					}
				}
			}
			if(which==DialogInterface.BUTTON_NEGATIVE)
			{
				dateDialog.dismiss();
			}
		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			// Phones get MyTheme before the content view is inflated; tablets are sized as a popup
			// in SetHeightWidth instead.
			if (!General.isTablet(this)) 
			{
				super.setTheme(R.style.MyTheme);
			}
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.test_creditcard_reader);
	
			super.onCreate(savedInstanceState);
			SetHeightWidth();
	
			// Touching outside the window does not close it, so only the Cancel button finishes
			// the screen.
			setFinishOnTouchOutside(false);
	
			btnCancel = (Button) findViewById(R.id.btnCancel);
			llCardNo = (LinearLayout) findViewById(R.id.llCardNo);
			llName = (LinearLayout) findViewById(R.id.llName);
			llCardSecurityCode = (LinearLayout) findViewById(R.id.llCardSecurityCode);
			llExpDate = (LinearLayout) findViewById(R.id.llExpDate);
			llExpDate.setOnClickListener(listenerForDatePicker);
			
			tvReader = (TextView) this.findViewById(R.id.tvReader);
			tvReaderStatus = (TextView) this.findViewById(R.id.tvReaderStatus);
			tvReset = (TextView) this.findViewById(R.id.tvReset);
			// Reset clears the fields and re-arms swiping so the next card can be read without
			// reconnecting.
			tvReset.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					resetCreditCardInfo();
					if (myUniMagReader != null)
						myUniMagReader.startSwipeCard();
				}
			});
			// Tapping the reader label asks for a new connection; any exception, including one
			// from a reader not yet created, is reported through SendError.
			tvReader.setOnClickListener(new View.OnClickListener() 
			{						
				@Override
				public void onClick(View view) 
				{
					try
					{
						myUniMagReader.connect();
					}
					catch (Exception e)
					{
						General.SendError(e);
					}
				}
			});
			
			etCardData = (EditText) findViewById(R.id.etCardData);	
			etHolderName = (EditText) findViewById(R.id.etHolderName);	
			tvExpDateData = (TextView) findViewById(R.id.tvExpDateData);	
			etCardSecurityCodeData = (EditText) findViewById(R.id.etCardSecurityCodeData);
			switchCardAvailable = (Switch) findViewById(R.id.switchCardAvailable);
			llNewRideCreditCardInfo = (LinearLayout) findViewById(R.id.llNewRideCreditCardInfo);
	
			attachEvents();

			try 
			{
				runAsyncInitializeReader();
			}
			catch (Exception e)
			{
				General.SendError(e);
			}
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	@Override
	public void onDestroy()
	{
		// Stops swiping, detaches this listener and frees the reader; if the background task has
		// not created it yet, onPostExecute does the release instead.
		if (myUniMagReader != null)
		{
			myUniMagReader.stopSwipeCard();
			myUniMagReader.unregisterListen();
			myUniMagReader.release();
		}
		General.clearReferences(this);
		super.onDestroy();
	}

    @Override
    protected void onPause()
    {
        // onPause drops General's reference to this screen and onResume restores it as
        // General._CurrentActivity.
        General.clearReferences(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        General._CurrentActivity = this;
    }

    private void resetCreditCardInfo()
	{
		try
		{
			etCardData.setText("");
			etCardSecurityCodeData.setText("");
			// Checking the switch fires its listener, which makes all four card rows visible
			// again.
			switchCardAvailable.setChecked(true);
			etHolderName.setText("Passenger Name");
			updateDate("");
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	private void attachEvents()
	{
		try
		{
			btnCancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					finish();
				}
			});

			try
			{
				// Turning the switch off hides the number, name, expiry and security-code rows;
				// turning it on shows them again.
				switchCardAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton view, boolean isChecked)
					{
						if (!isChecked)
						{
							llCardNo.setVisibility(View.GONE);
							llName.setVisibility(View.GONE);
							llExpDate.setVisibility(View.GONE);
							llCardSecurityCode.setVisibility(View.GONE);

						}
						else
						{
							llCardNo.setVisibility(View.VISIBLE);
							llName.setVisibility(View.VISIBLE);
							llExpDate.setVisibility(View.VISIBLE);
							llCardSecurityCode.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			catch (Exception e)
			{
				General.SendError(e);
			}

			// The default expiry is the current year and month, with the smaller fields cleared by
			// getNewDateMonthAndYear.
			Calendar newCalendar = Calendar.getInstance();
			newDateWithoutNumber = getNewDateMonthAndYear(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH));
		}
		catch (Exception e)
		{
			General.SendError(e);
			if (e != null)
			{
				General.ShowMessage(this, "Error 2", e.getMessage());
				General.SendError(e);

			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

	}


	/**
	 * Checks run in order and only the first failure shows a message; the result is true only when
	 * the number is present and passes Luhn, the expiry is neither "(blank)" nor empty, and the
	 * name is not empty.
	 */
	protected boolean isValidCreditCard()
	{
		boolean isValid = false;
		if (etCardData.getText().toString().trim().isEmpty())
			General.ShowMessage(this, "Payment Method", "Please enter Credit Card Number.");
		else if (!passesLuhnValidityCheck(etCardData.getText().toString()))
			General.ShowMessage(this, "Payment Method", "Credit Card Number is not valid.");
		else if (tvExpDateData.getText().toString().equals("(blank)")|| tvExpDateData.getText().toString().trim().length()==0)
			General.ShowMessage(this, "Payment Method", "Please enter Expiration Date.");
		else if (etHolderName.getText().toString().trim().isEmpty())
			General.ShowMessage(this, "Payment Method", "Please enter Name on Card.");
		else
		{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Luhn check: walking from the rightmost digit, every second digit is doubled, and a doubled
	 * value above 9 becomes n%10+1, its digit sum (7 doubles to 14, giving 5). The number passes
	 * when the total is a multiple of 10, as "79927398713" does with 70. An empty string skips the
	 * loop and passes, and a non-digit makes Integer.parseInt throw NumberFormatException.
	 */
	public static boolean passesLuhnValidityCheck(String ccNumber)
	{
		boolean result = true;
		int sum = 0;

		int length = ccNumber.length();
		boolean alternate = false;
		for (int i = length - 1; i >= 0; i--)
		{
			int n = Integer.parseInt(ccNumber.substring(i, i + 1));
			if (alternate)
			{
				n *= 2;
				if (n > 9)
				{
					n = (n % 10) + 1;
				}
			}
			sum += n;
			alternate = !alternate;
		}
		if (sum % 10 != 0)
		{
			result = false;
		}
		return result;

	}

	private DateDialog getDateDialog(GregorianCalendar newCalendar) 
	{
		final DateDialog newDateDialog = new DateDialog(this,newCalendar);
		// Both dialog buttons are routed to listenerDialog, which validates and stores the picked
		// month.
		newDateDialog.setViewWithoutDate(R.layout.number_picker_dialog,this.listenerDialog);
		return newDateDialog;
	}
			
	public GregorianCalendar getNewDateMonthAndYear(int year,int month)
	{
		GregorianCalendar gregorianCalendar = new GregorianCalendar(); 
		// clear() resets every field, so after setting year and 0-based month the result is
		// midnight on day 1 of that month.
		gregorianCalendar.clear();
		gregorianCalendar.set(Calendar.YEAR, year);
		gregorianCalendar.set(Calendar.MONTH, month);
		return gregorianCalendar;
	}

	protected void updateDate(String DateValue) 
	{
		// The text "Jan 0001" is shown as "(blank)", which isValidCreditCard treats as a missing
		// expiry.
		if (DateValue.equals("Jan 0001"))
		{
			tvExpDateData.setText("(blank)");
		}
		else
		{
			tvExpDateData.setText(DateValue);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		// Resizing again after a configuration change keeps the tablet popup fitted to the new
		// screen size.
		SetHeightWidth();
	}

	public void SetHeightWidth()
	{
		try
		{
			if (General.isTablet(this))
			{
				General.setDialogPopupLayout(this, getWindow());
			}
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	/**
	 * Sets the ListView's height to the sum of its rows' measured heights plus one divider between
	 * each pair of rows, so the list shows every row at once; for example three 40px rows with a
	 * 2px divider give 120+4=124. Returns without change when the list has no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// The previous row view is passed back as the convertView so the adapter may reuse it
			// while measuring.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0)
			{
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);

	}

    private void runAsyncInitializeReader() 
    {
    	boolean hideRecordAudioPermissionWarning = false;
		try 
		{
			// Boolean.parseBoolean yields true only for "true", ignoring case; any other value,
			// including null, keeps the warning enabled.
			hideRecordAudioPermissionWarning = Boolean.parseBoolean(General.GetFromDevice("HideRecordAudioWarning"));
		}
		catch (Exception e)
		{
			General.LogError(e);
		}

    	// The reader is initialised only with RECORD_AUDIO granted; otherwise the permission
    	// request is shown unless the device setting hides it.
    	if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) 
    	{
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new AsyncProcessInitializeReader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    	} 
    	else if(hideRecordAudioPermissionWarning == false)
    	{
    		General.checkForRecordAudioPermissionForCardReader(this);
    	}
    }


    /**
     * Runs on the background thread: any earlier reader is released first, then a new one is
     * created with this screen as its listener, registered, given the copied configuration path
     * and told to load it.
     */
    private void initializeReader()
    {
        // Remove previous instance of uniMagReader object if it exists.
        if (myUniMagReader != null)
        {
            myUniMagReader.unregisterListen();
            myUniMagReader.release();
            myUniMagReader = null;
        }

        myUniMagReader = new uniMagReader(this, this, true);
        myUniMagReader.setSaveLogEnable(false);

        if (myUniMagReader == null)
        {
            return;
        }

        myUniMagReader.setVerboseLoggingEnable(true);
        myUniMagReader.registerListen();

        myUniMagReader.setTimeoutOfSwipeCard(0);

        String configFileWithPath = getConfigurationFileFromRaw();
        // When the copy failed or the file is absent, a null path is handed to the reader rather
        // than a path to a missing file.
        if (!Common.isFileExist(configFileWithPath))
        {
            configFileWithPath = null;
        }
        myUniMagReader.setXMLFileNameWithPath(configFileWithPath);
        myUniMagReader.loadingConfigurationXMLFile(true);
    }

    private String getConfigurationFileFromRaw()
    {
        return getXMLFileFromRaw("idt_unimagcfg_default.xml");
    }

    private String getAutoConfigProfileFileFromRaw()
    {
        return getXMLFileFromRaw("idt_unimagcfg_default.xml");
    }

    /**
     * Reads the raw configuration resource into a buffer sized by available(), deletes any earlier
     * copy, writes it into app-private storage and returns its full path. Any exception is printed
     * and null is returned.
     */
    private String getXMLFileFromRaw(String fileName_xml)
    {
        String configFileWithPath = null;

        try
        {
            InputStream input = getResources().openRawResource(R.raw.idt_unimagcfg_default);
            int length = input.available();
            byte[] buffer = new byte[length];
            input.read(buffer);
            input.close();

            // Replace any previous copy of the configuration file
            deleteFile(fileName_xml);

            FileOutputStream outputFile = openFileOutput(fileName_xml, Context.MODE_PRIVATE);
            outputFile.write(buffer);
            outputFile.close();

            File filesDir = getFilesDir();
            // Get hidden path
            configFileWithPath = filesDir.getParent() + File.separator + filesDir.getName() + File.separator + "idt_unimagcfg_default.xml";

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return configFileWithPath;
    }

	@Override
	public void onReceiveMsgCommandResult(int cmdId, byte[] ret)
	{
	}

	@Override
	public void onReceiveMsgConnected()
	{
		if (General.isDebugging)
		{
			Log.e("UniMag","onReceiveMsgConnected");
			Log.e("UniMag","Card reader is connected.");
		}

		// Swiping starts as soon as the reader connects, so the user can swipe without another
		// tap.
		tvReaderStatus.setText("Attached");
		myUniMagReader.startSwipeCard();
	}

	@Override
	public void onReceiveMsgDisconnected()
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgDisconnected");

		// A swipe still waiting when the reader detaches is stopped before the status changes.
		if (myUniMagReader.isSwipeCardRunning())
			myUniMagReader.stopSwipeCard();

		tvReaderStatus.setText("Detached");
	}

	@Override
	public void onReceiveMsgFailureInfo(int arg0, String arg1)
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgFailureInfo -- " + arg1);
	}

	@Override
	public void onReceiveMsgSDCardDFailed(String arg0)
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgSDCardDFailed -- " + arg0);
	}

	@Override
	public void onReceiveMsgTimeout(String arg0)
	{
		if (General.isDebugging)
		{
			Log.e("UniMag","onReceiveMsgTimeout -- " + arg0);
			Log.e("UniMag","Timed out!");
		}

		tvReaderStatus.setText("Connection timed out");

		// After a timeout swiping is re-armed, provided a reader exists.
		if (myUniMagReader != null)
		{
			myUniMagReader.startSwipeCard();
		}
	}

	@Override
	public void onReceiveMsgToCalibrateReader() 
	{	
	}

	@Override
	public void onReceiveMsgToConnect()
	{
		if (General.isDebugging)
			Log.e("UniMag","Swiper Powered Up");

		tvReaderStatus.setText("Attached");
	}

	@Override
	public void onReceiveMsgToSwipeCard() 
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgToSwipeCard");
	
		tvReaderStatus.setText("Swipe Ready");
	}

	@Override
	public void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile)
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgAutoConfigCompleted");
	}

	@Override
	public void onReceiveMsgCardData(byte arg0, byte[] arg1) 
	{
		if (General.isDebugging)
		{
			Log.e("UniMag","onReceiveMsgCardData");	
			Log.e("UniMag","Successful swipe!");
		}
		
		tvReaderStatus.setText("Processing data");
		General.Vibrate(this);

		// The bytes become text through the platform default charset before Track 1 is matched.
		String s = new String(arg1);
		
		// Swiping is stopped while the data is parsed and restarted only after a match; when
		// nothing matches, the fields stay unchanged and swiping remains stopped.
		if (myUniMagReader.isSwipeCardRunning())
			myUniMagReader.stopSwipeCard();

		// Track 1: %B<card number>^<LAST/FIRST>^<YYMM>...
		String regex = "%B(\\d+)\\^([^\\^]+)\\^(\\d{4})"; 
		// Groups are the digits after "%B", the name up to the next "^", and the first four digits
		// after it, read as YYMM; "%B4111111111111111^LAST/FIRST^YYMM" fills all three.
		Pattern p = Pattern.compile(regex); 
		Matcher m = p.matcher(s); 

		if (m.find()) 
		{ 
			String creditCardNumber = m.group(1);
			String name = m.group(2);
			String exp = m.group(3);
			
			etCardData.setText(creditCardNumber);
			etHolderName.setText(formatCardHolderNameFromSwipe(name));
			tvExpDateData.setText(formatCreditCardDateFromSwipe(exp));
			
			try
			{
				myUniMagReader.startSwipeCard();
			}
			catch (Exception e)
			{
				General.SendError(e);
			}			
		} 
	}
	
	private String formatCardHolderNameFromSwipe(String value)
	{
		// A swiped "LAST/FIRST" becomes "FIRST LAST"; a name without "/" is only trimmed, and any
		// parts after the second are dropped.
		String[] parts = value.split("/");
		if (parts.length < 2)
			return value.trim();
		return parts[1] + " " + parts[0];
	}

	private String formatCreditCardDateFromSwipe(String value)
	{
		String value2 = "";

		// Four digits read as YYMM: "08" as MM gives month 8, converted to Calendar month 7 and
		// shown as "Aug" with year "20"+YY. Any other length gives an empty string.
		if (value.length() == 4)
		{
			// Month
			value2 = value.substring(2);
			// YYYY
			String sYear = "20" + value.substring(0, 2);	
			int month = Integer.parseInt(value2);
			month = month - 1;

			GregorianCalendar newCalendar = getNewDateMonthAndYear(Integer.parseInt(sYear), month);
			
			value2 = new SimpleDateFormat("MMM yyyy").format(newCalendar.getTime());
		}

		return value2;
	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int arg0)
	{
		if (General.isDebugging)
			Log.e("UniMag","onReceiveMsgAutoConfigProgress");
	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int arg0,double arg1,	String arg2)
	{
	}

	@Override
	public void onReceiveMsgProcessingCardData() 
	{
	}

	@Override
	public boolean getUserGrant(int arg0,String arg1) 
	{
		if (General.isDebugging)
			Log.e("UniMag","getUserGrant -- " + arg1);
	
		// Returns true for every request, so the reader never waits on the user.
		return true;
	}

	/**
	 * Moves initializeReader off the UI thread; onPostExecute then connects the new reader or, if
	 * the screen has closed, releases it.
	 */
	private class AsyncProcessInitializeReader extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			General.LogTaskName(this);
		}
	
		@Override
		protected Void doInBackground(Void... params) 
		{
			initializeReader();
		
			return null;
		}
	
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
	
			try
			{
				// onPostExecute runs on the UI thread after initializeReader has created the
				// reader. When the screen was closed meanwhile, onDestroy may have found no reader
				// yet, so the reader is released here instead of connected.
				if (isDestroyed())
				{
					myUniMagReader.unregisterListen();
					myUniMagReader.release();
				}
				else
					myUniMagReader.connect();
			}
			catch (Exception e)
			{
				General.SendError(e);
			}
		}
	}
}
