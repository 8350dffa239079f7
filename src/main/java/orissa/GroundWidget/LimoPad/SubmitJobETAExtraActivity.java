/*
 * Lets a driver submit an estimated arrival time in minutes for a reservation and sends it to the
 * DriverNet SOAP service. onStart calls FillJobOfferDetail, which reads the reservation number
 * from the intent. Depending on the provider's EtaInputMethod, it then shows either a slider or a
 * row of preset buttons built from a settings string. Every submission path (the submit button,
 * the preset confirmation dialog and the free-entry dialog) starts AsyncProcessUpdateETA with the
 * reservation number and the minutes as strings. A successful result closes the activity; a
 * failure re-enables the buttons and shows the error.
 */
package orissa.GroundWidget.LimoPad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.EtaInputSegment;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobStatusResult;

public class SubmitJobETAExtraActivity extends BaseActivity {

	ArrayList<EtaInputSegment> etaInputSegments;
	Button btnSubmit, btnCancel, button1;
	TextView txvResNo, txvETAMinute, txvHeading, txvButtonsResNo;
	SeekBar skbETA;
	LinearLayout llETAButtons, llJobETAButtons;
	RelativeLayout rlJobETA;
	/**
	 * Read once in onCreate; doInBackground uses it to choose which service method receives the
	 * ETA.
	 */
	ProviderSettings providerSettings =  null;
   
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
    	try
    	{ 	
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.submitjobetaextra);
	        super.onCreate(savedInstanceBundle);
	        
	        providerSettings = General.session.getProviderSettings();
	        
	        btnSubmit = (Button) findViewById(R.id.btnSubmit);
	        btnCancel = (Button) findViewById(R.id.btnCancel);
	        txvResNo = (TextView) findViewById(R.id.txvResNo);
	        txvETAMinute = (TextView) findViewById(R.id.txvETAMinute);
	        skbETA = (SeekBar) findViewById(R.id.skbETA);
	        txvHeading = (TextView)findViewById(R.id.txvHeading);
	        if (txvHeading != null)
	        	txvHeading.setText(getString(R.string.title_job_submit_job_eta));
	        
	        rlJobETA = (RelativeLayout) findViewById(R.id.rlJobETA);
	        llJobETAButtons = (LinearLayout) findViewById(R.id.llJobETAButtons);
	        llETAButtons = (LinearLayout) findViewById(R.id.llETAButtons);
	        txvButtonsResNo = (TextView) findViewById(R.id.txvButtonsResNo);
	        button1 = (Button) findViewById(R.id.button1);
	        
