/*
 * Looks up and shows live status for one flight: departure and arrival airports, times, terminals,
 * gates and operating carrier. onStart reads the flight details from the launching intent, turns
 * the search day into a yyyyMMdd string, and starts one of two AsyncTasks on the serial executor.
 * The plain task builds a single arrival-or-departure query in SearchFlight, which stores its
 * result in the shared flightInfo field that ShowData then renders. The stop task queries both
 * arrival and departure in SearchFlightForStop and passes the list to ShowDataForStops, which
 * shows one result plus a toggle button. Queries run in doInBackground, while view changes happen
 * in onPreExecute and onPostExecute on the UI thread.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import orissa.GroundWidget.LimoPad.DriverNet.FlightInfoWebServiceInfo;

public class JobFlightDisplayActivity extends BaseActivity {

    /**
     * txvStatus first shows a progress line while a search runs, then is replaced by the flight
     * status text and its colour.
     */
    TextView txvStatus,txvOperatedBy;
    Button btnClose;

    //Error
    TextView txvError,txvErrorLabel;

    //Departure
    TextView txvDepartureLabel;
    TextView txvDepartureAirportCode;
    TextView txvDepartureAirportName;
    TextView txvDepartureTimeActualLabel;
    TextView txvDepartureTimeActualValue;
    TextView txvDepartureTerminalValue;
    TextView txvDepartureGateValue;

    //Arrival
    TextView txvArrivalLabel;
    TextView txvArrivalAirportCode;
    TextView txvArrivalAirportName;
    TextView txvArrivalTimeActualLabel;
    TextView txvArrivalTimeActualValue;
    TextView txvArrivalTerminalValue;
    TextView txvArrivalGateValue;

    //Layouts
    RelativeLayout rlDeparture;
    RelativeLayout rlArrival;

    TextView txvHeading;

    /**
     * Written on the plain search task's worker thread by SearchFlight and read by ShowData once
     * that task reaches onPostExecute; the stop path keeps its results in a list instead and never
     * reads this field.
     */
    FlightInfo flightInfo = null;

    //For flight stops location types ARRIVAL and DEPARTURE
    TextView txvArrivalLocationTypeLabel;
    TextView txvDepartureLocationTypeLabel;

    /**
     * Warning panel and button used only when a stop search returns both an arrival and a
     * departure; they let the user switch between the two results.
     */
    LinearLayout llDepartureWarning;
    TextView tvDepartureWarning;
    Button btnShowAlternateFlightInfo;

    /**
     * Chooses which of the two stop results ShowDataForStops renders: true shows index 0
     * (arrival), false shows index 1 (departure). It starts true, and only the toggle button
     * changes it, so the choice survives each re-render.
     */
    boolean blDisplayingFlightArrival = true;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any failure during setup is reported through General.SendError and leaves the activity
        // with whatever views were bound before the exception.
        try {

            // Phones get MyTheme applied before the layout is inflated, because a theme set after
            // setContentView would not style views that already exist.
            if (!General.isTablet(JobFlightDisplayActivity.this)) {

                super.setTheme(R.style.MyTheme);

            }
            // Android requires window features to be requested before setContentView; a later
            // request throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.jobflightdisplay);
            super.onCreate(savedInstanceState);

            //Set Height and Width
            SetHeightWidth();

            //Controls
            txvHeading = (TextView) findViewById(R.id.txvHeading);
            btnClose = (Button) findViewById(R.id.btnClose);

            txvStatus = (TextView) findViewById(R.id.txvStatus);

            //Error
            txvError = (TextView) findViewById(R.id.txvError);
            txvErrorLabel = (TextView) findViewById(R.id.txvErrorLabel);

            txvOperatedBy = (TextView) findViewById(R.id.txvOperatedBy);

            //For flight stops location types ARRIVAL and DEPARTURE
            llDepartureWarning = (LinearLayout) findViewById(R.id.llDepartureWarning);
            tvDepartureWarning = (TextView) findViewById(R.id.tvDepartureWarning);
            btnShowAlternateFlightInfo = (Button) findViewById(R.id.btnShowAlternateFlightInfo);

            //Departure
            txvDepartureLabel = (TextView) findViewById(R.id.txvDepartureLabel);

            //For flight stops location types ARRIVAL and DEPARTURE
            txvDepartureLocationTypeLabel = (TextView) findViewById(R.id.txvDepartureLocationTypeLabel);

            txvDepartureAirportCode = (TextView) findViewById(R.id.txvDepartureAirportCode);
            txvDepartureTimeActualLabel = (TextView) findViewById(R.id.txvDepartureTimeActualLabel);
            txvDepartureAirportName = (TextView) findViewById(R.id.txvDepartureAirportName);
            txvDepartureTimeActualValue = (TextView) findViewById(R.id.txvDepartureTimeActualValue);
            txvDepartureTerminalValue = (TextView) findViewById(R.id.txvDepartureTerminalValue);
            txvDepartureGateValue = (TextView) findViewById(R.id.txvDepartureGateValue);

            //Arrival
            txvArrivalLabel = (TextView) findViewById(R.id.txvArrivalLabel);

            //For flight stops location types ARRIVAL and DEPARTURE
            txvArrivalLocationTypeLabel = (TextView) findViewById(R.id.txvArrivalLocationTypeLabel);

            txvArrivalAirportCode = (TextView) findViewById(R.id.txvArrivalAirportCode);
            txvArrivalTimeActualLabel = (TextView) findViewById(R.id.txvArrivalTimeActualLabel);
            txvArrivalAirportName = (TextView) findViewById(R.id.txvArrivalAirportName);
            txvArrivalTimeActualValue = (TextView) findViewById(R.id.txvArrivalTimeActualValue);
            txvArrivalTerminalValue = (TextView) findViewById(R.id.txvArrivalTerminalValue);
            txvArrivalGateValue = (TextView) findViewById(R.id.txvArrivalGateValue);

            //Layouts
            rlDeparture = (RelativeLayout) findViewById(R.id.rlDeparture);
            rlArrival = (RelativeLayout) findViewById(R.id.rlArrival);

            // Default heading, replaced in onStart when the intent carries airline code and flight
            // number.
            txvHeading.setText(getString(R.string.title_flight_check));
            txvOperatedBy.setText("");

            //Error - Hide
            txvError.setVisibility(View.GONE);
            txvErrorLabel.setVisibility(View.GONE);

            txvOperatedBy.setVisibility(View.GONE);
            txvDepartureLabel.setVisibility(View.GONE);
            txvArrivalLabel.setVisibility(View.GONE);

            // Both airport panels, the labels and the operator line stay hidden until a result
            // arrives, so nothing half-filled is visible while the search runs.
            rlArrival.setVisibility(View.GONE);
            rlDeparture.setVisibility(View.GONE);

            // Closing only finishes the activity; a search that is still running is not cancelled
            // here.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JobFlightDisplayActivity.this.finish();

                }
            });

        }
        catch (Exception e) {

            General.SendError(e);

        }

    }

    /**
     * clearReferences is called both here and in onPause, while onResume registers this activity
     * as General._CurrentActivity.
     */
    protected void onDestroy()
    {
        General.clearReferences(this);

        super.onDestroy();
    }

    protected void onPause()
    {
        General.clearReferences(this);

        super.onPause();
    }

    /**
     * Registers this activity as the current one after the base class has resumed.
     */
    protected void onResume()
    {
        super.onResume();
        General._CurrentActivity = this;
    }

    /**
     * Re-applies the tablet popup sizing after a rotation or other configuration change so the
     * window keeps its dialog layout.
     */
    @Override
    public void onConfigurationChanged(Configuration _newConfig) {

        super.onConfigurationChanged(_newConfig);
        SetHeightWidth();

    }

    /**
     * Only tablets are changed: the window is laid out as a dialog popup and the background
     * dimming is removed. Phones keep the full-screen themed window.
     */
    public void SetHeightWidth() {

        try {

            if (General.isTablet(this)) {
                General.setDialogPopupLayout(this, getWindow());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

        }
        catch (Exception e) {

            General.SendError(e);

        }
    }

    /**
     * Because onStart runs every time the activity becomes visible again, a new search task is
     * started on each return, not just on first creation.
     */
    @Override
    protected void onStart() {

        super.onStart();

        try {

            // If the intent carries no extras, b is null, the first getString throws, and the
            // outer catch reports it, so no search is started.
            Intent i = getIntent();
            Bundle b = i.getExtras();

            //Get Flight Info from Intent
            String sFlightAirlineCode = b.getString("FlightAirlineCode");
            String sFlightAirportCode = b.getString("FlightAirportCode");
            String sFlightNumber = b.getString("FlightNo");

            try {

                // For example, airline "AB" and number "123" give the heading "AB 123"; a blank
                // result keeps the default title.
                String sHeading = sFlightAirlineCode + " " + sFlightNumber;

                if (sHeading.trim().length() > 0)
                    txvHeading.setText(sHeading);

            }
            catch (Exception e) {
                General.SendError(e);
            }

            boolean blIsArrival = false;

            try {

                // getBoolean returns false when the key is absent, so a missing flag means a
                // departure search.
                blIsArrival = b.getBoolean("FlightArrival");

            }
            catch (Exception e) {

                General.SendError(e);

            }

            //For flight stops location types ARRIVAL and DEPARTURE
            boolean blIsTypeStopLocation = false;
            try
            {
                // Defaults to false, so only an intent that explicitly marks the location as a
                // stop takes the two-query path.
                blIsTypeStopLocation = b.getBoolean("FlightLocationIsStop", false);
            }
            catch( Exception ex )
            {
                General.SendError(ex);
            }

            String sFlightStopLocationNumber = "";
            try
            {
                // The stop number is only shown as a label in ShowDataForStops, e.g. "(Stop 2)";
                // it plays no part in the queries.
                sFlightStopLocationNumber = b.getString("FlightLocationStopNumber");
            } catch( Exception ex)
            {
                General.SendError( ex );
            }

            //Flight Day
            String strFlightdate = b.getString("FlightSearchDay");

            //Now process: build the date as yyyyMMdd
            Date dtFlightSearchDay = General.parseDate(strFlightdate);
            // parseDate never returns null. On text it cannot parse it throws, the outer catch
            // reports it, and no search is started.
            Calendar c = Calendar.getInstance();
            // The query wants the day as yyyyMMdd, so year, month and day are padded by hand.
            // Calendar.MONTH is zero-based: a day in March gives MONTH 2, which is below 9, so "0"
            // + 3 gives "03"; October gives MONTH 9 and "10" with no padding.
            c.setTime(dtFlightSearchDay);
            String sFlightDate = String.valueOf(c.get(Calendar.YEAR));
            int iFlightMonth = c.get(Calendar.MONTH);
            if (iFlightMonth < 9) {

                sFlightDate = sFlightDate + "0" + String.valueOf(iFlightMonth + 1);

            }
            else {

                sFlightDate = sFlightDate + String.valueOf(iFlightMonth + 1);

            }
            // Day of month is one-based and padded below 10, so day 7 becomes "07". A day in March
            // that is the 7th produces the year followed by "0307".
            int iFlightDay = c.get(Calendar.DAY_OF_MONTH);
            if (iFlightDay < 10) {

                sFlightDate = sFlightDate + "0" + String.valueOf(iFlightDay);

            }
            else {

                sFlightDate = sFlightDate + String.valueOf(iFlightDay);

            }

            // Both tasks take String varargs, so the fifth parameter differs by path: the stop
            // number for stops, and the arrival flag as "true"/"false" for plain searches, which
            // doInBackground parses back.
            if( blIsTypeStopLocation )  //For flight stops location types ARRIVAL and DEPARTURE
            {
                new AsyncProcessFlightSearchForStops().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, sFlightAirlineCode,
                        sFlightAirportCode, sFlightDate, sFlightNumber, sFlightStopLocationNumber);
            }
            else {

                // SERIAL_EXECUTOR runs these tasks one after another, so searches started by
                // repeated onStart calls do not overlap.
                new AsyncProcessFlightSearch().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, sFlightAirlineCode,
                        sFlightAirportCode, sFlightDate, sFlightNumber, String.valueOf(blIsArrival));
            }

        }
        catch (Exception e) {

            General.SendError(e);

        }

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    //Search Flight
    private void SearchFlight(String flightInfoServiceURL, String flightInfoUserName, String flightInfoUserPwd,
                               String flightAirlineCode, String flightNumber, String flightAirportCode,
                               boolean isArrival, String flightSearchDay) {

        // Builds a GET query against the provider's flight info service, then lets FlightInfo
        // fetch and parse it. Parameters are appended in a fixed order and each one ends with "&",
        // so the finished URL ends in a trailing "&". For airline "AB", number "123", airport
        // "XYZ" and an arrival search it ends with "ACID=AB123&ARRAP=XYZ&ARRDATE=<yyyyMMdd>&".
        try {

            //Flight Info Webservice url is supplied from Provider Settings
            String sURL = flightInfoServiceURL;

            //Parameters
            sURL = sURL + "?NumberOfFlights=1&";

            // Username and password are each added only when non-null and non-empty, so the
            // service can be called without credentials.
            if (flightInfoUserName != null && flightInfoUserName.length() > 0) {

                sURL = sURL + "A=" + flightInfoUserName + "&";

            }
            if (flightInfoUserPwd != null && flightInfoUserPwd.length() > 0) {

                try {

                    // The password is URL-encoded as UTF-8 so reserved characters such as "&" or
                    // "=" cannot split the query. If encoding throws, the parameter is left out
                    // and the URL is still built.
                    sURL = sURL + "B=" + URLEncoder.encode(flightInfoUserPwd, "UTF-8") + "&";

                }
                catch (UnsupportedEncodingException e) {

                    General.SendError(e);

                }

            }

            // Airline code and flight number are trimmed and joined with no separator into one
            // ACID value.
            sURL = sURL + "ACID=" + flightAirlineCode.trim() + flightNumber.trim() + "&";

            //Add
            if (isArrival) {

                sURL = sURL + "ARRAP=" + flightAirportCode.trim() + "&";
                sURL = sURL + "ARRDATE=" + flightSearchDay.trim() + "&";

            }
            else {

                sURL = sURL + "DEPAP=" + flightAirportCode.trim() + "&";
                sURL = sURL + "DEPDATE=" + flightSearchDay.trim() + "&";

            }

            // flightInfo is assigned before parse() runs, so ShowData reads this object even when
            // parsing throws partway through.
            flightInfo = new FlightInfo(sURL);
            flightInfo.parse();
            // The searched direction is recorded on the result so ShowData knows which side's
            // location-type label to show.
            flightInfo.blArrival = isArrival;

        }
        catch (final Exception ex) {

            General.SendError(ex);

            // This runs on the search task's worker thread, so the message is shown from the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    General.ShowMessage(JobFlightDisplayActivity.this, "Error", ex.getMessage());
                }
            });
        }

    }


    /**
     * Search for both arrival and departure flight when location type is Stop
     */
    private ArrayList<FlightInfo> SearchFlightForStop(String flightInfoServiceURL, String flightInfoUserName, String flightInfoUserPwd,
                              String flightAirlineCode, String flightNumber, String flightAirportCode,
                              String flightSearchDay) {

        // Makes two independent queries for the same flight and day: one matching arrival at the
        // airport, one matching departure from it. Each runs in its own try block, so a failed
        // arrival query does not stop the departure query. Only results whose ResultCode is "0"
        // are kept, arrival first, so the returned list holds 0, 1 or 2 entries and index 0 is the
        // arrival whenever both are present.
        ArrayList<FlightInfo> listFlightInfo = new ArrayList<>();

        try {

            //Flight Info Webservice url is supplied from Provider Settings
            String sURL = flightInfoServiceURL;

            //Parameters
            sURL = sURL + "?NumberOfFlights=1&";

            if (flightInfoUserName != null && flightInfoUserName.length() > 0) {

                sURL = sURL + "A=" + flightInfoUserName + "&";

            }
            if (flightInfoUserPwd != null && flightInfoUserPwd.length() > 0) {

                try {

                    sURL = sURL + "B=" + URLEncoder.encode(flightInfoUserPwd, "UTF-8") + "&";

                }
                catch (UnsupportedEncodingException e) {

                    General.SendError(e);

                }

            }

            sURL = sURL + "ACID=" + flightAirlineCode.trim() + flightNumber.trim() + "&";

            //Add when match to arrival at specified airport
            sURL = sURL + "ARRAP=" + flightAirportCode.trim() + "&";
            sURL = sURL + "ARRDATE=" + flightSearchDay.trim() + "&";

            FlightInfo arrivalFlightInfo = new FlightInfo(sURL);
            arrivalFlightInfo.parse();
            // A null ResultCode makes the equals call below throw; the catch reports it and the
            // arrival result is not added.
            arrivalFlightInfo.blArrival = true;

            //Check results
            if( arrivalFlightInfo.ResultCode.equals("0") )
            {
                //Collect result
                listFlightInfo.add(arrivalFlightInfo);

            }
        }
        catch (Exception ex) {

            General.SendError(ex);

        }

        // The departure query rebuilds the URL from the base address instead of reusing the
        // arrival one, so no ARRAP or ARRDATE parameters carry over.
        try
        {
            String sURL = flightInfoServiceURL;

            //Parameters
            sURL = sURL + "?NumberOfFlights=1&";

            if (flightInfoUserName != null && flightInfoUserName.length() > 0) {

                sURL = sURL + "A=" + flightInfoUserName + "&";

            }
            if (flightInfoUserPwd != null && flightInfoUserPwd.length() > 0) {

                try {

                    sURL = sURL + "B=" + URLEncoder.encode(flightInfoUserPwd, "UTF-8") + "&";

                }
                catch (UnsupportedEncodingException e) {

                    General.SendError(e);

                }

            }

            sURL = sURL + "ACID=" + flightAirlineCode.trim() + flightNumber.trim() + "&";

            //Add when match to departure from specified airport
            sURL = sURL + "DEPAP=" + flightAirportCode.trim() + "&";
            sURL = sURL + "DEPDATE=" + flightSearchDay.trim() + "&";

            FlightInfo departureFlightInfo = new FlightInfo(sURL);
            departureFlightInfo.parse();
            departureFlightInfo.blArrival = false;

            // A single-entry list can therefore be either direction; ShowDataForStops checks only
            // the size, not which side the entry is.
            if( departureFlightInfo.ResultCode.equals("0") )
            {
                //Collect result
                listFlightInfo.add(departureFlightInfo);
            }

        }
        catch (Exception ex) {

            General.SendError(ex);

        }

        //Return collected
        return listFlightInfo;
    }

    /**
     * Runs one arrival-or-departure search. onPreExecute shows the progress dialog on the UI
     * thread, doInBackground performs the network query off it, and onPostExecute renders the
     * result and closes the dialog.
     */
    private class AsyncProcessFlightSearch extends AsyncTask<String, Long, Void> {

        MyCustomProgressBar dialog = null;

        FlightInfoWebServiceInfo flightInfoWebServiceInfo = null;

        //Flight
        String sFlightAirlineCode = "";
        String sFlightAirportCode = "";
        String sFlightDate = "";
        String sFlightNumber = "";

        /**
         * Replaced in doInBackground by the value parsed from the fifth parameter.
         */
        Boolean blIsArrival = true;

        @Override
        protected void onPreExecute() {

            try {

                General.LogTaskName(this);

                //Show Dialogue
                dialog = General.showProgressDialog(JobFlightDisplayActivity.this, "Searching for flight info, Please wait...");

                // This text stays visible only until ShowData overwrites or hides the status view.
                txvStatus.setText("Searching for flight...");

            }
            catch (Exception e) {

                General.SendError(e);

            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                // Parameter order must match the executeOnExecutor call in onStart: airline,
                // airport, date, flight number, arrival flag.
                sFlightAirlineCode = params[0];
                sFlightAirportCode = params[1];
                sFlightDate = params[2];
                sFlightNumber = params[3];

                String sIsArrival =  params[4];
                // Boolean.parseBoolean returns true only for "true" in any letter case; anything
                // else, including null, is false.
                blIsArrival = Boolean.parseBoolean(sIsArrival);

                // Service URL and credentials come from the session's provider settings, read on
                // the worker thread at search time.
                flightInfoWebServiceInfo = General.session.getProviderSettings().flightInfoWebServiceInfo;

                SearchFlight(flightInfoWebServiceInfo.FlightInfoWebServiceUrl,
                        flightInfoWebServiceInfo.FlightInfoWebServiceUsername,
                        flightInfoWebServiceInfo.FlightInfoWebServicePassword,
                        sFlightAirlineCode, sFlightNumber, sFlightAirportCode, blIsArrival, sFlightDate);

            }
            catch (Exception e) {

                General.SendError(e);

            }

            return null;

        }

        @Override
        protected void onPostExecute(final Void voids) {

            try {

                // ShowData catches its own exceptions; this outer catch covers anything that still
                // escapes, so the dialog below is dismissed in either case.
                ShowData();

            }
            catch (Exception e) {

                General.SendError(e);

            }

            //Dismiss dialogue
            try {

                // make sure UI component is still there
                if (!isDestroyed()) {

                    // Dismissing a dialog whose activity has been destroyed can throw, so it is
                    // skipped then, and any remaining exception is ignored.
                    if (dialog != null) {

                        if (dialog.isShowing()) {

                            dialog.dismiss();

                        }
                    }
                }

            }
            catch (Exception e) { }
        }

        @Override
        protected void onProgressUpdate(Long... values) {

        }

    }

    /**
     * Same task flow as the plain search, but it runs both directional queries and keeps the
     * resulting list for ShowDataForStops.
     */
    private class AsyncProcessFlightSearchForStops extends AsyncTask<String, Long, Void> {

        MyCustomProgressBar dialog = null;

        FlightInfoWebServiceInfo flightInfoWebServiceInfo = null;

        //Flight
        String sFlightAirlineCode = "";
        String sFlightAirportCode = "";
        String sFlightDate = "";
        String sFlightNumber = "";
        String sStopNumber = "";

        /**
         * Created empty in onPreExecute, so if doInBackground throws before assigning it,
         * ShowDataForStops gets an empty list and shows the error text.
         */
        ArrayList<FlightInfo> listFlightInfo;

        @Override
        protected void onPreExecute() {

            try {

                General.LogTaskName(this);

                // Because the list is created before any background work starts, ShowDataForStops
                // never receives a null list from this task.
                listFlightInfo = new ArrayList<>();

                //Show Dialogue
                dialog = General.showProgressDialog(JobFlightDisplayActivity.this, "Searching for flight info, Please wait...");

                txvStatus.setText("Searching for flight...");

            }
            catch (Exception e) {

                General.SendError(e);

            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                sFlightAirlineCode = params[0];
                sFlightAirportCode = params[1];
                sFlightDate = params[2];
                sFlightNumber = params[3];

                // The fifth parameter here is the stop number, not an arrival flag.
                sStopNumber = params[4];

                flightInfoWebServiceInfo = General.session.getProviderSettings().flightInfoWebServiceInfo;

                // SearchFlightForStop catches its own query errors and always returns a list,
                // which may be empty.
                listFlightInfo = SearchFlightForStop(
                        flightInfoWebServiceInfo.FlightInfoWebServiceUrl,
                        flightInfoWebServiceInfo.FlightInfoWebServiceUsername,
                        flightInfoWebServiceInfo.FlightInfoWebServicePassword,
                        sFlightAirlineCode, sFlightNumber, sFlightAirportCode, sFlightDate);

            }
            catch (Exception e) {

                General.SendError(e);

            }

            return null;

        }

        @Override
        protected void onPostExecute(final Void voids) {

            try {

                // ShowDataForStops also runs later from the toggle button, reusing this same list
                // and stop number without another query.
                ShowDataForStops(listFlightInfo, sStopNumber);

            }
            catch (Exception e) {

                General.SendError(e);

            }

            //Dismiss dialogue
            try {

                // make sure UI component is still there
                if (!isDestroyed()) {

                    // Guards the dismissal the same way as the plain search task.
                    if (dialog != null) {

                        if (dialog.isShowing()) {

                            dialog.dismiss();

                        }
                    }
                }

            }
            catch (Exception e) { }
        }

        @Override
        protected void onProgressUpdate(Long... values) {

        }

    }

    /**
     * Renders the single result held in flightInfo. The result counts as an error when ResultCode
     * is null or "-1", or when ResultStatus equals "Error" in any case. In that case the service
     * message is shown, or a fixed fallback text, and every flight view is hidden. Otherwise both
     * airport panels are filled. Any exception during rendering is reported and also shown to the
     * user as a message.
     */
    private void ShowData() {

        try {

            if (flightInfo.ResultCode == null || flightInfo.ResultCode.equalsIgnoreCase("-1") ||
                    (flightInfo.ResultStatus != null && flightInfo.ResultStatus.equalsIgnoreCase("Error"))) {

                //Error
                txvError.setText(flightInfo.ResultMessage != null ? flightInfo.ResultMessage : "Error loading Flight information");
                txvError.setVisibility(View.VISIBLE);
                txvErrorLabel.setVisibility(View.VISIBLE);

                txvStatus.setVisibility(View.GONE);

                txvOperatedBy.setVisibility(View.GONE);
                txvDepartureLabel.setVisibility(View.GONE);
                txvArrivalLabel.setVisibility(View.GONE);

                txvOperatedBy.setText("");

                rlArrival.setVisibility(View.GONE);
                rlDeparture.setVisibility(View.GONE);

            }
            else {

                //Hide error
                txvError.setVisibility(View.GONE);
                txvErrorLabel.setVisibility(View.GONE);

                //Show
                txvStatus.setVisibility(View.VISIBLE);
                // The panels are made visible before they are filled, so an exception partway
                // through leaves some fields at their layout defaults.
                rlArrival.setVisibility(View.VISIBLE);
                rlDeparture.setVisibility(View.VISIBLE);
                txvDepartureLabel.setVisibility(View.VISIBLE);

                //For flight stops location types ARRIVAL and DEPARTURE
                if (flightInfo.blArrival) {
                    // Only the side that was searched gets its location-type label; the other
                    // label is left as it was.
                    txvArrivalLocationTypeLabel.setVisibility(View.VISIBLE);
                } else {
                    txvDepartureLocationTypeLabel.setVisibility(View.VISIBLE);
                }

                txvArrivalLabel.setVisibility(View.VISIBLE);

                //Status
                txvStatus.setText(flightInfo.FlightStatus);

                // Status colours: InAir, Arrived and Departed are green; Landed, Cancelled and
                // Delayed are red; any other value, including null, is blue. The checks are
                // case-insensitive and called on the literal, so a null status does not throw.
                if ("InAir".equalsIgnoreCase(flightInfo.FlightStatus) || "Arrived".equalsIgnoreCase(flightInfo.FlightStatus) ||
                        "Departed".equalsIgnoreCase(flightInfo.FlightStatus)) {
                    txvStatus.setTextColor(this.getResources().getColor(R.color.color_dark_green));
                }
                else if ("Landed".equalsIgnoreCase(flightInfo.FlightStatus) || "Cancelled".equalsIgnoreCase(flightInfo.FlightStatus) ||
                        "Delayed".equalsIgnoreCase(flightInfo.FlightStatus)) {
                    txvStatus.setTextColor(this.getResources().getColor(R.color.color_red));
                }
                else {
                    //Default
                    txvStatus.setTextColor(this.getResources().getColor(R.color.color_blue));
                }

                //Operated By
                if (flightInfo.IsOperatorAvailable) {

                    // The operator line is only ever made visible, never hidden again on this
                    // path, so it relies on the hidden state set in onCreate.
                    txvOperatedBy.setVisibility(View.VISIBLE);
                    txvOperatedBy.setText("Operated by " + flightInfo.OperatorAirlineName + " Flight " + flightInfo.OperatorFlightNumber);

                }

                //Departure
                FlightInfo.DateTime departureDatetime = flightInfo.DepartureDateTime.get(flightInfo.DepartureDateTime.size() - 1);

                // The last entry of each DateTime list is the one displayed; an empty list makes
                // get(-1) throw, which the catch reports and shows.
                txvDepartureAirportCode.setText(flightInfo.DepartureAirport.AirportCode);
                txvDepartureAirportName.setText(flightInfo.DepartureAirport.CityName);

                // The city name gets one suffix: ", " and the state when present, otherwise ", "
                // and the country, otherwise nothing.
                if (flightInfo.DepartureAirport.StateId != null)
                    txvDepartureAirportName.setText(txvDepartureAirportName.getText() + ", " + flightInfo.DepartureAirport.StateId);
                else if (flightInfo.DepartureAirport.CountryId != null)
                    txvDepartureAirportName.setText(txvDepartureAirportName.getText() + ", " + flightInfo.DepartureAirport.CountryId);

                txvDepartureTimeActualLabel.setText(departureDatetime.Type);
                // Only the first five characters of the time are kept, so "14:35:00" shows as
                // "14:35". A time zone of "Local" appends the localized local-time string; any
                // other zone appends the zone name followed by " time".
                txvDepartureTimeActualValue.setText(departureDatetime.Time.substring(0, 5) +
                        (departureDatetime.TimeZone.equals("Local") ? getResources().getString(R.string.FlightInfo_Text_LocalTime) : departureDatetime.TimeZone + " time"));
                txvDepartureTerminalValue.setText(flightInfo.DepartureAirport.Terminal);
                txvDepartureGateValue.setText(flightInfo.DepartureAirport.Gate);

                //Arrival
                FlightInfo.DateTime arrivalDatetime = flightInfo.ArrivalDateTime.get(flightInfo.ArrivalDateTime.size() - 1);

                // Arrival fields are filled with the same rules as departure: last DateTime entry,
                // city plus state or country, five-character time.
                txvArrivalAirportCode.setText(flightInfo.ArrivalAirport.AirportCode);
                txvArrivalAirportName.setText(flightInfo.ArrivalAirport.CityName);

                if (flightInfo.ArrivalAirport.StateId != null)
                    txvArrivalAirportName.setText(txvArrivalAirportName.getText() + ", " + flightInfo.ArrivalAirport.StateId);
                else if (flightInfo.ArrivalAirport.CountryId != null)
                    txvArrivalAirportName.setText(txvArrivalAirportName.getText() + ", " + flightInfo.ArrivalAirport.CountryId);

                txvArrivalTimeActualLabel.setText(arrivalDatetime.Type);
                txvArrivalTimeActualValue.setText(arrivalDatetime.Time.substring(0, 5) +
                        (arrivalDatetime.TimeZone.equals("Local") ? getResources().getString(R.string.FlightInfo_Text_LocalTime) : arrivalDatetime.TimeZone + " time"));
                txvArrivalTerminalValue.setText(flightInfo.ArrivalAirport.Terminal);
                txvArrivalGateValue.setText(flightInfo.ArrivalAirport.Gate);

            }

        }
        catch (Exception ex) {

            General.SendError(ex);

            if (ex != null) {

                General.ShowMessage(JobFlightDisplayActivity.this, "Error", ex.getMessage());

            }
        }

    }

    /**
     * Display flight info when searched location type is a Stop
     * @param sStopNumber - the Stop Number in the journey
     */
    private void ShowDataForStops(final ArrayList<FlightInfo> listFlightInfo, final String sStopNumber) {

        // Renders the stop results. An empty list shows a fixed error text and hides the flight
        // views. A single entry is shown as is. With two entries a warning explains which
        // direction is shown, and a button switches sides by flipping blDisplayingFlightArrival
        // and calling this method again with the same list.
        try {

            // The null check covers callers that pass no list; the stop task itself always passes
            // one.
            if (listFlightInfo == null || listFlightInfo.isEmpty()) {

                //Error
                txvError.setText("Error loading Flight information");
                txvError.setVisibility(View.VISIBLE);
                txvErrorLabel.setVisibility(View.VISIBLE);

                txvStatus.setVisibility(View.GONE);

                txvOperatedBy.setVisibility(View.GONE);
                txvDepartureLabel.setVisibility(View.GONE);
                txvArrivalLabel.setVisibility(View.GONE);

                txvOperatedBy.setText("");

                rlArrival.setVisibility(View.GONE);
                rlDeparture.setVisibility(View.GONE);

            }
            else {

                //Hide error
                txvError.setVisibility(View.GONE);
                txvErrorLabel.setVisibility(View.GONE);

                //Show
                txvStatus.setVisibility(View.VISIBLE);
                rlArrival.setVisibility(View.VISIBLE);
                rlDeparture.setVisibility(View.VISIBLE);
                txvDepartureLabel.setVisibility(View.VISIBLE);

                // Both location-type labels are hidden first, so after a toggle the label from the
                // side shown before does not remain.
                txvArrivalLocationTypeLabel.setVisibility(View.GONE);
                txvDepartureLocationTypeLabel.setVisibility(View.GONE);

                txvArrivalLabel.setVisibility(View.VISIBLE);

                // Exactly two entries means both queries succeeded, with index 0 the arrival and
                // index 1 the departure, as SearchFlightForStop adds them.
                if (listFlightInfo.size() == 2) {
                    //If result for arrival and departure found show warning and option to show alternative
                    llDepartureWarning.setVisibility(View.VISIBLE);

                    String sDepartureWarningText = "";
                    String sButtonText = "";

                    // The warning names the airport on the side shown. Arrival uses the arrival
                    // airport of entry 0 and departure uses the departure airport of entry 1,
                    // since at a stop both match the same searched airport.
                    if (blDisplayingFlightArrival) {
                        //Show arrival info
                        showFlightInfoData(listFlightInfo.get(0));

                        //Display Stop Detail for Location
                        sDepartureWarningText = "This info is for the ARRIVAL at " + listFlightInfo.get(0).ArrivalAirport.AirportCode + ".\n" +
                                listFlightInfo.get(0).AirlineCode + listFlightInfo.get(0).FlightNumber + " also has a departure from " + listFlightInfo.get(0).ArrivalAirport.AirportCode + ".";

                        sButtonText = "Show Departure";

                        // With stop number "2" this label reads "(Stop 2)" next to the arrival
                        // heading.
                        txvArrivalLocationTypeLabel.setText("(Stop " + sStopNumber + ")");
                        txvArrivalLocationTypeLabel.setVisibility(View.VISIBLE);

                    }
                    else {
                        //Show alternative info
                        showFlightInfoData(listFlightInfo.get(1));

                        //Display stop detail for Location
                        sDepartureWarningText = "This info is for the DEPARTURE at " + listFlightInfo.get(1).DepartureAirport.AirportCode + ".\n" +
                                listFlightInfo.get(1).AirlineCode + listFlightInfo.get(1).FlightNumber + " also has a arrival from " + listFlightInfo.get(1).DepartureAirport.AirportCode + ".";

                        sButtonText = "Show Arrival";

                        // Same stop label, placed on the departure side when the departure result
                        // is shown.
                        txvDepartureLocationTypeLabel.setText("(Stop " + sStopNumber + ")");
                        txvDepartureLocationTypeLabel.setVisibility(View.VISIBLE);

                    }

                    tvDepartureWarning.setText(sDepartureWarningText);
                    btnShowAlternateFlightInfo.setText(sButtonText);

                    // The listener is set again on every render. Each click flips the flag and
                    // re-renders from the cached list, so switching sides makes no new network
                    // request.
                    btnShowAlternateFlightInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Toggle
                            blDisplayingFlightArrival = !blDisplayingFlightArrival;

                            //Call for display
                            ShowDataForStops(listFlightInfo,sStopNumber);

                        }
                    });
                }
                else {

                    //Display normally
                    showFlightInfoData(listFlightInfo.get(0));

                }
            }
        }
        catch (Exception ex) {

            General.SendError(ex);

            if (ex != null) {

                General.ShowMessage(JobFlightDisplayActivity.this, "Error", ex.getMessage());

            }
        }

    }

    /**
     * Fills the status, operator and both airport panels from one result, using the same colour,
     * name and time rules as ShowData. It has no error check and no try block: exceptions reach
     * the catch in ShowDataForStops, its only caller. It also leaves the location-type labels and
     * panel visibility to that caller.
     */
    private void showFlightInfoData(FlightInfo flightInfo)
    {
        //Status
        txvStatus.setText(flightInfo.FlightStatus);

        // The colour is set on each call, so switching between the two stop results recolours the
        // status to match the result now shown.
        if( "InAir".equalsIgnoreCase( flightInfo.FlightStatus) || "Arrived".equalsIgnoreCase( flightInfo.FlightStatus)  ||
                "Departed".equalsIgnoreCase( flightInfo.FlightStatus))
        {
            txvStatus.setTextColor( this.getResources().getColor(R.color.color_dark_green) );
        }
        else if( "Landed".equalsIgnoreCase(flightInfo.FlightStatus) || "Cancelled".equalsIgnoreCase(flightInfo.FlightStatus) ||
                "Delayed".equalsIgnoreCase(flightInfo.FlightStatus) )
        {
            txvStatus.setTextColor( this.getResources().getColor(R.color.color_red) );
        }
        else
        {
            //Default
            txvStatus.setTextColor( this.getResources().getColor(R.color.color_blue) );
        }

        //Operated By
        if( flightInfo.IsOperatorAvailable )
        {
            // As in ShowData, this only shows the operator line. After switching to a result
            // without an operator, the previous result's operator text is still displayed.
            txvOperatedBy.setVisibility(View.VISIBLE);
            txvOperatedBy.setText("Operated by " + flightInfo.OperatorAirlineName + " Flight " + flightInfo.OperatorFlightNumber);
        }

        //Departure
        FlightInfo.DateTime departureDatetime = flightInfo.DepartureDateTime.get(flightInfo.DepartureDateTime.size() - 1);

        // The last DepartureDateTime entry is used; an empty list throws to the caller's catch.
        txvDepartureAirportCode.setText( flightInfo.DepartureAirport.AirportCode );
        txvDepartureAirportName.setText( flightInfo.DepartureAirport.CityName );

        if( flightInfo.DepartureAirport.StateId != null )
            txvDepartureAirportName.setText( txvDepartureAirportName.getText() + ", " + flightInfo.DepartureAirport.StateId );
        else if( flightInfo.DepartureAirport.CountryId != null )
            txvDepartureAirportName.setText( txvDepartureAirportName.getText() + ", " + flightInfo.DepartureAirport.CountryId);

        txvDepartureTimeActualLabel.setText( departureDatetime.Type );
        // Keeps the first five characters of the time, e.g. "09:05:00" becomes "09:05", followed
        // by the local-time string or the zone name plus " time".
        txvDepartureTimeActualValue.setText(departureDatetime.Time.substring(0,5) +
                (departureDatetime.TimeZone.equals("Local") ? getResources().getString(R.string.FlightInfo_Text_LocalTime) : departureDatetime.TimeZone + " time"));
        txvDepartureTerminalValue.setText( flightInfo.DepartureAirport.Terminal );
        txvDepartureGateValue.setText( flightInfo.DepartureAirport.Gate);

        //Arrival
        FlightInfo.DateTime arrivalDatetime = flightInfo.ArrivalDateTime.get(flightInfo.ArrivalDateTime.size() - 1);

        // Arrival side uses the same last-entry, name-suffix and time rules as the departure side
        // above.
        txvArrivalAirportCode.setText( flightInfo.ArrivalAirport.AirportCode );
        txvArrivalAirportName.setText( flightInfo.ArrivalAirport.CityName );

        if( flightInfo.ArrivalAirport.StateId != null )
            txvArrivalAirportName.setText( txvArrivalAirportName.getText() + ", " + flightInfo.ArrivalAirport.StateId );
        else if( flightInfo.ArrivalAirport.CountryId != null )
            txvArrivalAirportName.setText( txvArrivalAirportName.getText() + ", " + flightInfo.ArrivalAirport.CountryId );

        txvArrivalTimeActualLabel.setText( arrivalDatetime.Type );
        txvArrivalTimeActualValue.setText( arrivalDatetime.Time.substring(0, 5) +
                (arrivalDatetime.TimeZone.equals("Local") ? getResources().getString(R.string.FlightInfo_Text_LocalTime) : arrivalDatetime.TimeZone + " time"));
        txvArrivalTerminalValue.setText( flightInfo.ArrivalAirport.Terminal );
        txvArrivalGateValue.setText( flightInfo.ArrivalAirport.Gate );
    }
}
