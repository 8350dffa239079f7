/*
 * Shows one dispatched job offer to the driver and collects an accept or reject answer before a
 * deadline set by the provider. onCreate reads the job from the launching intent and the shared
 * General.session, hides sections as the provider settings require, and calls attachEvents to wire
 * the buttons and geocode the pickup. It then works out how many seconds of the offer remain and
 * either reports a timeout at once or starts a countdown. Accept, reject and timeout each run as
 * an AsyncTask: doInBackground calls the server, and onPostExecute updates the session, shows a
 * toast or dialog and closes the screen. The countdown and these tasks share the flags blIsTimeOut
 * and blStartSubmmited, which decide whether an expiry sends a timeout and whether a failed
 * request closes the screen or lets the driver retry.
 */
package orissa.GroundWidget.LimoPad;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.DrivingMetrics;
import orissa.GroundWidget.LimoPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobStatusInput;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobStatusResult;
import orissa.GroundWidget.LimoPad.DriverNet.Variables;

/**
 * Owns the view references, the offered Job and the countdown state. Most fields are assigned in
 * onCreate and later read by the click listeners, the timer callbacks and the task callbacks, so
 * they must be set before attachEvents and the timer are created.
 */
public class NewJobOfferDetailedActivity extends BaseActivity {

    /**
     * Created only when a timeout period is configured and the offer has not already expired. It
     * is cancelled by Finish, Back and onDestroy and after a successful accept, so no onFinish can
     * send a timeout for a screen that is gone or an offer that was taken.
     */
    private CountDownTimer cdtmrNewJobOffer;
    /**
     * Comes from the "blshowGoogleDrivingMetrics" extra and defaults to false. It decides whether
     * the current-address, distance and time row is shown, whether the travel-time task is
     * started, and whether ShowDistanceTravel appends an ETA to the Accept label.
     */
    boolean blshowGoogleDrivingMetrics;
    TextView txvHeading;
    Button btnAccept, btnReject;
    LinearLayout llTimeout;

