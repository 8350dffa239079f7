/*
 * Shows the zones of one dispatch channel with their job, vehicle and ASAP counts, and lets the
 * driver book into or out of a zone through SOAP calls. A refresh runs fillZones on a background
 * AsyncTask, which fetches the zone broadcast and the driver's queue position and stores one map
 * per zone in General.session.ChannelZonesData; BindData then hands that list to ZoneListAdapter.
 * Tapping a row's button goes through setBookInByPosition, which picks a book-in, book-out or
 * switch action and confirms it in a dialog. AsyncProcessBookInOut then calls SetBookIn or
 * SetBookOut and starts a fresh refresh. State shared across these steps lives in activity fields
 * such as iLastBookedInIndexOfZone, sMyCurrentPosition and sbookInStatus, and a java.util.Timer
 * started in onStart repeats the refresh by posting each tick to the UI thread.
 */
package orissa.GroundWidget.LimoPad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.BookInStatus;
import orissa.GroundWidget.LimoPad.DriverNet.Channel;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelBookInInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelBookInResult;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelBookOutInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelBookOutResult;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetDriversOnBookedInListInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetDriversOnBookedInListResult;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetJobStatsForBookedInListInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetQueuePositionInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetQueuePositionResult;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetZoneBroadcastInput;
import orissa.GroundWidget.LimoPad.DriverNet.ChannelGetZoneBroadcastResult;
import orissa.GroundWidget.LimoPad.DriverNet.DispatchListItem;
import orissa.GroundWidget.LimoPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobStatsForBookedInListResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobStatsListItem;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.LimoPad.DriverNet.ZoneBookInState;

/**
 * The channel shown is chosen once in onCreate from General.session.iChannelListPosition, so
 * showing another channel means starting a new instance of this activity.
 */
public class ChannelZonesActivity extends BottomMenuActivity {

	ListView lstvZones;
    ImageButton btnRefresh;
    Button btnViewDrivers;
    Button btnJobStats;
    /**
     * Action codes for a booking request; AsyncProcessBookInOut receives them as strings in
     * params[1] and parses them back, so the three values must stay distinct and match its checks:
     * 1 is the switch from the current zone to another, 2 a book-in, 3 a book-out.
     */
    public int CONST_BOOK_IN_OUT = 1, CONST_BOOK_IN = 2, CONST_BOOK_OUT = 3;
    RelativeLayout rlStatusBar, rlBottomMenuBar, rlTopBar;
    ProgressBar prgbZones;
    TextView txvEmpty, txvLastRefresh, txvAutoRefreshTime;
    /**
     * Repeating refresh timer, created in onStart and cancelled in onStop and onDestroy. A
     * cancelled java.util.Timer cannot be scheduled again, which is why onStart builds a new one
     * each time.
     */
    private Timer tmrRefreshZone;
    View mapView;
    
    RelativeLayout rlMultiChannel;
    ListPopupWindow channelPopupList;
    TextView tvMultiChannelTitle;
    /**
     * Channel this screen shows, looked up in onCreate; its channelId goes into every channel
     * request, and its flags decide which bottom buttons appear and whether row book buttons
     * respond.
     */
    Channel currentChannel;
    
    long lBookInTimerSeconds;
    Handler timerHandler = new Handler();
    /**
     * Queue position text of the form position/total, for example "3/7", shown on the booked-in
     * row; an empty string means the driver is not booked in.
     */
    String sMyCurrentPosition = "";
    /**
     * True while an AsyncProcess zone fill is running; Timer_Tick skips starting another fill
     * while it is set, but the refresh button and the booking code start fills without checking
     * it.
     */
    boolean blIsFillStarted = false;
    boolean isGPSEnable = false;
    public Location currentLocation;
    LocationManager locationManager; 
    Criteria criteria;
	/**
	 * Row index of the zone the driver is booked into, or -1 for none; setBookInByPosition
	 * compares it with the tapped row to choose between book in, book out and switch.
	 */
	public int iLastBookedInIndexOfZone = -1;
    /**
     * Action code for the pending request, one of the CONST_ values, set while building or
     * answering the booking dialogs and passed on to AsyncProcessBookInOut.
     */
    int iBookInOutButtonCondition;
    ArrayList<HashMap<String, Object>> availableZones;
    /**
     * Zone map of the row last tapped in setBookInByPosition; the dialog handlers run later and
     * read its ZoneCode from here when they start the request.
     */
    HashMap<String, Object> BookedInZone;
    /**
     * Wall-clock millis of the last fill, saved and restored with the instance state together with
     * the hour, minute and formatted start time below.
     */
    private long iStartTime;
    int iHours = 0;
    int iMinutes = 0;
    String sStartTime;
    /**
     * Book-in status code picked in the status dialog; SetBookIn reads this field, so it must be
     * set before AsyncProcessBookInOut is started.
     */
    String sbookInStatus = "";
    /**
     * Codes behind the rows of the status dialog, kept in a field so the row click handler can map
     * the tapped index back to a code.
     */
    String[] statusCodes;
    ProviderSettings providerSettings;
    
    /**
     * Channel picker handler: the chosen index is written to the session before the activity
     * starts, because a new ChannelZonesActivity reads it in onCreate to pick its channel; index 0
     * opens ZonesActivity instead.
     */
    private AdapterView.OnItemClickListener channelListItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
        	General.session.iChannelListPosition = position;
        	Intent intent;
        	
        	if(position == 0)
        		intent = new Intent(ChannelZonesActivity.this, ZonesActivity.class); 
        	else
        		intent = new Intent(ChannelZonesActivity.this, ChannelZonesActivity.class);
        	        	
