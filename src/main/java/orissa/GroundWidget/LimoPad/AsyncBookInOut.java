/*
 * Runs a driver's zone book-in, going-home book-in or book-out as a background task against a SOAP
 * service, then reports the result to a listener. The caller passes string parameters to execute.
 * doInBackground finds the zone map in the shared session zone list, may enforce the manual
 * book-in adjacency rule, and then calls one request method, which picks a service operation from
 * the provider settings. On success the request methods update shared session state: the current
 * book-in zone, the queue position text, the auto book-in permission and both zone lists.
 * onPostExecute then hands the error text (empty on success), the action code and the zone code to
 * the listener, and drops the listener.
 */
package orissa.GroundWidget.LimoPad;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.BookInInput;
import orissa.GroundWidget.LimoPad.DriverNet.BookInResult;
import orissa.GroundWidget.LimoPad.DriverNet.BookOutInput;
import orissa.GroundWidget.LimoPad.DriverNet.BookOutResult;
import orissa.GroundWidget.LimoPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.LimoPad.DriverNet.GetQueuePositionResult;
import orissa.GroundWidget.LimoPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.LimoPad.DriverNet.ZoneBookInState;

/**
 * The String parameters are positional: [0] the zone code to book into, [1] the action code, [2]
 * the zone code to book out of, and [3] the type sent to the service, which also marks a manual
 * action when it is 1. Then [4] is the working state for a book-out, and optionally [5] and [6]
 * are the going-home zone code and unique id. No progress is published and the result is Void, so
 * the outcome travels through the fields below.
 */
public class AsyncBookInOut extends AsyncTask<String, Long, Void> {

    /**
     * Namespace passed to every request this class builds.
     */
    private static final String SOAP_NAMESPACE = "http://www.soapservice.example/DriverNet";

    /**
     * Error text for the whole run. It stays empty on success and is what onPostExecute passes to
     * the listener, so any failing path must set it before it returns.
     */
    String sError = "";
    /**
     * Action code parsed from params[1]. It stays 0 if the run stops before parsing, for example
     * when the session has no zone data.
     */
    int BookInOutButtonCondition;
    MyCustomProgressBar dialog = null;
    /**
     * True when params[3] is 1. A manual action skips the success sound in onPostExecute, and only
     * a manual action is subject to the adjacency check.
     */
    boolean isManualBookin = false;
    /**
     * Zone map the action targets, taken from the shared zone list. It remains null when no zone
     * code matches, and then no request is sent.
     */
    HashMap<String, Object> zoneIn = null;

    /**
     * Action codes compared with params[1]. Code 3 leads to a book-out; code 1 and every other
     * value lead to a book-in.
     */
    public int CONST_BOOK_IN_OUT = 1;
    public int CONST_BOOK_IN = 2;
    public int CONST_BOOK_OUT = 3;

    /**
     * Receives the outcome once, on the UI thread, and is set to null afterwards so the finished
     * task does not keep it.
     */
    public AsyncBookInOutResponse delegate = null;

    public AsyncBookInOut(AsyncBookInOutResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        try {
            General.LogTaskName(this);

            // Cleared on the UI thread before any request is made, so every run starts with no
            // destination book zone.
            General.session.currentDestinationBookZone = null;

        } catch (Exception err) {
            // A failure here is only reported, and the task still runs.
            General.SendError(err);
        }
    }

    /**
     * Left empty; doInBackground never calls publishProgress.
     */
    @Override
    protected void onProgressUpdate(Long... values) {

    }