    TextView txvResNo, txvResNoLabel, txvPickup, txvPickupLabel, txvDropoff, txvDropoffLabel, txvTimeOutIn, txvJobTimeOut;
    RelativeLayout rlJobPickup;
    RelativeLayout rlJobDropoff;
    RelativeLayout rlVehicleType;
    RelativeLayout rlCurrentAddress;
    TextView tvCurrentAddress,tvSeperator,tvCurrentAddressTitle,tvDistanceTitle,tvDistance,tvTimeTitle,tvTime;
    /**
     * Wall-clock time in milliseconds at which the countdown reaches zero. onTick derives the
     * shown minutes and seconds from it instead of from millisUntilFinished.
     */
    private long iStartTime;
    /**
     * The 180-second default is replaced in onCreate by the remaining offer time before the timer
     * is built, so it only matters if that code is skipped.
     */
    private int _TimerRefreshTime = 1000 * 180;// = 3 min = 180 seconds
    /**
     * Set when the offer has expired, either already when the screen opens or in the timer's
     * onFinish. The accept and reject tasks read it on failure: if it is set they close the screen
     * with a toast, otherwise they re-enable the buttons so the driver can retry.
     */
    boolean blIsTimeOut = false;
    /**
     * True while an accept request is in flight. onFinish checks it so an expiry during accepting
     * does not also send a timeout. The accept tasks clear it in onPostExecute before handling the
     * result.
     */
    boolean blStartSubmmited = false;
    TextView txvJobLabel1, txvTimeOutInLabel, txvTimeOutInUnitLabel, txvDateTime, tvVehicleType;
    Location currentLocation;
    /**
     * Value of the "ETA" extra; ShowDistanceTravel uses it as the last fallback for the
     * travel-time text when neither traffic nor plain duration text came back.
     */
    String pickupEta="";
    String pickupAddress="";
    String pickupCity="";
    String pickup="";
    String dropoffAddress="";
    String dropoffCity="";
    String dropoff="";
    LinearLayout llTimesDisplay = null;
    TextView txvTimesDisplayStartLabel = null;
    TextView txvTimesDisplayStart = null;
    TextView txvTimesDisplayEndLabel = null;
    TextView txvTimesDisplayEnd = null;
    TextView txvTimesDisplayDropLabel = null;
    TextView txvTimesDisplayDrop = null;
    /**
     * Filled by geocoding in attachEvents and left null when no address match is found. In that
     * case the travel-time task builds no TravelTimeInfo and ends by showing the could-not-find
     * message.
     */
    Location pickupLocation = null;
    /**
     * Taken from the session once in onCreate; the button listeners and the tasks read this same
     * object for AcceptJobOfferVersion, HideEtaOptions and the other options.
     */
    ProviderSettings providerSettings= null;
    /**
     * Starts as an empty Job so later field reads do not fail on null. It is replaced by the
     * serialized "jobDetails" entry of the "detailsBundle" extra; when that bundle is missing the
     * lookup throws and the empty Job stays.
     */
    Job jobDetails;
    /**
     * Created in attachEvents and filled by ShowDistanceTravel. AcceptNewJobOffer2 sends it to the
     * server, so an accept pressed before the travel task finishes sends whatever DrivingMetrics
     * holds by default.
     */
    DrivingMetrics googleMetrics = null;
    /**
     * Builds the offer screen in a fixed order: theme, notification, intent data, ready-to-work
     * reset, early exit, layout, settings-driven visibility, attachEvents, text sizes, job fields
     * and finally the timeout logic. Each step that may fail has its own try block, so one failing
     * section is reported through General.SendError and the rest of the screen still loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            try {
                // The phone theme has to be set before super.onCreate and setContentView, because
                // the theme is read when the window and views are created. Tablets keep the theme
                // from the manifest.
                if(!General.isTablet(this)&&!General.isTabletAndLandscape(this)) {
                    setTheme(R.style.MyThemeNewJobOffer);
                }
                super.onCreate(savedInstanceState);
                try {
                    // Clears any notification whose id is this layout's resource id, so the alert
                    // goes away once the offer screen is open. A failure here is reported and does
                    // not stop the screen.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager
                            .cancel(R.layout.newjobofferdetailed);
                } catch (Exception Ex) {
                    General.SendError(Ex);
                }


                jobDetails = new Job();

                Intent intent = getIntent();
                // These extras are read with getStringExtra, so any of them can be null if the
                // sender did not set it.
                pickupEta = intent.getStringExtra("ETA");
                pickupAddress = intent.getStringExtra("pickupAddress");
                pickupCity = intent.getStringExtra("pickupCity");
                Bundle bundle=intent.getBundleExtra("detailsBundle");
                blshowGoogleDrivingMetrics = intent.getBooleanExtra("blshowGoogleDrivingMetrics", false);
                try {

                    jobDetails = (Job)bundle.getSerializable("jobDetails");
                }catch(Exception Ex)
                {
                    Ex.printStackTrace();
                    General.SendError(Ex);

                }
                try
                {
                    // The dropoff fields are copied only when both the job and its Dropoff are
                    // present, so a missing dropoff leaves the empty-string defaults.
                    if(jobDetails!=null && jobDetails.Dropoff!=null)
                    {
                        dropoffAddress = jobDetails.Dropoff.AddressOnLocation;
                        dropoffCity= jobDetails.Dropoff.City;
                    }
                }catch(Exception ex)
                {
                    General.SendError(ex);
                }
                providerSettings = General.session.getProviderSettings();
                // With ReadyToWorkOption 1 or 2, receiving an offer turns the driver's
                // ready-to-work state off in both the settings object and the session flag. The
                // session flag is written only when it is currently true, so no change is raised
                // when it is already off.
                if(providerSettings.ReadyToWorkOption==1 || providerSettings.ReadyToWorkOption==2){
                    providerSettings.DriverIsSignedOnReadyToWork.setDriverIsSignedOnReadyToWork(false);
                    if(General.session.driverReadyToWork.getValue()) {
                        General.session.driverReadyToWork.setValue(false);
                    }
                }

                // When a job detail screen is already showing, the offer screen closes before
                // inflating anything and no timer is started. The ready-to-work reset above has
                // already happened at this point.
                if (General.session.IsInJobDetailScreen) {
                    finish();
                    return;
                }
                // requestWindowFeature must come before setContentView; Android throws if a window
                // feature is requested after content is set.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.newjobofferdetailed);
                // Touching outside the dialog-style window does not dismiss the offer, so the only
                // ways out are the buttons, a timeout or a result task.
                this.setFinishOnTouchOutside(false);
                // These flags keep the screen on, show the window over the lock screen, wake the
                // display and dismiss the keyguard, so the offer is visible without unlocking the
                // device.
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                SetHeightWidth();


                // The heading view is optional in the layout, hence the null check; the views
                // looked up after it are used without such checks.
                txvHeading = (TextView) findViewById(R.id.txvHeading);
                if (txvHeading != null)
                    txvHeading.setText(getString(R.string.title_job_detail_new_job_offer));

                btnAccept = (Button) findViewById(R.id.btnAccept);
                btnReject = (Button) findViewById(R.id.btnReject);
                llTimeout = (LinearLayout) findViewById(R.id.llTimeout);

                txvPickup = (TextView) findViewById(R.id.txvPickup);
                txvResNo = (TextView) findViewById(R.id.txvResNo);
                txvResNoLabel = (TextView) findViewById(R.id.txvResNoLabel);

                txvTimeOutIn = (TextView) findViewById(R.id.txvTimeOutIn);
                txvJobTimeOut= (TextView) findViewById(R.id.txvJobTimeOut);

                rlCurrentAddress = (RelativeLayout) findViewById(R.id.rlCurrentAddress);
                tvDistance = (TextView) findViewById(R.id.tvDistance);
                tvSeperator = (TextView) findViewById(R.id.tvSeperator);
                tvTime= (TextView) findViewById(R.id.tvTime);

                txvDateTime = (TextView) findViewById(R.id.txvDateTime);
                tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);

                tvCurrentAddress = (TextView) findViewById(R.id.tvCurrentAddress);

                txvJobLabel1 = (TextView) findViewById(R.id.txvJobLabel1);

                txvTimeOutInLabel = (TextView) findViewById(R.id.txvTimeOutInLabel);
                txvTimeOutInUnitLabel = (TextView) findViewById(R.id.txvTimeOutInUnitLabel);

                txvTimesDisplayStartLabel =  (TextView) findViewById(R.id.txvTimesDisplayStartLabel);
                txvTimesDisplayEndLabel =  (TextView) findViewById(R.id.txvTimesDisplayEndLabel);
                txvTimesDisplayDropLabel = (TextView) findViewById(R.id.txvTimesDisplayDropLabel);

                tvCurrentAddressTitle = (TextView) findViewById(R.id.tvCurrentAddressTitle);
                tvDistanceTitle = (TextView) findViewById(R.id.tvDistanceTitle);
                tvTimeTitle = (TextView) findViewById(R.id.tvTimeTitle);

                txvPickupLabel =(TextView) findViewById(R.id.txvPickupLabel);
                txvDropoffLabel = (TextView) findViewById(R.id.txvDropoffLabel);

                try{
                    // The current-address row starts hidden when metrics are off. On the path
                    // where the countdown starts and metrics are on, it is made visible again
                    // before the travel-time task starts.
                    if(!blshowGoogleDrivingMetrics){
                        rlCurrentAddress.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    General.SendError(e);
                }

                txvDropoff = (TextView) findViewById(R.id.txvDropoff);

                rlJobPickup = (RelativeLayout) findViewById(R.id.rlJobPickup);
                rlJobDropoff = (RelativeLayout) findViewById(R.id.rlJobDropoff);
                rlVehicleType = (RelativeLayout) findViewById(R.id.rlVehicleType);
                try {
                    // Each JobOffer* flag hides one section. Each has its own try block because
                    // General.session.providerSettings is read directly here, so a failure hides
                    // nothing and only reports the error.
                    if(!General.session.providerSettings.JobOfferShowPickupLocation) {
                        rlJobPickup.setVisibility(View.GONE);
                    }
                } catch(Exception Ex) {
                    General.SendError(Ex);
                }
                try {
                    // A provider-defined Accept title replaces the layout text only when it is
                    // non-empty. ShowDistanceTravel may later append the ETA to whichever title is
                    // set here.
                    if(General.session.providerSettings.JobOfferAcceptButtonTitle!=null
                            && !General.session.providerSettings.JobOfferAcceptButtonTitle.isEmpty()) {
                        btnAccept.setText(General.session.providerSettings.JobOfferAcceptButtonTitle);
                    }
                } catch (Exception ex) {
                    General.LogError(ex);
                }
                try {
                    if(!General.session.providerSettings.JobOfferShowDropoffLocation) {
                        rlJobDropoff.setVisibility(View.GONE);
                    }
                } catch (Exception Ex) {
                    General.SendError(Ex);
                }
                try {
                    if(!General.session.providerSettings.JobOfferShowPickupDateTime) {
                        txvDateTime.setVisibility(View.GONE);
                    }
                } catch (Exception Ex) {
                    General.SendError(Ex);
                }
                try {
                    if(!General.session.providerSettings.JobOfferShowVehicleType) {
                        rlVehicleType.setVisibility(View.GONE);
                    }
                } catch (Exception Ex) {
                    General.SendError(Ex);
                }


                llTimesDisplay  = (LinearLayout)  findViewById(R.id.llTimesDisplay);
                txvTimesDisplayStart = (TextView)  findViewById(R.id.txvTimesDisplayStart);
                txvTimesDisplayEnd = (TextView)  findViewById(R.id.txvTimesDisplayEnd);
                txvTimesDisplayDrop = (TextView)  findViewById(R.id.txvTimesDisplayDrop);

                // The default prompt is set first, so it stays when custom text is off or the
                // custom short prompt is null or empty.
                txvJobLabel1.setText(getResources().getString(R.string.text_new_job_offer_note1));
                try {
                    if(providerSettings.HasCustomJobOfferText){
                        // Each custom text replaces its view only when non-empty, so a provider
                        // may customize the prompt, the no-response warning, or both
                        // independently.
                        if(General.customJobOfferText.JobOfferActualPromptShort !=null && !General.customJobOfferText.JobOfferActualPromptShort.isEmpty()) {
                            txvJobLabel1.setText(General.customJobOfferText.JobOfferActualPromptShort);
                        }
                        if(General.customJobOfferText.JobOfferActualNoResponseWarningShort != null && !General.customJobOfferText.JobOfferActualNoResponseWarningShort.isEmpty()) {
                            txvJobTimeOut.setText(General.customJobOfferText.JobOfferActualNoResponseWarningShort);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    // INVISIBLE keeps the Reject button's space in the layout, so the Accept
                    // button does not move when Reject is hidden.
                    if(providerSettings.HideRejectJobOfferOption) {
                        btnReject.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // Must run after the views are found and jobDetails is set, because it writes
                // txvPickup and txvDropoff from the job. It must also run before the timeout logic
                // below, because it creates googleMetrics and sets pickupLocation, which the
                // travel-time task reads.
                attachEvents();

                try {
                    // Text sizes are scaled after the views exist; if a size resource cannot be
                    // parsed the exception is reported and the views keep their layout sizes.
                    setZoomTextSize();
                } catch (Exception e) {
                    General.SendError(e);
                }

                try {
                    // The reservation number comes from the session, not from jobDetails. Every
                    // accept, reject and timeout request later reads it back from this view's
                    // text. If this fails the method returns before the timeout logic, so no timer
                    // starts.
                    txvResNo.setText(General.session.NewJobOfferResNo);
                } catch (Exception Ex) {
                    General.SendError(Ex);
                    return;
                }
                try {
                    // pickupDayDisplayOption 0 selects the long day format, 1 the short one, and
                    // any other value General.dayFormat.
                    int pickupDayDisplayOption = providerSettings.jobDetailSettings.pickupDayDisplayOption;
                    String pickupDayFormat;
                    switch ( pickupDayDisplayOption ) {
                        case 0  :
                            pickupDayFormat = General.longDayFormat().format(jobDetails.PickupDateTimeScheduled );
                            break;
                        case 1  :
                            pickupDayFormat = General.shortDayFormat().format(jobDetails.PickupDateTimeScheduled );
                            break;
                        default :
                            pickupDayFormat = General.dayFormat().format(jobDetails.PickupDateTimeScheduled );
                    }
                    if (jobDetails.PickupDateTimeScheduled != null) {
                        // Produces text such as "<day> at <time> • RES" when ResType is "R" and
                        // "... • ASAP" for every other value. String.valueOf makes the comparison
                        // work whether ResType is a char or a String.
                        txvDateTime.setText( pickupDayFormat + " at " + General.formatTime(jobDetails.PickupDateTimeScheduled) + " \u2022 " + (String.valueOf(jobDetails.ResType).equalsIgnoreCase("R") ? "RES" : "ASAP"));
                    }
                } catch (Exception Ex) {
                    General.SendError(Ex);
                }


                try {
                    try {
                        if(jobDetails.VehicleType !=null)
                        tvVehicleType.setText(jobDetails.VehicleType);
                    }catch (Exception Ex)
                    { General.SendError(Ex);}

                    try {
                        if(General.session.currentAddress!=null)
                        tvCurrentAddress.setText(General.session.currentAddress);
                    }catch (Exception Ex)
                    { General.SendError(Ex);}
                    try {
                        // jobTimesDisplayOption 1 shows the start, end and drop-off time row. Each
                        // time is filled only when its Date is non-null, so a missing time leaves
                        // its layout text in place.
                        if (providerSettings.jobOfferSettings.jobTimesDisplayOption == 1) {
                            llTimesDisplay.setVisibility(View.VISIBLE);
                            try {
                                if(jobDetails.JobStartDateTime!=null)
                                txvTimesDisplayStart.setText(General.formatTime(jobDetails.JobStartDateTime));
                            } catch (Exception Ex) {
                                General.SendError(Ex);
                            }
                            try {
                                    if(jobDetails.JobEndDateTime !=null)
                                txvTimesDisplayEnd.setText(General.formatTime(jobDetails.JobEndDateTime));
                            } catch (Exception Ex) {
                                General.SendError(Ex);
                            }
                            try {
                                if(jobDetails.DropoffDateTimeActual!=null) {
                                    String dropoffFormattedTime = General.formatTime(jobDetails.DropoffDateTimeActual);
                                    txvTimesDisplayDrop.setText(dropoffFormattedTime);
                                }
                            } catch (Exception Ex) {
                                General.SendError(Ex);
                            }
                        }
                    } catch (Exception Ex) {
                        General.SendError(Ex);
                    }





                    // A timeout period of 0 means the offer never expires: the countdown views are
                    // hidden, no timer is created, no timeout is reported and the travel-time task
                    // is not started.
                    if (providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds == 0) {
                        llTimeout.setVisibility(View.GONE);
                        txvJobTimeOut.setVisibility(View.GONE);
                    } else {
                        // A new Date is built from the session's dispatch time rather than using
                        // that object, so nothing done here can change the stored session value.
                        Date dtNewJobDispatchDateTimeActualGMT = new Date();
                        dtNewJobDispatchDateTimeActualGMT.setTime(General.session.NewJobDispatchDateTimeActualGMT.getTime());

                        Date dtCurrentTimeGMT = General.GetUTCdatetimeAsDate();

                        // Shifts device UTC time by the session's known offset from the provider's
                        // clock, so both times in the subtraction below are on the provider's
                        // clock. For example, a dispatch at 12:00:00 and a corrected now of
                        // 12:00:25 give 25 seconds since the offer was made.
                        dtCurrentTimeGMT.setTime(dtCurrentTimeGMT.getTime() - General.session.DifferenceWithProviderDateTime);
                        long iSecondsSinceJobOffered = (dtCurrentTimeGMT.getTime() - dtNewJobDispatchDateTimeActualGMT.getTime()) / 1000;

                        if(General.isDebugging) {
                            Log.e("JobOfferTimer", "dtCurrentTimeGMT = " + General.formatDate(dtCurrentTimeGMT));
                            Log.e("JobOfferTimer", "dtNewJobDispatchDateTimeActualGMT = " + General.formatDate(dtNewJobDispatchDateTimeActualGMT));
                            Log.e("JobOfferTimer", "iSecondsSinceJobOffered = " + iSecondsSinceJobOffered);
                            Log.e("JobOfferTimer", "DifferenceWithProviderDateTime; = " + General.session.DifferenceWithProviderDateTime);
                        }

                        // When more seconds than the timeout have passed, the offer has already
                        // expired: blIsTimeOut is set, the timeout is sent at once and no
                        // countdown starts. Equal values fall through to the timer with 0 seconds
                        // left.
                        if (iSecondsSinceJobOffered > General.session.getProviderSettings().JobOfferAcceptRejectTimeoutPeriodInSeconds) {
                            blIsTimeOut = true;
                            new AsyncProcessTimeOutNewJobOffer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txvResNo.getText().toString());
                        } else {

                            // Remaining seconds are the timeout minus elapsed, capped at the full
                            // timeout. With a 60-second timeout and 25 seconds elapsed, 35 seconds
                            // remain and the timer runs 35000 ms. With elapsed at -5, which
                            // happens when the device clock is behind the provider's, 65 is capped
                            // to 60.
                            long lTimeInterval = (long)providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds - iSecondsSinceJobOffered;
                            // String.valueOf followed by Integer.parseInt turns the long result
                            // into an int; after the cap the value cannot exceed the configured
                            // timeout.
                            _TimerRefreshTime = 1000 * Integer.parseInt( String.valueOf(lTimeInterval>providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds ? providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds:lTimeInterval));

                            // Fixing the end time before the timer starts lets every tick compute
                            // the true remaining time, even if ticks are delayed.
                            iStartTime = System.currentTimeMillis() + _TimerRefreshTime;
                            // Show driving distance and time to the pickup
                            try{
                                if(blshowGoogleDrivingMetrics) {
                                    rlCurrentAddress.setVisibility(View.VISIBLE);
                                    showTravelTime();
                                }
                            }catch(Exception e){
                                General.SendError(e);
                            }
                            // Ticks once a second on the main thread, so onTick and onFinish can
                            // touch views directly.
                            cdtmrNewJobOffer  = new CountDownTimer(_TimerRefreshTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // Integer division turns milliseconds left into whole
                                        // seconds. For example, 95 seconds left gives minutes 1
                                        // and seconds 35, shown as "1:35".
                                        int iTimeDiff = (int) ((iStartTime - System.currentTimeMillis()) / 1000);

                                        int minutes = iTimeDiff / 60;
                                        int seconds = iTimeDiff % 60;

                                        txvTimeOutIn.setText(String.format("%d:%02d", minutes, seconds));

                                        // Decrements a session counter once per tick; the counter
                                        // is shared with code outside this screen.
                                        General.session.NewJobOfferSecondsRemaining -= 1;

                                        // The countdown sound plays only while this screen is in
                                        // the foreground; onResume sets the flag and onPause
                                        // clears it.
                                        if(General.session.IsInNewJobOfferScreen) {
                                            General.PlaySound("SettingsNewJobOfferCountdown");
                                        }

                                    } catch (Exception Ex) {

                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // blIsTimeOut is set even when an accept is underway, so if
                                    // that accept then fails, its onPostExecute closes the screen
                                    // instead of letting the driver retry.
                                    blIsTimeOut = true;
                                    if (!blStartSubmmited) {
                                        new AsyncProcessTimeOutNewJobOffer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txvResNo.getText().toString());
                                    }
                                }
                            }.start();
                        }
                    }

                } catch (Exception ex) {
                    General.SendError(ex);
                }
            }catch(Exception e){
                General.SendError(e);
            }

        }catch(Exception e){
            General.SendError(e);
        }



    }

    /**
     * Scales every text view on the screen by the per-device zoom factor stored under
     * "JobOfferZoomFactor", defaulting to 1 when nothing is stored. Each base size is parsed from
     * the resource text before its last '.', so any fraction is dropped, and a text with no '.'
     * makes substring throw, which onCreate catches and reports.
     */
    private void setZoomTextSize() {
        String str = getResources().getString(R.dimen.text_view_size_1);
        double dp = Double.valueOf(str.substring(0, str.lastIndexOf('.')));

        double NewJobOfferZoomFactor;

        String sNewJobOfferZoomFactor = General.GetFromDevice("JobOfferZoomFactor");

        if(!sNewJobOfferZoomFactor.isEmpty()){
            NewJobOfferZoomFactor = Double.valueOf(General.GetFromDevice("JobOfferZoomFactor"));
        }
        else{
            NewJobOfferZoomFactor = 1;
        }

        // For example, a base size of 18 with a zoom factor of 1.5 gives 27 for the reservation,
        // pickup and dropoff text.
        dp = dp * NewJobOfferZoomFactor;

        txvResNoLabel.setTextSize((float) dp);
        txvResNo.setTextSize((float) dp);
        txvPickupLabel.setTextSize((float) dp);
        txvPickup.setTextSize((float) dp);
        txvDropoffLabel.setTextSize((float) dp);
        txvDropoff.setTextSize((float) dp);


        str = getResources().getString(R.dimen.text_view_size_2);
        dp = Double.valueOf(str.substring(0, str.lastIndexOf('.')));
        // The travel-information size is taken as two less than the unzoomed second size, before
        // dp is scaled, so the zoom factor is applied to it only once. A base of 16 with zoom 1.5
        // gives (16 - 2) * 1.5 = 21.
        double dTravelInfoTextSize = dp - 2;
        dp = dp * NewJobOfferZoomFactor;

        txvJobLabel1.setTextSize((float) dp);
        txvTimeOutInLabel.setTextSize((float) dp);
        txvTimeOutInUnitLabel.setTextSize((float) dp);
        txvDateTime.setTextSize((float) dp);
        txvTimesDisplayStartLabel.setTextSize((float) dp);
        txvTimesDisplayStart.setTextSize((float) dp);
        txvTimesDisplayEndLabel.setTextSize((float) dp);
        txvTimesDisplayEnd.setTextSize((float) dp);
        txvTimesDisplayDropLabel.setTextSize((float) dp);
        txvTimesDisplayDrop.setTextSize((float) dp);
        tvVehicleType.setTextSize((float)dp);

        dTravelInfoTextSize = dTravelInfoTextSize * NewJobOfferZoomFactor;
        tvCurrentAddressTitle.setTextSize((float) dTravelInfoTextSize);
        tvCurrentAddress.setTextSize((float) dTravelInfoTextSize);
        tvDistanceTitle.setTextSize((float) dTravelInfoTextSize);
        tvDistance.setTextSize((float) dTravelInfoTextSize);
        tvTimeTitle.setTextSize((float) dTravelInfoTextSize);
        tvTime.setTextSize((float) dTravelInfoTextSize);


        str = getResources().getString(R.dimen.text_view_size_3);
        dp = Double.valueOf(str.substring(0, str.lastIndexOf('.')));
        dp = dp * NewJobOfferZoomFactor;

        txvJobTimeOut.setTextSize((float) dp);

        str = getResources().getString(R.dimen.text_view_size_1);
        dp = Double.valueOf(str.substring(0, str.lastIndexOf('.')));
        dp = dp * NewJobOfferZoomFactor;

        // The separator uses the first base size again, freshly re-read and scaled, so it matches
        // the reservation and address text.
        tvSeperator.setTextSize((float) dp);

        str = getResources().getString(R.dimen.text_view_size_new_job_offer);
        dp = Double.valueOf(str.substring(0, str.lastIndexOf('.')));
        dp = dp * NewJobOfferZoomFactor;

        // The countdown digits have their own size resource, scaled by the same factor.
        txvTimeOutIn.setTextSize((float) dp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current activity in General and marks it as in the
        // foreground; onTick reads that flag before playing the countdown sound.
        General._CurrentActivity = this;
        try {
            General.session.IsInNewJobOfferScreen = true;
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        // Clearing General's references and the foreground flag on pause silences the tick sound
        // while another screen is on top; the timer itself keeps running.
        General.clearReferences(this);
        super.onPause();
        try {
            General.session.IsInNewJobOfferScreen = false;
        } catch (Exception e) {
            General.LogError(e);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer on destroy stops onTick and onFinish from running against a
        // destroyed screen; without it, onFinish could still send a timeout after the screen is
        // gone.
        General.clearReferences(this);
        super.onDestroy();
        try {
            if (cdtmrNewJobOffer != null) {
                cdtmrNewJobOffer.cancel();
                cdtmrNewJobOffer = null;
            }
        } catch (Exception Ex) {

        }
    }


    /**
     * Starts the travel-time lookup from the session's current device location to pickupLocation
     * on the thread pool, so it can run alongside the accept, reject and timeout tasks.
     */
    private void showTravelTime(){

        AsyncProcessShowTravelTime locationsTask =
                new AsyncProcessShowTravelTime(this,General.session.currentLocation);

        locationsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches driving distance and time from a device location to the pickup in the background,
     * then passes the result to ShowDistanceTravel. It reaches the screen only through a
     * WeakReference.
     */
    private static class AsyncProcessShowTravelTime extends AsyncTask<String, Long, Void>{
        TravelTimeInfo objTravelTimeInfo = null;
        String sError = "";
        Location location = null;

        private static WeakReference<NewJobOfferDetailedActivity> activityReference;


        /**
         * The location is captured when the task is built; later changes to the session location
         * do not affect this lookup.
         */
        public AsyncProcessShowTravelTime(NewJobOfferDetailedActivity context, Location _location) {
            activityReference = new WeakReference<>(context);
            location = _location;
        }

        @Override
        protected void onPreExecute() {
            try {
                General.LogTaskName(this);
                // Runs on the main thread, so setting the placeholder text is allowed. When the
                // location or pickupLocation is null, building TravelTimeInfo throws,
                // objTravelTimeInfo stays null and the task ends on the failure message.
                activityReference.get().tvCurrentAddress.setText("Determining...");

                objTravelTimeInfo = new TravelTimeInfo(location.getLatitude(), location.getLongitude(), activityReference.get().pickupLocation.getLatitude(), activityReference.get().pickupLocation.getLongitude());

            } catch (Exception Ex) {
                General.SendError(Ex);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (objTravelTimeInfo != null) {
                    objTravelTimeInfo.parse();
                }

                if(General.isDebugging) {
                    Log.e("Matrix sDistance", objTravelTimeInfo.sDistance);
                    Log.e("Matrix iDistance", String.valueOf(objTravelTimeInfo.iDistance));
                    Log.e("Matrix sDuration", objTravelTimeInfo.sDuration);
                    Log.e("Matrix iDuration", String.valueOf(objTravelTimeInfo.iDuration));
                    Log.e("Matrix sDurationinTraf", objTravelTimeInfo.sDurationInTraffic);
                    Log.e("Matrix iDurationinTraf", String.valueOf(objTravelTimeInfo.iDurationInTraffic));
                }
            } catch (Exception Ex) {
                General.SendError(Ex);
                sError=Ex.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                try {

                    activityReference.get().tvCurrentAddress.setText(General.session.currentAddress);

                } catch (Exception Ex) {
                    try {
                        // The could-not-determine message is shown only when the session address
                        // is missing; otherwise the error is just reported and the placeholder
                        // stays.
                        if(General.session.currentAddress == null || General.session.currentAddress.isEmpty()) {
                            activityReference.get().tvCurrentAddress.setText("Could not determine current address");
                        }
                        General.SendError(Ex);
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
                if (objTravelTimeInfo != null && sError.length() <= 0) {
                    activityReference.get().ShowDistanceTravel(objTravelTimeInfo);
                    try {
                        activityReference.get().tvCurrentAddress.setText(General.session.currentAddress);
                    } catch (Exception Ex) {
                        General.SendError(Ex);
                    }
                }
                else{
                    // On failure the distance view carries the message and the time view is
                    // hidden, so no stale or empty time is shown.
                    activityReference.get().tvDistance.setText("Could not find Travel Time information.");
                    activityReference.get().tvTime.setVisibility(View.GONE);
                }

            } catch (Exception Ex) {
                General.SendError(Ex);
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SetHeightWidth();
    }

    /**
     * On a tablet in landscape the window gets a fixed width from landscape_popup_window_width and
     * wraps its height; every other device fills the screen. It is called from onCreate and again
     * on each configuration change, so rotation re-applies the right size.
     */
    public void SetHeightWidth() {


        if (General.isTabletAndLandscape(this)) {
            getWindow().setLayout(
                    getResources()
                            .getDimensionPixelSize(R.dimen.landscape_popup_window_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /*
     * Handle the back Button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 7 the back key is routed to onBackPressed by hand. Because onBackPressed is
        // overridden to do nothing, back does not close the offer there.
        if (General.SDK < 7) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Wires the Accept and Reject buttons and resolves the pickup into pickupLocation. Both
     * buttons read the reservation number from txvResNo when clicked, not when wired.
     */
    private void attachEvents() {
        try {
            googleMetrics = new DrivingMetrics();
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AcceptJobOfferVersion 2 uses the accept call that also sends googleMetrics;
                    // every other value uses the original accept call. Both tasks run on the
                    // thread pool.
                    if(providerSettings.AcceptJobOfferVersion != 2) {
                        new AsyncProcessAcceptNewJobOffer()
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        txvResNo.getText().toString());

                    }
                    else {
                        new AsyncProcessAcceptNewJobOffer2()
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        txvResNo.getText().toString());
                    }
                    try {
                        // The countdown started by General outside this screen is cancelled once
                        // the driver answers, so it does not also act on this offer.
                        if (General.tmrNewJobOfferCountDownFromBackground != null) {
                            General.tmrNewJobOfferCountDownFromBackground.cancel();
                        }
                    } catch (Exception Ex) {
                        General.SendError(Ex);
                    }
                }
            });
            btnReject.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    new AsyncProcessRejectNewJobOffer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txvResNo.getText().toString());
                    try {
                        // Unlike Accept there is no null check here; a missing background timer
                        // throws, and the catch only reports it.
                        General.tmrNewJobOfferCountDownFromBackground.cancel();
                    }
                    catch(Exception Ex){
                        General.SendError(Ex);
                    }
                }
            });


            String sPickupMapAddress = "";

            try {

                // The pickup display text is built first. sPickupMapAddress is then overwritten
                // with the map form of the address, which is what gets geocoded.
                sPickupMapAddress = General.FormatString(JobDetailActivity.getFormattedAddress(this.jobDetails.Pickup, true, false));

                this.txvPickup.setText(sPickupMapAddress);
            } catch (Exception Ex) {
                General.SendError(Ex);
            }


            try {
                sPickupMapAddress = General.FormatString(JobDetailActivity.getFormattedAddressForMap(this.jobDetails.Pickup));
            } catch (Exception Ex) {
                General.SendError(Ex);
            }
            try {
                String dropoffAddress = General.FormatString(JobDetailActivity.getFormattedAddress(this.jobDetails.Dropoff, true, false));
                txvDropoff.setText(dropoffAddress);
            } catch (Exception Ex) {
                General.SendError(Ex);
            }

            try {
                General.FormatString( JobDetailActivity.getFormattedAddressForMap(this.jobDetails.Dropoff));
            } catch (Exception Ex) {
                General.SendError(Ex);
            }

            try {


                // Geocode the pickup address, dropping the leading "|" part each time nothing is found
                Geocoder coder = new Geocoder(getBaseContext(), Locale.getDefault());
                // Geocoder.getFromLocationName asks for at most one match. The map address uses
                // "|" between parts. For "Hotel|12 Main St|Town" the lookups are "Hotel 12 Main St
                // Town", then "12 Main St Town", then "Town", stopping at the first that finds a
                // match.
                List<Address> list = coder.getFromLocationName(sPickupMapAddress.replace("|", " "), 1);
                if (list.size() == 0) {
                    if (sPickupMapAddress.indexOf("|") >= 0) {
                        sPickupMapAddress = sPickupMapAddress.substring(sPickupMapAddress.indexOf("|") + 1);
                        list = coder.getFromLocationName(sPickupMapAddress.replace("|", " "), 1);
                    }
                }
                if (list.size() == 0) {
                    if (sPickupMapAddress.indexOf("|") >= 0) {
                        sPickupMapAddress = sPickupMapAddress.substring(sPickupMapAddress.indexOf("|") + 1);
                        list = coder.getFromLocationName(sPickupMapAddress.replace("|", " "), 1);
                    }
                }
                if (list.size() == 0) {
                    if (sPickupMapAddress.indexOf("|") >= 0) {
                        sPickupMapAddress = sPickupMapAddress.substring(sPickupMapAddress.indexOf("|") + 1);
                        list = coder.getFromLocationName(sPickupMapAddress.replace("|", " "), 1);
                    }
                }
                // Coordinates are taken from the first returned address; the Location is built
                // with an empty provider name because it does not come from a location provider.
                if (list.size() > 0) {
                    pickupLocation = new Location("");
                    for (int i = 0; i < list.size(); i++) {
                        pickupLocation.setLatitude(list.get(i).getLatitude());
                        pickupLocation.setLongitude(list.get(i).getLongitude());
                        Log.d("Pickup Location 1", pickupLocation.toString());

                        if (String.valueOf(pickupLocation.getLatitude()) != null || String.valueOf(pickupLocation.getLongitude()) != null) {

                            break;
                        }
                    }
                    Log.d("Pickup Location 2", pickupLocation.toString());
                }

            } catch (Exception Ex) {
                General.SendError(Ex);

            }


        } catch (Exception e) {
            // Errors that escape the inner try blocks are also shown to the driver in a dialog
            // titled "Error".
            General.SendError(e);
            General.ShowMessage(this,"Error",e.getMessage());
        }
    }

    /**
     * Cancelling before finishing keeps the timer's onFinish from sending a timeout after the
     * screen has closed.
     */
    private void Finish() {
        try {
            if (cdtmrNewJobOffer != null) {
                cdtmrNewJobOffer.cancel();
            }
            NewJobOfferDetailedActivity.this.finish();
        } catch (Exception Ex) {
            General.SendError(Ex);
        }
    }


    private void Back() {
        try {
            if (cdtmrNewJobOffer != null) {
                cdtmrNewJobOffer.cancel();
            }

            new AsyncProcessBackFromNewJobOffer().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, txvResNo.getText().toString());
        } catch (Exception Ex) {
            General.SendError(Ex);
        }
    }

    /**
     * Copies distance and duration into googleMetrics for the accept call, using traffic time when
     * known. For example, iDuration 900 and iDurationInTraffic 1080 give durationSeconds 1080,
     * while a traffic value of 0 keeps 900.
     */
    protected void ShowDistanceTravel(TravelTimeInfo objTravelTimeInfo) {
        try {
            googleMetrics.distanceMeters = objTravelTimeInfo.iDistance;
            googleMetrics.durationSeconds = objTravelTimeInfo.iDuration;
            // Prefer the duration in traffic when it is known
            if (objTravelTimeInfo.iDurationInTraffic > 0) {
                googleMetrics.durationSeconds = objTravelTimeInfo.iDurationInTraffic;
            }
            if (!objTravelTimeInfo.sDistance.isEmpty()) {
                tvDistance.setText(objTravelTimeInfo.sDistance);
            }
        } catch (Exception Ex) {
            General.SendError(Ex);
        }
        try {
            // The shown time prefers the traffic text, then the plain duration, then the ETA
            // extra; "18 mins" becomes "18 minutes". When all three are empty, tvTime keeps its
            // previous text.
            if (!objTravelTimeInfo.sDurationInTraffic.isEmpty()) {
                tvTime.setText(objTravelTimeInfo.sDurationInTraffic.replace("mins", "minutes"));
            } else if (!objTravelTimeInfo.sDuration.isEmpty()) {
                tvTime.setText(objTravelTimeInfo.sDuration.replace("mins", "minutes"));
            } else if (!pickupEta.isEmpty()) {
                tvTime.setText(pickupEta);
            }
        } catch (Exception Ex) {
            General.SendError(Ex);
        }
        try {
            if (blshowGoogleDrivingMetrics) {
                // Appends the time on a new line of the Accept label, such as "Accept\n(ETA: 18
                // minutes)". It reads tvTime after the step above, so the label shows the same
                // value as the time view.
                btnAccept.setText(btnAccept.getText().toString() + "\n(ETA: " + tvTime.getText().toString() + ")");
            }
        } catch (Exception Ex) {
            General.SendError(Ex);
        }
    }

    /**
     * Empty on purpose for this screen: back does nothing, so the offer ends only by accept,
     * reject, timeout or an early close in onCreate.
     */
    @Override
    public void onBackPressed() {
    }



    /**
     * Sends RejectJobOffer for the reservation number. ResultCode 999 is success. Any other code
     * sets sError (a fixed retry message for -999, otherwise the server's description), which is
     * shown as a toast only when blIsTimeOut is set. Otherwise no error is shown.
     */
    private class AsyncProcessBackFromNewJobOffer extends AsyncTask<String, Long, Void> {
	  String sError;

	  @Override
	  protected void onPreExecute() {
          General.LogTaskName(this);
		  sError = "";
	  }

	  @Override
	  protected Void doInBackground(String... params) {
		  try {
			  final String resNo = params[0];

			  PropertyInfo piJobResNo = new PropertyInfo();
			  piJobResNo.type = PropertyInfo.STRING_CLASS;
			  piJobResNo.name = "jobResNo";
			  piJobResNo.setValue(resNo);

			  SoapObject resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet",
		              General.session.getDriverNetServerURL(), "RejectJobOffer",
		              "", null, false, false, false,
		              General.session.getDriverAuthInputPropertyInfo(),
		              piJobResNo);
			  // The result code is parsed from the SOAP response text; a non-numeric or missing
			  // code throws, and the catch puts the exception message into sError.
			  if (Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString()) != 999) {
				  if (-999 == Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString())) {
					  sError = "Failed to reject job offer for Res# " + resNo+ ".\nServer error (-999).\nPlease try again.";
				  } else {
					  sError = resultRequestSOAP.getProperty("ResultDescription").toString();
				  }
			  }

		  } catch (Exception e) {
			  General.SendError(e);
			  sError = e.getMessage();
		  }

		  return null;
	  }

