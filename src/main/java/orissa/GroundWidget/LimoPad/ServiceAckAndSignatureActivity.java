/*
 * Runs the end-of-ride acknowledgement popup for the job held in
 * General.session.SelectedJobDetail. It shows passenger and trip details, a pricing breakdown, an
 * optional gratuity picker, an email-receipt option and a signature canvas, then sends the drawn
 * signature through the SubmitSignature SOAP call. ShowData re-reads the session job and pricing
 * on every start and resume, and each run also replaces the signature canvas, so Agree and
 * Disagree stay disabled until the new canvas is touched. The gratuity picker shares
 * dSelectedGratuityAmount with two text watchers, a touch listener, a click listener and the
 * pricing update, and it marks the chosen option by painting its text white. Once the picker has
 * been shown, blSubmitePricingUpdate makes Agree or Disagree send UpdateRidePricing first and
 * start the signature submission only after a 999 result, and a 999 from the signature call
 * finishes the activity.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import net.iharder.Base64;

import orissa.GroundWidget.LimoPad.DriverNet.DriverAuthInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.LimoPad.DriverNet.RidePricingDetail;
import orissa.GroundWidget.LimoPad.DriverNet.SubmitSignatureInput;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateRidePricingInput;
import orissa.GroundWidget.LimoPad.DriverNet.Variables;

/**
 * Popup activity whose whole state lives in the view fields below plus the session object. Data
 * flows in through ShowData and out through the two AsyncTask classes at the end. Between them,
 * the listeners keep the gratuity choice in dSelectedGratuityAmount and in the text colours of the
 * option views.
 */
public class ServiceAckAndSignatureActivity extends PopupActivity {

    /**
     * The canvas now inside rlSignatureCanvas. AddSignatureView removes it and adds a fresh one,
     * so strokes do not survive a clear, an onStart or an onResume. The submit task copies its
     * strokes in onPreExecute, on the UI thread, before the background work starts.
     */
    SignatureView signatureview = null;
    /**
     * Refreshed from the session on every ShowData run. The gratuity watchers,
     * setGratuityButtonsLayout, the pricing update input and the signature's ResNo all read it.
     * ShowData runs in onStart and onResume, so it is filled before the user can type into any
     * gratuity field.
     */
    RidePricingDetail ridePricingDetail = null;
    /**
     * Same object as the session's JobDetail, taken by ShowData. The email toggle reads it to
     * prefill the address, and the payment button reads it for its label and for the credit-card
     * rule.
     */
    Job jobDetail = null;

    // getting all local UI controls with local variables

    // Heading
    TextView txvHeading;

    // Information box
    TextView txvResNo;
    TextView txvName;
    TextView txvPickupTime;
    TextView txvPickup;
    TextView txvDropoff;
    /**
     * Starts in the layout's own visibility. onStart makes it visible when the job asks to collect
     * a voucher, and nothing in this class hides it again.
     */
    TextView txvCollectVoucher = null;
    /**
     * Its text is replaced only when the provider uses the single Submit button option, which
     * FindAllControls sets up.
     */
    TextView txvSubmitNote = null;

    // Payment information box
    LinearLayout llBaseCharge;
    LinearLayout llTolls;
    LinearLayout llStopCharges;
    LinearLayout llWaitingTimeBilled;
    LinearLayout llGratuity;
    LinearLayout llParking;
    LinearLayout llMeetNGreet;
    LinearLayout llMiscellaneous;
    LinearLayout llTaxes;
    LinearLayout llServiceFee;
    LinearLayout llFuelSurcharge;
    LinearLayout llSTCCharge;
    LinearLayout llTotal;
    LinearLayout llEmail;
    LinearLayout llEmailEntry;
    /**
     * Container of the fixed pricing rows. It is hidden when the custom pricing list is used
     * instead, or when pricing is suppressed.
     */
    LinearLayout llPricingInfo;
    LinearLayout llBalanceDue;
    /**
     * Holds the configurable breakdown built by bindPaymentBreakdownList. It is made visible only
     * on the CustomPricingPerJob path of ShowData.
     */
    ListView lstvCustomPricing;
    /**
     * Hidden by ShowData when the provider skips the receipt after signing, which also takes away
     * the email toggle inside it.
     */
    RelativeLayout rlReceiptEmailOption;

    TextView txvBaseCharge;
    TextView txvBaseChargeSmall;
    TextView txvBaseChargeSummaryLabel;
    TextView txvBaseChargeSummary;

    TextView txvTolls;
    TextView txvStopCharges;
    TextView txvWaitingTimeBilled;
    TextView txvGratuity;
    TextView txvParking;
    TextView txvMeetNGreet;
    TextView txvMiscellaneous;
    TextView txvTaxes;
    TextView txvServiceFee;
    TextView txvFuelSurcharge;
    TextView txvSTCCharge;
    TextView txvTotalLabel;
    TextView txvTotalSummaryLabel;
    TextView txvTotalSummary;
    TextView txvEmailHeading;
    TextView txvTotal;
    TextView txvTotalSmall;
    TextView txvBalanceDue;
    TextView txvBalanceDueLabel;

    /**
     * Drives three things: the visibility of llEmailEntry, the email checks in CheckValidation,
     * and EmailReceiptRequested in the signature input.
     */
    ToggleButton chkEmailSend;
    EditText txeComment;
    EditText txeEmail;

    // Buttons & Signature box
    ScrollView svRideDetails = null;
    RelativeLayout rlBottomBar = null;
    /**
     * Container that hosts the signature canvas. Its width and height, not the canvas's own, are
     * written into the signature data header.
     */
    RelativeLayout rlSignatureCanvas;
    Button btnClearSignature;
    Button btnChangePaymentType;
    Button btnNext;
    ImageButton btnRefresh;
    Button btnAgree;
    Button btnDisagree;
    View view1 = null;
    View view2 = null;
    /**
     * Prefix for every amount shown outside the custom list, and the text stripped from gratuity
     * fields before they are parsed. No shown code assigns it. bindPaymentBreakdownList declares
     * its own local variable of the same name for the list formatting, so that choice never
     * reaches this field.
     */
    String sCurrencySymbol = "$";

    // Custom gratuity options
    LinearLayout llGratuityButtons;
    /**
     * Reused here as the gratuity prompt. setGratuityButtonsLayout writes the base amount into it.
     */
    TextView txvETALabel;
    LinearLayout llETAButtons;
    LinearLayout llGratuityNone;
    TextView tvGratuityNoneValue;
    TextView tvGratuityNoneLabel;
    LinearLayout llGratuity15;
    LinearLayout llGratuity18;
    LinearLayout llGratuity20;
    LinearLayout llGratuityOtherPercent;
    LinearLayout llGratuityOtherDollarAmount;
    TextView tvGratuity15Value;
    TextView tvGratuity18Value;
    TextView tvGratuity20Value;
    TextView tvGratuity15Label;
    TextView tvGratuity18Label;
    TextView tvGratuity20Label;
    EditText etGratuityOtherPercentValue;
    EditText etGratuityOtherDollarAmountValue;
    TextView tvGratuityOtherPercentLabel;
    TextView tvGratuityOtherDollarAmountLabel;
    /**
     * Set to true by setGratuityButtonsLayout, and nothing in this class sets it back. While it is
     * true, every submit path runs AsyncProcessUpdateRidePrice first, and that task starts the
     * signature submission itself.
     */
    private boolean blSubmitePricingUpdate = false;