        	startActivity(intent);
        }
    };

    /**
     * Looks up the views, wires the handlers, draws any zone data already held in the session,
     * then starts the first fill and a silent queue-position check.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			setContentView(R.layout.channelzones);
	    	super.onCreate(savedInstanceState);
	    	Log.d("ZonesActivity", "onCreate");
	    	
	    	// The channel popup lists AppSession.ChannelData in the same order, so the stored
	    	// popup position is a direct index into it; an out-of-range index throws into the
	    	// catch below and skips the rest of the view setup.
	    	currentChannel = AppSession.ChannelData.get(General.session.iChannelListPosition);
	    	providerSettings = General.session.getProviderSettings();
			
			btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
	    	btnViewDrivers = (Button)findViewById(R.id.btnViewDrivers);
	    	btnJobStats = (Button)findViewById(R.id.btnJobStats);
	    	rlTopBar = (RelativeLayout)findViewById(R.id.rlTopBar);
	    	rlBottomMenuBar = (RelativeLayout)findViewById(R.id.rlBottomMenuBar);
	    	
	    	txvLastRefresh = (TextView)findViewById(R.id.txvLastRefresh);
	    	txvAutoRefreshTime = (TextView)findViewById(R.id.txvAutoRefreshTime);
	    	prgbZones = (ProgressBar)findViewById(R.id.prgbZones);
			txvEmpty = (TextView)findViewById(R.id.txvEmpty);
			rlStatusBar = (RelativeLayout)findViewById(R.id.rlStatusBar);
			
			//Multi channel
			rlMultiChannel = (RelativeLayout)findViewById(R.id.rlMultiChannel);
			rlMultiChannel.setOnClickListener(
				new OnClickListener() {
	                @Override
	                public void onClick(final View v) {
	                	showChannelPopupList();
	                }
	        	});
			tvMultiChannelTitle = (TextView)findViewById(R.id.tvMultiChannelTitle);
			
			// attachEvents must run before BindData, since it looks up lstvZones that BindData
			// fills; BindData returns at once when the session holds no zone data yet.
			attachEvents();
			BindData(sMyCurrentPosition);
		}
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    	General.SendError(ex);
	    }
		
		// Kept in a separate try so a failure in the setup above still lets the first fill and
		// queue-position check start.
		try
		{
			refresh();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
    
    /**
     * Builds a new modal popup on every tap, anchored under the top bar;
     * channelListItemClickListener handles the chosen row.
     */
    private void showChannelPopupList()
	{
    	channelPopupList = new ListPopupWindow(this);
	    channelPopupList.setModal(true);	
	    channelPopupList.setAdapter(new ChannelListAdapter(AppSession.ChannelData, this));
	    channelPopupList.setOnItemClickListener(channelListItemClickListener);
	    channelPopupList.setAnchorView(rlTopBar);
	    channelPopupList.show();
	}
    
    /**
     * Starts the automatic refresh according to the provider's refresh rate and records the
     * screen's start time.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        General._CurrentActivity = this;
        try
        {
        	// A rate of 0 means a single refresh now and the auto-refresh label is hidden; a
        	// positive rate, say 30, schedules ticks every 30 * 1000 = 30000 ms starting at once
        	// and hides the last-refresh label; a negative rate schedules nothing.
        	int iTimerPeriod = General.session.getProviderSettings().ZonesInfoRefreshRateInSeconds;
        	if(iTimerPeriod == 0)
        	{
        		txvAutoRefreshTime.setVisibility(View.INVISIBLE);
        		
        		TimerMethod();
        	}
        	else
        	{
        		txvLastRefresh.setVisibility(View.GONE);
        		
        		if(iTimerPeriod > 0)
    	        {
    		        tmrRefreshZone = new Timer();
    		        // The TimerTask runs on the timer's own thread, so TimerMethod hands the tick
    		        // to the UI thread before an AsyncTask is started.
    		        tmrRefreshZone.schedule(new TimerTask() { 
    	    		           @Override
    	    		           public void run() {
    	    		        	   TimerMethod();
    	    		           }   		           
    	    		        }, 0, iTimerPeriod * 1000 ); 
    	        }
        	}
        	//Time
			final Date d = new Date();
			// Hour and minute of the screen start, formatted as H:MM, for example 9:05; fillZones
			// overwrites these after each fill.
			iHours = d.getHours();
			iMinutes = d.getMinutes();
			sStartTime = String.format("%d:%02d", iHours, iMinutes);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	General.SendError(ex);
        }
    }
    
    @Override
    protected void onDestroy()
    {
    	General.clearReferences(this);
    	
        if(timerHandler != null)
        {
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler = null;
        }
        if(timerRunnable != null)
        {
            timerHandler = null;
        }
        // Stops the repeating refresh so its thread no longer posts Timer_Tick to this destroyed
        // activity.
        if(tmrRefreshZone != null)
        {
            tmrRefreshZone.cancel();
            tmrRefreshZone = null;
        }
        if(Timer_Tick!=null)
        	Timer_Tick = null;
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    Runnable timerRunnable;
    @Override
    protected void onResume()
    {
        super.onResume();
        General._CurrentActivity = this;
        timerHandler.postDelayed(timerRunnable, 0);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
	        // Cancels without clearing the field; the next onStart replaces it with a new Timer.
	        if(tmrRefreshZone != null)
	        {
	            tmrRefreshZone.cancel();
	        }
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	General.SendError(ex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Stores the position text, booked index and refresh time under fixed keys that
        // LoadOnOrientationChange reads back.
        SaveOnOrientationChange(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        LoadOnOrientationChange(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
   		// On SDK levels below 7 the back key is passed to onBackPressed by hand; the event then
   		// still goes on to super.onKeyDown.
   		if(General.SDK < 7)
   		{
	   		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
	   		{
	   			onBackPressed();
	   		}
   		}
   		
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Left empty so the back key does not close this screen.
     */
    @Override
    public void onBackPressed()
	{
	}
    
    /**
     * Timer_Tick starts an AsyncTask, so it has to run on the UI thread; TimerMethod is called
     * both from the Timer thread and from onStart.
     */
    private void TimerMethod()
    {
        this.runOnUiThread(Timer_Tick);
    }
    private Runnable Timer_Tick = new Runnable() {
        public void run() 
        {
        	try
		    {
        		// No refresh while a job offer or job detail screen is open, and none while a fill
        		// is already running.
        		if(General.session.IsInNewJobOfferScreen || General.session.IsInJobDetailScreen)
		        	return;
		    	if(blIsFillStarted)
		    		return;
		    	// The thread pool executor lets the fill run alongside the queue-position checks,
		    	// which refresh puts on the serial executor.
		    	new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    }
    		catch(Exception ex)
		    {
	    		General.SendError(ex);
		    }
        }
    };
    
    protected boolean blStillWorkingPressed = false;
    
    /**
     * Wires the refresh, view-drivers and job-stats buttons and shows the bottom buttons the
     * current channel allows.
     */
    private void attachEvents()
    {
    	try
		{
	    	// lstvZones is looked up here rather than in onCreate, so BindData and
	    	// AsyncProcessBookInOut depend on attachEvents having run first.
	    	lstvZones = (ListView)findViewById(R.id.lstvZones);
	    	
	    	btnRefresh.setOnClickListener(
				new OnClickListener() {
	                @Override
	                public void onClick(final View v) {
	                	// refresh() also starts a fill, so one tap runs two fills together with a
	                	// queue-position check.
	                	new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	                	refresh();
	                }
	        	});
	    	// Snapshot of the session location at setup time; the book-in requests read
	    	// General.session.currentLocation directly when they are built.
	    	currentLocation = General.session.currentLocation;
			
			availableZones = new ArrayList<HashMap<String,Object>>();
	    	
	    	btnViewDrivers.setOnClickListener(
				new OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                    	new AsyncProcessGetDriversOnBookedInList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	                    }
	            	});
	    	
	    	try
	    	{
	    		// Each bottom button is shown only when the channel allows its lookup, and either
	    		// one being allowed reveals the bottom bar; a null channel throws into this catch
	    		// and leaves the layout defaults.
	    		if(currentChannel.canGetDriversOnBookedInList){
	    			btnViewDrivers.setVisibility(View.VISIBLE);
	    			rlBottomMenuBar.setVisibility(View.VISIBLE);
	    		}
	    		else{
	    			btnViewDrivers.setVisibility(View.GONE);
	    		}
	    	}catch(Exception ex){
	    		General.SendError(ex);
	    	}
	    	
	    	btnJobStats.setOnClickListener(
				new OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                    	new AsyncProcessGetJobStatsForBookedInList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	                    }
	            	});
	    	
	    	try
	    	{
	    		if(currentChannel.canGetJobStatsForBookedInList){
	    			btnJobStats.setVisibility(View.VISIBLE);
	    			rlBottomMenuBar.setVisibility(View.VISIBLE);
	    		}
	    		else{
	    			btnJobStats.setVisibility(View.GONE);
	    		}
	    	}catch(Exception ex){
	    		General.SendError(ex);
	    	}
		}
	    catch(Exception ex)
	    {
	    	General.SendError(ex);
	    }
    }
    
    /**
     * Fetches the drivers on the booked-in list of this channel and, when the server accepts,
     * opens DriversOnListActivity with them.
     */
    public class AsyncProcessGetDriversOnBookedInList extends AsyncTask<Void, Long, SoapObject> 
	{
		ChannelGetDriversOnBookedInListResult result;
		
        @Override
        protected void onPreExecute() {
        	General.LogTaskName(this);
            // A fresh result object per run, filled field by field from the SOAP reply in
            // onPostExecute.
            result = new ChannelGetDriversOnBookedInListResult();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
        	SoapObject resultRequestSOAP = null;
        	try 
    		{ 
        		ChannelGetDriversOnBookedInListInput input = new ChannelGetDriversOnBookedInListInput();
        		input.DriverId = General.session.driverAuthInput.DriverId;
        		input.DriverPin = General.session.driverAuthInput.DriverPin;
        		input.channelId = currentChannel.channelId;
        		PropertyInfo _pi = new PropertyInfo();
        		_pi.type = ChannelGetDriversOnBookedInListInput.class;
        		_pi.name = "channelGetDriversOnBookedInListInput";
        		_pi.setValue(input);
        		
        		// Blocking SOAP call on the worker thread; on failure the exception is only
        		// printed and null is returned, which onPostExecute then turns into the generic
        		// error message through its catch.
        		resultRequestSOAP = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelGetDriversOnBookedInList", ChannelGetDriversOnBookedInListResult.class.getSimpleName(), ChannelGetDriversOnBookedInListResult.class, false, false, false, _pi);
        		
    		}
    		catch (Exception ex) 
    		{ 
    			ex.printStackTrace();
    		}
            return resultRequestSOAP;
        }

        @Override
        protected void onPostExecute(final SoapObject soResult) {
        	
			try 
        	{
	            // ResultCode is parsed first and must be numeric; a missing ResultDescription is
	            // reported but does not stop the parsing.
	            result.ResultCode = Integer.parseInt(soResult.getProperty("ResultCode").toString());
	            try {
	            	result.ResultDescription = soResult.getProperty("ResultDescription").toString();
	            }catch(Exception ex){
	            	General.SendError(ex);
	            }
        		
	            // Only result code 999 leads on to reading the list; any other code shows the
	            // server's ResultDescription.
	            if (result.ResultCode == 999)
		    	{
	            	result.BookedInZoneCode = soResult.getProperty("BookedInZoneCode").toString();
	            	result.LoggedInVehicleNo = soResult.getProperty("LoggedInVehicleNo").toString();
	            	try {
	            		result.bookedInZoneUniqueId = soResult.getProperty("bookedInZoneUniqueId").toString();
	            	} catch (Exception ex) {
	            		General.LogError(ex);
	            	}
					
					result.DriversOnBookedInList = new ArrayList<DispatchListItem>();
					// DriversOnBookedInList holds one nested SoapObject per driver, read by index
					// in server order; a non-numeric ListPosition aborts the whole display into
					// the catch.
					SoapObject DriversOnBookedInList = (SoapObject) soResult.getProperty("DriversOnBookedInList");
					int iDriverCount = DriversOnBookedInList.getPropertyCount();
	    			
					for (int i = 0; i < iDriverCount; i++) {
						DispatchListItem driver = new DispatchListItem();

						SoapObject CurrentDriver = (SoapObject) DriversOnBookedInList.getProperty(i);
						driver.DriverColorCode = CurrentDriver.getProperty("DriverColorCode").toString();
						driver.ListPosition = Integer.parseInt(CurrentDriver.getProperty("ListPosition").toString());
						driver.VehicleNo = CurrentDriver.getProperty("VehicleNo").toString();
						result.DriversOnBookedInList.add(driver);
					}
					
					// The driver list travels as a Serializable extra together with the booked-in
					// zone code.
					Intent i = new Intent(ChannelZonesActivity.this, DriversOnListActivity.class);
		            Bundle b = new Bundle();
		            b.putSerializable("DriverList" , result.DriversOnBookedInList);
		            b.putString("BookedInZoneCode", result.BookedInZoneCode);
		            i.putExtras(b);
		            startActivity(i);
		    	}
	            else
				{
					General.ShowMessage(ChannelZonesActivity.this, "Zones", "Sorry, cannot View Drivers.\n\n" + result.ResultDescription);
				}
        	}
        	catch(Exception ex)
        	{
        		General.ShowMessage(ChannelZonesActivity.this, "Zones", "Error viewing Drivers. Please try again.");
        		General.SendError(ex);
        	}
        }
	}
    
    /**
     * Fetches per-category job counts for the booked-in list and opens JobsOnListActivity with the
     * whole result object.
     */
    public class AsyncProcessGetJobStatsForBookedInList extends AsyncTask<Void, Long, SoapObject> 
	{
		GetJobStatsForBookedInListResult result;
		String sError = "";
		
        @Override
        protected void onPreExecute() {
        	General.LogTaskName(this);
            result = new GetJobStatsForBookedInListResult();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
        	SoapObject resultRequestSOAP = null;
        	try 
    		{ 
        		ChannelGetJobStatsForBookedInListInput input = new ChannelGetJobStatsForBookedInListInput();
        		input.DriverId = General.session.driverAuthInput.DriverId;
        		input.DriverPin = General.session.driverAuthInput.DriverPin;
        		input.channelId = currentChannel.channelId;
        		PropertyInfo pi = new PropertyInfo();
    			pi.type = ChannelGetJobStatsForBookedInListInput.class;
    			pi.name = "channelGetJobStatsForBookedInListInput";
    			pi.setValue(input);
        		
    			resultRequestSOAP = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelGetJobStatsForBookedInList", ChannelGetJobStatsForBookedInListInput.class.getSimpleName(), ChannelGetJobStatsForBookedInListInput.class, false, false, false, pi);
        	}
    		catch (Exception ex) 
    		{
    			// Kept so onPostExecute can show the cause when the call returned null.
    			sError = ex.getMessage();
    			ex.printStackTrace();
    		}
            return resultRequestSOAP;
        }

        @Override
        protected void onPostExecute(final SoapObject soJobStatsItems) {
        	try 
        	{
            	// A null reply means the call threw; the saved exception message is shown instead
            	// of the server text.
            	if(soJobStatsItems != null)
            	{
		            result.ResultCode = Integer.parseInt(soJobStatsItems.getProperty("ResultCode").toString());
		            try {
		            	result.ResultDescription = soJobStatsItems.getProperty("ResultDescription").toString();
		            }catch(Exception ex){
		            	General.SendError(ex);
		            }
	        		
				    if(result.ResultCode == 999)
					{
				    	result.BookedInZoneCode = soJobStatsItems.getProperty("BookedInZoneCode").toString();
				    	try {
				    		result.BookedInZoneUniqueId = soJobStatsItems.getProperty("BookedInZoneUniqueId").toString();
		            	} catch (Exception ex) {
		            		General.LogError(ex);
		            	}
				    	
				    	SoapObject JobStatsResults = (SoapObject) soJobStatsItems.getProperty("JobStatsList");
					    result.JobStatsList  = new ArrayList<JobStatsListItem>();
					    
					    // Each child of JobStatsList becomes one item; codes and descriptions are
					    // trimmed and the two counts are parsed as ints, so a non-numeric count
					    // aborts the display into the catch.
					    int iCount = JobStatsResults.getPropertyCount();
					    for (int i = 0; i < iCount; i++) {
					    	JobStatsListItem OneJobStatsListItem = new JobStatsListItem();
							SoapObject CurrentJobStatsItem = (SoapObject) JobStatsResults.getProperty(i);
							OneJobStatsListItem.CategoryCode = CurrentJobStatsItem.getProperty("CategoryCode").toString().trim();
							OneJobStatsListItem.CategoryDescription = CurrentJobStatsItem.getProperty("CategoryDescription").toString().trim();
							OneJobStatsListItem.ResCount = Integer.parseInt(CurrentJobStatsItem.getProperty("ResCount").toString());
							OneJobStatsListItem.AsapCount = Integer.parseInt(CurrentJobStatsItem.getProperty("AsapCount").toString());
							
							result.JobStatsList.add(OneJobStatsListItem);
		            	}
					    
					    Intent i = new Intent(ChannelZonesActivity.this, JobsOnListActivity.class);
			            Bundle b = new Bundle();
			            // The whole result is passed as a Serializable extra, so the next screen
			            // receives the list and the zone code together.
			            b.putSerializable("GetJobStatsForBookedInListResult" , result);
			            b.putString("BookedInZoneCode", result.BookedInZoneCode);
			            i.putExtras(b);
			            startActivity(i);
				    }
				    else{
				    	General.ShowMessage(ChannelZonesActivity.this, "Zones", "Sorry, cannot show Job Stats.\n\n" + result.ResultDescription);
				    }
            	}else{
            		General.ShowMessage(ChannelZonesActivity.this, "Zones", "Sorry, cannot show Job Stats.\n\n" + sError);
            	}
        	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
        }
	}
    
    /**
     * Background zone refresh: fillZones runs on the worker thread, then the list is rebound on
     * the UI thread; blIsFillStarted is set in onPreExecute and cleared in onPostExecute,
     * bracketing the fill for Timer_Tick.
     */
    public class AsyncProcess extends AsyncTask<String, Long, Void> 
	{
    	String error = "";
    	String sCurrentPosition = "";
		
		@Override
        protected void onPreExecute() {
        	General.LogTaskName(this);
        	try
			{
        		prgbZones.setVisibility(View.VISIBLE);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
        	// Set on the UI thread before the worker starts, so a timer tick arriving in between
        	// already sees the fill as running.
        	blIsFillStarted = true;
        }
		
        @Override
		protected Void doInBackground(String... params)
        {
        	try
        	{
        		// fillZones returns the booked-in position text, or an empty string when the
        		// driver is not booked into this channel.
        		sCurrentPosition = fillZones();
        	} 
        	catch (Exception ex) 
        	{
        		General.SendError(ex);
        		error = ex.getMessage();
        	}
        	
        	return null;
        }

        @Override
        protected void onPostExecute(final Void unused)
        {
        	try
	    	{
        		// A fill error is shown as a toast and the list keeps its previous content;
        		// messages about a null object reference are replaced by a general server error
        		// text.
        		if(error != null && error.length() > 0)
        		{
        			if(error.contains("null object reference"))
        			{
        				error = "Server error. Please try again.";
        			}
        			General.ShowToastLong(ChannelZonesActivity.this, "Error:" + error);
        		}
        		else
        		{
        			// Rebinding happens on every fill without an error, even when the zone parse
        			// inside fillZones failed and left the previous list in the session.
        			BindData(sCurrentPosition);
        			
        			// An empty position means no booked-in zone, so the booked-in state is cleared
        			// and the status bar hidden.
        			if (sCurrentPosition.length() == 0) {
						ShowBookOut();
        			}
        			else
        			{
						if (rlStatusBar != null)
						{
							rlStatusBar.setVisibility(View.VISIBLE);
							String zoneName = General.session.getCurrentBookInZoneName();
    						if(zoneName.length() > 0)
    						{
    							if(!zoneName.equals("Book Out"))
    							{
    							}
    						}
						}
					}
        		}
        		
        	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
        	try
			{
        		// Kept in a separate try so the spinner is hidden and the fill flag cleared even
        		// when the rebinding above failed.
        		prgbZones.setVisibility(View.GONE);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
    		
    		blIsFillStarted = false;
        }
        
    	@Override
        protected void onProgressUpdate(Long... value) {
        }
    }
    
    /**
     * Starts a fill on the thread pool and a queue-position check on the serial executor; the two
     * run independently and neither waits for the other, and the check stays silent because
     * isCheckIn is false.
     */
    private void refresh()
    {
    	new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        String sCurrentBookedInZoneName = General.session.getCurrentBookInZoneName();
        
        new AsyncProcessCheckPosition(sCurrentBookedInZoneName, false).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

	/**
	 * Same check as in refresh but with isCheckIn true, so the queue message is shown in a dialog.
	 */
	private void checkPosition() {
		String sCurrentBookedInZoneName = General.session.getCurrentBookInZoneName();
		new AsyncProcessCheckPosition(sCurrentBookedInZoneName, true).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}
    
    /**
     * Asks the server for the driver's queue position and turns the answer into a message;
     * iResultCode stays -1 when the call itself throws, which onPostExecute treats as nothing to
     * report.
     */
    private class AsyncProcessCheckPosition extends AsyncTask<String, Long, Void>
    {
    	String sQuePosition = "";
    	/**
    	 * Zone name captured when the task is created; it is used only in the message text.
    	 */
    	String sCurrentBookedInZoneName = "";
	    int iResultCode = -1;
    	boolean isCheckIn;
    	
    	/**
    	 * The constructor only stores its two arguments; the task's own params are not used.
    	 */
    	protected AsyncProcessCheckPosition(String sCurrentBookedInZoneName, boolean isCheckIn) {
            super();
            try
            {
            	this.sCurrentBookedInZoneName = sCurrentBookedInZoneName;
            	this.isCheckIn =  isCheckIn;
            }
            catch(Exception ex)
            {
            	General.SendError(ex);
            }
        }
    	
        @Override
        protected void onPreExecute()
        {
        	General.LogTaskName(this);
        	try
			{
        		prgbZones.setVisibility(View.VISIBLE);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
        }
    	
        @Override
        protected Void doInBackground(String... params)
        {
        	try
        	{
        		// Only the driver credentials are sent here, while fillZones sends a
        		// ChannelGetQueuePositionInput that also carries the channel id.
        		SoapObject request = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelGetQueuePosition", ChannelGetQueuePositionResult.class.getSimpleName(), ChannelGetQueuePositionResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo());

        		// A non-numeric or missing ResultCode throws into the catch below, leaving
        		// iResultCode at -1.
        		iResultCode = Integer.parseInt(request.getProperty("ResultCode").toString());
        		if(iResultCode == 999)
    	    	{
        			String zoneCode = "";
        			try {
	        			zoneCode = request.getProperty("zoneCode").toString();
        			} catch (Exception ex) {
    	        		General.SendError(ex);
    	        	}
            		
    	    		// A non-empty zoneCode means the driver is on a list; secondsSinceBookInToList
    	    		// is converted to millis for General.secondsToString, so 90 seconds is passed
    	    		// as 90000.
    	    		if (zoneCode.length() > 0) {
    	    			sQuePosition = "You are booked into Zone " + sCurrentBookedInZoneName + " since " +
    	    							General.secondsToString(Long.parseLong(request.getProperty("secondsSinceBookInToList").toString()) * 1000) +
    	    							" at position " + request.getProperty("currentListPosition").toString() + ".";
    	    		}  
    	    		else
    	    			sQuePosition = request.getProperty("ResultDescription").toString();
    	    	}
        		else
	    	    {
        			int iErrorCode = -1;
        			try {
        				iErrorCode = Integer.parseInt(request.getProperty("backofficeErrorCode").toString());
        			} catch (Exception ex) {
	    	    	}
        			
	    	    	// A back-office error code of 164 swaps in a fixed string resource; otherwise
	    	    	// a present back-office message is appended on a new line after
	    	    	// ResultDescription. A missing or non-numeric code leaves iErrorCode at -1.
	    	    	if (iErrorCode == 164) {
	    	    		sQuePosition = getString(R.string.text_get_queue_position_message);
	    	    	}
	    	    	else if (request.hasProperty("backofficeErrorMessage") && request.getProperty("backofficeErrorMessage") != null) {
	    	    		sQuePosition = request.getProperty("ResultDescription").toString()  + "\n" + request.getProperty("backofficeErrorMessage").toString();
	    	    	}
	    	    	else
	    	    		sQuePosition = request.getProperty("ResultDescription").toString();
	    	    }
        	}
        	catch(Exception ex)
        	{
        		// Any failure, including a missing property, replaces the message with a fixed
        		// retry text.
        		sQuePosition = "Error in getting queue position, please try again later.";
        	}
        	return null;
        }
    	
    	@Override
        protected void onProgressUpdate(Long... value)
    	{
        }
    	
        @Override
        protected void onPostExecute(final Void unused)
        {
        	try
	    	{
        		if(iResultCode == 999)
        		{
        			// Being booked in triggers one more fill so the list reflects the current
        			// queue.
        			if (sQuePosition.startsWith("You are booked into Zone")) {
        				new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        			}
        			
    	    		// The dialog appears only for checks started through checkPosition; refresh
    	    		// passes false.
    	    		if (isCheckIn) {
    	    			General.ShowMessage(ChannelZonesActivity.this, getString(R.string.text_get_queue_position_title), sQuePosition);
    	    		}
        		}
        		else if (iResultCode != -1)
        		{
        			// A server code other than 999 is shown briefly with the code appended to the
        			// message; a thrown call leaves -1 and shows nothing.
        			General.ShowToastShort(ChannelZonesActivity.this, sQuePosition + " " + iResultCode);
        		}
	    	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
        	try
			{
        		prgbZones.setVisibility(View.GONE);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
        }
    }
    
    /**
     * Runs on a worker thread: two blocking SOAP calls in order, the zone broadcast and then the
     * queue position, then one map per zone into General.session.ChannelZonesData. Returns
     * position/total, for example "3/7" from currentListPosition 3 and numberOfVehicles 7, or an
     * empty string when the driver is not booked in or the queue reply could not be read.
     */
    public String fillZones() throws Exception
    {
    	String sCurrentBookedInZoneCode = "";
    	String currentListPosition = "";
    	try
    	{
    		// List Zones 
    		SoapObject result, resultQueue;

    		// Zone broadcast request for this channel with the session's driver credentials.
    		ChannelGetZoneBroadcastInput grzInput = new ChannelGetZoneBroadcastInput();
    		grzInput.channelId = currentChannel.channelId;
    		grzInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
    		grzInput.DriverId = General.session.getDriverAuthInput().DriverId;
    		PropertyInfo _pi = new PropertyInfo();
    		_pi.type = ChannelGetZoneBroadcastInput.class;
    		_pi.name = "channelGetZoneBroadcastInput";
    		_pi.setValue(grzInput);
    		
    		// A failure of either SOAP call itself reaches the outer catch and is rethrown to
    		// AsyncProcess; failures while reading the replies further down are only reported.
    		result = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelGetZoneBroadcast", ChannelGetZoneBroadcastResult.class.getSimpleName(), ChannelGetZoneBroadcastResult.class, false, false, false, _pi);

    		// Queue position request for the same channel, built with a fresh PropertyInfo.
    		ChannelGetQueuePositionInput gqpInput = new ChannelGetQueuePositionInput();
    		gqpInput.channelId = currentChannel.channelId;
    		gqpInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
    		gqpInput.DriverId = General.session.getDriverAuthInput().DriverId;
    		_pi = new PropertyInfo();
    		_pi.type = ChannelGetQueuePositionInput.class;
    		_pi.name = "channelGetQueuePositionInput";
    		_pi.setValue(gqpInput);
    		
    		resultQueue = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelGetQueuePosition", ChannelGetQueuePositionResult.class.getSimpleName(), ChannelGetQueuePositionResult.class, false, false, false, _pi);
    		
    		try {
	    		int iResultCode  = Integer.parseInt(resultQueue.getProperty("ResultCode").toString());
	    		// Only code 999 yields a booked-in zone; if zoneCode or either count is missing,
	    		// both values are reset so the driver is treated as not booked in.
	    		if(iResultCode == 999)
		    	{
	    			try {
		    			sCurrentBookedInZoneCode = resultQueue.getProperty("zoneCode").toString().trim();
		    			currentListPosition = resultQueue.getProperty("currentListPosition").toString() + "/" + resultQueue.getProperty("numberOfVehicles").toString();
	    			} catch (Exception ex) {
	    	        	General.SendError(ex);
	    	        	currentListPosition = "";
	    	        	sCurrentBookedInZoneCode = "";
	    	        }
		    	}
    		} catch (Exception ex) {
            	General.SendError(ex);
            }
    		
    		// A failure while reading the zone list is reported but does not abort the refresh
    		try
    		{
	    		// The new list is built aside and assigned to the session only after every zone
	    		// parsed, so an error on any zone leaves the previous list in place.
	    		SoapObject zonesResult = (SoapObject) result.getProperty("zones");
	    		
	    		int iZoneCount = zonesResult.getPropertyCount();
	    		ArrayList<HashMap<String, Object>> Zones = new ArrayList<HashMap<String, Object>>();
				
			    // Each zone's name, code, id and counts are read by name from its child object; a
			    // missing field or a non-numeric count throws and ends the loop into the catch
			    // below.
			    for (int i = 0; i < iZoneCount; i++) 
			    {
			    	String _sZoneName = "", _sZoneCode = "", sZoneBookInStatusCode="", sAllowedBookInStatusList="";
			    	String sZoneUniqueId = "";
			    	int _iRides = 0, _iVehicles = 0, _iASAPs = 0, _iSecondsSinceBookIn = 0;
			    	boolean _blIsBookedIn = false, _blListFrozen = false;
			    	
			    	SoapObject soZone = (SoapObject) zonesResult.getProperty(i);
			    	_sZoneName = soZone.getProperty("ZoneName").toString();
			    	_sZoneCode = soZone.getProperty("ZoneCode").toString();
			    	sZoneUniqueId = soZone.getProperty("zoneUniqueId").toString();
			    	_iRides = Integer.parseInt(soZone.getProperty("NumberOfJobs").toString());
			    	_iVehicles = Integer.parseInt(soZone.getProperty("NumberOfVehicles").toString());
			    	_iASAPs = Integer.parseInt(soZone.getProperty("NumberOfAsaps").toString());
			    	ZoneBookInState zoneBookInState = null;
			    	try
			    	{
			    		// With bookInStatusOption 1 each zone carries its own book-in state; a
			    		// non-null state marks the zone booked in and supplies its status code and
			    		// seconds, and allowedBookInStatusList falls back to an empty string when
			    		// absent.
			    		if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption==1)
			    		{
				    		zoneBookInState = General.parseZoneBookInStateDetails(soZone);
				    		if(zoneBookInState!=null)
				    		{
				    			sZoneBookInStatusCode= zoneBookInState.bookInStatusCode;
				    			_iSecondsSinceBookIn = zoneBookInState.secondsSinceBookInToList;
				    			_blIsBookedIn = true;
				    		}
				    		try
				    		{
				    			sAllowedBookInStatusList=soZone.getProperty("allowedBookInStatusList").toString();
					    	}
					    	catch(Exception ex)
					    	{
					    		ex.printStackTrace();
					    		sAllowedBookInStatusList="";
					    	}
			    		}
			    	}
			    	catch(Exception ex)
			    	{
			    		ex.printStackTrace();
			    	}
			    	
			    	try
			    	{
			    		// A missing ListFrozen flag is reported and the zone counts as not frozen;
			    		// Boolean.parseBoolean gives true only for "true", ignoring case.
			    		_blListFrozen = Boolean.parseBoolean(soZone.getProperty("ListFrozen").toString());
			    	}
			    	catch(Exception ex)
			    	{
			    		General.SendError(ex);
			    	}
			    	
			        // The zone whose code matches the queue reply, compared without case, becomes
			        // the current book-in zone in the session, and its seconds come from the queue
			        // reply rather than the zone entry.
			        if(sCurrentBookedInZoneCode.equalsIgnoreCase(_sZoneCode)) {
			    		iLastBookedInIndexOfZone = i;
			        	General.session.setCurrentBookInZone(_sZoneCode, _sZoneName);
			    		
			        	General.session.currentBookInZoneName = _sZoneName;
			        	_iSecondsSinceBookIn = Integer.parseInt(resultQueue.getProperty("secondsSinceBookInToList").toString());
			        	Integer.parseInt(resultQueue.getProperty("currentListPosition").toString());
			    		iLastBookedInIndexOfZone = i;
			    		_blIsBookedIn = true;
			    	}
			    	
			    	// PositionInList is the row index i, the same index setBookInByPosition
			    	// compares with iLastBookedInIndexOfZone.
			    	Zones.add(CreateChannelZone(_sZoneName, _sZoneCode, _iRides, _iVehicles, _iASAPs, _blIsBookedIn, _iSecondsSinceBookIn, i, _blListFrozen

								,zoneBookInState
								,sAllowedBookInStatusList
								,sZoneBookInStatusCode
								,sZoneUniqueId));
			    }
	    		
	    		// Other screens and the booking code read this session list, so it is replaced as
	    		// a whole rather than edited.
	    		General.session.ChannelZonesData = Zones;
    		}
    		catch(Exception ex)
    		{
    			General.SendError(ex);
    		}
    		
    		// The refresh time is recorded even when the zone parse failed.
    		iStartTime = System.currentTimeMillis();
    		final Date d = new Date();
    		iHours = d.getHours();
			iMinutes = d.getMinutes();
			sStartTime = String.format("%d:%02d", iHours, iMinutes);
    	}
		catch(Exception ex)
		{
			General.SendError(ex);
			// Rethrown so AsyncProcess shows the message instead of rebinding.
			throw ex;
		}

		return currentListPosition;
    }
    
	/**
	 * Redraws the list from the session data: the ListView's scroll state is saved before a new
	 * ZoneListAdapter is set and restored afterwards, so a periodic refresh does not jump the list
	 * back to the top. Nothing happens until a fill has stored data.
	 */
	protected void BindData(String sCurrentPosition)
    {
    	try
    	{
    		if(General.session.ChannelZonesData == null)
    			return;
    		
    		// Stored before the adapter is built, because booked-in rows read sMyCurrentPosition
    		// when they are drawn.
    		this.sMyCurrentPosition = sCurrentPosition;
    		
    		Parcelable state = null;
    		
    		try
        	{
    			state = lstvZones.onSaveInstanceState();
        	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
    		
    		setupChannelData();
    		
    		// The new adapter reads the session list by reference, so later edits to that list
    		// show after notifyDataSetChanged.
    		lstvZones.setAdapter(new ZoneListAdapter(General.session.ChannelZonesData, this, sMyCurrentPosition));
    		
    		// An empty zone list shows the empty-state text instead of rows.
    		if(General.session.ChannelZonesData.size() > 0) {
    			txvEmpty.setVisibility(View.GONE);
    		}
			else {
				txvEmpty.setVisibility(View.VISIBLE);
			}
    		lstvZones.setItemsCanFocus(false);
    		lstvZones.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    		
    		if(state!=null)
    			lstvZones.onRestoreInstanceState(state);
    	}
    	catch(Exception ex)
    	{
    		General.SendError(ex);
    	}
    }
	
	/**
	 * Shows the channel title bar whenever channel data exists, using longName, then shortName
	 * when that is empty, then channelId.
	 */
	private void setupChannelData()
	{
		try
		{
			if(!AppSession.ChannelData.isEmpty()){
				rlMultiChannel.setVisibility(View.VISIBLE);
				tvMultiChannelTitle.setText(AppSession.ChannelData.get(General.session.iChannelListPosition).longName);
				if(tvMultiChannelTitle.getText().length() == 0){
					tvMultiChannelTitle.setText(AppSession.ChannelData.get(General.session.iChannelListPosition).shortName);
				}
				if(tvMultiChannelTitle.getText().length() == 0){
					tvMultiChannelTitle.setText(AppSession.ChannelData.get(General.session.iChannelListPosition).channelId);
				}
			}
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
    /**
     * Packs one zone's values into a map under the ChannelZoneViewHolder keys. Other code looks up
     * some entries by literal strings such as "ZoneCode", "ZoneName", "sZoneUniqueId" and
     * "allowedBookInStatusList", so the key values must stay equal to those strings.
     */
    public HashMap<String, Object> CreateChannelZone(String sZoneName, String sZoneCode, int iRides, int iVehicles, int iASAPs, Boolean blIsBookedIn, int iSecondsSinceBookedIn, int iPositionInList, boolean blListFrozen
    		, ZoneBookInState zoneBookInState
    		,String sAllowedBookInStatusList
    		,String sZoneBookInStatusCode
    		,String sZoneUniqueId
    		)
    {
    	HashMap<String, Object> item = new HashMap<String, Object>();
		try
		{
			item.put(ChannelZoneViewHolder.ZoneName, sZoneName);
			item.put(ChannelZoneViewHolder.ZoneCode, sZoneCode);
			item.put(ChannelZoneViewHolder.Rides, iRides);
			item.put(ChannelZoneViewHolder.Vehicles, iVehicles);
			item.put(ChannelZoneViewHolder.ASAPs, iASAPs);
			item.put(ChannelZoneViewHolder.IsBookedIn, blIsBookedIn);
			item.put(ChannelZoneViewHolder.SecondsSinceBookIn, iSecondsSinceBookedIn);
			item.put(ChannelZoneViewHolder.PositionInList, iPositionInList);
			item.put(ChannelZoneViewHolder.ListFrozen, blListFrozen);
			item.put(ChannelZoneViewHolder.zoneBookInState, zoneBookInState);
			item.put(ChannelZoneViewHolder.allowedBookInStatusList,sAllowedBookInStatusList);
			item.put(ChannelZoneViewHolder.bookInStatusCode, sZoneBookInStatusCode);
			
			item.put(ChannelZoneViewHolder.sZoneUniqueId, sZoneUniqueId);
		}
	    catch(Exception ex)
	    {
	    	General.SendError(ex);
	    }
        return item;
    }
    
/**
 * List adapter over the zone maps; binding a booked-in row also updates shared state, since it
 * sets iLastBookedInIndexOfZone and the session's current zone.
 */
private class ZoneListAdapter extends BaseAdapter
{
     private ArrayList<HashMap<String, Object>> Zones;
     private LayoutInflater mInflater;
     
     /**
      * Holds the list by reference, so it sees changes made to it elsewhere; the position argument
      * is not stored, and rows read sMyCurrentPosition instead.
      */
     public ZoneListAdapter(ArrayList<HashMap<String, Object>> Zones, Context context, String sCurrentPosition)
     {
          this.Zones = Zones;
          mInflater = LayoutInflater.from(context);
     }
     
     public int getCount() {
         return Zones.size();
     }

     public Object getItem(int position) {
         return Zones.get(position);
     }

     public long getItemId(int position) {
         return position;
     }

    @Override
    public View getView(final int iPosition, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        View view = null;
         try
         {
             getViewTypeCount();
             // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
             // only when no convertView is offered; otherwise the cached holder is reused, so
             // every property set below must be set on every bind.
             if (convertView == null) 
             {
                  view = mInflater.inflate(R.layout.channelzoneslistview, null);
                   holder = new ViewHolder();
                   holder.rlMainBar = (RelativeLayout)view.findViewById(R.id.rlMainBar);
                   holder.txvBookedInTimer = (TextView)view.findViewById(R.id.txvBookedInTimer);
                   holder.txvZoneName = (TextView)view.findViewById(R.id.txvZoneName);
                   holder.txvRides = (TextView)view.findViewById(R.id.txvRides);
                   holder.txvVehicles = (TextView)view.findViewById(R.id.txvVehicles);
                   holder.txvASAP = (TextView)view.findViewById(R.id.txvASAP);
                   holder.btnBook = (Button)view.findViewById(R.id.btnBook);
                   holder.txvListIsFrozen = (TextView)view.findViewById(R.id.txvListIsFrozen);
                   holder.txvBookInStatusDescription = (TextView)view.findViewById(R.id.txvBookInStatusDescription);
                   holder.txvBookPosition = (TextView)view.findViewById(R.id.txvBookPosition);
                   view.setTag(holder);

                   try
                   {
                          setZoomTextSize(holder);
                   }
                   catch(Exception ex)
                   {
                       General.SendError(ex);
                   }
             } 
             else 
             {
                   view = convertView;
                   holder = (ViewHolder)convertView.getTag();
             }
         }
         catch(Exception ex)
         {
             General.SendError(ex);
             // Each stage returns the view as built so far when it fails, leaving the rest of the
             // row as it was last bound.
             return view;
         }
         try
         {
             holder.txvZoneName.setText((String) Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneName));
             holder.txvRides.setText(String.valueOf((Integer) Zones.get(iPosition).get(ChannelZoneViewHolder.Rides)));
             holder.txvVehicles.setText(String.valueOf((Integer) Zones.get(iPosition).get(ChannelZoneViewHolder.Vehicles)));
             holder.txvASAP.setText(String.valueOf((Integer) Zones.get(iPosition).get(ChannelZoneViewHolder.ASAPs)));
             // The book button responds only when the channel is active and allows booking in and
             // out.
             if(currentChannel.isActive && currentChannel.canBookInOut){
            	 holder.btnBook.setEnabled(true);
            	 holder.btnBook.setClickable(true);
             }
             else{
             	holder.btnBook.setEnabled(false);
             	holder.btnBook.setClickable(false);
             }
         }
         catch(Exception ex)
         {
             General.SendError(ex);
             return view;
         }
         try
         {
             // IsBookedIn and ListFrozen are stored as Boolean objects by CreateChannelZone and
             // unboxed below, so a missing entry throws into the catch.
             Boolean blIsBookedIn = (Boolean) Zones.get(iPosition).get(ChannelZoneViewHolder.IsBookedIn);
             final String sZoneCode = Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneCode).toString();

             final Boolean ListFrozen = (Boolean) Zones.get(iPosition).get(ChannelZoneViewHolder.ListFrozen);
             
             // Captured before any change below, so it holds the label from this view's previous
             // binding, which decides between the long and short book-out labels.
             String buttonText = holder.btnBook.getText().toString();
             
             // Default Settings
             holder.btnBook.setTextColor(Color.BLACK);
             // Defaults for a recycled row; each branch below turns on what it needs.
             holder.txvBookPosition.setVisibility(View.INVISIBLE);
             holder.txvBookedInTimer.setVisibility(View.INVISIBLE);
            
             // Row for a zone the driver is not booked into.
             if (!blIsBookedIn) {
            	 
        		 if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1){
        			 try
     	    		{
        				 if (!Zones.get(iPosition).get(ChannelZoneViewHolder.bookInStatusCode).equals(""))
        				 {
        					 // A status code of -1 is labelled Book Out, matching the -1 entry the
        					 // status dialog puts in front of the codes.
        					 if (Zones.get(iPosition).get(ChannelZoneViewHolder.bookInStatusCode).toString().equals("-1")) {
        						 holder.txvBookInStatusDescription.setVisibility(View.VISIBLE);
        						 holder.txvBookInStatusDescription.setText("Book Out");
        					 }
       		    		}
           				else{
           					holder.txvBookInStatusDescription.setVisibility(View.GONE);
           				}
     	    		}
     	    		catch(Exception ex)
     	    		{
     	    			General.SendError(ex);
     	    		}
        		}
        		 
        		 holder.txvBookedInTimer.setVisibility(View.INVISIBLE);
        		 // This runs after the status block, so a row that is not booked in always ends
        		 // with its status description hidden.
        		 holder.txvBookInStatusDescription.setVisibility(View.GONE);
            	 
            	 // A frozen list tints the row, shows the frozen label and hides the book button;
            	 // otherwise the row is gray and the button visible.
            	 if(ListFrozen){
            		 // Below SDK 16 the older setBackgroundDrawable is used, since setBackground
            		 // exists only from API 16.
            		 if (General.SDK < 16) {
            			 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_rebrand_list_frozen));
            		 } else {
            			 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_rebrand_list_frozen));
            		 }
            		 holder.txvListIsFrozen.setVisibility(View.VISIBLE);
            		 holder.btnBook.setVisibility(View.INVISIBLE);
            	 }
            	 else{
            		 if (!blIsBookedIn) {
            			 holder.txvZoneName.setTextColor(Color.WHITE);
            			 if (General.SDK < 16) {
            				 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_gray));
            			 } else {
            				 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_gray));
            			 }
            		 } else {
            			 holder.txvZoneName.setTextColor(Color.BLACK);
            			 if(currentChannel.canBookInOut)
            			 {
            				 if (General.SDK < 16) {
            					 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_comment_yellow));
            				 } else {
            					 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_comment_yellow));
            				 }
            			 }
            			 else
            			 {
            				 if (General.SDK < 16) {
            					 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_gray));
            				 } else {
            					 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_gray));
            				 }
            			 }
            		 }
                	holder.txvListIsFrozen.setVisibility(View.INVISIBLE);
                	holder.btnBook.setVisibility(View.VISIBLE);
            	 }
            	 
            	 if (General.SDK < 16) {
            		 holder.btnBook.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookinbuttonwhitish));
            	 } else {
            		 holder.btnBook.setBackground(getResources().getDrawable(R.drawable.bookinbuttonwhitish));
            	 }
            	
            	 // Tablets get the longer book-in label and a cleared timer; phones get the short
            	 // label.
            	 if (General.isTablet(ChannelZonesActivity.this)) {
            		 holder.btnBook.setText(getString(R.string.text_button_book_in));
            		 holder.txvBookedInTimer.setText("");
            	 } else {
            		 holder.btnBook.setText(getString(R.string.text_button_book_in_only));
            	 }
             } else {
            	 
            	 // For a booked-in row with bookInStatusOption 1, the zone's status code is looked
            	 // up in General.BookedInStatusCodes and its description shown; no match leaves
            	 // the description as it was last bound.
            	 if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1){
            		 try
             	    {
            			 if (!Zones.get(iPosition).get(ChannelZoneViewHolder.bookInStatusCode).equals(""))
            			 {
            				 String zoneStatus = Zones.get(iPosition).get(ChannelZoneViewHolder.bookInStatusCode).toString();
               	    		 for (BookInStatus status : General.BookedInStatusCodes) {
               	    			 if (status.bookInStatusCode.equals(zoneStatus)) {
               	    				 holder.txvBookInStatusDescription.setVisibility(View.VISIBLE);
               	    				 holder.txvBookInStatusDescription.setText(status.bookInStatusDescription);
               	    			 }
               	    		}
               	    	}
               	    	else{
               	    		holder.txvBookInStatusDescription.setVisibility(View.GONE);
               	    	}
             	    }
             	    catch(Exception ex)
             	    {
             	    	General.SendError(ex);
             	    }
            	 }
            	 
            	 if(ListFrozen){
            		 if (General.SDK < 16) {
            			 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_rebrand_list_frozen));
            		 } else {
            			 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_rebrand_list_frozen));
            		 }
            	 }
            	 else{
                	 if (!blIsBookedIn) {
                		 holder.txvZoneName.setTextColor(Color.WHITE);
                		 if (General.SDK < 16) {
                			 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_gray));
                		 } else {
                			 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_gray));
                		 }
                	 } else {
                		 holder.txvZoneName.setTextColor(Color.BLACK);
                		 if(currentChannel.canBookInOut)
                		 {
                			 if (General.SDK < 16) {
                				 holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_comment_yellow));
                			 } else {
                				 holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_comment_yellow));
                			 }
                		 }
                		 else
                    	 {
                    		if (General.SDK < 16) {
                    			holder.rlMainBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_gray));
                    		} else {
                    			holder.rlMainBar.setBackground(getResources().getDrawable(R.color.color_gray));
                    		}
                    	 }
                	 }
            	 }
            	 // A booked-in row never shows the frozen label, though a frozen list still tints
            	 // it.
            	 holder.txvListIsFrozen.setVisibility(View.INVISIBLE);
            	 
            	 if (General.SDK < 16) {
            		 // The red button with white text marks the booked-in row.
            		 holder.btnBook.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookinbuttonred));
            	 } else {
            		 holder.btnBook.setBackground(getResources().getDrawable(R.drawable.bookinbuttonred));
            	 }
            	 
            	 holder.btnBook.setTextColor(Color.WHITE);

            	 // Drawing a booked-in row records it as the current zone here and in the session;
            	 // this is how the index is restored after a book-in, since SetBookIn is called
            	 // with -1.
            	 iLastBookedInIndexOfZone = iPosition;
            	 final String sZoneName = (String) Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneName);
            	 General.session.setCurrentBookInZone(sZoneCode, sZoneName);

            	 // Elapsed time is split into whole minutes and remaining seconds, dropping zero
            	 // parts: 125 s gives 2m and 5s on two lines, 120 s gives 2m alone, and 0 is
            	 // raised to 1 so it shows 1s. Negative counts clamp the minutes to 0 and leave
            	 // the seconds part empty.
            	 long lSecondsSinceBookIn = Long.parseLong(Zones.get(iPosition).get(ChannelZoneViewHolder.SecondsSinceBookIn).toString());
            	 if (lSecondsSinceBookIn == 0) {
            		 lSecondsSinceBookIn = 1;
            	 }
            	 
            	 long iMinutesSinceBookin = (lSecondsSinceBookIn /60);  
            	 if(Long.signum(iMinutesSinceBookin) == -1) {
            		 iMinutesSinceBookin = 0;
            	 }
            	 
            	 long iSecondsRemainingSinceBookin = lSecondsSinceBookIn - ((lSecondsSinceBookIn /60) * 60); 
            	 String timeMinutesSecondsFormat = (iMinutesSinceBookin > 0 ? iMinutesSinceBookin + "m\n" : "") + (iSecondsRemainingSinceBookin > 0 ? iSecondsRemainingSinceBookin + "s" : "");
            	 
            	 holder.txvBookedInTimer.setText(timeMinutesSecondsFormat);
	             holder.txvBookedInTimer.setVisibility(View.VISIBLE);
				 holder.txvBookPosition.setVisibility(View.VISIBLE);
				 // The position text comes from the activity field, so every booked-in row shows
				 // the same value.
				 holder.txvBookPosition.setText(sMyCurrentPosition);

            	 // If the previous label was one of the long ones, the long book-out label is
            	 // used, otherwise the short one; with bookInStatusOption 1 both are replaced by
            	 // the book_out_x label below.
            	 if (buttonText.equalsIgnoreCase(getString(R.string.text_button_book_in)) || buttonText.equalsIgnoreCase(getString(R.string.text_button_book_out))) {
            		 final boolean isBookOutPosition = sZoneName.equals("Book Out");

            		 holder.btnBook.setText(getString(R.string.text_button_book_out));
            	 } else {
            		 holder.btnBook.setText(getString(R.string.text_button_book_out_only));
            	 }
            	
            	 try
            	 {
            		 if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption==1)
            			 holder.btnBook.setText(getString(R.string.text_button_book_out_x));
            	 }
            	 catch(Exception ex)
            	 {
            		 General.SendError(ex);
            	 }
             }
         }
         catch(Exception ex)
         {
             General.SendError(ex);
             return view;
         }
         try
     	{
	         // The listener is replaced on every bind so a recycled button acts on the row it now
	         // shows.
	         holder.btnBook.setOnClickListener(
	             new OnClickListener() {
	                 @Override
	                 public void onClick(final View v)
	                 {
	                	 setBookInByPosition(iPosition, Zones);
	                 }
	         	});
     	}
 	    catch(Exception ex)
 	    {
 	    	General.SendError(ex);
 	    }
         return view;
     }

    private void setZoomTextSize(ViewHolder holder)
    {
           
    }
}

    /**
     * Child views of one row, cached in the row's tag so getView does not search the layout again.
     */
    static class ViewHolder 
    {
    	TextView txvZoneName;
    	TextView txvRides;
    	TextView txvVehicles;
    	TextView txvASAP;
    	Button btnBook;
    	TextView txvBookedInTimer;
    	TextView txvListIsFrozen;
    	TextView txvBookInStatusDescription;
    	RelativeLayout rlMainBar;
    	TextView txvBookPosition;
    }
    
    /**
     * Map keys for the zone rows built by CreateChannelZone and read by the adapter and the
     * booking code.
     */
    public static class ChannelZoneViewHolder {
    	final static String ZoneName = "ZoneName";
    	final static String ZoneCode = "ZoneCode";
    	final static String Rides = "Rides";
    	final static String Vehicles = "Vehicles";
    	final static String ASAPs = "ASAPs";
    	final static String IsBookedIn = "IsBookedIn";
    	final static String SecondsSinceBookIn = "SecondsSinceBookIn";
    	final static String PositionInList = "PositionInList";
    	final static String ListFrozen = "ListFrozen";
    	final static String bookInStatusCode="bookInStatusCode";
    	final static String allowedBookInStatusList="allowedBookInStatusList";
    	final static String zoneBookInState = "zoneBookInState";
    	final static String sZoneUniqueId = "sZoneUniqueId";
    }
	
    /**
     * Books the driver out of this channel; runs on the AsyncProcessBookInOut worker thread.
     * Returns an empty string on success and the server's error text otherwise; a failure of the
     * call is reported and rethrown to the task.
     */
    public String SetBookOut(String sZoneCode) throws Exception
	{
	      Boolean result = false;
	      String sErrorMessage = "";

	      try 
	      {
	    	  // A device location report is started first when location updates are configured and
	    	  // GPS is flagged on; it runs alongside the book-out and is not awaited.
	    	  if(General.session.getProviderSettings().VehicleLocationUpdateFrequency != 0 && isGPSEnable)
	    	  {
	    		  new AsyncProcessReportDeviceLoation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    	  }
	    	  
	    	  ChannelBookOutInput bookOutInput = new ChannelBookOutInput(General.session.driverAuthInput);
	    	  bookOutInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
	    	  bookOutInput.DriverId = General.session.getDriverAuthInput().DriverId;
	    	  bookOutInput.channelId = currentChannel.channelId;
	    	  PropertyInfo _pi = new PropertyInfo();
	    	  _pi.type = ChannelBookOutInput.class;
	    	  _pi.name = "channelBookOutInput";
	    	  _pi.setValue(bookOutInput);
	    	  
	    	  SoapObject request = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelBookOut", ChannelBookOutResult.class.getSimpleName(), ChannelBookOutResult.class, false, false, false,  _pi);
	    	  
	    	  int iResultCode = Integer.parseInt(request.getProperty("ResultCode").toString());
	          if (iResultCode == 999)
	          {
	        	  // Success clears the booked index, so the next tap on any zone is treated as a
	        	  // plain book-in.
	        	  result = true;
	        	  iLastBookedInIndexOfZone = -1;
		      }
	          else
	          {
        		  try {
		    		  // The back-office message is preferred, with any anyType{} text removed; if
		    		  // that leaves nothing, ResultDescription is used the same way.
		    		  sErrorMessage = request.getProperty("backofficeErrorMessage").toString().replace("anyType{}","");
		          } catch (Exception ex) {
		    	  }
        		  
	          	  if (sErrorMessage.length() == 0) {
	          		  sErrorMessage = request.getProperty("ResultDescription").toString().replace("anyType{}","");
	          	  }
	          }
		  }
	      catch (Exception ex) 
	      {
	    	  General.SendError(ex);
	    	  throw ex;
	      }
		  
	      return sErrorMessage;
	}
    
    /**
     * Books the driver into a zone of this channel using one of four request variants: with
     * bookInStatusOption 1 it sends sbookInStatus, handling "0" and other codes differently, and
     * otherwise it picks by BookInMethod or the one-shot blCallBookIn2 flag. On success it stores
     * the queue position text in sMyCurrentPosition and the given index in
     * iLastBookedInIndexOfZone; it returns the error text, empty on success. Exceptions are
     * reported and shown here rather than rethrown.
     */
    public String SetBookIn(String _sZoneCode, String _sZoneName, int _iPositionInList, String sZoneUniqueId) throws Exception
	{
    	SoapObject resultBookin;
    	String sMessageText = "";
      	try 
    	{
    		if(General.session.getProviderSettings().VehicleLocationUpdateFrequency != 0 && isGPSEnable)
	    	{
	    		new AsyncProcessReportDeviceLoation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    	}
    		// The status variant needs sbookInStatus set by the status dialog before the task
    		// started.
    		if(General.session.providerSettings.zonesTabSettings.bookInStatusOption==1)
    		{
    			
    			if(sbookInStatus.equals("0"))
    			{
    				// Coordinates are filled in only when the session has a location; otherwise
    				// the GeoCoordinate keeps its defaults.
    				GeoCoordinate DriverCoordinate = new GeoCoordinate(); 
    				if(General.session.currentLocation != null)
    		    	{
    					DriverCoordinate.Latitude = General.session.currentLocation.getLatitude();
    					DriverCoordinate.Longitude = General.session.currentLocation.getLongitude();
    		    	}
    				ChannelBookInInput input = new ChannelBookInInput();
    	    		input.DriverCoordinate = DriverCoordinate;
    	    		input.DriverPin = General.session.getDriverAuthInput().DriverPin;
    	    		input.DriverId = General.session.getDriverAuthInput().DriverId;
    	    		input.ZoneCode = _sZoneCode;
    	    		input.channelId = currentChannel.channelId;
    	    		input.bookInStatusCode = sbookInStatus;
    	    		input.zoneUniqueId = "";
    	    		PropertyInfo _pi = new PropertyInfo();
    	    		_pi.type = ChannelBookInInput.class;
    	    		_pi.name = "channelBookInInput";
    	    		_pi.setValue(input);
    	    		
    	    		resultBookin = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelBookIn", ChannelBookInResult.class.getSimpleName(), ChannelBookInResult.class, true, false, false, _pi);
    	    		
    	    		int iResultCode = Integer.parseInt(resultBookin.getProperty("ResultCode").toString());
		    		if(iResultCode == 999)
			    	{
		    			iLastBookedInIndexOfZone = _iPositionInList;
		    			
		    			try {
		    				// Position text such as "2/5", built from currentListPosition and
		    				// numberOfVehicles; if either is missing the previous text stays.
		    				sMyCurrentPosition = resultBookin.getProperty("currentListPosition").toString() + "/" + resultBookin.getProperty("numberOfVehicles").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    	}
		            else
			    	{
			    		try {
			    			sMessageText = resultBookin.getProperty("backofficeErrorMessage").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    		// The back-office message is preferred; ResultDescription is used when it
			    		// is empty.
			    		if (sMessageText.length() == 0)
				    		sMessageText= resultBookin.getProperty("ResultDescription").toString();
			    	}
    				
    			}
    			else
    			{
    				GeoCoordinate DriverCoordinate = new GeoCoordinate();
    				if(General.session.currentLocation != null)
	    			{
	    				DriverCoordinate.Latitude = General.session.currentLocation.getLatitude();
	    				DriverCoordinate.Longitude = General.session.currentLocation.getLongitude();
	    			}
    				ChannelBookInInput input = new ChannelBookInInput();
    				input.DriverCoordinate = DriverCoordinate;
    				input.DriverPin = General.session.getDriverAuthInput().DriverPin;
    				input.DriverId = General.session.getDriverAuthInput().DriverId;
    				input.ZoneCode = _sZoneCode;
    				input.bookInStatusCode = sbookInStatus;
    				input.channelId = currentChannel.channelId;
    				input.zoneUniqueId = "";
    				PropertyInfo _pi = new PropertyInfo();
    				_pi.type = ChannelBookInInput.class;
    				_pi.name = "channelBookInInput";
    				_pi.setValue(input);
    	    		
    				resultBookin = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelBookIn", ChannelBookInResult.class.getSimpleName(), ChannelBookInResult.class, true, false, false, _pi);
    	    		
    				int iResultCode = Integer.parseInt(resultBookin.getProperty("ResultCode").toString());
		    		if(iResultCode == 999) {
		    			iLastBookedInIndexOfZone = _iPositionInList;
		    			
		    			try {
		    				// For a status other than "0" the server returns the zone's new
		    				// allowed status list, which is written back into the matching session
		    				// zone so the next status dialog offers those choices.
		    				String allowedBookInStatusList = resultBookin.getProperty("allowedBookInStatusList").toString().replace("anyType{}","");
		    				
		    				//Save Status List
		    				for (HashMap<String, Object> zone : General.session.ChannelZonesData)
		    				{
			    				if (_sZoneCode.equals(zone.get("ZoneCode")))
			    				{
			    					zone.put("allowedBookInStatusList", allowedBookInStatusList);
			    				}
		    				}
			    		} catch (Exception ex) {
			    			General.SendError(ex);
			            }
		    			
		    			ZoneBookInState zoneBookInState = new ZoneBookInState();
		    			try {
		    				zoneBookInState = General.parseZoneBookInStateDetails(resultBookin);
			    		} catch (Exception ex) {
			    			General.SendError(ex);
			            }
		    			
		    			// The list position comes from the parsed book-in state while the vehicle
		    			// count is read straight from the reply.
		    			sMyCurrentPosition = zoneBookInState.currentListPosition + "/" + resultBookin.getProperty("numberOfVehicles").toString();
		    		} else {
		    			try {
		    				// Only ResultDescription is used here, with any anyType{} text
		    				// removed.
		    				sMessageText = resultBookin.getProperty("ResultDescription").toString().replace("anyType{}","");
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
		    		}
    	    		
    			}
    		}
    		else
    		{
		    	// blCallBookIn2 forces this variant once and is reset before the request is built.
		    	if(General.session.providerSettings.BookInMethod == 2 || General.session.blCallBookIn2)
		    	{
		    		General.session.blCallBookIn2 = false;
			    	GeoCoordinate DriverCoordinate = new GeoCoordinate();
			    	if(General.session.currentLocation != null)
			    	{
			    		DriverCoordinate.Latitude = General.session.currentLocation.getLatitude();
			    		DriverCoordinate.Longitude = General.session.currentLocation.getLongitude();
			    	}	    	
			    	ChannelBookInInput input = new ChannelBookInInput();
		    		input.DriverCoordinate = DriverCoordinate;
		    		input.DriverPin = General.session.getDriverAuthInput().DriverPin;
		    		input.DriverId = General.session.getDriverAuthInput().DriverId;
		    		input.ZoneCode = _sZoneCode;
		    		input.channelId = currentChannel.channelId;
		    		input.zoneUniqueId = "";
		    		PropertyInfo _pi = new PropertyInfo();
		    		_pi.type = ChannelBookInInput.class;
		    		_pi.name = "channelBookInInput";
		    		_pi.setValue(input);
		    		
		    		resultBookin = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelBookIn", ChannelBookInResult.class.getSimpleName(), ChannelBookInResult.class, true, false, false, _pi);
		    		
		    		int iResultCode = Integer.parseInt(resultBookin.getProperty("ResultCode").toString());
		    		if(iResultCode == 999)
			    	{
		    			iLastBookedInIndexOfZone = _iPositionInList;
		    			
		    			try {
		    				sMyCurrentPosition = resultBookin.getProperty("currentListPosition").toString() + "/" + resultBookin.getProperty("numberOfVehicles").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    	}
		            else
			    	{
		            	try {
		            		sMessageText = resultBookin.getProperty("backofficeErrorMessage").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    		if (sMessageText.length() == 0)
				    		sMessageText= resultBookin.getProperty("ResultDescription").toString();
			    	}
		    	}
		    	else
		    	{
		    		// Default variant when neither the status option nor BookInMethod 2 applies.
		    		GeoCoordinate DriverCoordinate = new GeoCoordinate();
		    		if(General.session.currentLocation != null)
		    		{
		    			DriverCoordinate.Latitude = General.session.currentLocation.getLatitude();
		    			DriverCoordinate.Longitude = General.session.currentLocation.getLongitude();
		    		}
		    		ChannelBookInInput input = new ChannelBookInInput();
		    		input.DriverCoordinate = DriverCoordinate;
		    		input.DriverPin = General.session.getDriverAuthInput().DriverPin;
		    		input.DriverId = General.session.getDriverAuthInput().DriverId;
		    		input.ZoneCode = _sZoneCode;
		    		input.channelId = currentChannel.channelId;
		    		input.zoneUniqueId = "";
		    		PropertyInfo _pi = new PropertyInfo();
		    		_pi.type = ChannelBookInInput.class;
		    		_pi.name = "channelBookInInput";
		    		_pi.setValue(input);
		    		
		    		resultBookin = General.CreateSoapRequest("http://www.driver-dispatch.example/DriverNet", General.session.getDriverNetServerURL(), "ChannelBookIn", ChannelBookInResult.class.getSimpleName(), ChannelBookInResult.class, true, false, false, _pi);
		    		
		    		int iResultCode = Integer.parseInt(resultBookin.getProperty("ResultCode").toString());
		    		if(iResultCode == 999)
			    	{
		    			iLastBookedInIndexOfZone = _iPositionInList;
		    			int _iSecondsSinceBookInToList = Integer.parseInt(resultBookin.getProperty("secondsSinceBookInToList").toString());
		    			
		    			try {
		    				sMyCurrentPosition = resultBookin.getProperty("currentListPosition").toString() + "/" + resultBookin.getProperty("numberOfVehicles").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    	}
		            else
			    	{
		            	try {
		            		sMessageText = resultBookin.getProperty("backofficeErrorMessage").toString();
			            } catch (Exception ex) {
			            	General.SendError(ex);
			            }
			    		if (sMessageText.length() == 0)
				    		sMessageText= resultBookin.getProperty("ResultDescription").toString();
			    		// This variant shows the failure dialog itself, in addition to returning
			    		// the text.
			    		General.ShowMessage(ChannelZonesActivity.this, "Book In To Zone " + _sZoneName + " Failed", sMessageText);
			    	}
		    	}
    		}
	    } 
	    catch (Exception ex) 
	    {
	    	General.SendError(ex);

	    	General.ShowMessage(ChannelZonesActivity.this, "Book In Error", getResources().getString(R.string.readytowork_no_bookin));
	      }
		  
	      // An empty return value is read by AsyncProcessBookInOut as success.
	      return sMessageText;
	}
    
    /**
     * Resets the screen to not booked in: clears the position text and booked index and hides the
     * status bar.
     */
    private void ShowBookOut()
    {
    	try
        {
			sMyCurrentPosition = "";
			
			iLastBookedInIndexOfZone = -1;
			if (rlStatusBar != null)
				rlStatusBar.setVisibility(View.GONE);
        }
        catch(Exception ex)
        {
        	General.SendError(ex);
        }
    }
    
    private void SaveOnOrientationChange(Bundle savedInstanceState)
    {
    	try
		{
    		savedInstanceState.putString("CurrentPosition", sMyCurrentPosition);
    		savedInstanceState.putInt("iLastBookedInIndexOfZone" , iLastBookedInIndexOfZone);
    		savedInstanceState.putLong("iStartTime", iStartTime);
    		savedInstanceState.putInt("iHours", iHours);
			savedInstanceState.putInt("iMinutes", iMinutes);
			savedInstanceState.putString("sStartTime", sStartTime);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
    }
    
    /**
     * Restores the fields saved by SaveOnOrientationChange and redraws the list with the saved
     * position text; Bundle.getInt returns 0 for a missing key.
     */
    private void LoadOnOrientationChange(Bundle savedInstanceState)
    {
    	try
		{
			String sCurrentPosition = savedInstanceState.getString("CurrentPosition");
			sStartTime = savedInstanceState.getString("sStartTime");
			iLastBookedInIndexOfZone  = savedInstanceState.getInt("iLastBookedInIndexOfZone");
			iStartTime = savedInstanceState.getLong("iStartTime");
			iHours = savedInstanceState.getInt("iHours");
			iMinutes = savedInstanceState.getInt("iMinutes");
			BindData(sCurrentPosition);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
    }
    
    /**
     * Opens the zone picker with request code 1; onActivityResult books the zone it returns.
     */
    public void showBookInList(){
        Intent intent = new Intent(this, BookInZoneListActivity.class);
        startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the chosen row index under "Position", which is booked through the
        // same path as a row tap.
        if (resultCode == 1) {
        	Bundle b = data.getExtras();
            int selection = (int) b.get("Position");
            setBookInByPosition(selection, General.session.ChannelZonesData);
        }
    }
    
    /**
     * Decides and confirms the booking action for a row. Comparing iLastBookedInIndexOfZone with
     * iPosition: booked at row 2 and tapping row 5 gives CONST_BOOK_IN_OUT, tapping row 2 gives
     * CONST_BOOK_OUT, and -1 gives CONST_BOOK_IN. ReadyToWorkOption and bookInStatusOption then
     * choose between a status picker and a Yes/No confirmation, whose handlers start
     * AsyncProcessBookInOut with the zone code and action code.
     */
    private void setBookInByPosition(final int iPosition, final ArrayList<HashMap<String, Object>> Zones)
    {
    	// Stored in a field because the dialog handlers run later and read the zone code from it.
    	BookedInZone = Zones.get(iPosition);
    	boolean blIsBookedIn = (Boolean) BookedInZone.get(ChannelZoneViewHolder.IsBookedIn);
    	String msgText = "";
    	//Book out of the current zone and into this one
		if (iLastBookedInIndexOfZone > -1 && iLastBookedInIndexOfZone != iPosition) {
			// The confirmation text names both the current zone from the session and the tapped
			// zone.
			iBookInOutButtonCondition = CONST_BOOK_IN_OUT;
			String currentZoneName = General.session.getCurrentBookInZoneName();
			msgText = "Book out of zone " + currentZoneName + " and Book into zone " + Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneName) + "?";
		} else if (iLastBookedInIndexOfZone == iPosition){ //Book out
			iBookInOutButtonCondition = CONST_BOOK_OUT;
			String currentZoneName = General.session.getCurrentBookInZoneName();
			msgText = "Book out of zone " + currentZoneName + "?";
		} else { //Book in
			iBookInOutButtonCondition = CONST_BOOK_IN;
			msgText = "Book into zone " + Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneName) + "?";
		}
		
		// Any ReadyToWorkOption other than 1 handles every action the same way; with option 1 the
		// current zone and other zones take separate paths below.
		if(General.session.getProviderSettings().ReadyToWorkOption != 1)
		{
			//Show Dropdown Popup
			try
			{
			if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1)
			{

				AlertDialog.Builder builder = new AlertDialog.Builder(ChannelZonesActivity.this);
	    			
				String Zoneinfo = "Zone " + BookedInZone.get(ChannelZoneViewHolder.ZoneName); 
				builder.setTitle(Zoneinfo);
				
	            // allowedBookInStatusList is a comma-separated list of codes; each code with an
	            // entry in General.BookedInStatusCodes adds that entry's description as a row, and
	            // Cancel is always the last row.
	            String zoneBookInStatus = (String) BookedInZone.get(ChannelZoneViewHolder.allowedBookInStatusList);
	           
	            Log.d("zoneBookInStatus", zoneBookInStatus);
	            statusCodes = zoneBookInStatus.split(",");
	            
	            ArrayList<String> list = new ArrayList<String>();
	            if (blIsBookedIn) {
	            	list.add("Book Out");
	            	// For a booked-in zone Book Out is the first row and -1 is put first in
	            	// statusCodes so rows still line up with codes: allowed list "2,5" gives codes
	            	// -1, 2, 5 for rows Book Out, two descriptions, then Cancel, assuming each
	            	// code has exactly one description and -1 has none.
	            	statusCodes = ("-1," + zoneBookInStatus).split(",");
					iBookInOutButtonCondition = CONST_BOOK_OUT;
				}
	            for(String code:statusCodes){
            		for (BookInStatus status : General.BookedInStatusCodes) {
        	    		if (status.bookInStatusCode.equals(code)) {
            				list.add(status.bookInStatusDescription);
            			}
        	    	}
            	}
	            list.add("Cancel");
	            final String[] arrayStatusDescriptions = list.toArray(new String[list.size()]);
	            builder.setItems(arrayStatusDescriptions, new DialogInterface.OnClickListener() 
	            {
	                public void onClick(DialogInterface dialog, int item) 
	                {
	                	
	                	// Cancel only closes the picker; no request is sent and the fields stay as
	                	// they were.
	                	if(arrayStatusDescriptions[item].equals("Cancel"))
	                	{
	                		try
	                    	{
	                    		dialog.dismiss();
	                    	}
	                    	catch(Exception ex)
	                    	{
	                    	}
	                		return ;
	                	}
	                    try
                    	{
	                    	// The tapped row index picks the code; if it runs past the end of
	                    	// statusCodes the preceding code is used instead.
	                    	sbookInStatus =statusCodes[item];
	                    	
	                    }
                    	catch(IndexOutOfBoundsException ex)
	                    {
                    		sbookInStatus=statusCodes[item-1];
	                    }
	                    // Net effect of the two checks: the Book Out row sends CONST_BOOK_OUT and
	                    // any status row sends CONST_BOOK_IN.
	                    if ((iLastBookedInIndexOfZone > -1 && iLastBookedInIndexOfZone != iPosition) || !arrayStatusDescriptions[item].equals("Book Out")) { 
							iBookInOutButtonCondition = CONST_BOOK_IN;
						}
	                  //Book Out
	                    if(arrayStatusDescriptions[item].equals("Book Out"))
	                    {

							iBookInOutButtonCondition = CONST_BOOK_OUT;
						}
	                    try
	                    {
	    	        		// Arguments are the zone code and the action code as strings, read
	    	        		// back as params[0] and params[1].
	    	        		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
	                    }
	                    catch(Exception ex)
	                    {
	                    	General.SendError(ex);
	                    	return ;
	                    }
	                    
	                    try
	                    {
	                    	dialog.dismiss();
	                    }
	                    catch(Exception ex)
	                    {
	                    }
	                }
	            });

	            AlertDialog alert = builder.create();
	            alert.show();
			}
			else
			{
				try
				{
					// Plain Yes/No confirmation built from customdialogview; the third button is
					// hidden and touching outside does not close it.
					final Dialog dialog = General.createDialog(this, R.layout.customdialogview);
					dialog.setCanceledOnTouchOutside(false);
					
					TextView header = ((TextView) dialog.findViewById(R.id.textview_dialog_title));
					header.setText("Confirmation");
					
					TextView tvMessag = ((TextView) dialog.findViewById(R.id.textview_dialog_text));
					tvMessag.setText(msgText);
					
					Button btnYes = (Button) dialog.findViewById(R.id.button_dialog_yes);
					btnYes.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {	
					    	try
					    	{
					    		blStillWorkingPressed = true;
					    		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
					        	if (dialog != null && dialog.isShowing()) {
		    		            	dialog.dismiss();
		    		            }
					    	}
					    	catch(Exception ex)
					    	{
					    		General.SendError(ex);
					    	}
						}
					});
					Button btnNo = (Button) dialog.findViewById(R.id.button_dialog_no);
					btnNo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//Book In No call
							try
					        {
					           if (dialog != null && dialog.isShowing()) {
					            	dialog.dismiss();
					            }
					        }
					        catch(Exception ex)
					        {
					        	General.SendError(ex);
					        }
						}
					});
					Button btnCancel = (Button) dialog.findViewById(R.id.button_dialog_cancel);
					btnCancel.setVisibility(View.GONE);

					// Width comes from General.GetScreenWidthSmallPopupConfirm, height wraps the
					// content.
					dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
					dialog.show();
				}
				catch(Exception ex)
		    	{
		    		General.SendError(ex);
		    	}
			}
		}
			catch(Exception ex)
			{
				// If building the status picker fails, the plain confirmation is shown instead.
				ex.printStackTrace();
				try
				{
					final Dialog dialog = General.createDialog(this, R.layout.customdialogview);
					dialog.setCanceledOnTouchOutside(false);
					
					TextView header = ((TextView) dialog.findViewById(R.id.textview_dialog_title));
					header.setText("Confirmation");
					
					TextView tvMessag = ((TextView) dialog.findViewById(R.id.textview_dialog_text));
					tvMessag.setText(msgText);
					
					Button btnYes = (Button) dialog.findViewById(R.id.button_dialog_yes);
					btnYes.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {	
					    	try
					    	{
					    		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
					        	if (dialog != null && dialog.isShowing()) {
		    		            	dialog.dismiss();
		    		            }
					    	}
					    	catch(Exception ex)
					    	{
					    		General.SendError(ex);
					    	}
						}
					});
					Button btnNo = (Button) dialog.findViewById(R.id.button_dialog_no);
					btnNo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//Book In No call
							try
					        {
					           if (dialog != null && dialog.isShowing()) {
					            	dialog.dismiss();
					            }
					        }
					        catch(Exception ex)
					        {
					        	General.SendError(ex);
					        }
						}
					});
					Button btnCancel = (Button) dialog.findViewById(R.id.button_dialog_cancel);
					btnCancel.setVisibility(View.GONE);
		
					dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
					dialog.show();
				}
				catch(Exception ex2)
		    	{
		    		General.SendError(ex2);
		    	}
			}
		}
    	else if (iLastBookedInIndexOfZone != iPosition)
    	{
		// ReadyToWorkOption 1 on a zone other than the booked one: the status picker or the plain
		// confirmation, as in the first branch.
		try
		{
		if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ChannelZonesActivity.this);
    			
            String Zoneinfo = "Zone " + BookedInZone.get(ChannelZoneViewHolder.ZoneName); 
            builder.setTitle(Zoneinfo);
            
            String zoneBookInStatus = (String) BookedInZone.get(ChannelZoneViewHolder.allowedBookInStatusList);
            Log.d("zoneBookInStatus", zoneBookInStatus);
            statusCodes = zoneBookInStatus.split(",");
            
            ArrayList<String> list = new ArrayList<String>();
            if (blIsBookedIn) {
            	list.add("Book Out");
            	statusCodes = ("-1," + zoneBookInStatus).split(",");
				iBookInOutButtonCondition = CONST_BOOK_OUT;
			}
            for(String code:statusCodes){
            		for (BookInStatus status : General.BookedInStatusCodes) {
        	    		if (status.bookInStatusCode.equals(code)) {
            				list.add(status.bookInStatusDescription);
            			}
        	    	}
            	}
            list.add("Cancel");
            final String[] arrayStatusDescriptions = list.toArray(new String[list.size()]);
            builder.setItems(arrayStatusDescriptions, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int item) 
                {	
                	if(arrayStatusDescriptions[item].equals("Cancel"))
                	{
                		try
                    	{
                    		dialog.dismiss();
                    	}
                    	catch(Exception ex)
                    	{
                    	}
                		return ;
                	}
                    try
                	{
                    	sbookInStatus =statusCodes[item];
                    	
                    }
                	catch(IndexOutOfBoundsException ex)
                    {
                		sbookInStatus=statusCodes[item-1];
                    }
                	
                	if ((iLastBookedInIndexOfZone > -1 && iLastBookedInIndexOfZone != iPosition) || !arrayStatusDescriptions[item].equals("Book Out")) { 
						iBookInOutButtonCondition = CONST_BOOK_IN;
					}
                  //Book Out
                    if(arrayStatusDescriptions[item].equals("Book Out"))
                    {

						iBookInOutButtonCondition = CONST_BOOK_OUT;
					}
                    try
                    {
    	        		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
                    }
                    catch(Exception ex)
                    {
                    	General.SendError(ex);
                    	return ;
                    }
                    
                    try
                    {
                    	dialog.dismiss();
                    }
                    catch(Exception ex)
                    {
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
		}
		else
		{
			final Dialog dialog = General.createDialog(this, R.layout.customdialogview);
			dialog.setCanceledOnTouchOutside(false);
			
			TextView header = ((TextView) dialog.findViewById(R.id.textview_dialog_title));
			header.setText("Confirmation");
			
			TextView tvMessag = ((TextView) dialog.findViewById(R.id.textview_dialog_text));
			tvMessag.setText(msgText);
			
			Button btnYes = (Button) dialog.findViewById(R.id.button_dialog_yes);
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
			    	try
			    	{
			    		// This Yes path also starts a fill and clears the session's current zone
			    		// name at once, before the booking reply arrives.
			    		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
			    		new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			        	
			        	General.session.currentBookInZoneName = "";
			        	if (dialog != null && dialog.isShowing()) {
            		           dialog.dismiss();
            		    }
			    	}
			    	catch(Exception ex)
			    	{
			    		General.SendError(ex);
			    	}
				}
			});
			Button btnNo = (Button) dialog.findViewById(R.id.button_dialog_no);
			btnNo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//Book In No call
					try
			        {
			           if (dialog != null && dialog.isShowing()) {
			            	dialog.dismiss();
			            }
			        }
			        catch(Exception ex)
			        {
			        	General.SendError(ex);
			        }
				}
			});
			Button btnCancel = (Button) dialog.findViewById(R.id.button_dialog_cancel);
			btnCancel.setVisibility(View.GONE);
	
			dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.show();
		}}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
		}
    	else
    	{
		// ReadyToWorkOption 1 on the booked-in zone itself: only a status picker is offered, and
		// only when bookInStatusOption is 1.
		try
		{
		if(General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ChannelZonesActivity.this);
    			
            String Zoneinfo = "Zone " + Zones.get(iPosition).get(ChannelZoneViewHolder.ZoneName); 
            builder.setTitle(Zoneinfo);
            
            // Read from the tapped row of the given list rather than from BookedInZone, though
            // both point at the same map.
            String zoneBookInStatus = (String) Zones.get(iPosition).get(ChannelZoneViewHolder.allowedBookInStatusList);
            Log.d("zoneBookInStatus", zoneBookInStatus);
            statusCodes = zoneBookInStatus.split(",");
            
            ArrayList<String> list = new ArrayList<String>();
            if (blIsBookedIn) {
            	list.add("Book Out");
            	statusCodes = ("-1," + zoneBookInStatus).split(",");
				iBookInOutButtonCondition = CONST_BOOK_OUT;
			}
            for(String code:statusCodes){
            		for (BookInStatus status : General.BookedInStatusCodes) {
        	    		if (status.bookInStatusCode.equals(code)) {
            				list.add(status.bookInStatusDescription);
            			}
        	    	}
            	}
            list.add("Cancel");
            final String[] arrayStatusDescriptions = list.toArray(new String[list.size()]);
            builder.setItems(arrayStatusDescriptions, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int item) 
                {	
                	if(arrayStatusDescriptions[item].equals("Cancel"))
                	{
                		try
                    	{
                    		dialog.dismiss();
                    	}
                    	catch(Exception ex)
                    	{
                    		General.SendError(ex);
                    	}
                		return ;
                	}
                    try
                	{
                    	sbookInStatus =statusCodes[item];
                    	
                    }
                	catch(IndexOutOfBoundsException ex)
                    {
                		sbookInStatus=statusCodes[item-1];
                    }
                    Log.e("sbookInStatus", sbookInStatus);
                	
                	if ((iLastBookedInIndexOfZone > -1 && iLastBookedInIndexOfZone != iPosition) || !arrayStatusDescriptions[item].equals("Book Out")) { 
						iBookInOutButtonCondition = CONST_BOOK_IN;
					}
                  //Book Out, after a confirmation
                    if(arrayStatusDescriptions[item].equals("Book Out"))
                    {
						iBookInOutButtonCondition = CONST_BOOK_OUT;
						// Choosing Book Out on the current zone asks once more before the request
						// is sent.
						String bookOutText = "Book out of zone " + General.session.getCurrentBookInZoneName() + "?";
						try
						{
							final Dialog confirmDialog = General.createDialog(ChannelZonesActivity.this, R.layout.customdialogview);
							confirmDialog.setCanceledOnTouchOutside(false);
							
							TextView header = ((TextView) confirmDialog.findViewById(R.id.textview_dialog_title));
							header.setText("Confirmation");
							
							TextView tvMessag = ((TextView) confirmDialog.findViewById(R.id.textview_dialog_text));
							tvMessag.setText(bookOutText);
							
							Button btnYes = (Button) confirmDialog.findViewById(R.id.button_dialog_yes);
							btnYes.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {	
							    	try
							    	{
							    		blStillWorkingPressed = true;
							    		new AsyncProcessBookInOut().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(BookedInZone.get(ChannelZoneViewHolder.ZoneCode)), String.valueOf(iBookInOutButtonCondition));
							        	if (confirmDialog != null && confirmDialog.isShowing()) {
				    		            	confirmDialog.dismiss();
				    		            }
							    	}
							    	catch(Exception ex)
							    	{
							    		General.SendError(ex);
							    	}
								}
							});
							Button btnNo = (Button) confirmDialog.findViewById(R.id.button_dialog_no);
							btnNo.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									try
							        {
							           if (confirmDialog != null && confirmDialog.isShowing()) {
							            	confirmDialog.dismiss();
							            }
							        }
							        catch(Exception ex)
							        {
							        	General.SendError(ex);
							        }
								}
							});
							Button btnCancel = (Button) confirmDialog.findViewById(R.id.button_dialog_cancel);
							btnCancel.setVisibility(View.GONE);
				
							confirmDialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(ChannelZonesActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
							confirmDialog.show();
						}
						catch(Exception ex)
						{
							General.SendError(ex);
						}
					}
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
		}}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
		}
    }
    
    /**
     * Runs one booking action off the UI thread: params[0] is the zone code, params[1] the action
     * code and params[2] an optional zone code used for a book-out. The zone map is found by a
     * linear scan of the session list; no match gives a retry message instead of a request.
     */
    public class AsyncProcessBookInOut extends AsyncTask<String, Long, Void> 
	{
    	ZoneListAdapter zonesAdapter;
    	String sError = "";
    	int BookInOutButtonCondition;
    	MyCustomProgressBar dialog = null;
		/**
		 * Zone map matched by code; stays null when no session zone has the given code.
		 */
		HashMap<String, Object> zoneIn = null;
		
		@Override
        protected void onPreExecute() {
        	General.LogTaskName(this);
        	
        	try
        	{
        		// Read on the UI thread before work starts so onPostExecute can redraw the rows.
        		zonesAdapter = (ZoneListAdapter)lstvZones.getAdapter();
        	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
        }
		
        @Override
		protected Void doInBackground(String... params) {
        	try
        	{
        		//Get the Zone to Book Into by Zone Code
        		String sZoneCode = params[0];
    			if(!sZoneCode.isEmpty()){
    				//Loop through all the zones
	        		for(int i = 0; i < General.session.ChannelZonesData.size(); i++){
	        			//Check if the current zone code matches the provided one
	        			String sCurrentZoneCode = String.valueOf(General.session.ChannelZonesData.get(i).get("ZoneCode"));
	        			if(sCurrentZoneCode.equals(sZoneCode)){
	        				//Set the current zone if the zone codes match
	        				zoneIn = General.session.ChannelZonesData.get(i);
	        				break;
	        			}
	        		}
    			}

        		// A non-numeric action code throws into the catch and its message becomes the
        		// error text.
        		this.BookInOutButtonCondition  = Integer.parseInt(params[1]);
        		switch(this.BookInOutButtonCondition)
        		{
        			//Book Out and Book In
        			case 1: 
        				break;
        			//Book In
        			case 2: 
        				break;
        			//Book Out
        			case 3: 
        				break;
        		}
        		
        		// Only for a book-out with a third argument is the zone looked up again by that
        		// code, replacing the first match.
        		if(this.BookInOutButtonCondition == CONST_BOOK_OUT && params.length > 2 && params[2] != null) {
        			sZoneCode = params[2];
        			if(!sZoneCode.isEmpty()){
        				//Loop through all the zones
    	        		for(int i = 0; i < General.session.ChannelZonesData.size(); i++){
    	        			//Check if the current zone code matches the provided one
    	        			String sCurrentZoneCode = String.valueOf(General.session.ChannelZonesData.get(i).get("ZoneCode"));
    	        			if(sCurrentZoneCode.equals(sZoneCode)){
    	        				//Set the current zone if the zone codes match
    	        				zoneIn = General.session.ChannelZonesData.get(i);
    	        				break;
    	        			}
    	        		}
        			}
        		}
        		
        		if(zoneIn != null)
        		{
        			//BookIn BookOut In/Out
	        		if(this.BookInOutButtonCondition == CONST_BOOK_IN_OUT) {
	        			// The switch action sends a book-in request just like a plain book-in;
	        			// both pass -1 as the row index, so iLastBookedInIndexOfZone stays -1
	        			// until the next fill or row draw sets it.
	        			sError = SetBookIn(zoneIn.get("ZoneCode").toString(),
	        							   zoneIn.get("ZoneName").toString(),
	        							   -1,
	        							   zoneIn.get("sZoneUniqueId").toString());
	        		}
	        		else if (this.BookInOutButtonCondition == CONST_BOOK_OUT) {
	        			sError = SetBookOut(zoneIn.get("ZoneCode").toString());
	        		}
		        	else {
		        		sError = SetBookIn(zoneIn.get("ZoneCode").toString(),
		        						   zoneIn.get("ZoneName").toString(),
		        						   -1,
		        						   zoneIn.get("sZoneUniqueId").toString());
		        		
		        	}
        		}
        		else
        		{
        			sError = "Could not be booked into zone. Please try again.";
        		}
    		}
    		catch (Exception ex) 
    		{ 
    			General.SendError(ex);
    			sError = ex.getMessage();
    		}
            return null;
        }
        
    	@Override
        protected void onProgressUpdate(Long... value) {
        }

        @Override
        protected void onPostExecute(final Void unused) {
        	try
	    	{
        		// A non-empty error is shown with the zone name in the title for book-in actions,
        		// and under a plain Error title otherwise.
        		if(sError.length() > 0) {
        			if(sError.contains("null object reference"))
        			{
        				sError = "Error booking in. Please try again";
        			}
        			if((this.BookInOutButtonCondition == CONST_BOOK_IN || this.BookInOutButtonCondition == CONST_BOOK_IN_OUT) && zoneIn != null) {
	    				General.ShowMessage(ChannelZonesActivity.this, "Book In To Zone " + zoneIn.get("ZoneName").toString() + " Failed", sError);
	    			}
        			else {
        				General.ShowMessage(ChannelZonesActivity.this, "Error", sError);
        			}
        		} else {
        			if(rlStatusBar != null)
					{
        				// A successful book-out resets the booked state and clears
        				// ServiceAutoBookin.currentRegionName; a successful book-in shows the
        				// status bar and plays a sound when the session knows the zone name.
        				if(this.BookInOutButtonCondition == CONST_BOOK_OUT){
		    				ShowBookOut();
		    				ServiceAutoBookin.currentRegionName = "";
        				} else if (rlStatusBar != null) {
        					rlStatusBar.setVisibility(View.VISIBLE);
	    					String zoneName = General.session.getCurrentBookInZoneName();
		    				if(zoneName.length() > 0)
		    				{
		    					General.PlaySound("SettingsNewMessagesNormal");
		    				}
        				}
    				}
	    			
        			try {
	    				// Redraws the rows from the shared session list before the new data
	    				// arrives.
	    				zonesAdapter.notifyDataSetChanged();
	    			} catch (Exception ex) {
	    				ex.printStackTrace();
	    			}
        		}
        		
        		//Refresh data
        		new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    	}
        	catch(Exception ex)
        	{
        		General.SendError(ex);
        	}
        	try
        	{
        		// Whatever the outcome, the zones are reloaded by the fill started above and again
        		// through refresh, which also re-checks the queue position silently.
        		refresh();
        	}
		    catch (Exception ex)
		    {
		    	General.SendError(ex);
		    }
        }
	}
}