	  @Override
	  protected void onPostExecute(final Void unused) {
		  try {
			  // On failure with the offer expired, the screen closes and the notification and
			  // stored offer status are removed; on failure without an expiry, nothing is shown
			  // and the screen stays open.
			  if (sError.length() > 0) {
				  if (blIsTimeOut) {
					  Finish();
					  General.RemoveNotification(NewJobOfferDetailedActivity.this);
					  General.RemoveJobOfferStatusFromDevice();
					  General.ShowToastLong(NewJobOfferDetailedActivity.this,"Job offer timeout\n" + sError);
				  }
			  } else {
				  try {
					  General.RemoveNotification(NewJobOfferDetailedActivity.this);
                      General.RemoveJobOfferStatusFromDevice();
				  } catch (Exception ex) {
					  General.SendError(ex);
				  }
				  General.ShowToastLong(NewJobOfferDetailedActivity.this,"Job offer rejected.");
				  Finish();
			  }
		  } catch (Exception e) {
			  General.SendError(e);
		  }
	  }

	  @Override
	  protected void onProgressUpdate(Long... values) {
	  }

    }

    /**
     * Accept path used when AcceptJobOfferVersion is 2; it sends the driving metrics gathered by
     * the travel-time task along with the reservation number.
     */
    private class AsyncProcessAcceptNewJobOffer2 extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        String sError;

        @Override
        protected void onPreExecute() {
            try {
                General.LogTaskName(this);
                // Setting blStartSubmmited before the request stops the timer's onFinish from
                // sending a timeout while this accept is in flight. Disabling both buttons
                // prevents a second accept or a reject during the request.
                blStartSubmmited = true;

                btnAccept.setEnabled(false);
                btnReject.setEnabled(false);

                dialog = General.showProgressDialog(NewJobOfferDetailedActivity.this, "Accepting the job offer, Please wait...");

                sError = "";
            } catch (Exception e) {
                General.SendError(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                final String resNo = params[0];

                try {
                    General.LogGpsActivity_Brahma("AcceptJobOffer2| ResNo=" + resNo);
                } catch (Exception exception) {
                }

                GetRidePricingDetailResult acceptNewJobOfferResult = General.AcceptNewJobOffer2(resNo,googleMetrics);
                // ResultCode 999 means success, and the result is stored as the session's
                // SelectedJobDetail for the job detail screen. -999 gets a fixed retry message,
                // and any other code uses the server's ResultDescription.
                if (acceptNewJobOfferResult.ResultCode == 999) {
                    General.session.SelectedJobDetail = acceptNewJobOfferResult;
                } else {
                    if (-999 == acceptNewJobOfferResult.ResultCode) {
                        sError = "Failed to accept job offer for Res# " + resNo+ ".\nServer error (-999).\nPlease try again.";
                    } else {
                        sError = acceptNewJobOfferResult.ResultDescription;
                    }
                }
            } catch (Exception e) {
                General.SendError(e);
                sError = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }catch(Exception Ex){

            }
            // Cleared before the result is handled, so if this accept failed and the timer later
            // ends, onFinish sends the timeout.
            blStartSubmmited = false;
            try {
                if (sError.length() > 0) {
                    // The offer expired while accepting: the screen closes with a toast. Otherwise
                    // the error is shown on this screen as a dialog and the driver can try again.
                    if (blIsTimeOut) {
                        finish();
                        General.ShowToastLong(NewJobOfferDetailedActivity.this,"Job offer timeout\n" + sError);
                    } else {
                        btnAccept.setEnabled(true);
                        btnReject.setEnabled(true);
                        General.ShowMessage(NewJobOfferDetailedActivity.this,"Accept Job Offer", sError);
                    }
                } else {
                    // On success the driver is taken off ready-to-work, the zones screen is
                    // refreshed if it is current, the notification is removed and the countdown is
                    // stopped before leaving this screen.
                    if(General.session.driverReadyToWork.getValue()) {
                        General.session.driverReadyToWork.setValue(false);
                    }

                    try {
                        if (General._CurrentActivity instanceof ZonesActivity) {
                            ((ZonesActivity) General._CurrentActivity).refresh();
                        }
                    } catch (Exception e) {
                        General.SendError(e);
                    }

                    try {
                        General.RemoveNotification(NewJobOfferDetailedActivity.this);
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }

                    if (cdtmrNewJobOffer != null) {
                        cdtmrNewJobOffer.cancel();
                    }

                    General.ShowToastLong(NewJobOfferDetailedActivity.this, "Job offer accepted.");

                    // With HideEtaOptions the driver goes straight to the job detail screen with
                    // JobType 1 and the stored offer status is cleared. Otherwise the ETA screen
                    // opens with the reservation number and the stored status is not cleared here.
                    if(providerSettings.HideEtaOptions) {
                        General.RemoveJobOfferStatusFromDevice();
                        if (General.session.SelectedJobDetail != null) {
                            Intent intent = new Intent(NewJobOfferDetailedActivity.this, JobDetailActivity.class);
                            intent.putExtra("JobType", 1);
                            startActivity(intent);
                        } else {
                            General.ShowMessage(NewJobOfferDetailedActivity.this,"Job Detail", "Job not found.");
                        }
                    }
                    else {
                        Intent intent = new Intent(NewJobOfferDetailedActivity.this, SubmitJobETAExtraActivity.class).putExtra("SubmitETAResNo", txvResNo.getText().toString());
                        startActivity(intent);
                    }
                    // This screen finishes after starting the next one, and also when
                    // SelectedJobDetail was missing and only the not-found dialog was shown.
                    finish();
                }
            } catch (Exception Ex) {
                General.SendError(Ex);
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
        }
    }

    private class AsyncProcessRejectNewJobOffer extends AsyncTask<String, Long, Void> {
	  MyCustomProgressBar dialog = null;
	  String sError;

	  @Override
	  protected void onPreExecute() {
	      try {
              General.LogTaskName(this);
	          // Unlike the accept tasks this leaves blStartSubmmited false, so if the timer ends
	          // while a reject is in flight, the timeout task is started as well.
	          blStartSubmmited = false;

	          btnAccept.setEnabled(false);
	          btnReject.setEnabled(false);
	          dialog = General.showProgressDialog(NewJobOfferDetailedActivity.this,
	                    "Rejecting the job offer, Please wait...");
	          sError = "";
	      } catch (Exception e) {
	          General.SendError(e);
	      }
	  }

	  @Override
	  protected Void doInBackground(String... params) {
	      try {
	          final String resNo = params[0];

	          PropertyInfo piJobResNo = new PropertyInfo();
	          piJobResNo.type = PropertyInfo.STRING_CLASS;
	          piJobResNo.name = "jobResNo";
	          piJobResNo.setValue(resNo);

	          SoapObject resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet",
	                    General.session.getDriverNetServerURL(), "RejectJobOffer",
	                    "", null, false, false, false,
	                    General.session.getDriverAuthInputPropertyInfo(),
	                    piJobResNo);
	          // Same result-code rules as the accept tasks: 999 is success, -999 gets a fixed
	          // retry message, and any other code uses the server's description.
	          if (Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString()) != 999) {
	              if (-999 == Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString())) {
	                  sError = "Failed to reject job offer for Res# " + resNo+ ".\nServer error (-999).\nPlease try again.";
	              } else {
	                  sError = resultRequestSOAP.getProperty("ResultDescription").toString();
	              }
	          }

	      } catch (Exception e) {
	          General.SendError(e);
	          sError = e.getMessage();
	      }

	      return null;
	  }

	  @Override
	  protected void onPostExecute(final Void unused) {
	      blStartSubmmited = false;
	      try {
              if (dialog != null && dialog.isShowing()) {
                  dialog.dismiss();
              }
	      }catch(Exception Ex){General.SendError(Ex);}
	      try {
	          // On failure after expiry the notification and stored offer status are removed and
	          // the screen closes with a toast. Otherwise the buttons come back and the error is
	          // shown in a dialog so the driver can try again.
	          if (sError.length() > 0) {
	              if (blIsTimeOut) {
	                  General.RemoveNotification(NewJobOfferDetailedActivity.this);
	                  General.RemoveJobOfferStatusFromDevice();
	                  Finish();
	                  General.ShowToastLong(NewJobOfferDetailedActivity.this, "Job offer timeout\n" + sError);
	              } else {
	                  btnAccept.setEnabled(true);
	                  btnReject.setEnabled(true);
	                  General.ShowMessage(NewJobOfferDetailedActivity.this, "Reject Job Offer", sError);
	              }
	          } else {
	              // On success the driver is taken off ready-to-work, the zones screen is
	              // refreshed if it is current, the offer status and notification are removed, and
	              // the screen closes through Finish, which also stops the timer.
	              if(General.session.driverReadyToWork.getValue()) {
	                  General.session.driverReadyToWork.setValue(false);
	              }

	              try {
	                  if (General._CurrentActivity instanceof ZonesActivity) {
	                      ((ZonesActivity) General._CurrentActivity).refresh();
	                  }
	              } catch (Exception e) {
	                  General.SendError(e);
	              }

	              try {
	                  General.RemoveJobOfferStatusFromDevice();
	                  General.RemoveNotification(NewJobOfferDetailedActivity.this);
	              } catch (Exception ex) {
	                  General.SendError(ex);
	              }


	              General.ShowToastLong(NewJobOfferDetailedActivity.this, "Job offer rejected.");


	              Finish();
	          }
	      } catch (Exception e) {
	          General.SendError(e);
	      }

	  }

	  @Override
	  protected void onProgressUpdate(final Long... values) {
	  }
    }

    /**
     * Accept path used for every AcceptJobOfferVersion other than 2. It calls
     * General.AcceptNewJobOffer with only the reservation number; otherwise it follows the same
     * steps and result handling as the version 2 task.
     */
    private class AsyncProcessAcceptNewJobOffer extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        String sError;

        @Override
        protected void onPreExecute() {
            try {
                General.LogTaskName(this);
                // Marks an accept as in flight so the timer's onFinish does not also send a
                // timeout, and disables both buttons until the result arrives.
                blStartSubmmited = true;

                btnAccept.setEnabled(false);
                btnReject.setEnabled(false);

                dialog = General.showProgressDialog(NewJobOfferDetailedActivity.this, "Accepting the job offer, Please wait...");

                sError = "";
            } catch (Exception e) {
                General.SendError(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                final String resNo = params[0];

                try {
                    General.LogGpsActivity_Brahma("AcceptJobOfferAndGetRidePricingDetail| ResNo=" + resNo);
                } catch (Exception exception) {
                }

                GetRidePricingDetailResult acceptNewJobOfferResult = General.AcceptNewJobOffer(resNo);
                if (acceptNewJobOfferResult.ResultCode == 999) {
                    General.session.SelectedJobDetail = acceptNewJobOfferResult;
                } else {
                    if (-999 == acceptNewJobOfferResult.ResultCode) {
                        sError = "Failed to accept job offer for Res# " + resNo+ ".\nServer error (-999).\nPlease try again.";
                    } else {
                        sError = acceptNewJobOfferResult.ResultDescription;
                    }
                }
            } catch (Exception e) {
                General.SendError(e);
                sError = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }catch(Exception Ex){

            }
            blStartSubmmited = false;
            try {
                if (sError.length() > 0) {
                    // finish is called directly rather than through Finish, so the timer is not
                    // cancelled here.
                    if (blIsTimeOut) {

                        finish();
                        General.ShowToastLong(NewJobOfferDetailedActivity.this, "Job offer timeout\n" + sError);
                    } else {
                        btnAccept.setEnabled(true);
                        btnReject.setEnabled(true);
                        General.ShowMessage(NewJobOfferDetailedActivity.this, "Accept Job Offer", sError);
                    }
                } else {
                    if(General.session.driverReadyToWork.getValue()) {
                        General.session.driverReadyToWork.setValue(false);
                    }

                    try {
                        if (General._CurrentActivity instanceof ZonesActivity) {
                            ((ZonesActivity) General._CurrentActivity).refresh();
                        }
                    } catch (Exception e) {
                        General.SendError(e);
                    }

                    try {
                        General.RemoveNotification(NewJobOfferDetailedActivity.this);
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }

                    if (cdtmrNewJobOffer != null) {
                        cdtmrNewJobOffer.cancel();
                    }

                    General.ShowToastLong(NewJobOfferDetailedActivity.this, "Job offer accepted.");

                    if(providerSettings.HideEtaOptions) {
                        General.RemoveJobOfferStatusFromDevice();
                        if (General.session.SelectedJobDetail != null) {
                            Intent intent = new Intent(NewJobOfferDetailedActivity.this, JobDetailActivity.class);
                            intent.putExtra("JobType", 1);
                            startActivity(intent);
                        } else {
                            General.ShowMessage(NewJobOfferDetailedActivity.this,"Job Detail", "Job not found.");
                        }
                    }
                    else {
                        Intent intent = new Intent(NewJobOfferDetailedActivity.this, SubmitJobETAExtraActivity.class).putExtra("SubmitETAResNo", txvResNo.getText().toString());
                        startActivity(intent);
                    }
                    finish();
                }
            } catch (Exception Ex) {
                General.SendError(Ex);
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
        }
    }

    /**
     * Reports the expired offer to the server with the Timeout dispatch status, then always closes
     * the screen. It is started either at once from onCreate or by the timer's onFinish.
     */
    private class AsyncProcessTimeOutNewJobOffer extends AsyncTask<String, Long, Void> {

	  String sError;
	  MyCustomProgressBar dialog = null;

	  @Override
	  protected void onPreExecute() {
	      try {
              General.LogTaskName(this);
	          // Both buttons are disabled first, so the driver cannot accept or reject while the
	          // timeout is being reported.
	          btnAccept.setEnabled(false);
	          btnReject.setEnabled(false);

	          dialog = General.showProgressDialog(NewJobOfferDetailedActivity.this,"Job offer timeout, Please wait...");
	          sError = "";
	      } catch (Exception e) {
	          General.SendError(e);
	      }
	  }

	  @Override
	  protected Void doInBackground(String... params) {
	      try {
	          final String resNo = params[0];
	          SoapObject resultRequestSOAP = null;

	          // UpdateJobStatusVersion 2 sends a single UpdateJobStatusInput carrying the
	          // reservation number, the status, the device location and the driver's id and PIN.
	          // Any other version sends the reservation number and status as separate parameters
	          // alongside the driver authentication property.
	          if (2 == General.session.providerSettings.UpdateJobStatusVersion) {
	              UpdateJobStatusInput updateJobStatusInput = new UpdateJobStatusInput();

	              updateJobStatusInput.jobResNo = resNo;
	              updateJobStatusInput.newJobStatus = Variables.Job.DispatchStatus.Timeout;

	              updateJobStatusInput.deviceLocation = General.session.getDeviceLocation();

	              updateJobStatusInput.DriverId = General.session.driverAuthInput.DriverId;
	              updateJobStatusInput.DriverPin = General.session.driverAuthInput.DriverPin;

	              try {
	                  General.LogGpsActivity_Brahma("UpdateJobStatusInput| ResNo=" + resNo + ", NewStatus=109, Type=UpdateJobStatus2");
	              } catch (Exception exception) {
	              }

	              PropertyInfo piUpdateJobStatusInput = new PropertyInfo();
	              piUpdateJobStatusInput.type = UpdateJobStatusInput.class;
	              piUpdateJobStatusInput.name = "updateJobStatusInput";
	              piUpdateJobStatusInput.setValue(updateJobStatusInput);

	              resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet", General.session.getDriverNetServerURL(), "UpdateJobStatus2",
	                      "", null, true, true, false,
	                      piUpdateJobStatusInput);
	          } else {
	              PropertyInfo piJobResNo = new PropertyInfo();
	              piJobResNo.type = PropertyInfo.STRING_CLASS;
	              piJobResNo.name = "jobResNo";
	              piJobResNo.setValue(resNo);

	              PropertyInfo piNewJobStatus = new PropertyInfo();
	              piNewJobStatus.type = PropertyInfo.INTEGER_CLASS;
	              piNewJobStatus.name = "newJobStatus";
	              piNewJobStatus.setValue(Variables.Job.DispatchStatus.Timeout);
	              try {
	                  General.LogGpsActivity_Brahma("UpdateJobStatusInput| ResNo=" + resNo + ", NewStatus=109, Type=UpdateJobStatus");
	              } catch (Exception exception) {
	              }

	              resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet", General.session
	                                .getDriverNetServerURL(), "UpdateJobStatus", "", null, false,
	                        false,
	                        false,
	                        General.session.getDriverAuthInputPropertyInfo(),
	                        piJobResNo, piNewJobStatus);
	          }

	          // Any code other than 999 is treated as an error and uses the server's description;
	          // this task has no special message for -999.
	          if (Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString()) != 999) {
	              sError = resultRequestSOAP.getProperty("ResultDescription").toString();
	          }

	      } catch (Exception e) {
              General.SendError(e);
              sError = e.getMessage();
	      }

          return null;
	  }

	  @Override
	  protected void onPostExecute(final Void unused) {
	      try {
          if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
          }
          // Only the toast text depends on the result. On success the driver is also taken off
          // ready-to-work and the zones screen is refreshed.
          if (sError.length() > 0) {
              General.ShowToastLong(NewJobOfferDetailedActivity.this, "New job offer timeout.\n" + sError);
          } else {
              if(General.session.driverReadyToWork.getValue()) {
                  General.session.driverReadyToWork.setValue(false);
              }

              try {
                  if (General._CurrentActivity instanceof ZonesActivity) {
                      ((ZonesActivity) General._CurrentActivity).refresh();
                  }
              } catch (Exception e) {
                  General.SendError(e);
              }

              General.ShowToastLong(NewJobOfferDetailedActivity.this, "New job offer timeout.");
          }

          // The notification and stored offer status are removed and the screen closes whether or
          // not the server accepted the timeout.
          General.RemoveNotification(NewJobOfferDetailedActivity.this);
          General.RemoveJobOfferStatusFromDevice();

          Finish();
	      } catch (Exception e) {
	          General.SendError(e);
	      }

	  }

	  @Override
	  protected void onProgressUpdate(final Long... values) {
	  }
    }


    private class AsyncProcessSubmitETA extends AsyncTask<String, Long, Void> {

        MyCustomProgressBar dialog = null;
        String sError = "";

        @Override
        protected void onPreExecute() {
            try {
                General.LogTaskName(this);
                blStartSubmmited = true;
                btnAccept.setEnabled(false);
                btnReject.setEnabled(false);
                dialog = General.showProgressDialog(NewJobOfferDetailedActivity.this, "Submiting ETA, Please wait...");
            } catch (Exception e) {
                General.SendError(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                final String resNo = params[0];

                PropertyInfo piJobResNo = new PropertyInfo();
                piJobResNo.type = PropertyInfo.STRING_CLASS;
                piJobResNo.name = "jobResNo";
                piJobResNo.setValue(resNo);

                PropertyInfo piETA = new PropertyInfo();
                piETA.type = PropertyInfo.INTEGER_CLASS;
                piETA.name = "etaMinutes";

                SoapObject resultRequestSOAP = new SoapObject();
                if (providerSettings.EtaOnJobOfferAcceptMethod == 0) {
                    resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet", General.session.getDriverNetServerURL(),
                                                                  "UpdateJobETA", UpdateJobStatusResult.class.getSimpleName(), UpdateJobStatusResult.class, false, false, false,
                                                                  General.session.getDriverAuthInputPropertyInfo(), piJobResNo, piETA);
                } else {
                    resultRequestSOAP = General.CreateSoapRequest("http://www.fleetservice.example/DriverNet", General.session.getDriverNetServerURL(),
                                                                  "UpdateJobEtaForJobOfferAccept", UpdateJobStatusResult.class.getSimpleName(), UpdateJobStatusResult.class, false, false, false,
                                                                  General.session.getDriverAuthInputPropertyInfo(), piJobResNo, piETA);
                }

                if (Integer.parseInt(resultRequestSOAP.getProperty("ResultCode").toString()) == 999) {
                    SoapObject selectedJobDetailsSOAP = (SoapObject) resultRequestSOAP.getProperty("JobDetail");
                    General.session.SelectedJobDetail.JobDetail = General.ParseJobDetail(selectedJobDetailsSOAP);
                } else {
                    sError = resultRequestSOAP.getProperty("ResultDescription").toString().replace("anyType{}", "");
                }
            } catch (Exception e) {
                General.SendError(e);
                sError = e.getMessage();
            }
            return null;
        }


        @Override
        protected void onPostExecute(final Void unused) {
            try {
                blStartSubmmited = false;

                if(sError.length()>0) {
                    if(blIsTimeOut) {
                        General.ShowToastLong(NewJobOfferDetailedActivity.this,"Submit ETA timeout\n" + sError);
                        NewJobOfferDetailedActivity.this.Finish();
                    }
                    else{
                        btnAccept.setEnabled(true);
                        btnReject.setEnabled(true);
                        General.ShowMessage(NewJobOfferDetailedActivity.this,"Error", sError);
                    }
                }
                else{
                    Finish();
                    General.ShowToastLong(NewJobOfferDetailedActivity.this,"Job ETA Submitted.");
                    if (General.session.SelectedJobDetail != null) {
                        Intent intent = new Intent(NewJobOfferDetailedActivity.this, JobDetailActivity.class);
                        intent.putExtra("JobType", 1);
                        startActivity(intent);
                    } else {
                        General.ShowMessage(NewJobOfferDetailedActivity.this,"Job Detail", "Job not found.");
                    }
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception Ex) {
                General.SendError(Ex);
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
        }
    }

}
