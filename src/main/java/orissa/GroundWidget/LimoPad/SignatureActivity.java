/*
 * Shows a popup where the driver draws a signature on a SignatureView placed inside
 * rlSignatureCanvas. Submit hands the strokes and the view to static fields on General, sets
 * result code 1 and finishes; Back only finishes. onCreate must find the controls before
 * attachEvents and AddSignatureView, because both use those fields. On tablets the window is laid
 * out as a dialog with no dimming, and this is reapplied on every configuration change.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SignatureActivity extends PopupActivity {
    SignatureView signatureview = null;
    RelativeLayout rlSignatureCanvas;
    Button btnClearSignature;
    Button btnGoBack = null;
    Button btnSubmit = null;
    TextView txvHeading = null;

    // Initialize the activity layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            if (!General.isTablet(this)) {
                super.setTheme(R.style.MyTheme);
            }
            // Window features must be requested before setContentView, otherwise Android throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // setFinishOnTouchOutside exists only from API 11, the first level above
            // GINGERBREAD_MR1 (10). Turning it off stops a tap outside the popup from closing it
            // and losing the signature.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                this.setFinishOnTouchOutside(false);
            }

            // Set activity layout
            setContentView(R.layout.signature_activity);

            super.onCreate(savedInstanceState);
            SetHeightWidth();

            // Find all controls
            FindAllControls();

            // Attach events
            attachEvents();

            // Add the signature canvas
            AddSignatureView();

        } catch (Exception ex) {
            // Show the error
            General.SendError(ex);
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
    protected void onResume () {
        super.onResume();

        // Registers this screen as the activity that other code, such as the job offer poller,
        // uses for UI work while it is shown.
        General._CurrentActivity = this;
    }

    private void AddSignatureView()
    {
        try {
            // Clearing works by removing the old view and adding a fresh one, which discards every
            // stroke. The null check covers the first call from onCreate.
            if (signatureview != null) {
                rlSignatureCanvas.removeView(signatureview);
            }

            signatureview = new SignatureView(rlSignatureCanvas.getContext(), null);
            signatureview.setFocusableInTouchMode(true);
            signatureview.setFocusable(true);
            signatureview.setNestedScrollingEnabled(true);
            rlSignatureCanvas.addView(signatureview);
        }
        catch(Exception ex)
        {
            // Show the error
            General.SendError(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SetHeightWidth();
    }

    public void SetHeightWidth() {
        try {
            if (General.isTablet(this)) {
                // Phones skip this and keep the full-screen theme set in onCreate.
                General.setDialogPopupLayout(this, this.getWindow());
                this.getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    @Override
    /** Called when the activity becomes visible. */
    protected void onStart() {
        super.onStart();
    }

    @Override
    /** Called when the activity is no longer visible. */
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Menu items reuse the buttons' ids and labels, so FindAllControls must already have
            // run. onOptionsItemSelected sends each item to the same handler as its button.
            menu.add(0, R.id.btnGoBack, 0, btnGoBack.getText());
            menu.add(0, R.id.btnSubmit, 0, btnSubmit.getText());
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case (R.id.btnGoBack):
                    onClickCancel(btnGoBack);
                    break;
                case (R.id.btnSubmit):
                    onClickSubmit(btnSubmit);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }

        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is turned into onBackPressed here only when General.SDK is below 7. The key
        // is still passed on to the default handling afterwards.
        if (General.SDK < 7) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Find all controls on this activity
    private void FindAllControls() {
        try {

            // Get header title
            txvHeading = (TextView) findViewById(R.id.txvHeading);

            if (txvHeading != null) {
                txvHeading.setText(getString(R.string.title_job_detail_ride_review_pricing));
            }

            // Get btnGoBack button
            btnGoBack = (Button) findViewById(R.id.btnGoBack);

            // Get btnSubmit button
            btnSubmit = (Button) findViewById(R.id.btnSubmit);

            rlSignatureCanvas = findViewById(R.id.rlSignatureCanvas);

            btnClearSignature = (Button) findViewById(R.id.btnClearSignature);

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    // Attach events to the controls
    private void attachEvents() {
        // Add event on button btnGoBack
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickCancel(v);
            }
        });//btnGoBack.setOnClickListener

        // Add event on button btnSubmit
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickSubmit(v);
            }
        });//btnSubmit.setOnClickListener

        btnClearSignature.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddSignatureView();
            }
        });

    }

    //Action methods -----------------------------------------------------------------------------------------------------------------------
    //Take action when the btnGoBack button is clicked
    public void onClickCancel(View v) {
        finish();
    }

    //Take action when the btnSubmit button is clicked
    public void onClickSubmit(View v) {
        Intent resultIntent = new Intent(this, ServiceAckAndSignatureActivity.class);
        // The strokes and the view are handed over through static fields on General, not through
        // the result Intent, which carries no extras.
        General.listSignaturePoints = signatureview.getStrokes();
        General.SignatureView = signatureview;
        // Result code 1 marks a submit. Back finishes without setting a result, so the caller
        // receives the default RESULT_CANCELED.
        setResult(1, resultIntent);
        finish();
    }

}
