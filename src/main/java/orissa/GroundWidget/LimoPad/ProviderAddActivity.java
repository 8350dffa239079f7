/*
 * Lets the driver add a provider code. On Done, empty input is rejected, then isValidProviderCode
 * checks the letter count, and AsyncProcessCheckProvider verifies the code in the background. On
 * success it appends code and name to the device-stored list, makes the code current on the device
 * and in the session, and finishes. While the check runs both buttons are disabled; an error
 * message re-enables them so the driver can retry.
 */
package orissa.GroundWidget.LimoPad;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ProviderAddActivity extends HeaderActivity {

	EditText txeProviderCode;
    Button btnDone, btnCancel;
    TextView txvHeading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            setContentView(R.layout.provideradd);
            
            super.onCreate(savedInstanceState);
            
            txvHeading = (TextView)findViewById(R.id.txvHeading);
            txeProviderCode = (EditText)findViewById(R.id.txeProviderCode);
            btnDone = (Button)findViewById(R.id.btnDone);
            btnCancel = (Button)findViewById(R.id.btnCancel);
            
            //setup title
            txvHeading.setText(getString(R.string.title_provider_add));
            
            attachEvents();
            
            txeProviderCode.requestFocus();
            
            // Passes the view three levels above the heading, so this depends on the nesting in
            // the provideradd layout.
            General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);        
        }
        catch(Exception e) {
            General.SendError(e);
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
    protected void onResume() {
        // Paired with the clearReferences calls in onPause and onDestroy, so this activity is
        // registered as current only while resumed.
        General._CurrentActivity = this;
        super.onResume();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	private void attachEvents() {
		try {
			btnDone.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					try {
						// Only the raw length is tested here; whitespace or digits alone pass this
						// check and are then rejected by the letter count.
						if (txeProviderCode.getText().toString().length() == 0) {
							General.ShowMessage(ProviderAddActivity.this, "Input required", "Provider code required.");
							return;
						}
						else {							
							// validate the provider code and if valid save it and close activity
							if (isValidProviderCode(txeProviderCode.getText().toString().toUpperCase())) {
					    		// From Honeycomb on, execute() runs tasks one at a time, so the
					    		// thread pool lets this check run beside other tasks; older
					    		// versions only have execute().
					    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						            new AsyncProcessCheckProvider().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txeProviderCode.getText().toString().toUpperCase());
						        } else {
						            new AsyncProcessCheckProvider().execute(txeProviderCode.getText().toString().toUpperCase());
						        }								
							}
						}
					}					
					catch(Exception e) {
			            General.SendError(e);
			            String sErrorMessage = e.getMessage();
			            General.ShowMessage(ProviderAddActivity.this, "Error", sErrorMessage);
					}
				}
			});
						
			btnCancel.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			txeProviderCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus){
						try{
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
						catch(Exception e){
							General.SendError(e);
						}
					}
				}
			});
		}
		catch(Exception e) {
            General.SendError(e);
			if(e != null) {
				General.ShowMessage(this, "Error", e.getMessage());
			}			
		}
	}

	/**
	 * Example: "ABC-12345" strips to "ABC", length 3, so the message is shown and false returned;
	 * "ABCDEFGH" passes with length 8.
	 */
	protected boolean isValidProviderCode(String sInput) {
		// provider code : everything but A-Z is stripped, then 8 or more letters are accepted
		
		sInput = sInput.replaceAll("[^A-Z]", "");
		Log.e("ProCode", sInput);
		
		if (sInput.length() < 8) {
			General.ShowMessage(this, getResources().getString(R.string.title_provider_add), 
					"Provider Code must be 8 letters (using A-Z).\nPlease Note it is not your Driver Id.\nThe Provider Code is the ID assigned to your company.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Runs the provider check off the UI thread. The fields are filled in doInBackground and read
	 * in onPostExecute, where an empty sError means success.
	 */
	@SuppressWarnings("unchecked")
	private class AsyncProcessCheckProvider extends AsyncTask<String, Long, Void> {		
		MyCustomProgressBar dialog = null;
		String sError = "";
		String sProviderCode = "", sProviderName = "";
		
		protected void onPreExecute(){
			try {
				General.LogTaskName(this);
				dialog = General.showProgressDialog(ProviderAddActivity.this, "Checking provider, Please wait...");
				sError = "";
				
				btnCancel.setEnabled(false);
				btnDone.setEnabled(false);
			} catch(Exception e) {
				General.SendError(e);			
			}
		}	
	
		@Override
		protected Void doInBackground(String... param)
		{	
			try
			{	
				sProviderCode = param[0];
				
				// The returned string is treated as an error message; empty means the code was
				// accepted.
				sError = General.CheckProviderCode(ProviderAddActivity.this, sProviderCode);
				// The name is read from the session right after the check and is what gets stored
				// with the code.
				sProviderName = General.session.providerName;
			}
			catch(Exception e)
			{	General.SendError(e);
				// Any exception becomes a non-empty error, so onPostExecute takes the error path
				// and re-enables the buttons.
				sError = "Unable to check provider code, please try again.";
			}
			
			return null;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(final Void unused)
		{
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				General.SendError(e);
			}
			
			try {
				if (sError.length() > 0) {
					General.ShowMessage(ProviderAddActivity.this, "Provider Validation", sError);
					
					// Only the error path re-enables the buttons; the success path finishes the
					// activity instead.
					btnCancel.setEnabled(true);
					btnDone.setEnabled(true);
				}
				else {
					// provider code is valid, update in device, in session, return OK and finish
					
					String sProviderCodes = General.GetFromDevice("ProviderCodeAll");
					
					// This is a substring test on the whole stored string, so a code that appears
					// anywhere in it (even inside a stored name) counts as already added. The
					// activity then finishes without setting RESULT_OK.
					if (sProviderCodes.contains(sProviderCode)) {
						// your provider code already added
					}
					else {
						// not added, so add
						sProviderCodes = (sProviderCodes.length() > 0 ? sProviderCodes + ":" : sProviderCodes) + sProviderCode + ";" + sProviderName;
						General.SaveToDevice("ProviderCodeAll", sProviderCodes);
						General.SaveToDevice("ProviderCode", sProviderCode);
						
						General.session.setProviderCode(sProviderCode);
						General.session.setProviderName(sProviderName);

						// RESULT_OK is set only when a new code was stored, so the caller can tell
						// a real addition apart.
						setResult(RESULT_OK, null);
					}
					
					finish();
				}
			}catch (Exception e) {
				General.SendError(e);
			}
			
		}
		
		@Override
		protected void onProgressUpdate(Long... values)
		{
		}		
	}
	
}