    /**
     * Converts a typed percent into a dollar amount. For a GratuityBase of 80 and an entry of 25,
     * it computes 80 * 0.25 = 20, writes the currency symbol plus General.round(20) into the
     * dollar field, and stores 20 as the selected amount.
     */
    private TextWatcher listenerPercentValueTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text, for example after deleting every digit, leaves dSelectedGratuityAmount
            // at its previous value, and so does text that is not a number. The " %" the dollar
            // watcher writes here is dropped before parsing.
            try {
                if (!s.toString().isEmpty()) {
                    Double dPercentValue = Double.valueOf(s.toString().replace("%", "").trim());
                    // The dollar watcher is detached during setText so that writing the converted
                    // amount does not trigger the reverse conversion and loop back into this
                    // field.
                    etGratuityOtherDollarAmountValue.removeTextChangedListener(listenerDollarAmountValueTextWatcher);
                    etGratuityOtherDollarAmountValue.setText(sCurrencySymbol + General.round(ridePricingDetail.GratuityBase * (dPercentValue / 100)));
                    // The dollar watcher is attached again only in the typed-amount mode. With
                    // option 1, FindAllControls attached a MoneyTextWatcher to the dollar field
                    // instead, and this watcher was never on it.
                    if (General.session.providerSettings.pricingSettings.moneyFieldInputTypingOption != 1)
                        etGratuityOtherDollarAmountValue.addTextChangedListener(listenerDollarAmountValueTextWatcher);
                    // Parses the same rounded text that was written to the dollar field, so the
                    // stored amount matches what the passenger sees.
                    dSelectedGratuityAmount = Float.parseFloat(General.round(ridePricingDetail.GratuityBase * (dPercentValue / 100)));
                }
            } catch (Exception ex) { General.SendError(ex); }
        }
    };

    /**
     * The gratuity amount currently chosen. The watchers, the touch and click listeners and the
     * Agree and Disagree handlers write it, with 0 for None. AsyncProcessUpdateRidePrice sends it
     * as GratuityBilled, so it only reaches the server when blSubmitePricingUpdate is set.
     */
    float dSelectedGratuityAmount = 0;

    /**
     * Converts a typed dollar amount back into a whole percent. It is attached only when
     * moneyFieldInputTypingOption is not 1.
     */
    private TextWatcher listenerDollarAmountValueTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The currency symbol the percent watcher writes here is dropped before parsing; text
            // that is not a number is left unread.
            try {
                if (!s.toString().isEmpty()) {
                    // The currency symbol is removed before parsing, so "$20" reads as 20. Any
                    // other character, such as a comma, makes parseFloat throw, and the exception
                    // is sent to General.SendError.
                    float DollarAmountValue = Float.parseFloat(s.toString().replace(sCurrencySymbol, ""));
                    etGratuityOtherPercentValue.removeTextChangedListener(listenerPercentValueTextWatcher);
                    // The cast to int truncates rather than rounds. With a GratuityBase of 80 and
                    // an entry of 30, the percent field gets 30 / 80 * 100 = 37.5, shown as "37
                    // %".
                    etGratuityOtherPercentValue.setText((int) ((DollarAmountValue / ridePricingDetail.GratuityBase) * 100) + " %");
                    // The percent watcher is attached again every time, because it is always
                    // attached in FindAllControls, whichever money typing option is in use.
                    etGratuityOtherPercentValue.addTextChangedListener(listenerPercentValueTextWatcher);
                    dSelectedGratuityAmount = DollarAmountValue;
                }
            } catch (Exception ex) { General.SendError(ex); }
        }
    };

    /**
     * Selects one of the two Other options when its text field is touched directly. The selection
     * is recorded by painting that option white, the same marker the click listener uses.
     */
    View.OnTouchListener listenerGratuityEditTexts = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Resets every option to its grey and black colours first, so at most one option is
            // white afterwards. The submit handlers and the pricing update rely on that single
            // white marker.
            setAllGratuityButtonsToDefaultState();

            switch (v.getId()) {
                case R.id.etGratuityOtherPercentValue:
                    llGratuityOtherPercent.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherPercentValue.setTextColor(Color.WHITE);
                    etGratuityOtherPercentValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherPercentLabel.setTextColor(Color.WHITE);
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        // The Other percent option takes its amount from the dollar field. The
                        // percent watcher keeps that field filled with the converted dollar value,
                        // so the dollar text holds the amount for both Other options.
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
                case R.id.etGratuityOtherDollarAmountValue:
                    llGratuityOtherDollarAmount.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherDollarAmountValue.setTextColor(Color.WHITE);
                    etGratuityOtherDollarAmountValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherDollarAmountLabel.setTextColor(Color.WHITE);
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
            }

            // Returning false leaves the EditText's own touch handling in place, so it still takes
            // focus, places the cursor and opens the keyboard.
            return false;
        }
    };

    /**
     * Handles taps on the option containers. Each case resets all options, paints the tapped one
     * white and loads its amount into dSelectedGratuityAmount.
     */
    View.OnClickListener listenerGratuityButtons = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setAllGratuityButtonsToDefaultState();
            switch (v.getId()) {
                case R.id.llGratuityNone:
                    llGratuityNone.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    tvGratuityNoneValue.setTextColor(Color.WHITE);
                    tvGratuityNoneLabel.setTextColor(Color.WHITE);
                    // None clears the amount to 0. The pricing update then sends a GratuityPercent
                    // of 0 because the None value text is white.
                    dSelectedGratuityAmount = 0;
                    break;
                case R.id.llGratuity15:
                    llGratuity15.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    tvGratuity15Value.setTextColor(Color.WHITE);
                    tvGratuity15Label.setTextColor(Color.WHITE);
                    // The preset amount is parsed back from the text that setGratuityButtonsLayout
                    // wrote. With a base of 80 that text holds General.round(12.0) after the
                    // symbol, so the stored amount is 12 provided the rounded text parses.
                    dSelectedGratuityAmount = Float.valueOf(tvGratuity15Value.getText().toString().replace(sCurrencySymbol, ""));
                    break;
                case R.id.llGratuity18:
                    llGratuity18.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    tvGratuity18Value.setTextColor(Color.WHITE);
                    tvGratuity18Label.setTextColor(Color.WHITE);
                    dSelectedGratuityAmount = Float.valueOf(tvGratuity18Value.getText().toString().replace(sCurrencySymbol, ""));
                    break;
                case R.id.llGratuity20:
                    llGratuity20.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    tvGratuity20Value.setTextColor(Color.WHITE);
                    tvGratuity20Label.setTextColor(Color.WHITE);
                    dSelectedGratuityAmount = Float.valueOf(tvGratuity20Value.getText().toString().replace(sCurrencySymbol, ""));
                    break;
                case R.id.llGratuityOtherPercent:
                    llGratuityOtherPercent.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherPercentValue.setTextColor(Color.WHITE);
                    etGratuityOtherPercentValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherPercentLabel.setTextColor(Color.WHITE);
                    // Moves focus into the percent field so the passenger can type a value
                    // straight after tapping the container.
                    etGratuityOtherPercentValue.requestFocus();
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
                case R.id.llGratuityOtherDollarAmount:
                    llGratuityOtherDollarAmount.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherDollarAmountValue.setTextColor(Color.WHITE);
                    etGratuityOtherDollarAmountValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherDollarAmountLabel.setTextColor(Color.WHITE);
                    // Same focus move for the dollar field. The amount already typed there, if
                    // any, becomes the selection.
                    etGratuityOtherDollarAmountValue.requestFocus();
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
                case R.id.etGratuityOtherPercentValue:
                    llGratuityOtherPercent.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherPercentValue.setTextColor(Color.WHITE);
                    etGratuityOtherPercentValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherPercentLabel.setTextColor(Color.WHITE);
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
                case R.id.etGratuityOtherDollarAmountValue:
                    llGratuityOtherDollarAmount.setBackgroundColor(getResources().getColor(R.color.color_blue_ios));
                    etGratuityOtherDollarAmountValue.setTextColor(Color.WHITE);
                    etGratuityOtherDollarAmountValue.setHintTextColor(Color.WHITE);
                    tvGratuityOtherDollarAmountLabel.setTextColor(Color.WHITE);
                    if (!etGratuityOtherDollarAmountValue.getText().toString().isEmpty()) {
                        dSelectedGratuityAmount = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The title feature has to be requested before setContentView adds content; Android
            // throws if a window feature is requested after that.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.serviceackandsignature);

            super.onCreate(savedInstanceState);

            if (General.isDebugging)
                Log.e("ServiceAckDisplayOption", "SignatureActivity On Create");

            // Keeps the popup open when the passenger touches outside it, so the screen closes
            // only through the finish calls in the submit flow.
            setFinishOnTouchOutside(false);

            // setting UI dimension
            SetHeightWidth();

            // finding local controls with local variables
            FindAllControls();

            // Runs after FindAllControls because it attaches listeners to fields that lookup
            // fills. Had FindAllControls thrown early, this throws and the outer catch ends
            // onCreate silently.
            attachEvents();

            General.setupUI((View) txvHeading.getParent().getParent().getParent().getParent(), this);

        } catch (Exception ex) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The voucher notice comes from the session job. A failure is reported, and the data
            // display still runs below.
            if (General.session.SelectedJobDetail.JobDetail.ShowCollectVoucherFromPassenger) {
                txvCollectVoucher.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        // Fills the screen from the session before the canvas is reset, so the gratuity layout and
        // the button states match the current pricing.
        ShowData();
        btnClearSignature.performClick();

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
        // Registers this activity as the current one and then rebuilds the display. Any change
        // made to the session job while another screen was on top, such as after the payment
        // options screen, shows up on return.
        General._CurrentActivity = this;
        ShowData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * This method is called every time when device has been rotated
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Rotation keeps the existing canvas, but both decision buttons are disabled until the
            // canvas is touched again.
            SetHeightWidth();
            btnAgree.setEnabled(false);
            btnDisagree.setEnabled(false);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * On Android we get handle/trap hardware key events (like back button for
     * android phone)
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only on SDK levels below 7 is the back key routed by hand, and only on its first press,
        // not on auto-repeat. Either way it reaches the empty onBackPressed below, and the super
        // call still runs.
        if (General.SDK < 7) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * not calling super (in case of BACK key) will block such event (back key
     * in most of the cases)
     */
    @Override
    public void onBackPressed() {

    }

    // Method is called in very first activity launch
    private void FindAllControls() {
        try {
            // Heading
            txvHeading = (TextView) findViewById(R.id.txvHeading);
            if (txvHeading != null) {
                txvHeading
                        .setText(getString(R.string.title_job_detail_service_ack));
            }

            llBaseCharge = (LinearLayout) findViewById(R.id.llBaseCharge);
            llTolls = (LinearLayout) findViewById(R.id.llTolls);
            llStopCharges = (LinearLayout) findViewById(R.id.llStopCharges);
            llWaitingTimeBilled = (LinearLayout) findViewById(R.id.llWaitingTimeBilled);
            llGratuity = (LinearLayout) findViewById(R.id.llGratuity);
            llParking = (LinearLayout) findViewById(R.id.llParking);
            llMeetNGreet = (LinearLayout) findViewById(R.id.llMeetNGreet);
            llMiscellaneous = (LinearLayout) findViewById(R.id.llMiscellaneous);
            llTaxes = (LinearLayout) findViewById(R.id.llTaxes);
            llServiceFee = (LinearLayout) findViewById(R.id.llServiceFee);
            llFuelSurcharge = (LinearLayout) findViewById(R.id.llFuelSurcharge);
            llSTCCharge = (LinearLayout) findViewById(R.id.llSTCCharge);
            llTotal = (LinearLayout) findViewById(R.id.llTotal);
            llEmail = (LinearLayout) findViewById(R.id.llEmail);
            llEmailEntry = (LinearLayout) findViewById(R.id.llEmailEntry);
            // The email entry starts hidden and appears only when the email toggle is switched on.
            llEmailEntry.setVisibility(View.GONE);
            llPricingInfo = (LinearLayout) findViewById(R.id.llPricingInfo);
            llBalanceDue = (LinearLayout) findViewById(R.id.llBalanceDue);
            lstvCustomPricing = (ListView) findViewById(R.id.lstvCustomPricing);
            rlReceiptEmailOption = (RelativeLayout) findViewById(R.id.rlReceiptEmailOption);

            txvResNo = (TextView) findViewById(R.id.txvResNo);
            txvName = (TextView) findViewById(R.id.txvName);
            txvPickupTime = (TextView) findViewById(R.id.txvPickupTime);
            txvPickup = (TextView) findViewById(R.id.txvPickup);
            txvDropoff = (TextView) findViewById(R.id.txvDropoff);

            txvBaseCharge = (TextView) findViewById(R.id.txvBaseCharge);

            txvTolls = (TextView) findViewById(R.id.txvTolls);
            txvStopCharges = (TextView) findViewById(R.id.txvStopCharges);
            txvWaitingTimeBilled = (TextView) findViewById(R.id.txvWaitingTimeBilled);
            txvGratuity = (TextView) findViewById(R.id.txvGratuity);
            txvParking = (TextView) findViewById(R.id.txvParking);
            txvMeetNGreet = (TextView) findViewById(R.id.txvMeetNGreet);
            txvMiscellaneous = (TextView) findViewById(R.id.txvMiscellaneous);
            txvTaxes = (TextView) findViewById(R.id.txvTaxes);
            txvServiceFee = (TextView) findViewById(R.id.txvServiceFee);
            txvFuelSurcharge = (TextView) findViewById(R.id.txvFuelSurcharge);
            txvSTCCharge = (TextView) findViewById(R.id.txvSTCCharge);
            txvTotalLabel = (TextView) findViewById(R.id.txvTotalLabel);
            txvEmailHeading = (TextView) findViewById(R.id.txvEmailHeading);
            txvTotal = (TextView) findViewById(R.id.txvTotal);
            txvBalanceDue = (TextView) findViewById(R.id.txvBalanceDue);
            txvBalanceDueLabel = (TextView) findViewById(R.id.txvBalanceDueLabel);

            txeComment = (EditText) findViewById(R.id.txeComment);
            chkEmailSend = (ToggleButton) findViewById(R.id.chkEmailSend);
            txeEmail = (EditText) findViewById(R.id.txeEmail);

            btnClearSignature = (Button) findViewById(R.id.btnClearSignature);

            btnAgree = (Button) findViewById(R.id.btnAgree);
            btnDisagree = (Button) findViewById(R.id.btnDisagree);

            txvSubmitNote = (TextView) findViewById(R.id.txvSubmitNote);
            // With option 1 there is a single Submit button. Disagree is hidden, so
            // PassengerDisputesCharges can only be sent as false.
            if (General.session.providerSettings.ServiceAckSubmitButtonOption == 1) {
                btnAgree.setText(getResources().getString(R.string.text_button_submit));
                btnDisagree.setVisibility(View.GONE);
                txvSubmitNote.setText(getResources().getString(R.string.text_job_detail_signature_agree_note_tbr));
            }

            btnChangePaymentType = (Button) findViewById(R.id.btnChangePaymentType);
            rlSignatureCanvas = (RelativeLayout) findViewById(R.id.rlSignatureCanvas);

            btnNext = (Button) findViewById(R.id.btnNext);
            btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
            // The refresh button is hidden on this screen in every case.
            btnRefresh.setVisibility(View.GONE);
            txvCollectVoucher = (TextView) findViewById(R.id.txvCollectVoucher);

            // The bottom bar lookup has its own try, so a failure there is reported and the
            // gratuity lookups below still run.
            try {
                rlBottomBar = (RelativeLayout) findViewById(R.id.rlBottomBar);
            } catch (Exception ex) {
                General.SendError(ex);
            }

            // Gratuity option
            llGratuityButtons = (LinearLayout) findViewById(R.id.llGratuityButtons);
            txvETALabel = (TextView) findViewById(R.id.txvETALabel);
            llETAButtons = (LinearLayout) findViewById(R.id.llETAButtons);
            llGratuityNone = (LinearLayout) findViewById(R.id.llGratuityNone);
            tvGratuityNoneValue = (TextView) findViewById(R.id.tvGratuityNoneValue);
            tvGratuityNoneLabel = (TextView) findViewById(R.id.tvGratuityNoneLabel);
            llGratuity15 = (LinearLayout) findViewById(R.id.llGratuity15);
            tvGratuity15Value = (TextView) findViewById(R.id.tvGratuity15Value);
            tvGratuity15Label = (TextView) findViewById(R.id.tvGratuity15Label);
            llGratuity18 = (LinearLayout) findViewById(R.id.llGratuity18);
            tvGratuity18Value = (TextView) findViewById(R.id.tvGratuity18Value);
            tvGratuity18Label = (TextView) findViewById(R.id.tvGratuity18Label);
            llGratuity20 = (LinearLayout) findViewById(R.id.llGratuity20);
            tvGratuity20Value = (TextView) findViewById(R.id.tvGratuity20Value);
            tvGratuity20Label = (TextView) findViewById(R.id.tvGratuity20Label);
            llGratuityOtherPercent = (LinearLayout) findViewById(R.id.llGratuityOtherPercent);
            etGratuityOtherPercentValue = (EditText) findViewById(R.id.etGratuityOtherPercentValue);
            tvGratuityOtherPercentLabel = (TextView) findViewById(R.id.tvGratuityOtherPercentLabel);
            llGratuityOtherDollarAmount = (LinearLayout) findViewById(R.id.llGratuityOtherDollarAmount);
            etGratuityOtherDollarAmountValue = (EditText) findViewById(R.id.etGratuityOtherDollarAmountValue);
            tvGratuityOtherDollarAmountLabel = (TextView) findViewById(R.id.tvGratuityOtherDollarAmountLabel);

            // The six option containers share one click listener, which tells them apart by view
            // id.
            llGratuityNone.setOnClickListener(listenerGratuityButtons);
            llGratuity15.setOnClickListener(listenerGratuityButtons);
            llGratuity18.setOnClickListener(listenerGratuityButtons);
            llGratuity20.setOnClickListener(listenerGratuityButtons);
            llGratuityOtherPercent.setOnClickListener(listenerGratuityButtons);
            llGratuityOtherDollarAmount.setOnClickListener(listenerGratuityButtons);
            // The two Other fields get the touch listener, so typing into them selects them even
            // without tapping the container first.
            etGratuityOtherPercentValue.setOnTouchListener(listenerGratuityEditTexts);
            etGratuityOtherPercentValue.addTextChangedListener(listenerPercentValueTextWatcher);
            etGratuityOtherDollarAmountValue.setOnTouchListener(listenerGratuityEditTexts);

            // Option 1 gives the dollar field a MoneyTextWatcher instead of the dollar-to-percent
            // converter. In that mode, typing an amount does not update the percent field.
            if (General.session.providerSettings.pricingSettings.moneyFieldInputTypingOption == 1) {
                MoneyTextWatcher textWatcher = new MoneyTextWatcher(etGratuityOtherDollarAmountValue) {
                };
                etGratuityOtherDollarAmountValue.addTextChangedListener(textWatcher);
            } else {
                etGratuityOtherDollarAmountValue.addTextChangedListener(listenerDollarAmountValueTextWatcher);
            }

            // call the function to add signature canvas to activy
            AddSignatureView();

        } catch (Exception ex) {
            // The error is reported, and the canvas is still added so that signing remains
            // possible.
            General.SendError(ex);

            // call the function to add signature canvas to activy
            AddSignatureView();
        }
    }

    /**
     * Restores every option to the unselected look: the default button background with dark grey
     * values and black labels. The SDK check picks setBackground from level 16 and
     * setBackgroundDrawable below it. Because selection is read from text colour, this reset is
     * what clears the previous choice.
     */
    private void setAllGratuityButtonsToDefaultState() {
        if (General.SDK >= 16) {
            llGratuityNone.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuityNone.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        tvGratuityNoneValue.setTextColor(Color.DKGRAY);
        tvGratuityNoneLabel.setTextColor(Color.BLACK);

        if (General.SDK >= 16) {
            llGratuity15.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuity15.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        tvGratuity15Value.setTextColor(Color.DKGRAY);
        tvGratuity15Label.setTextColor(Color.BLACK);

        if (General.SDK >= 16) {
            llGratuity18.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuity18.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        tvGratuity18Value.setTextColor(Color.DKGRAY);
        tvGratuity18Label.setTextColor(Color.BLACK);

        if (General.SDK >= 16) {
            llGratuity20.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuity20.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        tvGratuity20Value.setTextColor(Color.DKGRAY);
        tvGratuity20Label.setTextColor(Color.BLACK);

        if (General.SDK >= 16) {
            llGratuityOtherPercent.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuityOtherPercent.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        etGratuityOtherPercentValue.setTextColor(Color.DKGRAY);
        etGratuityOtherPercentValue.setHintTextColor(Color.DKGRAY);
        tvGratuityOtherPercentLabel.setTextColor(Color.BLACK);

        if (General.SDK >= 16) {
            llGratuityOtherDollarAmount.setBackground(getResources().getDrawable(android.R.drawable.btn_default));
        } else {
            llGratuityOtherDollarAmount.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));
        }
        etGratuityOtherDollarAmountValue.setTextColor(Color.DKGRAY);
        etGratuityOtherDollarAmountValue.setHintTextColor(Color.DKGRAY);
        tvGratuityOtherDollarAmountLabel.setTextColor(Color.BLACK);
    }

    /**
     * Add signature canvas to activity
	 */
    private void AddSignatureView() {
        try {
            // The buttons are disabled before the swap, so a fresh canvas can never be submitted
            // until it has been touched.
            btnAgree.setEnabled(false);
            btnDisagree.setEnabled(false);
            if (signatureview != null) {
                // The old canvas is removed first, so only one canvas sits in the container and
                // its strokes are discarded.
                rlSignatureCanvas.removeView(signatureview);
            }

            signatureview = new SignatureView(rlSignatureCanvas.getContext(), null);
            rlSignatureCanvas.addView(signatureview);
            signatureview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Any touch on the canvas enables both buttons, even a tap that leaves no
                    // stroke. Returning false lets the canvas itself still receive the event and
                    // draw.
                    btnAgree.setEnabled(true);
                    btnDisagree.setEnabled(true);
                    return false;
                }
            });

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Wires the email toggle, the clear button and the two decision buttons. Any failure is
     * reported, and the listeners attached before it stay in place.
     */
    private void attachEvents() {
        try {
            chkEmailSend
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(
                                CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                try {
                                    // Prefills the passenger's address from the job. If that read
                                    // fails, the entry still opens empty for typing.
                                    txeEmail.setText(jobDetail.EmailAddress);
                                } catch (Exception ex) {
                                    General.SendError(ex);
                                }
                                llEmailEntry.setVisibility(View.VISIBLE);
                                txeEmail.requestFocus();
                            } else {
                                // Switching the toggle off clears the address, so no stale address
                                // is sent with EmailReceiptRequested set to false.
                                txeEmail.setText("");
                                llEmailEntry.setVisibility(View.GONE);
                                General.HideKeyboard(chkEmailSend.getContext(),
                                        ServiceAckAndSignatureActivity.this);
                            }
                        }
                    });

            // Clearing builds a new canvas, which also disables Agree and Disagree until the next
            // touch.
            btnClearSignature.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AddSignatureView();
                }
            });

            btnAgree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Email is validated first. Then, only when the picker is shown, the dollar
                    // field has text and that field is the white selected option, the typed amount
                    // is parsed and checked against the provider limits. In every other case the
                    // submission starts directly.
                    if (CheckValidation()) {
                        if (etGratuityOtherDollarAmountValue.isShown()) {
                            if (!etGratuityOtherDollarAmountValue.getText().toString().trim().isEmpty()) {
                                // A white dollar field means Other $ is the selected option.
                                // Presets, None and Other % skip the limit checks even when the
                                // dollar field has text.
                                if (etGratuityOtherDollarAmountValue.getCurrentTextColor() == Color.WHITE) {
                                    float GratuityValue;
                                    try {
                                        GratuityValue = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                                    } catch (NumberFormatException ex) {
                                        General.ShowMessage(ServiceAckAndSignatureActivity.this, "Invalid Entry", "Entered Gratuity is not a valid amount. Please adjust the pricing and try again.");
                                        return;
                                    }
                                    dSelectedGratuityAmount = GratuityValue;
                                    // A limit of 0 or below turns that check off. With a maximum
                                    // of 100 and a warning of 50, an entry of 120 is refused, an
                                    // entry of 70 opens the warning dialog, and an entry of 40
                                    // submits at once.
                                    if (General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue > 0 && GratuityValue > General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue) {
                                        General.ShowMessage(ServiceAckAndSignatureActivity.this, "Invalid Entry", "Entered Gratuity cannot be greater than $" + (int) (General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue) + ". Please adjust the pricing and try again.");
                                        return;
                                    } else if (General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue > 0 && GratuityValue > General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue) {
                                        // The warning dialog passes false, the Agree value, so
                                        // confirming there submits the same way this button would.
                                        showPricingWarningItems("Gratuity", General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue, false);
                                        return;
                                    } else {
                                        if (blSubmitePricingUpdate) {
                                            // The pricing update runs first, and the signature
                                            // submission starts only once it has succeeded. The
                                            // signature task finishes the activity when it succeeds.
                                            new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                                        } else {
                                            new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                                        }
                                    }
                                } else {
                                    if (blSubmitePricingUpdate) {
                                        // Other % is selected here, or the dollar field lost its
                                        // selected colour. The amount already held in
                                        // dSelectedGratuityAmount is submitted without the limit
                                        // checks.
                                        new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                                    } else {
                                        new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                                    }
                                }
                            } else {
                                if (blSubmitePricingUpdate)
                                    new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                                else
                                    new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                            }
                        } else {
                            if (blSubmitePricingUpdate)
                                new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                            else
                                new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(false));
                        }
					}
				}
			});

			// Mirrors the Agree handler step for step. The only difference is that every
			// submission and the warning dialog pass true, so the passenger is recorded as
			// disputing the charges.
			btnDisagree.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
                    if (CheckValidation()) {
                        if (etGratuityOtherDollarAmountValue.isShown()) {
                            if (!etGratuityOtherDollarAmountValue.getText().toString().trim().isEmpty()) {
                                if (etGratuityOtherDollarAmountValue.getCurrentTextColor() == Color.WHITE) {
                                    float GratuityValue;
                                    try {
                                        GratuityValue = Float.parseFloat(etGratuityOtherDollarAmountValue.getText().toString().replace(sCurrencySymbol, ""));
                                    } catch (NumberFormatException ex) {
                                        General.ShowMessage(ServiceAckAndSignatureActivity.this, "Invalid Entry", "Entered Gratuity is not a valid amount. Please adjust the pricing and try again.");
                                        return;
                                    }
                                    dSelectedGratuityAmount = GratuityValue;
                                    if (General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue > 0 && GratuityValue > General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue) {
                                        General.ShowMessage(ServiceAckAndSignatureActivity.this, "Invalid Entry", "Entered Gratuity cannot be greater than $" + (int) (General.session.providerSettings.pricingSettings.moneyFieldInputMaximumValue) + ". Please adjust the pricing and try again.");
                                        return;
                                    } else if (General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue > 0 && GratuityValue > General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue) {
                                        showPricingWarningItems("Gratuity", General.session.providerSettings.pricingSettings.moneyFieldInputWarningValue, true);
                                        return;
                                    } else {
                                        if (blSubmitePricingUpdate) {
                                            new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                                        } else {
                                            new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                                        }
                                    }
                                } else {
                                    if (blSubmitePricingUpdate) {
                                        new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                                    } else {
                                        new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                                    }
                                }
                            } else {
                                if (blSubmitePricingUpdate)
                                    new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                                else
                                    new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                            }
                        } else {
                            if (blSubmitePricingUpdate)
                                new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                            else
                                new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(true));
                        }
					}
				}
			});

        } catch (Exception e) {
            General.SendError(e);
        }
    }

    /**
     * Asks for confirmation when the gratuity passes the warning level but not the maximum. Yes
     * submits with the PassengerDisputesCharges of the button that asked (Agree false, Disagree
     * true). When blSubmitePricingUpdate is set, the pricing update runs first and the signature follows once it succeeds. No only closes the dialog and leaves the amount for editing.
     */
    private void showPricingWarningItems(String sPricingWarningItems, double pricingWarningValue, final boolean blPassengerDisputesCharges) {
        // Builds a custom Yes/No dialog. For a warning value of 50, the message reads that
        // Gratuity charges are greater than $50 and asks for confirmation.
        final Dialog warningDialog = new Dialog(ServiceAckAndSignatureActivity.this, R.style.MyThemeDialog);
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.setContentView(R.layout.customdialogview);

        TextView tv = (TextView) warningDialog.findViewById(R.id.textview_dialog_title);
        tv.setText("Warning");

        TextView tvMessage = (TextView) warningDialog.findViewById(R.id.textview_dialog_text);
        // The warning value is cast to int for display, so 49.99 would be shown as 49.
        tvMessage.setText(sPricingWarningItems + " charges are greater than $" + (int) (pricingWarningValue) + ". Are you sure you want to submit?");

        Button btnDialogYes = (Button) warningDialog.findViewById(R.id.button_dialog_yes);
        btnDialogYes.setText(getString(R.string.text_button_yes));
        btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes starts the same submission chain as the decision button that opened the
                // dialog, with that button's dispute flag.
                if (blSubmitePricingUpdate) {
                    new AsyncProcessUpdateRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(blPassengerDisputesCharges));
                } else {
                    new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(blPassengerDisputesCharges));
                }
                // The dialog is dismissed only while the activity is alive, to avoid dismissing a
                // window whose activity has already been destroyed.
                if (!isDestroyed()) {
                    if (warningDialog != null) {
                        if (warningDialog.isShowing()) {
                            warningDialog.dismiss();
                        }
                    }
                }
            }
        });
        Button btnDialogNo = (Button) warningDialog.findViewById(R.id.button_dialog_no);
        btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDestroyed()) {
                    if (warningDialog != null) {
                        if (warningDialog.isShowing()) {
                            warningDialog.dismiss();
                        }
                    }
                }
            }
        });
        // Width comes from the shared small popup size, and height wraps the content.
        warningDialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(ServiceAckAndSignatureActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
        warningDialog.show();
    }

    /**
     * Adjust dimension of UI parts
     */
    public void SetHeightWidth() {
    }

    /**
     * The picker appears only when the provider setting enables it and no gratuity has been billed
     * yet. For a GratuityBase of 80, the presets show the currency symbol plus General.round of
     * 12, 14.4 and 16. Showing it also sets blSubmitePricingUpdate, so the chosen gratuity is sent
     * before the signature.
     */
    private void setGratuityButtonsLayout() {
        if (General.session.providerSettings.pricingSettings.serviceAckSignatureGratuityOption == 1
                && ridePricingDetail.GratuityBilled == 0) {
            llGratuityButtons.setVisibility(View.VISIBLE);
            // The prompt shows the raw GratuityBase after the symbol, without General.round,
            // unlike the preset amounts.
            txvETALabel.setText("Please select Gratuity on " + sCurrencySymbol + ridePricingDetail.GratuityBase);
            tvGratuity15Value.setText(sCurrencySymbol + General.round(ridePricingDetail.GratuityBase * 0.15));
            tvGratuity18Value.setText(sCurrencySymbol + General.round(ridePricingDetail.GratuityBase * 0.18));
            tvGratuity20Value.setText(sCurrencySymbol + General.round(ridePricingDetail.GratuityBase * 0.20));
            blSubmitePricingUpdate = true;
        }
    }

    /**
     * Validate input data
     *
     * @return true if the input is valid
     */
    protected boolean CheckValidation() {
        boolean result = true;
        try {
            if (chkEmailSend.isChecked()
                    && txeEmail.getText().toString().trim().length() == 0) {
                result = false;
                General.ShowMessage(ServiceAckAndSignatureActivity.this,
                        "Validation error", "Email address is required.");
            } else if (chkEmailSend.isChecked()
                    && !General.CheckEmail(txeEmail.getText().toString())) {
                result = false;
                General.ShowMessage(ServiceAckAndSignatureActivity.this,
                        "Validation error", "Email address is not valid.");
            }

        } catch (Exception e) {
            General.SendError(e);
        }

        return result;
    }

    /**
     * Shows service acknowledge and edits screen data
     */

    protected void ShowData() {
        try {
            // Both references are taken fresh on each run, so pricing replaced by a successful
            // UpdateRidePricing appears here the next time ShowData runs.
            ridePricingDetail = General.session.SelectedJobDetail.ridePricingDetail;

            Job job = General.session.SelectedJobDetail.JobDetail;

            jobDetail = General.session.SelectedJobDetail.JobDetail;
            // getting reservation No from object
            if (txvResNo != null)
                txvResNo.setText(job.ResNo);

            try {
                // The payment button is set up in its own try, so a failure there does not stop
                // the trip details below.
                setupChangePaymentButton();
            } catch (Exception e) {
                General.SendError(e);
            }


            txvName.setText(jobDetail.PassengerFirstName + " "
                    + jobDetail.PassengerLastName);

            // The pickup line joins the day format and the time of the scheduled pickup with the
            // word "at".
            String dateFormat = General.dayFormat()
                    .format(jobDetail.PickupDateTimeScheduled);

            String time = General.formatTime(jobDetail.PickupDateTimeScheduled);

            txvPickupTime.setText(dateFormat + " at " + time);
            txvPickup.setText(General.getLocationString(job.Pickup));
            txvDropoff.setText(General.getLocationString(job.Dropoff));

            /**
             * Display Payment information
             */

            if (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.CustomPricingPerJob
                    && !General.session.providerSettings.pricingSettings.serviceAckSignatureShowAllPricing && General.session.providerSettings.pricingSettings.suppressPricingOption == 0
                    || General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.CustomPricingPerJob
                    && General.session.providerSettings.pricingSettings.serviceAckSignatureShowAllPricing) {

                General.setCustomPricingFields(this);

                bindPaymentBreakdownList();

                // The configurable list replaces the fixed rows entirely, so none of the fixed row
                // rules below apply on this path.
                llPricingInfo.setVisibility(View.GONE);
                lstvCustomPricing.setVisibility(View.VISIBLE);

            } else {
                // The fixed rows use sCurrencySymbol with General.round. Each row shows one field
                // or a sum of fields from the pricing detail.
                txvBaseCharge
                        .setText(sCurrencySymbol + General.round(ridePricingDetail.BaseCharge));
                if (txvBaseChargeSmall != null) {
                    txvBaseChargeSmall
                            .setText(sCurrencySymbol + General.round(ridePricingDetail.BaseCharge));
                }
                txvGratuity.setText(sCurrencySymbol + General.round(ridePricingDetail.GratuityBilled));
                txvMeetNGreet.setText(sCurrencySymbol + General.round(ridePricingDetail.MeetGreetChg));
                txvMiscellaneous
                        .setText(sCurrencySymbol
                                + General.round(ridePricingDetail.MiscChg1PaidByCompany + ridePricingDetail.MiscChg1PaidByDriver));
                txvParking.setText(sCurrencySymbol + General.round(ridePricingDetail.ParkingBilled));
                txvStopCharges.setText(sCurrencySymbol + General.round(ridePricingDetail.StopChgTotal));
                txvWaitingTimeBilled.setText(sCurrencySymbol + General.round(ridePricingDetail.WaitTimeAtPUChg));
                txvTolls.setText(sCurrencySymbol + General.round(ridePricingDetail.TollsBilled));
                // Taxes is the sum of WorkCompTax and SalesTax. With 3.20 and 1.80 the row shows
                // General.round(5.0).
                txvTaxes.setText(sCurrencySymbol + General.round(ridePricingDetail.WorkCompTax + ridePricingDetail.SalesTax));
                txvServiceFee.setText(sCurrencySymbol + General.round(ridePricingDetail.AcctSvcChg));
                txvFuelSurcharge.setText(sCurrencySymbol + General.round(ridePricingDetail.FuelSurcharge));
                txvSTCCharge.setText(sCurrencySymbol + General.round(ridePricingDetail.STCCharge));
                txvTotal.setText(sCurrencySymbol + General.round(ridePricingDetail.InvoiceTotal));
                // Balance due appears only at detail level 2 and only when it is nonzero. A
                // negative balance is shown as well.
                if (General.session.providerSettings.JobDetailPaymentSectionDetailLevel == 2 && ridePricingDetail.BalanceDue != 0) {
                    llBalanceDue.setVisibility(View.VISIBLE);
                    txvBalanceDue.setText(sCurrencySymbol + General.round(ridePricingDetail.BalanceDue));
                } else {
                    llBalanceDue.setVisibility(View.GONE);
                }
                if (txvTotalSmall != null) {
                    txvTotalSmall.setText(sCurrencySymbol + General.round(ridePricingDetail.InvoiceTotal));
                }
                // The contains check keeps the note from being appended again, because ShowData
                // runs on both onStart and onResume against the same label.
                if (ridePricingDetail.AccountDiscount > 0 && !txvTotalLabel.getText().toString().contains("(corporate discount applied)"))
                    txvTotalLabel.setText(txvTotalLabel.getText().toString() + " \n(corporate discount applied)");
                // When the job suppresses pricing, every charge row is hidden but the total row is
                // kept.
                if (jobDetail.SuppressPricingOnServiceAck) {
                    llBaseCharge.setVisibility(View.GONE);
                    llTolls.setVisibility(View.GONE);
                    llStopCharges.setVisibility(View.GONE);
                    llWaitingTimeBilled.setVisibility(View.GONE);
                    llGratuity.setVisibility(View.GONE);
                    llParking.setVisibility(View.GONE);
                    llMeetNGreet.setVisibility(View.GONE);
                    llMiscellaneous.setVisibility(View.GONE);
                    llTaxes.setVisibility(View.GONE);
                    llServiceFee.setVisibility(View.GONE);
                    llFuelSurcharge.setVisibility(View.GONE);
                    llSTCCharge.setVisibility(View.GONE);
                } else {
                    // Each row hides when its own amount is exactly 0, and shows again once it is not.
                    llBaseCharge.setVisibility(ridePricingDetail.BaseCharge == 0 ? View.GONE : View.VISIBLE);
                    llTolls.setVisibility(ridePricingDetail.TollsBilled == 0 ? View.GONE : View.VISIBLE);
                    llStopCharges.setVisibility(ridePricingDetail.StopChgTotal == 0 ? View.GONE : View.VISIBLE);
                    llWaitingTimeBilled.setVisibility(ridePricingDetail.WaitTimeAtPUChg == 0 ? View.GONE : View.VISIBLE);
                    llGratuity.setVisibility(ridePricingDetail.GratuityBilled == 0 ? View.GONE : View.VISIBLE);
                    llParking.setVisibility(ridePricingDetail.ParkingBilled == 0 ? View.GONE : View.VISIBLE);
                    llMeetNGreet.setVisibility(ridePricingDetail.MeetGreetChg == 0 ? View.GONE : View.VISIBLE);
                    llMiscellaneous.setVisibility(ridePricingDetail.MiscChg1PaidByCompany + ridePricingDetail.MiscChg1PaidByDriver == 0 ? View.GONE : View.VISIBLE);
                    llTaxes.setVisibility((ridePricingDetail.WorkCompTax + ridePricingDetail.SalesTax) == 0 ? View.GONE : View.VISIBLE);
                    llServiceFee.setVisibility(ridePricingDetail.AcctSvcChg == 0 ? View.GONE : View.VISIBLE);
                    llFuelSurcharge.setVisibility(ridePricingDetail.FuelSurcharge == 0 ? View.GONE : View.VISIBLE);
                    llSTCCharge.setVisibility(ridePricingDetail.STCCharge == 0 ? View.GONE : View.VISIBLE);

                }

                // Unless all pricing is shown, the two tolls-and-parking flows hide every row
                // except tolls and parking, and the total as well. The second flow also keeps the
                // miscellaneous row. These rules run after the zero checks above, so they override
                // them.
                if (!General.session.providerSettings.pricingSettings.serviceAckSignatureShowAllPricing) {
                    if (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.TollsParking) {
                        llBaseCharge.setVisibility(View.GONE);
                        llStopCharges.setVisibility(View.GONE);
                        llWaitingTimeBilled.setVisibility(View.GONE);
                        llGratuity.setVisibility(View.GONE);
                        llMeetNGreet.setVisibility(View.GONE);
                        llMiscellaneous.setVisibility(View.GONE);
                        llTaxes.setVisibility(View.GONE);
                        llServiceFee.setVisibility(View.GONE);
                        llFuelSurcharge.setVisibility(View.GONE);
                        llSTCCharge.setVisibility(View.GONE);
                        llTotal.setVisibility(View.GONE);
                    } else if (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.TollsParkingAndMiscPaidByDriver) {
                        llBaseCharge.setVisibility(View.GONE);
                        llStopCharges.setVisibility(View.GONE);
                        llWaitingTimeBilled.setVisibility(View.GONE);
                        llGratuity.setVisibility(View.GONE);
                        llMeetNGreet.setVisibility(View.GONE);
                        llTaxes.setVisibility(View.GONE);
                        llServiceFee.setVisibility(View.GONE);
                        llFuelSurcharge.setVisibility(View.GONE);
                        llSTCCharge.setVisibility(View.GONE);
                        llTotal.setVisibility(View.GONE);
                    }
                }

                // For the tolls-and-parking flows the summary pair is relabelled and shows tolls
                // and parking. Otherwise it mirrors the base charge and the total already written
                // above.
                if (txvBaseChargeSummary != null) {
                    if (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.TollsParking
                            || General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.TollsParkingAndMiscPaidByDriver) {
                        txvBaseChargeSummary.setText(txvTolls.getText().toString());
                        txvTotalSummary.setText(txvParking.getText().toString());
                        txvBaseChargeSummaryLabel.setText("Tolls");
                        txvTotalSummaryLabel.setText("Parking");
                    } else {
                        txvBaseChargeSummary.setText(txvBaseCharge.getText()
                                .toString());
                        txvTotalSummary.setText(txvTotal.getText().toString());
                    }
                }
            }

            // Suppression option 1 hides the pricing block, the email option and the payment
            // button. It runs after both pricing paths, so it applies to either.
            if (General.session.providerSettings.pricingSettings.suppressPricingOption == 1) {
                llPricingInfo.setVisibility(View.GONE);
                llEmail.setVisibility(View.GONE);
                btnChangePaymentType.setVisibility(View.GONE);
            }

            if (General.session.providerSettings.SkipReceiptAfterSignature) {
                rlReceiptEmailOption.setVisibility(View.GONE);
            }

            // The gratuity layout is decided after the pricing is read, because it depends on
            // GratuityBilled being 0.
            setGratuityButtonsLayout();

            // Clicking clear here means every ShowData run, including each onResume, discards any
            // signature already drawn.
            btnClearSignature.performClick();

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Builds the configurable breakdown list from the comma-separated field ids in
     * CustomPricingFields and keeps a running total as it goes. A failure anywhere, including one
     * unparsable entry, is reported and leaves the list without a new adapter.
     */
    private void bindPaymentBreakdownList() {
        try {
            Locale.setDefault(Locale.getDefault());

            ArrayList<General.CustomPricingItem> lstCustomPricingItem = new ArrayList<>();

            RidePricingDetail objRidePricingDetail = General.session.SelectedJobDetail.ridePricingDetail;

            /*
             * Dispaly Currency symbol with proper Format
             */
            DecimalFormat Cformat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);

            DecimalFormatSymbols symbols = Cformat.getDecimalFormatSymbols();
            // This local variable hides the class field of the same name. An empty job symbol
            // falls back to General.GetCurrencySymbol.
            String sCurrencySymbol = (General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty()) ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol;
            symbols.setCurrencySymbol(sCurrencySymbol + "\t");
            Cformat.setDecimalFormatSymbols(symbols);

            float dTotal = 0;

            // Entries are processed in list order, and that order is also the row order. An input
            // of "140e,360,230v" gives ids 140, 360 and 230, and only 140 is editable.
            String[] arrPricingFields = objRidePricingDetail.CustomPricingFields.split(",");

            for (String sPricingField : arrPricingFields) {
                General.CustomPricingItem pricingItem = new General.CustomPricingItem();

                // An e or E anywhere in the entry marks the row as editable in the adapter.
                if (sPricingField.contains("e") || sPricingField.contains("E")) {
                    pricingItem.blIsEditable = true;
                }

                /**
                 * remove e & v field markers
                 */
                int PricingFieldId = Integer.parseInt(sPricingField.replace("v", "").replace("V", "").replace("e", "").replace("E", ""));

                // The field definition supplies the title, whether the field counts toward the
                // total, and the sign it is counted with.
                General.PricingField pricingField = General.PricingField.getPricingFieldByFieldNumber(PricingFieldId);
                pricingItem.sTitle = pricingField.fieldName;
                pricingItem.blIncludedInTotal = pricingField.isIncludedInTotal;

                switch (PricingFieldId) {
                    case 100:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.AccountDiscount);

                        // A counted field adds its amount when its operation is "+" and subtracts
                        // it for any other non-empty operation. An empty operation leaves the
                        // total unchanged even when the field is marked as counted.
                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.AccountDiscount;
                                } else {
                                    dTotal -= objRidePricingDetail.AccountDiscount;
                                }
                            }
                        }
                        break;

                    case 110:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.AcctSvcChg);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.AcctSvcChg;
                                } else {
                                    dTotal -= objRidePricingDetail.AcctSvcChg;
                                }
                            }
                        }
                        break;

                    case 120:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.AirportFee);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.AirportFee;
                                } else {
                                    dTotal -= objRidePricingDetail.AirportFee;
                                }
                            }
                        }
                        break;

                    case 130:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.BalanceDue);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.BalanceDue;
                                } else {
                                    dTotal -= objRidePricingDetail.BalanceDue;
                                }
                            }
                        }
                        break;

                    case 140:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.BaseCharge);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.BaseCharge;
                                } else {
                                    dTotal -= objRidePricingDetail.BaseCharge;
                                }
                            }
                        }

                        break;

                    case 150:
                        // Display-only entries such as the drop-off zip code, the minute counts
                        // and the voucher number never change the running total.
                        pricingItem.sValue = General.session.SelectedJobDetail.JobDetail.Dropoff.ZipCode;
                        break;

                    case 160:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.ExtraServiceCharges);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.ExtraServiceCharges;
                                } else {
                                    dTotal -= objRidePricingDetail.ExtraServiceCharges;
                                }
                            }
                        }

                        break;

                    case 170:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.FuelSurcharge);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.FuelSurcharge;
                                } else {
                                    dTotal -= objRidePricingDetail.FuelSurcharge;
                                }
                            }
                        }

                        break;

                    case 180:
                        // The gratuity base is shown as a plain number string, not through the
                        // currency format.
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.GratuityBase);
                        break;

                    case 190:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.GratuityBilled);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.GratuityBilled;
                                } else {
                                    dTotal -= objRidePricingDetail.GratuityBilled;
                                }
                            }
                        }

                        break;

                    case 200:
                        // The percent is shown with a "%" suffix. If its definition marks it as
                        // counted, the percent value itself enters the total.
                        pricingItem.sValue = objRidePricingDetail.GratuityPercent + "%";

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.GratuityPercent;
                                } else {
                                    dTotal -= objRidePricingDetail.GratuityPercent;
                                }
                            }
                        }

                        break;

                    case 210:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.HolidaySurcharge);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.HolidaySurcharge;
                                } else {
                                    dTotal -= objRidePricingDetail.HolidaySurcharge;
                                }
                            }
                        }

                        break;

                    case 220:
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.HourlyRideMinutesRequested);
                        break;

                    case 230:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.InvoiceTotal);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.InvoiceTotal;
                                } else {
                                    dTotal -= objRidePricingDetail.InvoiceTotal;
                                }
                            }
                        }

                        break;

                    case 240:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.MiscChg1PaidByCompany + objRidePricingDetail.MiscChg1PaidByDriver);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += (objRidePricingDetail.MiscChg1PaidByCompany + objRidePricingDetail.MiscChg1PaidByDriver);
                                } else {
                                    dTotal -= (objRidePricingDetail.MiscChg1PaidByCompany + objRidePricingDetail.MiscChg1PaidByDriver);
                                }
                            }
                        }

                        break;

                    case 250:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.SalesTax + objRidePricingDetail.WorkCompTax);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += (objRidePricingDetail.SalesTax + objRidePricingDetail.WorkCompTax);
                                } else {
                                    dTotal -= (objRidePricingDetail.SalesTax + objRidePricingDetail.WorkCompTax);
                                }
                            }
                        }

                        break;

                    case 260:
                        // The total row shows the total at its own position in the list, so it
                        // counts only the fields listed before it. With "140,360,260", a base of
                        // 50 and tolls of 5, both counted with "+", the row shows 55.00.
                        pricingItem.sValue = Cformat.format(dTotal);
                        break;

                    case 270:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.MeetGreetChg);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.MeetGreetChg;
                                } else {
                                    dTotal -= objRidePricingDetail.MeetGreetChg;
                                }
                            }
                        }

                        break;

                    case 280:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.MiscChg1PaidByCompany);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.MiscChg1PaidByCompany;
                                } else {
                                    dTotal -= objRidePricingDetail.MiscChg1PaidByCompany;
                                }
                            }
                        }

                        break;

                    case 290:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.MiscChg1PaidByDriver);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += (objRidePricingDetail.MiscChg1PaidByDriver);
                                } else {
                                    dTotal -= (objRidePricingDetail.MiscChg1PaidByDriver);
                                }
                            }
                        }

                        break;

                    case 300:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.OffHourSurcharge);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.OffHourSurcharge;
                                } else {
                                    dTotal -= objRidePricingDetail.OffHourSurcharge;
                                }
                            }
                        }

                        break;

                    case 310:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.OtherCharges);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.OtherCharges;
                                } else {
                                    dTotal -= objRidePricingDetail.OtherCharges;
                                }
                            }
                        }

                        break;

                    case 320:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.ParkingBilled);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.ParkingBilled;
                                } else {
                                    dTotal -= objRidePricingDetail.ParkingBilled;
                                }
                            }
                        }

                        break;

                    case 330:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.SalesTax);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.SalesTax;
                                } else {
                                    dTotal -= objRidePricingDetail.SalesTax;
                                }
                            }
                        }

                        break;

                    case 340:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.STCCharge);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.STCCharge;
                                } else {
                                    dTotal -= objRidePricingDetail.STCCharge;
                                }
                            }
                        }

                        break;

                    case 350:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.StopChgTotal);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.StopChgTotal;
                                } else {
                                    dTotal -= objRidePricingDetail.StopChgTotal;
                                }
                            }
                        }

                        break;

                    case 360:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.TollsBilled);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.TollsBilled;
                                } else {
                                    dTotal -= objRidePricingDetail.TollsBilled;
                                }
                            }
                        }

                        break;

                    case 370:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.VehicleHourlyRate);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.VehicleHourlyRate;
                                } else {
                                    dTotal -= objRidePricingDetail.VehicleHourlyRate;
                                }
                            }
                        }

                        break;

                    case 380:
                        // A missing or empty voucher number is replaced by the
                        // DefaultVoucherNoPrefix resource string followed by the reservation
                        // number.
                        if (objRidePricingDetail.VoucherNo == null
                                || objRidePricingDetail.VoucherNo.length() <= 0) {
                            pricingItem.sValue = getResources().getString(R.string.DefaultVoucherNoPrefix) + objRidePricingDetail.ResNo;
                        } else {
                            pricingItem.sValue = objRidePricingDetail.VoucherNo;
                        }
                        break;

                    case 400:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.WaitTimeAtPUChg);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.WaitTimeAtPUChg;
                                } else {
                                    dTotal -= objRidePricingDetail.WaitTimeAtPUChg;
                                }
                            }
                        }

                        break;

                    case 410:
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.WaitTimeAtPUMinutesActual);
                        break;

                    case 420:
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.WaitTimeAtPUMinutesBilled);
                        break;

                    case 430:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.WaitTimeAtStopChg);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.WaitTimeAtStopChg;
                                } else {
                                    dTotal -= objRidePricingDetail.WaitTimeAtStopChg;
                                }
                            }
                        }

                        break;

                    case 440:
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.WaitTimeAtStopsMinutesActual);
                        break;

                    case 450:
                        pricingItem.sValue = String.valueOf(objRidePricingDetail.WaitTimeAtStopsMinutesBilled);
                        break;

                    case 460:
                        pricingItem.sValue = Cformat.format(objRidePricingDetail.WorkCompTax);

                        if (pricingField.isIncludedInTotal) {
                            if (!pricingField.operation.isEmpty()) {
                                if (pricingField.operation.equals("+")) {
                                    dTotal += objRidePricingDetail.WorkCompTax;
                                } else {
                                    dTotal -= objRidePricingDetail.WorkCompTax;
                                }
                            }
                        }

                        break;
                }

                // Every parsed entry becomes a row. An id that matches no case above keeps
                // whatever default value the item has.
                lstCustomPricingItem.add(pricingItem);
            }

            General.CustomPricingItemListAdapter adapter = new General.CustomPricingItemListAdapter(lstCustomPricingItem, this, true);
            lstvCustomPricing.setAdapter(adapter);

            // Called after the adapter is set, so the rows it measures are the ones just built.
            General.setListViewHeightBasedOnChildrenNoAddedHeight(lstvCustomPricing);

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Shows or hides the payment button from the provider option. Option 0 hides it. Option 2
     * shows it only for credit-card jobs and otherwise leaves its current visibility. Any other
     * value shows it. The label and the click handler are set in every case.
     */
    private void setupChangePaymentButton() {
        try {
            if (General.session.providerSettings.PaymentMethodChangeOnSignatureOption == 0)
                btnChangePaymentType.setVisibility(View.GONE);
            else if (General.session.providerSettings.PaymentMethodChangeOnSignatureOption == 2) {
                if (jobDetail.PaymentMethod == Variables.Job.PaymentMethod.CreditCard)
                    btnChangePaymentType.setVisibility(View.VISIBLE);

            } else {
                btnChangePaymentType.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }

        // The label is set outside the try, so a failure here is caught by ShowData's own try
        // around this call.
        btnChangePaymentType
                .setText(this.getString(R.string.text_job_detail_payment) + ": "
                        + jobDetail.BackofficePaymentMethodCode);

        btnChangePaymentType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceAckAndSignatureActivity.this,
                        RideOverPaymentOptions.class);
                // Opens the payment options screen with request code 100. On return, onResume runs
                // ShowData, which rebuilds this button from the session job.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Copies every pricing field into a new update input, so the server receives the current
     * values for every field the caller does not overwrite. If a read fails partway, the error is
     * logged and the partly filled input is still returned.
     */
    private UpdateRidePricingInput setUpdateRidePricingFieldsToDefaults(RidePricingDetail ridePricingDetail) {
        UpdateRidePricingInput updateRidePricingInput = new UpdateRidePricingInput();
        try {
            updateRidePricingInput.AccountDiscount = ridePricingDetail.AccountDiscount;
            updateRidePricingInput.AcctSvcChg = ridePricingDetail.AcctSvcChg;
            updateRidePricingInput.AirportFee = ridePricingDetail.AirportFee;
            updateRidePricingInput.BalanceDue = ridePricingDetail.BalanceDue;
            updateRidePricingInput.BaseCharge = ridePricingDetail.BaseCharge;
            // The drop-off zip code comes from the session job, not from the pricing detail passed
            // in.
            updateRidePricingInput.DropoffZipCode = General.session.SelectedJobDetail.JobDetail.Dropoff.ZipCode;
            updateRidePricingInput.ExtraServiceCharges = ridePricingDetail.ExtraServiceCharges;
            updateRidePricingInput.FuelSurcharge = ridePricingDetail.FuelSurcharge;
            updateRidePricingInput.GratuityBase = ridePricingDetail.GratuityBase;
            updateRidePricingInput.GratuityBilled = ridePricingDetail.GratuityBilled;
            updateRidePricingInput.GratuityPercent = ridePricingDetail.GratuityPercent;
            updateRidePricingInput.HolidaySurcharge = ridePricingDetail.HolidaySurcharge;
            updateRidePricingInput.HourlyRideMinutesRequested = ridePricingDetail.HourlyRideMinutesRequested;
            updateRidePricingInput.InvoiceTotal = ridePricingDetail.InvoiceTotal;
            updateRidePricingInput.MeetGreetChg = ridePricingDetail.MeetGreetChg;
            updateRidePricingInput.MiscChg1PaidByCompany = ridePricingDetail.MiscChg1PaidByCompany;
            updateRidePricingInput.MiscChg1PaidByDriver = ridePricingDetail.MiscChg1PaidByDriver;
            updateRidePricingInput.OffHourSurcharge = ridePricingDetail.OffHourSurcharge;
            updateRidePricingInput.OtherCharges = ridePricingDetail.OtherCharges;
            updateRidePricingInput.ParkingBilled = ridePricingDetail.ParkingBilled;
            updateRidePricingInput.SalesTax = ridePricingDetail.SalesTax;
            updateRidePricingInput.STCCharge = ridePricingDetail.STCCharge;
            updateRidePricingInput.StopChgTotal = ridePricingDetail.StopChgTotal;
            updateRidePricingInput.TollsBilled = ridePricingDetail.TollsBilled;
            updateRidePricingInput.VehicleHourlyRate = ridePricingDetail.VehicleHourlyRate;
            updateRidePricingInput.VoucherNo = ridePricingDetail.VoucherNo;
            updateRidePricingInput.VoucherTotal = ridePricingDetail.VoucherTotal;
            updateRidePricingInput.WaitTimeAtPUChg = ridePricingDetail.WaitTimeAtPUChg;
            updateRidePricingInput.WaitTimeAtPUMinutesActual = ridePricingDetail.WaitTimeAtPUMinutesActual;
            updateRidePricingInput.WaitTimeAtPUMinutesBilled = ridePricingDetail.WaitTimeAtPUMinutesBilled;
            updateRidePricingInput.WaitTimeAtStopChg = ridePricingDetail.WaitTimeAtStopChg;
            updateRidePricingInput.WaitTimeAtStopsMinutesActual = ridePricingDetail.WaitTimeAtStopsMinutesActual;
            updateRidePricingInput.WaitTimeAtStopsMinutesBilled = ridePricingDetail.WaitTimeAtStopsMinutesBilled;
            updateRidePricingInput.WorkCompTax = ridePricingDetail.WorkCompTax;
        } catch (Exception e) {
            General.LogError(e);
        }
        return updateRidePricingInput;
    }

    // Async task submitting the service acknowledgement and signature
    private class AsyncProcessSubmitServiceAckNSignature extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        /**
         * -999 stays until a ResultCode is parsed, so a request that threw before any response
         * was read keeps it. A server ResultCode of -999 leaves the same value, and onPostExecute
         * handles both cases alike.
         */
        int iResultCode = -999;
        String sError = "";
        /**
         * Filled in doInBackground. It starts with the defaults of its type, so fields left unset
         * by a failure there are still sent.
         */
        SubmitSignatureInput submitSignatureInput = new SubmitSignatureInput();
        boolean blPassengerDisputesCharges = false;
        int iSignatureCanvasHeight = 0;
        int iSignatureCanvasWidth = 0;
        ArrayList<ArrayList<SignatureView.DrawPoint>> listStrokes = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            try {
                // The canvas size and the stroke list are captured here, on the UI thread, before
                // the background thread serialises them.
                iSignatureCanvasHeight = rlSignatureCanvas.getHeight();
                iSignatureCanvasWidth = rlSignatureCanvas.getWidth();
                listStrokes = signatureview.getStrokes();
                General.LogTaskName(this);
                dialog = General
                        .showProgressDialog(
                                ServiceAckAndSignatureActivity.this,
                                "Submiting Service Acknowledge & Signature, Please wait...");
            } catch (Exception e) {
                General.SendError(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Boolean.parseBoolean ignores case and returns false for anything other than
                // "true", so a missing or odd value counts as Agree.
                blPassengerDisputesCharges = Boolean.parseBoolean(params[0]);
            } catch (Exception ex) {
                General.SendError(ex);
            }

            /**
             * For signature
             */
            byte[] bByteSignatureData;
            try {
                // Build the drawpath and store it in bytearray
                ArrayList<Integer> lstByteSignatureData = new ArrayList<Integer>();

                try {
                    /**
                     * Bytes 0-12: header
                     */
                    lstByteSignatureData.add(9);
                    lstByteSignatureData.add(0);
                    lstByteSignatureData.add(0);
                    lstByteSignatureData.add(0);
                    lstByteSignatureData.add(115); // s
                    lstByteSignatureData.add(105); // i
                    lstByteSignatureData.add(103); // g
                    lstByteSignatureData.add(110); // n
                    lstByteSignatureData.add(97); // a
                    lstByteSignatureData.add(116); // t
                    lstByteSignatureData.add(117); // u
                    lstByteSignatureData.add(114); // r
                    lstByteSignatureData.add(101); // e

                    // add width
                    byte[] b = General.getBytes(iSignatureCanvasWidth);
                    lstByteSignatureData.add((int) b[0]);
                    lstByteSignatureData.add((int) b[1]);
                    lstByteSignatureData.add((int) b[2]);
                    lstByteSignatureData.add((int) b[3]);

                    // add height
                    b = General.getBytes(iSignatureCanvasHeight);
                    lstByteSignatureData.add((int) b[0]);
                    lstByteSignatureData.add((int) b[1]);
                    lstByteSignatureData.add((int) b[2]);
                    lstByteSignatureData.add((int) b[3]);

                    // add number of draw paths
                    int iTotalDrawPathSize = listStrokes.size();

                    b = General.getBytes(iTotalDrawPathSize);
                    lstByteSignatureData.add((int) b[0]);
                    lstByteSignatureData.add((int) b[1]);
                    lstByteSignatureData.add((int) b[2]);
                    lstByteSignatureData.add((int) b[3]);

                    // Draw path is start from here.
                    for (int iCountforDrawPath = 0; iCountforDrawPath < iTotalDrawPathSize; iCountforDrawPath++) {
                        // Get the individual path.
                        ArrayList<SignatureView.DrawPoint> IndividualDrawPath = listStrokes.get(iCountforDrawPath);

                        // Total point
                        int iTotalPoint = IndividualDrawPath.size();

                        // Each stroke starts with its point count, so a reader can split the point
                        // data back into strokes.
                        b = General.getBytes(iTotalPoint);
                        lstByteSignatureData.add((int) b[0]);
                        lstByteSignatureData.add((int) b[1]);
                        lstByteSignatureData.add((int) b[2]);
                        lstByteSignatureData.add((int) b[3]);

                        for (int iStartPoint = 0; iStartPoint < iTotalPoint; iStartPoint++) {
                            // Get the point.
                            SignatureView.DrawPoint drawPoint = IndividualDrawPath.get(iStartPoint);

                            // Convert x and add to array
                            b = General.getBytes((int) drawPoint.getX());
                            lstByteSignatureData.add((int) b[0]);
                            lstByteSignatureData.add((int) b[1]);
                            lstByteSignatureData.add((int) b[2]);
                            lstByteSignatureData.add((int) b[3]);

                            // Convert float y and add to array as well
                            b = General.getBytes((int) drawPoint.getY());
                            lstByteSignatureData.add((int) b[0]);
                            lstByteSignatureData.add((int) b[1]);
                            lstByteSignatureData.add((int) b[2]);
                            lstByteSignatureData.add((int) b[3]);
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // Its time to convert the array to byte.
                int iTotalSize = lstByteSignatureData.size();
                bByteSignatureData = new byte[iTotalSize];

                for (int i = 0; i < iTotalSize; i++) {
                    // Each value was stored from a byte, so it lies between -128 and 127, and
                    // casting it back to byte restores the same bits.
                    bByteSignatureData[i] = (byte) Integer.parseInt(String
                            .valueOf(lstByteSignatureData.get(i)));
                }
            } catch (Exception ex) {
                General.SendError(ex);
                sError = ex.getMessage();
                return null;
            }

            try {
                try {
                    DriverAuthInput objDriverAuthInput = General.session.getDriverAuthInput();

                    // Input fields are read from the views here. A failure is reported, and the
                    // request is still sent with whatever fields were set.
                    submitSignatureInput.Comments = txeComment.getText()
                            .toString();
                    // The disagreement reason is always sent as 0. The dispute itself travels in
                    // PassengerDisputesCharges.
                    submitSignatureInput.DisagreeWithChargesReasonId = 0;
                    submitSignatureInput.DriverId = objDriverAuthInput.DriverId;
                    submitSignatureInput.DriverPin = objDriverAuthInput.DriverPin;
                    submitSignatureInput.EmailReceiptRequested = chkEmailSend.isChecked();
                    submitSignatureInput.PassengerDisputesCharges = blPassengerDisputesCharges;
                    submitSignatureInput.PassengerEmailAddress = txeEmail.getText().toString();
                    submitSignatureInput.ResNo = ridePricingDetail.ResNo;
                    // The serialised signature is sent as a Base64 text string.
                    submitSignatureInput.Signature = Base64
                            .encodeBytes(bByteSignatureData);
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // Writting java object to soap object
                PropertyInfo propInfoSubmitSignatureInput = new PropertyInfo();
                propInfoSubmitSignatureInput.type = submitSignatureInput
                        .getClass();
                propInfoSubmitSignatureInput
                        .setName("submitSignatureInput");
                propInfoSubmitSignatureInput
                        .setNamespace("http://www.driverdispatch.example/DriverNet");
                propInfoSubmitSignatureInput.setValue(submitSignatureInput);

                // Getting result as java object
                SoapObject soapObjectResult = General.CreateSoapRequest(
                        "http://www.driverdispatch.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "SubmitSignature",
                        MethodResultBase.class.getSimpleName(),
                        MethodResultBase.class, false, false, true,
                        propInfoSubmitSignatureInput);

                // Reading values from result object
                iResultCode = Integer.parseInt(soapObjectResult.getProperty("ResultCode").toString());

                // Any code other than 999 takes the server's description as the error text.
                if (iResultCode != 999) {
                    sError = soapObjectResult.getProperty("ResultDescription").toString();
                }
            } catch (Exception ex) {
                General.SendError(ex);
                sError = ex.getMessage();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Long... values) {

        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // A non-empty error with code -999 offers to abandon the acknowledgement. Any
                // other error just shows its text. An empty error closes the screen only on 999,
                // and with any other code nothing is shown before the progress dialog closes.
                if (!sError.isEmpty()) {
                    if (iResultCode == -999) {
                        final Dialog warningDialog = General.createDialog(ServiceAckAndSignatureActivity.this,
                                R.layout.customdialogview);

                        TextView tv = (TextView) warningDialog.findViewById(R.id.textview_dialog_title);
                        tv.setText("Signature");

                        TextView tvMessage = (TextView) warningDialog.findViewById(R.id.textview_dialog_text);
                        tvMessage.setText("Submit Signature failed.\n Server error ("
                                + iResultCode
                                + ").\n Please try again.\n\nDo you want to cancel the Service Acknowledgment?");

                        Button btnDialogYes = (Button) warningDialog.findViewById(R.id.button_dialog_yes);
                        btnDialogYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (warningDialog != null && warningDialog.isShowing()) {
                                        warningDialog.dismiss();
                                    }

                                    // Yes closes the screen without a successful submission.
                                    ServiceAckAndSignatureActivity.this.finish();
                                } catch (Exception ex) {
                                    General.SendError(ex);

                                }
                            }
                        });

                        Button btnDialogNo = (Button) warningDialog.findViewById(R.id.button_dialog_no);
                        btnDialogNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No keeps the screen open with the same signature, so the
                                // passenger can press Agree or Disagree again.
                                if (warningDialog != null && warningDialog.isShowing()) {
                                    warningDialog.dismiss();
                                }
                            }
                        });

                        warningDialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(ServiceAckAndSignatureActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
                        warningDialog.show();
                    } else {
                        General.ShowMessage(ServiceAckAndSignatureActivity.this, "Signature", sError);
                    }
                } else {
                    if (iResultCode == 999) {
                        int iPaymentMethod = jobDetail.PaymentMethod;

                        // Success ends the popup. The payment method read just above is not used.
                        finish();
                    }
                }
            } catch (Exception e) {
                General.SendError(e);
                General.ShowMessage(ServiceAckAndSignatureActivity.this,
                        "Error", e.getMessage());
            }

            try {
                // The progress dialog is closed on every outcome, after the result has been
                // handled.
                if (dialog != null) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }

    // Async task updating the ride pricing with the selected gratuity
    private class AsyncProcessUpdateRidePrice extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        int iResultCode = -999;
        String sError = "";
        UpdateRidePricingInput updateRidePricingInput = null;
        /**
         * Carries params[0] from doInBackground to onPostExecute, so the chained signature task
         * gets the same dispute flag the button passed.
         */
        String sPassengerDisputesCharges = String.valueOf(false);

        @Override
        protected void onPreExecute() {
            try {
                General.LogTaskName(this);
                dialog = General
                        .showProgressDialog(
                                ServiceAckAndSignatureActivity.this,
                                "Updating Ride Pricing, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
            try {
                // The input is built here, on the UI thread, because the gratuity selection is
                // read from view colours and text. It starts from a full copy of the current
                // pricing, then sets the reservation, the driver credentials and the selected
                // amount.
                updateRidePricingInput = new UpdateRidePricingInput();
                DriverAuthInput objDriverAuthInput = General.session.getDriverAuthInput();
                updateRidePricingInput = setUpdateRidePricingFieldsToDefaults(ridePricingDetail);
                updateRidePricingInput.ResNo = General.session.SelectedJobDetail.JobDetail.ResNo;
                updateRidePricingInput.DriverId = objDriverAuthInput.DriverId;
                updateRidePricingInput.DriverPin = objDriverAuthInput.DriverPin;
                // Whatever amount the listeners last stored is sent as the billed gratuity,
                // including 0 when None was picked.
                updateRidePricingInput.GratuityBilled = dSelectedGratuityAmount;
                // The typed percent is taken only when an Other option is selected and the percent
                // field has text, without the " %" the dollar watcher writes. A preset sends its
                // own percent and None sends 0. A parse failure is reported, and the other fields
                // are still sent.
                if (etGratuityOtherPercentValue.getCurrentTextColor() == Color.WHITE || etGratuityOtherDollarAmountValue.getCurrentTextColor() == Color.WHITE) {
                    if (!etGratuityOtherPercentValue.getText().toString().isEmpty())
                        updateRidePricingInput.GratuityPercent = Float.parseFloat(etGratuityOtherPercentValue.getText().toString().replace("%", "").trim());
                } else if (tvGratuity15Value.getCurrentTextColor() == Color.WHITE)
                    updateRidePricingInput.GratuityPercent = 15;
                else if (tvGratuity18Value.getCurrentTextColor() == Color.WHITE)
                    updateRidePricingInput.GratuityPercent = 18;
                else if (tvGratuity20Value.getCurrentTextColor() == Color.WHITE)
                    updateRidePricingInput.GratuityPercent = 20;
                else if (tvGratuityNoneValue.getCurrentTextColor() == Color.WHITE)
                    updateRidePricingInput.GratuityPercent = 0;
            } catch (Exception e) {
                General.SendError(e);
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // Writting java object to soap object
                sPassengerDisputesCharges = params[0];
                PropertyInfo propInfoUpdateRidePricingInput = new PropertyInfo();
                propInfoUpdateRidePricingInput.type = updateRidePricingInput.getClass();
                propInfoUpdateRidePricingInput.setName("updateRidePricingInput");
                propInfoUpdateRidePricingInput.setNamespace("http://www.driverdispatch.example/DriverNet");
                propInfoUpdateRidePricingInput.setValue(updateRidePricingInput);

                // Getting result as java object
                SoapObject soapObjectResult = General.CreateSoapRequest(
                        "http://www.driverdispatch.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "UpdateRidePricing",
                        GetRidePricingDetailResult.class.getSimpleName(),
                        GetRidePricingDetailResult.class, true, false, false,
                        propInfoUpdateRidePricingInput);

                // Reading values from result object
                this.iResultCode = Integer.parseInt(soapObjectResult.getProperty("ResultCode").toString());

                // On 999 the session's job and pricing are replaced by the server's copies. The
                // activity's own ridePricingDetail field keeps the old object until ShowData runs
                // again.
                if (this.iResultCode == 999) {

					/*
                     * Reading values from result object
					 */
                    General.session.SelectedJobDetail.JobDetail = General
                            .ParseJobDetail((SoapObject) soapObjectResult
                                    .getProperty("JobDetail"));

                    General.session.SelectedJobDetail.ridePricingDetail = General
                            .ParsePricing((SoapObject) soapObjectResult
                                    .getProperty("RidePricingDetail"));
                } else {
                    // ksoap2 renders an empty element as "anyType{}", and stripping it makes an
                    // empty description count as no error.
                    sError = soapObjectResult
                            .getProperty(
                                    "ResultDescription")
                            .toString().replace("anyType{}", "");
                }
            } catch (Exception e) {
                General.SendError(e);
                sError = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Long... values) {

        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                // A server description takes priority. With none, a code other than 999 gets the
                // generic message. Success sets RESULT_OK and then starts the signature submission,
                // which finishes the activity when it succeeds.
                if (sError.length() > 0) {
                    General.ShowMessage(ServiceAckAndSignatureActivity.this,
                            "Error", sError);
                } else {
                    if (iResultCode == 999) {
                        // RESULT_OK is set before the signature task starts, so the caller sees
                        // the pricing update as done even if the signature then fails.
                        setResult(Activity.RESULT_OK, null);
                        new AsyncProcessSubmitServiceAckNSignature().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sPassengerDisputesCharges);
                    } else {
                        // The generic message covers a code other than 999 that came back with an
                        // empty description.
                        General.ShowMessage(
                                ServiceAckAndSignatureActivity.this, "Error",
                                "Error while update ride pricing.");
                    }
                }

            } catch (Exception e2) {
                General.SendError(e2);
                General.ShowMessage(ServiceAckAndSignatureActivity.this,
                        "Error", e2.getMessage());
            }

            try {
                // The progress dialog closes on every outcome. On success the signature task then
                // opens its own progress dialog.
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            } catch (Exception ex) {
                General.SendError(ex);
            }

        }
    }
}