	        attachEvents();
    	} catch (Exception ex) { General.SendError(ex); }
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
        General._CurrentActivity = this;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
        FillJobOfferDetail();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    private void attachEvents() {
		try{
			btnSubmit.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					// From API 11 the task runs on the serial executor, so repeated submissions
					// are sent one after another; older versions use execute. Both values come
					// from the labels filled by FillJobOfferDetail and the slider listener.
					if (Build.VERSION.SDK_INT >= 11)
						new AsyncProcessUpdateETA().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, txvResNo.getText().toString(), txvETAMinute.getText().toString());
					else
						new AsyncProcessUpdateETA().execute(txvResNo.getText().toString(), txvETAMinute.getText().toString());
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});	
			skbETA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					try
					{
						// Pads to two digits, so progress 5 shows "05", which Integer.parseInt
						// later reads back as 5.
						String _minutes = String.format("%02d", progress);
						txvETAMinute.setText(_minutes);
					} catch (Exception ex) { General.SendError(ex); }
				}
			});
		} catch (Exception ex) { General.SendError(ex); }
	}
    
    private class AsyncProcessUpdateETA extends AsyncTask<String, Long, Void> {
	
		MyCustomProgressBar dialog = null;
		/**
		 * Empty means success; doInBackground sets it to the server's description or to the
		 * exception message.
		 */
		String sError = "";
		
		protected void onPreExecute() {
			try
			{
				General.LogTaskName(this);
				// Both buttons stay disabled until onPostExecute, so a second request cannot be
				// started from them while one is in flight.
				btnSubmit.setEnabled(false);
				btnCancel.setEnabled(false);
				dialog = General.showProgressDialog(SubmitJobETAExtraActivity.this, "Updating ETA, Please wait...");
			} 
			catch (Exception ex) {
				General.SendError(ex);
			}
		}
		
		protected Void doInBackground(String... params) {
			try
			{
				// params[0] is the reservation number and params[1] the minutes; a non-numeric
				// minutes string makes parseInt throw, which lands in the catch and becomes the
				// error message.
				String _jobResNo = params[0];
				String _etaMinutes = params[1];
				
				PropertyInfo pi;
				pi = new PropertyInfo();
				pi.type = PropertyInfo.STRING_CLASS;
				pi.name ="jobResNo";
				pi.setValue(_jobResNo);
				
				PropertyInfo pi1;
				pi1 = new PropertyInfo();
				pi1.type = PropertyInfo.INTEGER_CLASS;
				pi1.name ="etaMinutes";
				pi1.setValue(Integer.parseInt(_etaMinutes));

				Log.e("ETA", _etaMinutes);
				SoapObject response = new SoapObject();
				
				// A value of 0 sends the ETA through UpdateJobETA and any other value through
				// UpdateJobEtaForJobOfferAccept; both receive the same three properties: driver
				// authentication, reservation number and minutes.
				if(providerSettings.EtaOnJobOfferAcceptMethod == 0)
					response = General.CreateSoapRequest("http://www.driverservice.example/DriverNet", General.session.getDriverNetServerURL(), "UpdateJobETA", UpdateJobStatusResult.class.getSimpleName(), UpdateJobStatusResult.class, false, false, false, new PropertyInfo[] { General.session.getDriverAuthInputPropertyInfo(), pi, pi1 });
				else
					response = General.CreateSoapRequest("http://www.driverservice.example/DriverNet", General.session.getDriverNetServerURL(), "UpdateJobEtaForJobOfferAccept", UpdateJobStatusResult.class.getSimpleName(), UpdateJobStatusResult.class, false, false, false, new PropertyInfo[] { General.session.getDriverAuthInputPropertyInfo(), pi, pi1 });

				int resultCode = Integer.parseInt(response.getProperty("ResultCode").toString());
				// 999 is treated as success; when the reply includes a JobDetail, it replaces the
				// session's selected job detail.
				if (resultCode == 999)
				{
					if (response.hasProperty("JobDetail"))
						General.session.SelectedJobDetail.JobDetail = General.ParseJobDetail((SoapObject)response.getProperty("JobDetail"));
				}
				else
				{
					// The literal anyType{} that ksoap2 uses for an empty element is removed from
					// the description.
					sError = response.getProperty("ResultDescription").toString().replace("anyType{}", "");
				}
			} 
			catch (Exception ex) {
				General.SendError(ex);
				sError = ex.getMessage();
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(final Void unused) {
	    	try
			{
				// The progress dialog is closed in its own try, so a failure there still lets the
				// result be handled.
				if (dialog != null)
					if (dialog.isShowing())
						dialog.dismiss();
			}
		    catch (Exception ex) { General.SendError(ex); }
			try {
				// sError is only set on failure, so its length decides whether the activity closes
				// or the error is shown.
				if (sError.length() > 0){
					btnSubmit.setEnabled(true);
					btnCancel.setEnabled(true);
					General.ShowMessage(SubmitJobETAExtraActivity.this, "Error", sError);
				}
				else{
					finish();
					General.ShowToastLong(btnSubmit.getContext(), "Job ETA Updated.");
				}
			} catch (Exception ex) { General.SendError(ex); }
		}

		@Override
		protected void onProgressUpdate(Long... value) {
		}
	}
    
    private void FillJobOfferDetail()
    {
		try {
			// Input method 1 swaps the slider for preset buttons; the segment list is created
			// fresh on each onStart so segments do not pile up across restarts.
			if (General.session.getProviderSettings().EtaInputMethod == 1)
			{
				rlJobETA.setVisibility(View.GONE);
	    		llJobETAButtons.setVisibility(View.VISIBLE);
	    		etaInputSegments = new ArrayList<EtaInputSegment>();
	    		fillButtonEtaLayout();
			}
			
			// The reservation number from the SubmitETAResNo extra overwrites the values that
			// fillButtonEtaLayout set from the session's NewJobOfferResNo.
			Bundle b = this.getIntent().getExtras();
			String resNo = b.getString("SubmitETAResNo");
			txvResNo.setText(resNo);
			txvButtonsResNo.setText(getString(R.string.text_job_detail_signature_res_number) + b.getString("SubmitETAResNo"));
			
			// The slider starts at the recorded actual pickup wait time when it is non-zero,
			// otherwise at 15 minutes.
			if (General.session.SelectedJobDetail.ridePricingDetail.WaitTimeAtPUMinutesActual != 0)
				skbETA.setProgress(General.session.SelectedJobDetail.ridePricingDetail.WaitTimeAtPUMinutesActual);
			else
				skbETA.setProgress(15); // initializing to 15 mins
			
		} catch (Exception ex) { General.SendError(ex); }
		// setProgress only notifies the listener when the value changes, so the label is set here
		// explicitly; a slider already at 15, for example, would otherwise leave the label
		// untouched. Being outside the try, this also runs when an earlier step failed.
		txvETAMinute.setText(String.format("%02d", skbETA.getProgress()));
    }
    
    private void fillButtonEtaLayout()
    {
		txvButtonsResNo.setText(getString(R.string.text_job_detail_signature_res_number) + General.session.NewJobOfferResNo);
		txvResNo.setText(General.session.NewJobOfferResNo);
			
		// The setting holds segments separated by "|", each "minutes,long caption,short caption",
		// for example "15,15 minutes,15m|-1,Other,Other". A segment with fewer than three fields
		// throws, which ends FillJobOfferDetail's try before the reservation number is set.
		for(String eta : General.session.getProviderSettings().EtaInputSegments.split("\\|"))
		{
			EtaInputSegment e = new EtaInputSegment();
			
			String[] fields = eta.split(",");
	        e.setMinutes(fields[0]);
	        e.setLongCaption(fields[1]);
	        e.setShortCaption(fields[2]);
	        
	        etaInputSegments.add(e);
		}
        
        // onStart fills the buttons again, so the ones added before are removed first.
        llETAButtons.removeAllViews();
        for (final EtaInputSegment item : etaInputSegments)
        {
        	final Button button = new Button(getApplicationContext());
        	// Each generated button copies the layout params of button1 from the layout so that it
        	// matches that button's size.
        	button.setLayoutParams(button1.getLayoutParams());
        	button.setText(item.getShortCaption());
        	// The tag carries the segment's minutes, which the click handler reads back and passes
        	// to processEtaButtonClick.
        	button.setTag(item.getMinutes());
        	button.setVisibility(View.VISIBLE);
        	
        	try
        	{
        		// Large and extra-large screens get the long caption at a bigger text size, while
        		// normal and small screens keep the short one; an undefined size falls through
        		// with the short caption set above.
        		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        		{
        			button.setText(item.getLongCaption());
        			button.setTextSize(getApplicationContext().getResources().getDimension(R.dimen.text_view_size_4));
        		}
        		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        		{
        			button.setText(item.getLongCaption());
        			button.setTextSize(getApplicationContext().getResources().getDimension(R.dimen.text_view_size_4));
        		}
        		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
        		{
        			button.setText(item.getShortCaption());
        		}
        		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
        		{
        			button.setText(item.getShortCaption());
        		}
        	} catch (Exception ex) { 	General.SendError(ex);	
        								button.setText(item.getShortCaption()); }

        	button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					processEtaButtonClick(button.getTag().toString(), item.getLongCaption());
				}
			});
        	
        	llETAButtons.addView(button, button1.getLayoutParams());
        }
    }
    
	protected void processEtaButtonClick(String etaMinutes, String longCaption)
	{
    	try
    	{
    		// A segment whose minutes are "-1" asks the driver to type a value; any other segment
    		// submits its fixed minutes after confirmation.
    		if (!etaMinutes.equals("-1"))
    			showEtaAcceptButtonDialog(etaMinutes, longCaption);
    		else
    			showEnterEtaButtonDialog(etaMinutes, longCaption);
    	} catch (Exception ex) { General.SendError(ex); }
   } 
	
	private void showEtaAcceptButtonDialog(final String etaMinutes, String longCaption){
		final Dialog dialog = new Dialog(this, R.style.MyThemeDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogview);
		
		TextView txtTitle = (TextView)dialog.findViewById(R.id.textview_dialog_title);
		txtTitle.setText("Submit ETA");
		txtTitle.setGravity(Gravity.CENTER);
		
		TextView txtMessage = (TextView)dialog.findViewById(R.id.textview_dialog_text);
		txtMessage.setText("Submit an ETA of " + longCaption + "?");
		txtMessage.setGravity(Gravity.CENTER);
		
		Button btnYes = (Button)dialog.findViewById(R.id.button_dialog_yes);
		btnYes.setText(getString(R.string.text_button_submit));
		
		btnYes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The reservation number is recovered by removing the label prefix string from
				// txvButtonsResNo, which leaves only the number appended after it.
				if (Build.VERSION.SDK_INT >= 11)
    				new AsyncProcessUpdateETA().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, txvButtonsResNo.getText().toString().replace(getString(R.string.text_job_detail_signature_res_number),""), etaMinutes);
    			else
    				new AsyncProcessUpdateETA().execute(txvButtonsResNo.getText().toString().replace(getString(R.string.text_job_detail_signature_res_number),""), etaMinutes);
			}
		});
		
		Button btnNo = (Button)dialog.findViewById(R.id.button_dialog_no);
		btnNo.setText(getString(R.string.text_button_cancel));
		
		btnNo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(dialog != null)
					if(dialog.isShowing())
						dialog.dismiss();
			}
		});
		
		// The width comes from General's small confirmation popup size, and the height fits the
		// content.
		dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	