    /**
     * Resolves the target zone, applies the manual check and then calls one request method. The
     * outcome goes into sError rather than the return value, which is always null.
     */
    @Override
    protected Void doInBackground(String... params) {

        try {
            // Without a zone list there is nothing to look up, so the run stops and sets a session
            // flag that records the skipped action. sError and the action code stay at empty and
            // 0, so onPostExecute reports an empty error with condition 0 and no zone code.
            if (General.session.ZonesData == null) {
                General.session.blBookInDidntRunBecauseZonesEmpty = true;
                return null;
            }
            General.session.blBookInDidntRunBecauseZonesEmpty = false;
            String zonecode = params[0];
            // An empty zone code skips the search and leaves zoneIn null. Codes are compared as
            // text through String.valueOf, and the first match wins.
            if (!zonecode.isEmpty()) {
                for (int i = 0; i < General.session.ZonesData.size(); i++) {
                    if (String.valueOf(General.session.ZonesData.get(i).get("ZoneCode")).equals(zonecode)) {
                        zoneIn = General.session.ZonesData.get(i);
                        break;
                    }
                }
            }

            // A non-numeric params[1] throws here and is caught below, which ends the run with the
            // exception message as the error.
            BookInOutButtonCondition = Integer.parseInt(params[1]);
            // For a book-out the zone from params[2] replaces any zone found from params[0].
            if (BookInOutButtonCondition == CONST_BOOK_OUT) {
                // An empty params[2] keeps the zone found from params[0].
                String zoneCodeBook = params[2];
                if (!zoneCodeBook.isEmpty()) {
                    for (int i = 0; i < General.session.ZonesData.size(); i++) {
                        if (String.valueOf(General.session.ZonesData.get(i).get("ZoneCode")).equals(zoneCodeBook)) {
                            zoneIn = General.session.ZonesData.get(i);
                            break;
                        }
                    }
                }
            }
            // params[3] is read twice: here as the manual flag (1 means manual) and later as the
            // type sent to the service. For example, "1" gives a manual action of type 1, and "0"
            // gives an automatic one of type 0.
            boolean isManual = Integer.parseInt(params[3]) == 1 ? true : false;
            // Failures inside this check, such as a missing map key or a null zone, are only
            // logged. The run then goes on to send the request as if the check had passed.
            try {
                isManualBookin = isManual;
                // A manual book-in outside the current region is only allowed into adjacent zones
                if (General.session.sbookInStatus.equals("0") && isManualBookin) {
                    if (Boolean.parseBoolean(zoneIn.get("ValidateGpsForManualBookIn").toString())) { // Is GPS validation enabled for ManualBookIn for zoneIn
                        // The rule applies only when region data is loaded; with no regions, the
                        // manual book-in goes ahead unchecked.
                        if (General.session.RegionsData != null && General.session.RegionsData.size() > 0) {
                            String currentRegionUniqueId = "";

                            // Finds the zone whose code equals the current region's book-in code
                            // and takes its unique id in lower case for the comparison below. If
                            // no zone matches, the id stays empty.
                            for (HashMap<String, Object> zone : General.session.ZonesData) {
                                if (zone.get("ZoneCode").equals(ServiceAutoBookin.currentRegion.bookInCode)) {
                                    currentRegionUniqueId = zone.get("zoneUniqueId").toString().toLowerCase();
                                    break;
                                }
                            }

                            // Booking into the current region's own zone needs no check. For any
                            // other zone, its lower-cased adjacency text must contain the current
                            // region's unique id. For example, with region id "ab12" the list
                            // "ab12,cd34" passes and an empty list fails. The test is a substring
                            // match, so an empty region id passes any non-empty list.
                            if (!ServiceAutoBookin.currentRegion.bookInCode.equals(zoneIn.get("ZoneCode").toString())) {
                                String adjacentZoneForManualBook = zoneIn.get("AdjacentZonesForManualBookIn").toString().toLowerCase();
                                if (adjacentZoneForManualBook.isEmpty() || !adjacentZoneForManualBook.contains(currentRegionUniqueId))
                                {
                                    // The run returns before any request is made, and
                                    // onPostExecute passes this text to the listener.
                                    sError = "Unable to Book In. Zone GPS validation failed.";
                                    return null;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                General.LogError(ex);
            }

            // Runs the book-out zone lookup a second time, after the manual check, so that for a
            // book-out zoneIn again points at the zone named by params[2] before the request step.
            if (BookInOutButtonCondition == CONST_BOOK_OUT) {
                String zoneCodeBook = params[2];
                if (!zoneCodeBook.isEmpty()) {
                    for (int i = 0; i < General.session.ZonesData.size(); i++) {
                        if (String.valueOf(General.session.ZonesData.get(i).get("ZoneCode")).equals(zoneCodeBook)) {
                            zoneIn = General.session.ZonesData.get(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception err) {
            // Any failure during the lookup is reported, and its message becomes the error, which
            // ends the run before any request.
            General.SendError(err);
            sError = err.getMessage();
            return null;
        }

        // Going-home values default to empty. When a caller omits params[5] and params[6], the
        // index exception is only logged, and the plain book-in path is used.
        String gohomeZoneCode = "";
        String gohomeZoneUniqueId = "";
        // The same params[3] as the manual flag, passed on as the book-in or book-out type.
        int bookInType = Integer.parseInt(params[3]);
        try {
            try {
                gohomeZoneCode = params[5];
                gohomeZoneUniqueId = params[6];
            } catch (Exception ex) {
                General.LogError(ex);
            }
            // With no matching zone nothing is sent, and sError stays as it was, normally empty.
            if (zoneIn != null) {
                // A non-empty going-home code switches a book-in to the going-home request. The
                // combined code 1 and every code other than 3 make this same choice.
                if (BookInOutButtonCondition == CONST_BOOK_IN_OUT) {
                    if (gohomeZoneCode.isEmpty())
                        sError = SetBookIn(zoneIn, -1, bookInType);
                    else
                        sError = SetGoingHomeBookIn(zoneIn, -1, bookInType, gohomeZoneCode, gohomeZoneUniqueId);
                } else if (BookInOutButtonCondition == CONST_BOOK_OUT) {
                    // params[4] is read only for a book-out, so callers must supply it then.
                    int iWorkingState = Integer.parseInt(params[4]);
                    sError = SetBookOut(zoneIn, bookInType, iWorkingState);

                    // After a successful book-out, the destination book zone is cleared if the
                    // zone map's stored book-in state has status code "4". The null test comes
                    // first, so zones without a stored state skip this.
                    if (sError.isEmpty() && (ZoneBookInState) zoneIn.get("zoneBookInState") != null && ((ZoneBookInState) zoneIn.get("zoneBookInState")).bookInStatusCode.equals("4")) {
                        General.session.currentDestinationBookZone = null; // BookOut and remove destinationbook zone
                        if(General.isDebugging)
                            Log.e("DestinationBook", "currentDestinationBookZone = null");
                    }
                } else {
                    if (gohomeZoneCode.isEmpty())
                        sError = SetBookIn(zoneIn, -1, bookInType);
                    else
                        sError = SetGoingHomeBookIn(zoneIn, -1, bookInType, gohomeZoneCode, gohomeZoneUniqueId);
                }
            }
        } catch (Exception err) {
            // Exceptions from the request methods end here, including the one SetBookOut rethrows,
            // and their message becomes the error.
            General.SendError(err);
            sError = err.getMessage();
            return null;
        }

        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. It plays the success sound, notifies the
     * listener and releases it. Each step has its own handler, so a failure in one step does not
     * skip the next.
     */
    @Override
    protected void onPostExecute(final Void unused) {

        try {
            // The sound plays only for a successful automatic action; manual actions and errors
            // stay silent.
            if (sError.isEmpty() && !isManualBookin) {
                General.PlaySound("SettingsAutoBookZoneChanged");
            }
        } catch (Exception ex) {
            General.LogError(ex);
        }

        try {
            // The zone code comes from the zone map the task used, which for a book-out is the
            // zone from params[2]. It falls back to an empty code when no zone was found.
            if (zoneIn != null && !zoneIn.get("ZoneCode").toString().isEmpty()) {
                delegate.processFinish(sError, BookInOutButtonCondition, zoneIn.get("ZoneCode").toString());
            }
            else
                delegate.processFinish(sError, BookInOutButtonCondition, "");
        } catch (Exception err) {
            General.SendError(err);
        }

        try {
            // Releases the listener so that a finished task does not hold on to it.
            delegate = null;
        } catch (Exception err) {
        }
    }

    /**
     * Books the driver into zoneIn and returns an empty string on success or the error text to
     * show. The provider settings pick one of three operations: "BookIn3" when bookInStatusOption
     * is 1, "BookIn2" when BookInMethod is 2 or a one-shot session flag is set, and "BookIn"
     * otherwise. On every path a call succeeds only when ResultCode is 999 and the description
     * does not contain "failed". ZonePosition is not read. The zone map must hold ZoneName,
     * ZoneCode, bookInStatusCode and zoneUniqueId, or the lookups below throw to the caller before
     * any request.
     */
    public String SetBookIn(final HashMap<String, Object> zoneIn, int ZonePosition, int iBookInOutType) throws Exception {
        String sError = "";
        String sZoneName = zoneIn.get("ZoneName").toString();
        String sZoneCode = zoneIn.get("ZoneCode").toString();
        String sBookInStatusCode = zoneIn.get("bookInStatusCode").toString();
        String sZoneUniqueID = zoneIn.get("zoneUniqueId").toString();

        try {
            SoapObject mySOAP = null;

            // When the provider asks for location updates, a separate location report starts on
            // the shared thread pool. It therefore runs beside this request instead of queuing
            // behind other tasks on the serial executor, and its result is not awaited.
            if (General.session.getProviderSettings().VehicleLocationUpdateFrequency != 0) {
                AsyncProcessReportDeviceLoation asyncReportLocation = new AsyncProcessReportDeviceLoation();
                asyncReportLocation.executeOnExecutor(THREAD_POOL_EXECUTOR);

            }

            if (General.session.providerSettings.zonesTabSettings.bookInStatusOption == 1) {
                if(General.isDebugging)
                    Log.e("AsyncBook - StatusCode",General.session.sbookInStatus);
                // Without a known location, the coordinate keeps its initial values and is sent as
                // is.
                GeoCoordinate coordinate = new GeoCoordinate();
                if (General.session.currentLocation != null) {
                    coordinate.Latitude = General.session.currentLocation.getLatitude();
                    coordinate.Longitude = General.session.currentLocation.getLongitude();
                }

                BookInInput bii = new BookInInput();
                bii.DriverCoordinate = coordinate;
                bii.DriverPin = General.session.getDriverAuthInput().DriverPin;
                bii.DriverId = General.session.getDriverAuthInput().DriverId;
                bii.ZoneCode = sZoneCode;
                // BookIn3 sends the session's current status code here, while the going-home
                // variant sends a fixed code.
                bii.bookInStatusCode = General.session.sbookInStatus;
                bii.ZoneUniqueId = sZoneUniqueID;
                bii.BookInType = iBookInOutType;

                PropertyInfo pi = new PropertyInfo();
                pi.type = BookInInput.class;
                pi.name = "bookInInput";
                pi.setValue(bii);

                int ResultCode = 0;
                String ErrorMessage = "";

                mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                        General.session.getDriverNetServerURL(),
                        "BookIn3", BookInResult.class
                                .getSimpleName(), BookInResult.class,
                        true, false, false, pi);

                // ResultCode must parse as an integer; a missing or non-numeric value throws into
                // the outer handler at the end of the method.
                ResultCode = Integer.parseInt(mySOAP
                        .getProperty("ResultCode").toString());
                ErrorMessage = mySOAP.getProperty("ResultDescription")
                        .toString();

                // Success records the zone as the session's last and current book-in zone. Any
                // other outcome returns the description at once and skips the zone refresh below.
                // The description has the "anyType{}" text removed, which ksoap2 gives for an
                // empty element.
                if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                    General.session.lastZoneBookedIn = sZoneCode;

                    General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                } else {
                    try {
                        return mySOAP.getProperty("ResultDescription").toString().replace("anyType{}", "");
                    } catch (Exception ex) {
                        General.SendError(ex);
                        return sError;
                    }
                }

                String allowedBookInStatusCode = "";
                try {
                    // The allowed status list from the response has "anyType{}" removed. A failure
                    // here is only reported and does not undo the book-in.
                    allowedBookInStatusCode = mySOAP.getProperty("allowedBookInStatusList").toString().replace("anyType{}", "");

                    for (HashMap<String, Object> getZone : General.session.ZonesData) {
                        if (getZone.get("ZoneCode") == sZoneCode) {
                            getZone.put("allowedBookInStatusList", allowedBookInStatusCode);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }
                try {
                    // When the response carries a zone broadcast, both session zone lists are
                    // rebuilt from it. The new lists are assigned only after the loop ends, so a
                    // failure on any zone leaves the previous lists in place.
                    if (mySOAP.hasProperty("zoneBroadcastResult")) {

                        SoapObject zoneBroadcastResult = (SoapObject) mySOAP.getProperty("zoneBroadcastResult");
                        SoapObject zonesSoap = (SoapObject) zoneBroadcastResult.getProperty("Zones");

                        int cntZones = zonesSoap.getPropertyCount();
                        ArrayList<HashMap<String, Object>> zones = new ArrayList<>();
                        ArrayList<HashMap<String, Object>> goingHomeZoneData = new ArrayList<>();
                        for (int i = 0; i < cntZones; i++) {
                            SoapObject zoneSoap = (SoapObject) zonesSoap.getProperty(i);
                            // Name, code, the three counts and the unique id are required; a
                            // missing or non-numeric value throws and abandons the whole refresh.
                            String ZoneName = zoneSoap.getProperty("ZoneName").toString();
                            String ZoneCode = zoneSoap.getProperty("ZoneCode").toString();
                            int NumberOfJobs = Integer.parseInt(zoneSoap.getProperty("NumberOfJobs").toString());
                            int NumberOfVehicles = Integer.parseInt(zoneSoap.getProperty("NumberOfVehicles").toString());
                            int NumberOfAsaps = Integer.parseInt(zoneSoap.getProperty("NumberOfAsaps").toString());
                            String zoneUniqueId = zoneSoap.getProperty("zoneUniqueId").toString();
                            // Optional fields from here on default to 0, false or empty when they
                            // are absent or unreadable, and the failure is only logged.
                            int BookListType = 0;
                            try {
                                if (zoneSoap.hasProperty("BookListType"))
                                    BookListType = Integer.parseInt(zoneSoap.getProperty("BookListType").toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            int DisplayFormat = 0;
                            try {
                                if (zoneSoap.hasProperty("DisplayFormat"))
                                    DisplayFormat = Integer.parseInt(zoneSoap.getProperty("DisplayFormat").toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            int SecondsSinceBookInToList = 0;
                            boolean IsBookedIn = false;

                            ZoneBookInState zoneBookInState = null;
                            String bookInStatusCode = "";
                            String allowedBookInStatusList = "";
                            try {
                                // Booking state is read only when status options are on. A zone
                                // with a parsed state counts as booked in and takes its status
                                // code and seconds in the list. Without a parsed state, the zone
                                // is not booked in and keeps 0 and empty.
                                if (General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1) {
                                    zoneBookInState = parseZoneBookInStateDetails(zoneSoap);
                                    if (zoneBookInState != null) {
                                        IsBookedIn = true;

                                        bookInStatusCode = zoneBookInState.bookInStatusCode;

                                        try {
                                            SecondsSinceBookInToList = zoneBookInState.secondsSinceBookInToList;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // If this list is missing, the exception is caught below, and
                                    // the booked-in values already set are kept.
                                    allowedBookInStatusList = zoneSoap.getProperty("allowedBookInStatusList").toString();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            boolean blListFrozen = false;
                            try {
                                // ListFrozen is expected in every zone; when it cannot be read the
                                // failure is reported and the list counts as not frozen.
                                blListFrozen = Boolean.parseBoolean(zoneSoap.getProperty("ListFrozen").toString());
                            } catch (Exception ex1) {
                                General.SendError(ex1);
                            }

                            int noOfPriority = 0;
                            try {
                                if (zoneSoap.hasProperty("NumberOfPriority")) {
                                    noOfPriority = Integer.parseInt(zoneSoap.getProperty("NumberOfPriority").toString());
                                }
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }

                            // This per-zone flag is what doInBackground reads on a later run to
                            // decide whether a manual book-in into the zone needs the adjacency
                            // check.
                            boolean blValidateGpsForManualBookin = false;
                            try {
                                if (zoneSoap.hasProperty("ValidateGpsForManualBookIn")) {
                                    blValidateGpsForManualBookin = Boolean.parseBoolean(zoneSoap.getProperty("ValidateGpsForManualBookIn").toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            boolean DisableAutoBooking = false;
                            try {
                                if (zoneSoap.hasProperty("DisableAutoBookIn"))
                                    DisableAutoBooking = Boolean.parseBoolean(zoneSoap.getProperty("DisableAutoBookIn").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (General.isDebugging)
                                Log.e("DisableAutoBookIn", ZoneName + " - DisableAutoBooking = " + DisableAutoBooking);

                            // The adjacency text later tested by the manual check. Removing
                            // "anyType{}" turns an empty element into an empty list, which fails
                            // that check.
                            String adjacentZonesForManualBookIn = "";
                            try {
                                adjacentZonesForManualBookIn = zoneSoap.getProperty("AdjacentZonesForManualBookIn").toString().replace("anyType{}", "");
                            } catch (Exception ex) {
                                General.SendError(ex);
                            }

                            // BookListType 0 puts the zone in the regular list; any other value
                            // puts it in the going-home list. The index i is the zone's place in
                            // the broadcast, not in the list it joins. For example, the first
                            // going-home zone after two regular zones gets 2.
                            if (BookListType == 0)
                                zones.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                            else
                                goingHomeZoneData.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                        }

                        // After this swap, later tasks look up zone maps from this broadcast.
                        General.session.ZonesData = zones;
                        General.session.GoingHomeZoneData = goingHomeZoneData;

                    }
                } catch (Exception ex1) {
                    General.SendError(ex1);
                }

                try {
                    // When present, the service's auto book-in permission is copied to the auto
                    // book-in service.
                    if (mySOAP.getProperty("canUseAutoBookIn") != null) {
                        boolean canUseAutoBookIn = Boolean.parseBoolean(mySOAP.getProperty("canUseAutoBookIn").toString().replace("anyType{}", ""));
                        ServiceAutoBookin.blCanUseAutoBookin = canUseAutoBookIn;
                        if (General.isDebugging) {
                            Log.e("GPSIssue RegionChange", "No Region Change");
                            Log.e("AsyncBookInOut", "blCanUseAutoBookin? - " + canUseAutoBookIn);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // General's parser is applied to the whole response, and its state gives the queue
                // text as position and vehicle count. For example, position 3 with
                // numberOfVehicles 7 gives "3/7".
                ZoneBookInState bookedInZoneState = new ZoneBookInState();
                try {
                    bookedInZoneState = General.parseZoneBookInStateDetails(mySOAP);
                } catch (Exception ex) {
                    General.SendError(ex);
                }
                if (bookedInZoneState != null) {
                    General.CurrentPosition = bookedInZoneState.currentListPosition + "/" + mySOAP.getProperty("numberOfVehicles").toString();
                }
                // The BookIn3 path returns here, so the activity log at the end of the else branch
                // is written only for BookIn2 and BookIn.
                return sError;
            } else {
                // method names the operation for the activity log below; it becomes "BookIn" on
                // the last path.
                String method = "BookIn2";
                if (General.session.providerSettings.BookInMethod == 2
                        || General.session.blCallBookIn2) {
                    // The session flag forces BookIn2 for a single call and is reset as soon as it
                    // is used.
                    General.session.blCallBookIn2 = false;
                    GeoCoordinate coordinate = new GeoCoordinate();

                    if (General.session.currentLocation != null) {
                        coordinate.Latitude = General.session.currentLocation.getLatitude();
                        coordinate.Longitude = General.session.currentLocation.getLongitude();
                    }

                    BookInInput bii = new BookInInput();
                    bii.DriverCoordinate = coordinate;
                    bii.DriverPin = General.session.getDriverAuthInput().DriverPin;
                    bii.DriverId = General.session.getDriverAuthInput().DriverId;
                    bii.ZoneCode = sZoneCode;
                    bii.ZoneUniqueId = sZoneUniqueID;
                    bii.BookInType = iBookInOutType;

                    PropertyInfo pi = new PropertyInfo();
                    pi.type = BookInInput.class;
                    pi.name = "bookInInput";
                    pi.setValue(bii);

                    int ResultCode = 0;
                    String ErrorMessage = "";

                    mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                            General.session.getDriverNetServerURL(),
                            method, GetQueuePositionResult.class
                                    .getSimpleName(), GetQueuePositionResult.class,
                            true, false, false, pi);
                    ResultCode = Integer.parseInt(mySOAP
                            .getProperty("ResultCode").toString());
                    ErrorMessage = mySOAP.getProperty("ResultDescription")
                            .toString();

                    // On success the queue text is built from CurrentListPosition and
                    // NumberOfVehicles. If either is missing the failure is reported, but the
                    // book-in still counts as done.
                    if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                        General.session.lastZoneBookedIn = sZoneCode;

                        General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                        try {
                            General.CurrentPosition = mySOAP
                                    .getProperty("CurrentListPosition")
                                    .toString()
                                    + "/"
                                    + mySOAP.getProperty("NumberOfVehicles")
                                    .toString();
                        } catch (Exception ex2) {
                            General.SendError(ex2);
                        }

                    } else {
                        // On failure the back-office message is preferred. When it is empty or
                        // missing, ResultDescription is used as is, without removing "anyType{}".
                        try {
                            sError = mySOAP.getProperty("BackofficeErrorMessage")
                                    .toString().replace("anyType{}", "");
                        } catch (Exception ex1) {
                            General.SendError(ex1);
                        }

                        if (sError.length() == 0) {
                            sError = mySOAP.getProperty(
                                    "ResultDescription").toString();
                        }
                    }
                } else {
                    // The plain operation sends only the zone code as a string, plus the driver
                    // authentication info built by the session, with no coordinate or type.
                    method = "BookIn";
                    PropertyInfo pi = new PropertyInfo();
                    pi.type = String.class;
                    pi.name = "zoneCode";
                    pi.setValue(sZoneCode);

                    mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                            General.session.getDriverNetServerURL(), method,
                            GetQueuePositionResult.class.getSimpleName(),
                            GetQueuePositionResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo(), pi);

                    int ResultCode = Integer.parseInt(mySOAP
                            .getProperty("ResultCode").toString());
                    String ErrorMessage = mySOAP.getProperty("ResultDescription")
                            .toString();

                    if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                        General.session.lastZoneBookedIn = sZoneCode;

                        General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                        Integer.parseInt(mySOAP
                                .getProperty("SecondsSinceBookInToList")
                                .toString());
                        try {
                            General.CurrentPosition = mySOAP
                                    .getProperty("CurrentListPosition")
                                    .toString()
                                    + "/"
                                    + mySOAP.getProperty("NumberOfVehicles")
                                    .toString();
                        } catch (Exception ex2) {
                            General.SendError(ex2);
                        }
                    } else {
                        try {
                            sError = mySOAP.getProperty("BackofficeErrorMessage")
                                    .toString().replace("anyType{}", "");
                        } catch (Exception ex3) {
                            General.SendError(ex3);
                        }
                        if (sError.length() == 0) {
                            sError = mySOAP.getProperty(
                                    "ResultDescription").toString();
                        }
                    }
                }

                // Records the attempt in the activity log; any error while logging is ignored.
                try {
                    General.LogGpsActivity_Brahma("BookInInput|zc=" + sZoneCode + ", zuid= ,bisc=" + sBookInStatusCode + ", auto=NO, type=" + method);
                } catch (Exception th) {
                    // ignore error
                }
            }
        } catch (Exception ex) {
            // Errors raised outside the inner handlers are reported and shown to the driver. The
            // method then returns the shown message as the error.
            General.SendError(ex);
            sError = General._CurrentActivity.getResources().getString(R.string.readytowork_no_bookin);
            General.ShowMessage(General._CurrentActivity,
                    "Available/Unavailable Error", General._CurrentActivity.getResources().getString(R.string.readytowork_no_bookin));
        }

        return sError;
    }

    /**
     * Reads the nested zoneBookInState element of one zone from a broadcast. Status code, list
     * position and seconds in the list are required. Any RuntimeException on them, such as a
     * failed cast or number parse, makes the method return null, which callers take as not booked
     * in. An unreadable response time becomes null. The going-home code and id are set only when
     * present, with "anyType{}" removed, and a failure there is only logged.
     */
    private ZoneBookInState parseZoneBookInStateDetails(SoapObject zoneSoap) {

        ZoneBookInState zoneBookInState = new ZoneBookInState();
        try {
            SoapObject zoneBookInStateSoap = (SoapObject) zoneSoap.getProperty("zoneBookInState");
            zoneBookInState.bookInStatusCode = zoneBookInStateSoap.getProperty("bookInStatusCode").toString();
            zoneBookInState.currentListPosition = Integer.parseInt(zoneBookInStateSoap.getProperty("currentListPosition").toString());
            try {
                zoneBookInState.positionResponseTime = General.StringDateToDate(zoneBookInStateSoap.getProperty("positionResponseTime").toString());
            } catch (Exception ex8) {
                zoneBookInState.positionResponseTime = null;
            }

            zoneBookInState.secondsSinceBookInToList = Integer.parseInt(zoneBookInStateSoap.getProperty("secondsSinceBookInToList").toString());
            try {
                if (zoneBookInStateSoap.hasProperty("goingHomeZoneCode"))
                    zoneBookInState.goingHomeZoneCode = zoneBookInStateSoap.getProperty("goingHomeZoneCode").toString().replace("anyType{}", "");
                if (zoneBookInStateSoap.hasProperty("goingHomeZoneUniqueId"))
                    zoneBookInState.goingHomeZoneUniqueId = zoneBookInStateSoap.getProperty("goingHomeZoneUniqueId").toString().replace("anyType{}", "");
            } catch (Exception ex) {
                General.LogError(ex);
            }
        } catch (RuntimeException runEx) {
            // ignore error
            zoneBookInState = null;
        }

        return zoneBookInState;
    }

    /**
     * Books into zoneIn while also sending a going-home zone code and unique id, and returns an
     * empty string on success or the error text. It makes the same three-way choice and uses the
     * same success rule as SetBookIn. The BookIn3 and BookIn2 paths send the going-home values
     * with a fixed status code, and the plain BookIn path sends neither. ZonePosition is not read.
     */
    public String SetGoingHomeBookIn(final HashMap<String, Object> zoneIn, int ZonePosition, int iBookInOutType, String goingHomeZoneCode, String goingHomeZoneUniqueId) throws Exception {
        String sError = "";
        String sZoneName = zoneIn.get("ZoneName").toString();
        String sZoneCode = zoneIn.get("ZoneCode").toString();
        String sBookInStatusCode = zoneIn.get("bookInStatusCode").toString();
        String sZoneUniqueID = zoneIn.get("zoneUniqueId").toString();

        try {
            SoapObject mySOAP = null;

            if (General.session.getProviderSettings().VehicleLocationUpdateFrequency != 0) {
                AsyncProcessReportDeviceLoation asyncReportLocation = new AsyncProcessReportDeviceLoation();
                asyncReportLocation.executeOnExecutor(THREAD_POOL_EXECUTOR);
            }

            if (General.session.providerSettings.zonesTabSettings.bookInStatusOption == 1) {
                if(General.isDebugging)
                    Log.e("AsyncBook - StatusCode",General.session.sbookInStatus);
                GeoCoordinate coordinate = new GeoCoordinate();
                if (General.session.currentLocation != null) {
                    coordinate.Latitude = General.session.currentLocation.getLatitude();
                    coordinate.Longitude = General.session.currentLocation.getLongitude();
                }

                BookInInput bii = new BookInInput();
                bii.DriverCoordinate = coordinate;
                bii.DriverPin = General.session.getDriverAuthInput().DriverPin;
                bii.DriverId = General.session.getDriverAuthInput().DriverId;
                bii.ZoneCode = sZoneCode;
                // The status code here is always "3", whatever the session's current status.
                bii.bookInStatusCode = "3";
                bii.ZoneUniqueId = sZoneUniqueID;
                bii.BookInType = iBookInOutType;
                bii.GoingHomeZoneUniqueId = goingHomeZoneUniqueId;
                bii.GoingHomeZoneCode = goingHomeZoneCode;

                PropertyInfo pi = new PropertyInfo();
                pi.type = BookInInput.class;
                pi.name = "bookInInput";
                pi.setValue(bii);

                int ResultCode = 0;
                String ErrorMessage = "";

                mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                        General.session.getDriverNetServerURL(),
                        "BookIn3", BookInResult.class
                                .getSimpleName(), BookInResult.class,
                        true, false, false, pi);

                ResultCode = Integer.parseInt(mySOAP
                        .getProperty("ResultCode").toString());
                ErrorMessage = mySOAP.getProperty("ResultDescription")
                        .toString();

                if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                    General.session.lastZoneBookedIn = sZoneCode;

                    General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                } else {
                    try {
                        return mySOAP.getProperty("ResultDescription").toString().replace("anyType{}", "");
                    } catch (Exception ex) {
                        General.SendError(ex);
                        return sError;
                    }
                }

                String allowedBookInStatusCode = "";
                try {
                    allowedBookInStatusCode = mySOAP.getProperty("allowedBookInStatusList").toString().replace("anyType{}", "");

                    for (HashMap<String, Object> getZone : General.session.ZonesData) {
                        if (getZone.get("ZoneCode") == sZoneCode) {
                            getZone.put("allowedBookInStatusList", allowedBookInStatusCode);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }
                // Rebuilds both zone lists from the broadcast by the same per-zone rules as
                // SetBookIn, assigning them only after every zone is read.
                try {
                    if (mySOAP.hasProperty("zoneBroadcastResult")) {
                        SoapObject zoneBroadcastResult = (SoapObject) mySOAP.getProperty("zoneBroadcastResult");
                        SoapObject zonesSoap = (SoapObject) zoneBroadcastResult.getProperty("Zones");

                        int cntZones = zonesSoap.getPropertyCount();
                        ArrayList<HashMap<String, Object>> zones = new ArrayList<>();
                        ArrayList<HashMap<String, Object>> goingHomeZoneData = new ArrayList<>();
                        for (int i = 0; i < cntZones; i++) {
                            SoapObject zoneSoap = (SoapObject) zonesSoap.getProperty(i);
                            String ZoneName = zoneSoap.getProperty("ZoneName").toString();
                            String ZoneCode = zoneSoap.getProperty("ZoneCode").toString();
                            int NumberOfJobs = Integer.parseInt(zoneSoap.getProperty("NumberOfJobs").toString());
                            int NumberOfVehicles = Integer.parseInt(zoneSoap.getProperty("NumberOfVehicles").toString());
                            int NumberOfAsaps = Integer.parseInt(zoneSoap.getProperty("NumberOfAsaps").toString());
                            String zoneUniqueId = zoneSoap.getProperty("zoneUniqueId").toString();
                            int BookListType = 0;
                            try {
                                if (zoneSoap.hasProperty("BookListType"))
                                    BookListType = Integer.parseInt(zoneSoap.getProperty("BookListType").toString());
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }
                            int DisplayFormat = 0;
                            try {
                                if (zoneSoap.hasProperty("DisplayFormat"))
                                    DisplayFormat = Integer.parseInt(zoneSoap.getProperty("DisplayFormat").toString());
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }

                            int SecondsSinceBookInToList = 0;
                            boolean IsBookedIn = false;

                            ZoneBookInState zoneBookInState = null;
                            String bookInStatusCode = "";
                            String allowedBookInStatusList = "";
                            try {
                                if (General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1) {
                                    zoneBookInState = parseZoneBookInStateDetails(zoneSoap);
                                    if (zoneBookInState != null) {
                                        IsBookedIn = true;

                                        bookInStatusCode = zoneBookInState.bookInStatusCode;

                                        try {
                                            SecondsSinceBookInToList = zoneBookInState.secondsSinceBookInToList;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    allowedBookInStatusList = zoneSoap.getProperty("allowedBookInStatusList").toString();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            boolean blListFrozen = false;
                            try {
                                blListFrozen = Boolean.parseBoolean(zoneSoap.getProperty("ListFrozen").toString());
                            } catch (Exception ex1) {
                                General.SendError(ex1);
                            }

                            int noOfPriority = 0;
                            try {
                                if (zoneSoap.hasProperty("NumberOfPriority")) {
                                    noOfPriority = Integer.parseInt(zoneSoap.getProperty("NumberOfPriority").toString());
                                }
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }

                            boolean blValidateGpsForManualBookin = false;
                            try {
                                if (zoneSoap.hasProperty("ValidateGpsForManualBookIn")) {
                                    blValidateGpsForManualBookin = Boolean.parseBoolean(zoneSoap.getProperty("ValidateGpsForManualBookIn").toString());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            boolean DisableAutoBooking = false;
                            try {
                                if (zoneSoap.hasProperty("DisableAutoBookIn"))
                                    DisableAutoBooking = Boolean.parseBoolean(zoneSoap.getProperty("DisableAutoBookIn").toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (General.isDebugging)
                                Log.e("DisableAutoBookIn", ZoneName + " - DisableAutoBooking = " + DisableAutoBooking);

                            String adjacentZonesForManualBookIn = "";
                            try {
                                adjacentZonesForManualBookIn = zoneSoap.getProperty("AdjacentZonesForManualBookIn").toString().replace("anyType{}", "");
                            } catch (Exception ex) {
                                General.SendError(ex);
                            }
                            if (BookListType == 0)
                                zones.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                            else
                                goingHomeZoneData.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                        }
                        General.session.ZonesData = zones;
                        General.session.GoingHomeZoneData = goingHomeZoneData;
                    }
                } catch (Exception ex1) {
                    General.SendError(ex1);
                }

                try {
                    if (mySOAP.getProperty("canUseAutoBookIn") != null) {
                        boolean canUseAutoBookIn = Boolean.parseBoolean(mySOAP.getProperty("canUseAutoBookIn").toString().replace("anyType{}", ""));
                        ServiceAutoBookin.blCanUseAutoBookin = canUseAutoBookIn;
                        if (General.isDebugging) {
                            Log.e("GPSIssue RegionChange", "No Region Change");
                            Log.e("AsyncBookInOut", "blCanUseAutoBookin? - " + canUseAutoBookIn);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // As in SetBookIn, the queue text is built from the parsed state's position and
                // the response's vehicle count.
                ZoneBookInState bookedInZoneState = new ZoneBookInState();
                try {
                    bookedInZoneState = General.parseZoneBookInStateDetails(mySOAP);
                } catch (Exception ex) {
                    General.SendError(ex);
                }
                General.CurrentPosition = bookedInZoneState.currentListPosition + "/" + mySOAP.getProperty("numberOfVehicles").toString();
                // This path also returns before the activity log.
                return sError;
            } else {
                String method = "BookIn2";
                if (General.session.providerSettings.BookInMethod == 2
                        || General.session.blCallBookIn2) {
                    // The one-shot BookIn2 flag is cleared on use here as well.
                    General.session.blCallBookIn2 = false;
                    GeoCoordinate coordinate = new GeoCoordinate();

                    if (General.session.currentLocation != null) {
                        coordinate.Latitude = General.session.currentLocation.getLatitude();
                        coordinate.Longitude = General.session.currentLocation.getLongitude();
                    }

                    BookInInput bii = new BookInInput();
                    bii.DriverCoordinate = coordinate;
                    bii.DriverPin = General.session.getDriverAuthInput().DriverPin;
                    bii.DriverId = General.session.getDriverAuthInput().DriverId;
                    bii.ZoneCode = sZoneCode;
                    bii.ZoneUniqueId = sZoneUniqueID;
                    bii.BookInType = iBookInOutType;
                    bii.bookInStatusCode = "3";
                    bii.GoingHomeZoneUniqueId = goingHomeZoneUniqueId;
                    bii.GoingHomeZoneCode = goingHomeZoneCode;

                    PropertyInfo pi = new PropertyInfo();
                    pi.type = BookInInput.class;
                    pi.name = "bookInInput";
                    pi.setValue(bii);

                    int ResultCode = 0;
                    String ErrorMessage = "";

                    mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                            General.session.getDriverNetServerURL(),
                            method, GetQueuePositionResult.class
                                    .getSimpleName(), GetQueuePositionResult.class,
                            true, false, false, pi);
                    ResultCode = Integer.parseInt(mySOAP
                            .getProperty("ResultCode").toString());
                    ErrorMessage = mySOAP.getProperty("ResultDescription")
                            .toString();

                    if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                        General.session.lastZoneBookedIn = sZoneCode;

                        General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                        try {
                            General.CurrentPosition = mySOAP
                                    .getProperty("CurrentListPosition")
                                    .toString()
                                    + "/"
                                    + mySOAP.getProperty("NumberOfVehicles")
                                    .toString();
                        } catch (Exception ex2) {
                            General.SendError(ex2);
                        }

                    } else {
                        // A missing back-office message resets the error to empty, so the result
                        // description is used instead.
                        try {
                            sError = mySOAP.getProperty("BackofficeErrorMessage")
                                    .toString().replace("anyType{}", "");
                        } catch (Exception ex1) {
                            General.SendError(ex1);
                            sError = "";
                        }

                        if (sError.length() == 0) {
                            sError = mySOAP.getProperty(
                                    "ResultDescription").toString();
                        }
                    }
                } else {
                    // This path books in without any going-home values or status code.
                    method = "BookIn";
                    PropertyInfo pi = new PropertyInfo();
                    pi.type = String.class;
                    pi.name = "zoneCode";
                    pi.setValue(sZoneCode);

                    mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                            General.session.getDriverNetServerURL(), method,
                            GetQueuePositionResult.class.getSimpleName(),
                            GetQueuePositionResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo(), pi);

                    int ResultCode = Integer.parseInt(mySOAP
                            .getProperty("ResultCode").toString());
                    String ErrorMessage = mySOAP.getProperty("ResultDescription")
                            .toString();

                    if (ResultCode == 999 && !ErrorMessage.contains("failed")) {
                        General.session.lastZoneBookedIn = sZoneCode;

                        General.session.setCurrentBookInZone(sZoneCode, sZoneName);
                        Integer.parseInt(mySOAP
                                .getProperty("SecondsSinceBookInToList")
                                .toString());
                        try {
                            General.CurrentPosition = mySOAP
                                    .getProperty("CurrentListPosition")
                                    .toString()
                                    + "/"
                                    + mySOAP.getProperty("NumberOfVehicles")
                                    .toString();
                        } catch (Exception ex2) {
                            General.SendError(ex2);
                        }
                    } else {
                        try {
                            sError = mySOAP.getProperty("BackofficeErrorMessage")
                                    .toString().replace("anyType{}", "");
                        } catch (Exception ex3) {
                            General.SendError(ex3);
                            sError = "";
                        }
                        if (sError.length() == 0) {
                            sError = mySOAP.getProperty(
                                    "ResultDescription").toString();
                        }
                    }
                }

                // Logs the attempt for BookIn2 and BookIn only; logging errors are ignored.
                try {
                    General.LogGpsActivity_Brahma("BookInInput|zc=" + sZoneCode + ", zuid= ,bisc=" + sBookInStatusCode + ", auto=NO, type=" + method);
                } catch (Exception th) {
                    // ignore error
                }
            }
        } catch (Exception ex) {
            // Unexpected failures are reported and shown to the driver, and the shown message text
            // is returned as the error.
            General.SendError(ex);
            sError = General._CurrentActivity.getResources().getString(R.string.readytowork_no_bookin);
            General.ShowMessage(General._CurrentActivity,
                    "Available/Unavailable Error", General._CurrentActivity.getResources().getString(R.string.readytowork_no_bookin));
        }

        return sError;
    }

    /**
     * Books the driver out of the given zone and returns an empty string on success or the error
     * text. When bookOutMethodOption is 2 it calls "BookOut2" with the coordinate, working state
     * and type. Otherwise it calls "BookOut" with only the driver authentication info. Unlike the
     * book-in methods, success needs only ResultCode 999. Exceptions are reported and then
     * rethrown to the caller, which turns them into the task's error.
     */
    public String SetBookOut(final HashMap<String, Object> zoneToBeBookedOutOf, int iBookOutType, int iWorkingState) throws Exception {
        Boolean isBookedOut = false;
        String error = "";
        String sZoneName = zoneToBeBookedOutOf.get("ZoneName").toString();
        String sZoneCode = zoneToBeBookedOutOf.get("ZoneCode").toString();
        String sZoneUniqueID = zoneToBeBookedOutOf.get("zoneUniqueId").toString();
        String method = "BookOut";
        try {
            SoapObject mySOAP = null;

            if (General.session.getProviderSettings().VehicleLocationUpdateFrequency != 0) {
                AsyncProcessReportDeviceLoation asyncReportLocation = new AsyncProcessReportDeviceLoation();
                asyncReportLocation.executeOnExecutor(THREAD_POOL_EXECUTOR);
            }
            if (General.session.providerSettings.zonesTabSettings.bookOutMethodOption == 2) {
                GeoCoordinate coordinate = new GeoCoordinate();
                if (General.session.currentLocation != null) {
                    coordinate.Latitude = General.session.currentLocation.getLatitude();
                    coordinate.Longitude = General.session.currentLocation.getLongitude();
                }

                // WorkingState comes from params[4] and BookOutType from params[3].
                BookOutInput boi = new BookOutInput();
                boi.DriverCoordinate = coordinate;
                boi.DriverPin = General.session.getDriverAuthInput().DriverPin;
                boi.DriverId = General.session.getDriverAuthInput().DriverId;
                boi.ZoneCode = sZoneCode;
                boi.ZoneUniqueId = sZoneUniqueID;
                boi.WorkingState = iWorkingState;
                boi.BookOutType = iBookOutType;
                PropertyInfo pi = new PropertyInfo();
                pi.type = BookOutInput.class;
                pi.name = "bookOutInput";
                pi.setValue(boi);

                mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                        General.session.getDriverNetServerURL(), "BookOut2",
                        GetQueuePositionResult.class.getSimpleName(), GetQueuePositionResult.class,
                        true, false, false, pi);
                int ResultCode = Integer.parseInt(mySOAP
                        .getProperty("ResultCode").toString());
                // A successful BookOut2 copies the auto book-in permission, read here as
                // "CanUseAutoBookIn" with a capital C, and refreshes the zone lists from
                // "ZoneBroadcastResult". This path does not clear the session's current zone or
                // queue text; the BookOut path does.
                if (ResultCode == 999) {
                    BookOutResult bookOutResult = new BookOutResult();
                    if (mySOAP.getProperty("CanUseAutoBookIn") != null) {
                        bookOutResult.CanUseAutoBookIn = Boolean.parseBoolean(mySOAP.getProperty("CanUseAutoBookIn").toString());
                        ServiceAutoBookin.blCanUseAutoBookin = bookOutResult.CanUseAutoBookIn;

                        if (General.isDebugging) {
                            Log.e("Autobookin", "CanUseAutoBookin? - " + bookOutResult.CanUseAutoBookIn);
                            General.ShowToastShort(General._CurrentActivity, "AsyncBookInOut blCanUseAutoBookin = " + bookOutResult.CanUseAutoBookIn);
                        }
                    }

                    // The lists are rebuilt by the same per-zone rules as in the book-in methods
                    // and assigned only after every zone is read. A missing broadcast or a bad
                    // zone keeps the previous lists, and the book-out still returns an empty
                    // error.
                    try {
                        ArrayList<HashMap<String, Object>> zones = new ArrayList<>();
                        ArrayList<HashMap<String, Object>> goingHomeZoneData = new ArrayList<>();
                        SoapObject zoneBroadcastResult = (SoapObject) mySOAP.getProperty("ZoneBroadcastResult");
                        SoapObject zonesSoap = (SoapObject) zoneBroadcastResult.getProperty("Zones");

                        int cntZones = zonesSoap.getPropertyCount();
                        for (int i = 0; i < cntZones; i++) {
                            SoapObject zoneSoap = (SoapObject) zonesSoap.getProperty(i);
                            String ZoneName = zoneSoap.getProperty("ZoneName").toString();
                            String ZoneCode = zoneSoap.getProperty("ZoneCode").toString();
                            int NumberOfJobs = Integer.parseInt(zoneSoap.getProperty("NumberOfJobs").toString());
                            int NumberOfVehicles = Integer.parseInt(zoneSoap.getProperty("NumberOfVehicles").toString());
                            int NumberOfAsaps = Integer.parseInt(zoneSoap.getProperty("NumberOfAsaps").toString());
                            String zoneUniqueId = zoneSoap.getProperty("zoneUniqueId").toString();
                            int BookListType = 0;
                            try {
                                if (zoneSoap.hasProperty("BookListType"))
                                    BookListType = Integer.parseInt(zoneSoap.getProperty("BookListType").toString());
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }
                            int DisplayFormat = 0;
                            try {
                                if (zoneSoap.hasProperty("DisplayFormat"))
                                    DisplayFormat = Integer.parseInt(zoneSoap.getProperty("DisplayFormat").toString());
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }

                            int SecondsSinceBookInToList = 0;
                            boolean IsBookedIn = false;


                            ZoneBookInState zoneBookInState = null;
                            String bookInStatusCode = "";
                            String allowedBookInStatusList = "";
                            try {
                                if (General.session.getProviderSettings().zonesTabSettings.bookInStatusOption == 1) {
                                    zoneBookInState = parseZoneBookInStateDetails(zoneSoap);
                                    if (zoneBookInState != null) {
                                        IsBookedIn = true;

                                        bookInStatusCode = zoneBookInState.bookInStatusCode;

                                        try {
                                            SecondsSinceBookInToList = zoneBookInState.secondsSinceBookInToList;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }


                                    allowedBookInStatusList = zoneSoap.getProperty("allowedBookInStatusList").toString();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            boolean blListFrozen = false;
                            try {
                                blListFrozen = Boolean.parseBoolean(zoneSoap.getProperty("ListFrozen").toString());
                            } catch (Exception ex1) {
                                General.SendError(ex1);
                            }

                            int noOfPriority = 0;
                            try {
                                if (zoneSoap.hasProperty("NumberOfPriority")) {
                                    noOfPriority = Integer.parseInt(zoneSoap.getProperty("NumberOfPriority").toString());
                                }
                            } catch (Exception ex) {
                                General.LogError(ex);
                            }

                            boolean blValidateGpsForManualBookin = false;
                            try {
                                if (zoneSoap.hasProperty("ValidateGpsForManualBookIn")) {
                                    blValidateGpsForManualBookin = Boolean.parseBoolean(zoneSoap.getProperty("ValidateGpsForManualBookIn").toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            boolean DisableAutoBooking = false;
                            try {
                                if (zoneSoap.hasProperty("DisableAutoBookIn"))
                                    DisableAutoBooking = Boolean.parseBoolean(zoneSoap.getProperty("DisableAutoBookIn").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (General.isDebugging)
                                Log.e("DisableAutoBookIn", ZoneName + " - DisableAutoBooking = " + DisableAutoBooking);

                            String adjacentZonesForManualBookIn = "";
                            try {
                                adjacentZonesForManualBookIn = zoneSoap.getProperty("AdjacentZonesForManualBookIn").toString().replace("anyType{}", "");
                            } catch (Exception ex) {
                                General.SendError(ex);
                            }

                            if (BookListType == 0)
                                zones.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                            else
                                goingHomeZoneData.add(General.CreateZone(ZoneName, ZoneCode, NumberOfJobs, NumberOfVehicles, NumberOfAsaps, IsBookedIn, SecondsSinceBookInToList, i, blListFrozen, zoneBookInState, allowedBookInStatusList, bookInStatusCode, zoneUniqueId, noOfPriority, blValidateGpsForManualBookin, DisableAutoBooking, BookListType, adjacentZonesForManualBookIn, DisplayFormat));
                        }
                        General.session.ZonesData = zones;
                        General.session.GoingHomeZoneData = goingHomeZoneData;
                    } catch (Exception ex1) {
                        General.SendError(ex1);
                    }
                    return "";
                } else {
                    // On failure the result description is returned with "anyType{}" removed; if
                    // it cannot be read, the failure is reported and an empty string is returned.
                    try {
                        return mySOAP.getProperty("ResultDescription").toString().replace("anyType{}", "");
                    } catch (Exception ex1) {
                        General.SendError(ex1);
                        return "";
                    }
                }
            } else {
                // The plain operation carries only the driver authentication info. The zone
                // lookups at the top still have to succeed before this request is sent.
                mySOAP = General.CreateSoapRequest(SOAP_NAMESPACE,
                        General.session.getDriverNetServerURL(), method,
                        MethodResultBase.class.getSimpleName(), MethodResultBase.class, false, false, false,
                        General.session.getDriverAuthInputPropertyInfo());

                int ResultCode = Integer.parseInt(mySOAP.getProperty("ResultCode").toString());


                // Success clears the queue text, the last booked-in zone and the current book-in
                // zone.
                if (ResultCode == 999) {
                    isBookedOut = true;

                    General.CurrentPosition = "";
                    error = "";
                    General.session.lastZoneBookedIn = "";

                    General.session.setCurrentBookInZone("", "");

                } else {
                    // A failure prefers the back-office message and falls back to
                    // ResultDescription, removing "anyType{}" from either.
                    try {
                        error = mySOAP.getProperty("BackofficeErrorMessage").toString();
                        error=error.replace("anyType{}","");
                    } catch (Exception e) {
                        error = "";
                    }

                    if (error.length() == 0) {
                        error = mySOAP.getProperty("ResultDescription").toString();
                        error=error.replace("anyType{}","");
                    }
                }
            }
        } catch (Exception ex2) {

            // The exception is reported and then rethrown, so the handler in doInBackground sets
            // the task error from its message.
            General.SendError(ex2);
            throw ex2;
        }

        return error;
    }

    /**
     * Callback for the task's outcome. It receives the error text (empty on success), the action
     * code from params[1], and the zone code used or an empty code.
     */
    public interface AsyncBookInOutResponse {
        void processFinish(String sMessage, int bookInOutCondition, String zoneCode);
    }


}
