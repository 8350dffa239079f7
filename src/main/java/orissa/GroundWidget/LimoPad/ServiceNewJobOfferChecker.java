/*
 * Runs a background Android service that polls the dispatch server on a fixed timer and hands any
 * offer it finds to the UI through General. onCreate starts a Timer whose task calls
 * TimerMethodForJobOffer every General.NewJobOfferCheckingTimeInMiliSecond milliseconds. That
 * method calls GetJobStats, syncs the driver's ready-to-work flag, and then picks one of three
 * outcomes: a job offer, a packet offer or a standby job offer, fetching details with further SOAP
 * calls where needed. State is shared through General.session and the static Me reference, which
 * onDestroy clears and Stop uses to halt the service from outside. On Android O and later,
 * onStartCommand moves the service into the foreground with a notification.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.GetJobOfferDetailInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobOfferDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobStatsResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetPacketDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetPacketOfferDetailInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetStandbyJobDetailInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetStandbyJobDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.PacketDetail;
import orissa.GroundWidget.LimoPad.DriverNet.StandbyJobDetail;

public class ServiceNewJobOfferChecker extends Service {
    /**
     * Polls run on this single Timer thread, not the UI thread, so any view work from a poll has
     * to be posted with runOnUiThread, as the ready-to-work refresh does. The timer is cancelled
     * in onDestroy and in Stop.
     */
    private Timer tmrRefreshNewJobOffer;
    Job jobDetails;
    /**
     * Static handle to the live instance, so Stop can reach the timer and stopSelf without a
     * binding. It is set in onCreate and nulled in onDestroy.
     */
    private static ServiceNewJobOfferChecker Me;

    public ServiceNewJobOfferChecker() {
    }

    @Override
    public void onCreate() {
        // The service is being created
        super.onCreate();

        // The handle is published before the timer is scheduled, so Stop can already reach the
        // instance when the first poll runs.
        Me=this;

        try {
            if (General.isDebugging) {
                Log.e("NewJobOfferChecker", "ServiceNewJobOfferChecker onCreate");
            }

            jobDetails = new Job();

            tmrRefreshNewJobOffer = new Timer();

            // A delay of 0 runs the first poll at once. Timer.schedule with a period uses
            // fixed-delay timing on one thread, so a slow SOAP round trip pushes the next poll
            // back instead of overlapping it.
            tmrRefreshNewJobOffer.schedule(new TimerTask() {

                @Override
                public void run() {
                    TimerMethodForJobOffer();
                }

            }, 0, General.NewJobOfferCheckingTimeInMiliSecond);

        } catch (Exception e) {
            General.SendError(e);
        }
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means nothing can bind to the service. It is driven by start requests and
        // by the static Stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        if(General.isDebugging) {
            Log.e("NewJobOfferChecker", "ServiceNewJobOfferChecker onStartCommand");
        }

        // From Android O, background services are restricted, so the service shows an ongoing
        // notification and runs in the foreground to keep polling while the app is in the
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(this, ServiceNewJobOfferChecker.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            String NOTIFICATION_CHANNEL_ID = ServiceNewJobOfferChecker.class.getSimpleName();

            String channelName = ServiceNewJobOfferChecker.class.getSimpleName();
            // IMPORTANCE_NONE makes the channel silent. Both the channel id and its name are the
            // class's simple name. Creating a channel that already exists on each start does not
            // add a second one.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle(getText(R.string.app_name))
                    .setContentText("GroundPad is listening for jobs while in the background.")
                    .setSmallIcon(R.drawable.icoapplogo)
                    .setContentIntent(pendingIntent)
                    .setTicker("")
                    .build();
            // 10 is the id of the foreground notification; startForeground requires a non-zero id.
            startForeground(10, notification);
        }

        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, which starts a new timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The static handle is cleared first, so a later Stop call does nothing. Timer.cancel
            // stops future polls, but a poll already running is not interrupted and finishes.
            Me = null;
            if (tmrRefreshNewJobOffer != null) {
                tmrRefreshNewJobOffer.cancel();
            }
            if (General.isDebugging) {
                Log.e("NewJobOfferChecker", "ServiceNewJobOfferChecker Destroyed");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Makes no network call while the offer screen or the job detail screen is open. Otherwise it
     * calls GetJobStats. A non-empty NewJobResNo takes priority over packet and standby offers,
     * and a packet offer takes priority over a standby offer. Every failure is passed to
     * General.SendError or LogError instead of being thrown, because an exception escaping a
     * TimerTask would end the Timer thread and stop all polling.
     */
    private void TimerMethodForJobOffer() {
        // Called by the timer to check the server for new job, packet and standby job offers

        try {
            // Skip the whole poll while an offer is already on screen, so no second offer screen
            // is pushed over it.
            if (General.session.IsInNewJobOfferScreen) {
                return;
            }

            if (General.session.IsInJobDetailScreen) {
                return;
            }

            try {
                // Get job stats
                SoapObject soapResponse = null;

                soapResponse = General.CreateSoapRequest(
                        "http://www.dispatchservice.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "GetJobStats",
                        GetJobStatsResult.class.getSimpleName(),
                        GetJobStatsResult.class,
                        false,
                        false,
                        false,
                        General.session.getDriverAuthInputPropertyInfo()
                );


                // If a soap result is returned
                if (soapResponse != null) {

                    // Stays empty when the property is missing or reading it fails. An empty value
                    // sends the poll down the packet/standby branch below.
                    String NewJobResNo = "";

                    try {
                        if (soapResponse.hasProperty("NewJobResNo")) {
                            // ksoap2 renders an empty element as the text anyType{}. The replace
                            // turns that into an empty string, so "no offer" reads as isEmpty().
                            NewJobResNo = soapResponse.getProperty("NewJobResNo").toString().replace("anyType{}", "");

                            if (General.isDebugging) {
                                Log.e("NewJobOffer", "Res No: " + NewJobResNo);
                            }
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }

                    try {
                        if (soapResponse.hasProperty("driverIsSignedOnReadyToWork")) {

                            boolean oldValue;
                                    // Keep the previous flag, so the UI below is refreshed only
                                    // when the status actually changes, not on every poll.
                                    oldValue=General.session.driverReadyToWork.getValue();

                            // parseBoolean returns false for anything other than a
                            // case-insensitive "true", so an unexpected value sets the flag to
                            // false.
                            General.session.driverReadyToWork.setValue(Boolean.parseBoolean(soapResponse.getProperty("driverIsSignedOnReadyToWork").toString()));

                            // Refresh auto bookin and ZonesActivity when the ready to work status changes
                            try{
                                if(oldValue!=General.session.driverReadyToWork.getValue()){
                                    // The timer thread cannot touch views, so the refresh is
                                    // posted to the current activity's UI thread. Each of the two
                                    // refreshes has its own try, so a failure in one does not skip
                                    // the other.
                                    General._CurrentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                // Re-run the auto-bookin location handling with the
                                                // current location so it reacts to the new ready
                                                // state, unless its zone-change warning is showing.
                                                if(!ServiceAutoBookin.blZoneChangeWarningShowing) {
                                                    ServiceAutoBookin.getInstance().runOnLocationChanged(General.session.currentLocation, true);
                                                }
                                            }
                                            catch (Exception E){
                                                General.LogError(E);
                                            }
                                            try{
                                                if(General._CurrentActivity instanceof ZonesActivity){
                                                    ((ZonesActivity)(General._CurrentActivity)).refresh();
                                                }
                                            }
                                            catch (Exception E){
                                                General.SendError(E);
                                            }
                                        }
                                    });
                                }

                            }
                            catch (Exception E){
                                General.LogError(E);
                            }
                            if (General.isDebugging) {
                                Log.e("ReadyToWork - JobOffer", String.valueOf(General.session.driverReadyToWork.getValue()));
                            }
                        }
                    } catch (Exception ex) {
                        // If error, log locally
                        General.LogError(ex);
                    }

                    // If no new job offer resno exists, check for packet and standby job offers
                    if (NewJobResNo.isEmpty()) {
                        // This point is reached only when there is no job offer, so a job offer
                        // always wins over packet and standby offers.
                        String newPacketId = "";

                        if (soapResponse.hasProperty("newPacketId")) {
                            newPacketId = soapResponse.getProperty("newPacketId").toString().replace("anyType{}", "");
                        }

                        // A non-empty packet id wins over any standby job id in the same response;
                        // the standby branch is in the else.
                        if (!newPacketId.isEmpty()) {
                            // Skip if this packet offer is already being shown
                            if (General.session.IsInNewJobOfferScreen && newPacketId.equals(General.session.NewPacketOfferId)) {
                                return;
                            }

                            // Call GetPacketOfferDetail to get the packet offer detailed properties
                            try {
                                // The detail request carries the driver id, the PIN and the packet
                                // id. It is wrapped as a PropertyInfo named
                                // getPacketOfferDetailInput in the DriverNet namespace, which
                                // becomes the SOAP body element.
                                GetPacketOfferDetailInput packetInput = new GetPacketOfferDetailInput();
                                packetInput.DriverId = General.session.getDriverAuthInput().DriverId;
                                packetInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
                                packetInput.packetId = newPacketId;

                                PropertyInfo objPackPInfo = new PropertyInfo();
                                objPackPInfo.type = GetPacketOfferDetailInput.class;
                                objPackPInfo.name = "getPacketOfferDetailInput";
                                objPackPInfo.setNamespace("http://www.dispatchservice.example/DriverNet");
                                objPackPInfo.setValue(packetInput);

                                // Create the detailed packet offer soap request
                                SoapObject packetSoapResponse = null;

                                try {
                                    packetSoapResponse = General.CreateSoapRequest(
                                            "http://www.dispatchservice.example/DriverNet",
                                            General.session.getDriverNetServerURL(),
                                            "GetPacketOfferDetail",
                                            GetJobOfferDetailResult.class.getSimpleName(),
                                            GetJobOfferDetailResult.class,
                                            false,
                                            false,
                                            false,
                                            objPackPInfo
                                    );

                                    // parseInt throws if ResultCode is missing or not numeric. The
                                    // throw lands in the catch below, and the packet is neither
                                    // stored nor shown.
                                    int ResultCode = Integer.parseInt(packetSoapResponse.getProperty("ResultCode").toString());

                                    PacketDetail sPacketDetail = General.ParsePacketDetail((SoapObject) packetSoapResponse.getProperty("packetDetail"));

                                    // Created on first use; an existing result object is reused
                                    // and only its packetDetail is replaced with the parsed
                                    // packet.
                                    if (General.session.SelectedPacketDetail == null) {
                                        General.session.SelectedPacketDetail = new GetPacketDetailResult();
                                    }
                                    General.session.SelectedPacketDetail.packetDetail = sPacketDetail;

                                    try {
                                        General.ShowPacketOfferDetails(General._CurrentActivity, sPacketDetail);
                                    }
                                    catch (Exception e){
                                        General.SendError(e);
                                    }
                                } catch (Exception e) {
                                    General.SendError(e);
                                }

                            } catch (Exception e) {
                                General.SendError(e);
                            }

                            // The sound plays and the poll ends even if fetching or showing the
                            // packet failed.
                            General.PlaySound("SettingsNewJobOffer");
                            return;
                        } else {
                            // A standby offer is considered only when there is neither a job offer
                            // nor a packet offer. An empty id after stripping anyType{} means
                            // there is no standby offer.
                            if (soapResponse.hasProperty("newStandbyJobId")) {
                                String newStandbyJobId = soapResponse.getProperty("newStandbyJobId").toString().replace("anyType{}", "");
                                if (!newStandbyJobId.isEmpty()) {
                                    // Skip if this standby job offer is already being shown
                                    if (General.session.IsInNewJobOfferScreen && newStandbyJobId.equals(General.session.NewStandByJobId)) {
                                        return;
                                    }

                                    // Call GetStandbyJobDetail to get the standby job offer detailed properties
                                    try {
                                        // Built the same way as the packet request: driver
                                        // credentials plus the standby job id, wrapped as
                                        // getStandbyJobDetailInput in the DriverNet namespace.
                                        GetStandbyJobDetailInput standbyJobInput = new GetStandbyJobDetailInput();
                                        standbyJobInput.DriverId = General.session.getDriverAuthInput().DriverId;
                                        standbyJobInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
                                        standbyJobInput.standbyJobId = newStandbyJobId;

                                        PropertyInfo piStandbyJobInput = new PropertyInfo();

                                        piStandbyJobInput.type = GetStandbyJobDetailInput.class;
                                        piStandbyJobInput.name = "getStandbyJobDetailInput";
                                        piStandbyJobInput.setNamespace("http://www.dispatchservice.example/DriverNet");
                                        piStandbyJobInput.setValue(standbyJobInput);

                                        // Create the detailed standby job offer soap request
                                        SoapObject standbyJobSoapResponse = null;

                                        try {
                                            standbyJobSoapResponse = General.CreateSoapRequest(
                                                    "http://www.dispatchservice.example/DriverNet",
                                                    General.session.getDriverNetServerURL(),
                                                    "GetStandbyJobDetail",
                                                    GetStandbyJobDetailResult.class.getSimpleName(),
                                                    GetStandbyJobDetailResult.class,
                                                    false,
                                                    false,
                                                    false,
                                                    piStandbyJobInput
                                            );

                                            int ResultCode = Integer.parseInt(standbyJobSoapResponse.getProperty("ResultCode").toString());

                                            StandbyJobDetail sStandbyJobDetail = General.ParseStandbyJobDetail((SoapObject) standbyJobSoapResponse.getProperty("packetDetail"));

                                            if (General.isDebugging) {
                                                Log.e("StandbyJobOffer", sStandbyJobDetail.standbyJobId);
                                            }

                                            try {
                                                General.ShowStandbyJobOfferDetails(General._CurrentActivity, sStandbyJobDetail);
                                            }
                                            catch (Exception e){
                                                General.SendError(e);
                                            }
                                        } catch (Exception e) {
                                            General.SendError(e);
                                        }

                                    } catch (Exception e) {
                                        General.SendError(e);
                                    }

                                    // Played only when a standby id was present, whether or not
                                    // its details could be fetched or shown.
                                    General.PlaySound("SettingsNewJobOffer");
                                }
                            }
                        }
                        // When there is no job offer the poll ends here, whether or not a packet
                        // or standby offer was found.
                        return;
                    }

                    // Provider current date time
                    Date dtProviderCurrentDateTimeGMT = General.parseDate(soapResponse.getProperty("ProviderCurrentDateTimeGMT").toString());

                    Date dtNewJobDispatchDateTimeActualGMT = General.parseDate(soapResponse.getProperty("NewJobDispatchDateTimeActualGMT").toString());

                    // Seconds since dispatch, measured on the server's clock. For example,
                    // 1000045000 ms minus 1000030000 ms gives 15. Integer division drops any
                    // fraction of a second.
                    long TotalSeconds = ((dtProviderCurrentDateTimeGMT.getTime() - dtNewJobDispatchDateTimeActualGMT.getTime()) / 1000);

                    // Work out the time difference between device time and provider time
                    Date now = General.GetUTCdatetimeAsDate();
                    // Device UTC minus provider time, in milliseconds. It is positive when the
                    // device clock runs ahead. It is passed to the offer screen together with the
                    // dispatch time.
                    long differenceWithProviderDateTime = now.getTime() - dtProviderCurrentDateTimeGMT.getTime();

                    // If a new job offer is not already showing show a new job offer
                    if (!General.session.IsInNewJobOfferScreen || !General.session.NewJobOfferResNo.equals(NewJobResNo))
                    {
                        // Reached when no offer screen is open, or when the open one is for a
                        // different reservation number. The new number is recorded first, so the
                        // next comparison uses it.
                        General.session.NewJobOfferResNo = NewJobResNo;
                        // Remaining seconds are the provider's accept/reject timeout minus the
                        // time already elapsed. For example, a timeout of 30 with TotalSeconds of
                        // 15 leaves 15. The result is negative if the offer has already outlived
                        // the timeout.
                        General.session.NewJobOfferSecondsRemaining = General.session.providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds - TotalSeconds;

                        try {
                            if (General.isDebugging) {
                                Log.e("NewJobOfferSecondsRemaining", "ServiceNewJobOfferChecker AsyncProcessGetNewJobOffers - " + String.valueOf(General.session.NewJobOfferSecondsRemaining));
                            }
                        } catch (Exception ex) {

                        }

                        // The dispatch time and the clock offset are stored in the session
                        // alongside the reservation number, and the same values are also passed to
                        // the show call.
                        General.session.NewJobDispatchDateTimeActualGMT = dtNewJobDispatchDateTimeActualGMT;

                        General.session.DifferenceWithProviderDateTime = differenceWithProviderDateTime;

                        if (General.isDebugging) {
                            Log.e("JobOfferDebugging", "ServiceNewJobOfferChecker run - ResNo: " + General.session.NewJobOfferResNo);
                        }

                        // Data source 1 is the detailed job offer
                        if (General.session.getProviderSettings().JobOfferDataSource != 1) {
                            // Show new simple job offer
                            General.ShowNewJobOffer(
                                    General._CurrentActivity,
                                    NewJobResNo,
                                    TotalSeconds,
                                    dtNewJobDispatchDateTimeActualGMT,
                                    differenceWithProviderDateTime,
                                    true
                            );

                        } else {
                            // Create variable to store soap object
                            SoapObject soapJobOfferDetailResponse = null;

                            // If this call fails, soapJobOfferDetailResponse stays null and is
                            // still passed to ShowNewDetailedJobOffer below.
                            try {
                                // Create input for data contract
                                GetJobOfferDetailInput jobOfferInput = new GetJobOfferDetailInput();
                                jobOfferInput.DriverId = General.session.getDriverAuthInput().DriverId;
                                jobOfferInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
                                jobOfferInput.jobResNo = NewJobResNo;

                                // Create property info
                                PropertyInfo piJobOfferDetailInput = new PropertyInfo();

                                piJobOfferDetailInput.type = GetJobOfferDetailInput.class;
                                piJobOfferDetailInput.name = "getJobOfferDetailInput";
                                piJobOfferDetailInput.setNamespace("http://www.dispatchservice.example/DriverNet");
                                piJobOfferDetailInput.setValue(jobOfferInput);

                                soapJobOfferDetailResponse = General.CreateSoapRequest(
                                        "http://www.dispatchservice.example/DriverNet",
                                        General.session.getDriverNetServerURL(),
                                        "GetJobOfferDetail",
                                        GetJobOfferDetailResult.class.getSimpleName(),
                                        GetJobOfferDetailResult.class,
                                        false,
                                        false,
                                        false,
                                        piJobOfferDetailInput
                                );

                                // parseInt throws on a missing or non-numeric ResultCode, which is
                                // caught just below.
                                int ResultCode = Integer.parseInt(soapJobOfferDetailResponse.getProperty("ResultCode").toString());
                            } catch (Exception ex) {
                                General.SendError(ex);
                            }

                            // Show new detailed job offer
                            General.ShowNewDetailedJobOffer(
                                    General._CurrentActivity,
                                    soapJobOfferDetailResponse,
                                    NewJobResNo,
                                    TotalSeconds,
                                    dtNewJobDispatchDateTimeActualGMT,
                                    differenceWithProviderDateTime,
                                    true
                            );
                        }
                    }

                    // Plays after the show branch whether or not that branch displayed anything.
                    General.PlaySound("SettingsNewJobOffer");
                }
            } catch (Exception ex) {
                // Show the error
                General.SendError(ex);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Scans the running services for this class's name, querying the ActivityManager through
     * General._CurrentActivity, and returns false on any exception. From Android O,
     * getRunningServices reports only the caller's own services, which is enough for this check.
     */
    public static boolean isRunning(Activity context) {
        try {
            ActivityManager manager = (ActivityManager) General._CurrentActivity.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ServiceNewJobOfferChecker.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return false;
    }

    /**
     * Stops the running instance without a binding. Does nothing if no instance exists or it has
     * already been destroyed. stopSelf leads to onDestroy, which cancels the timer again; a second
     * cancel is harmless.
     */
    public static void Stop(){
        if(Me != null){
            if (Me.tmrRefreshNewJobOffer != null) {
                Me.tmrRefreshNewJobOffer.cancel();
            }
            Me.stopSelf();
        }
    }

}