private void showEnterEtaButtonDialog(final String etaMinutes, String longCaption)
{	
	AlertDialog.Builder alert = new AlertDialog.Builder(this);

	alert.setTitle("Submit ETA");
	alert.setMessage("Enter your ETA (in minutes)");

	// Set an EditText view to get user input 
	final EditText input = new EditText(this);
	// Three characters with the number input class allow whole minutes from 0 to 999.
	input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
	input.setGravity(Gravity.CENTER);
	input.setInputType(InputType.TYPE_CLASS_NUMBER);
	input.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	input.setTextColor(Color.WHITE);
	input.setCursorVisible(true);
	alert.setView(input);	

	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			String value = input.getText().toString();
			// Blank input shows an error and sends nothing.
			if (value.trim().length() == 0){
				General.ShowMessage(SubmitJobETAExtraActivity.this, "Error", "Please enter an ETA.");
			}
			else{
				// Both branches send the same typed text, since value was read from the same
				// field.
				if (Build.VERSION.SDK_INT >= 11)
					new AsyncProcessUpdateETA().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, txvButtonsResNo.getText().toString().replace(getString(R.string.text_job_detail_signature_res_number),""), value);
				else
					new AsyncProcessUpdateETA().execute(txvButtonsResNo.getText().toString().replace(getString(R.string.text_job_detail_signature_res_number),""), input.getText().toString());
			}
		}
	});

	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {}
	});
	
	alert.show();
	
	
}
}
