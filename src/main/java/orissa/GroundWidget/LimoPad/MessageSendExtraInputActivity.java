/*
 * Collects free text to go with a canned message code and returns it to the caller. On Send it
 * returns SendCode and ExtraInput with RESULT_OK, and on Cancel it returns result -996. When
 * ExtraInputRequired is true, empty or whitespace-only text is rejected. While open, the activity
 * binds to ServiceAutoBookin and registers as its callback. Each GPS update then shows or hides a
 * vehicle-in-motion warning based on speed, until the user presses Continue.
 */
package orissa.GroundWidget.LimoPad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;

public class MessageSendExtraInputActivity extends PopupActivity implements ServiceAutoBookin.AutoBookinCallbacks
{
	Button btnSend;
	Button btnCancel;
	Button btnContinue;
    TextView txvMessageTitle;
    TextView tvLocationAndSpeed;
    TextView tvSpeedValidationMessage;
    EditText txeExtraInput;
    LinearLayout llVehicleInMotionWarning;
    LinearLayout llOverrideButtons;
    
    /**
     * Set only in onServiceConnected. It is cleared on disconnect and whenever this activity
     * unbinds.
     */
    private boolean boundToService = false;
    /**
     * Defaults to false and is read from the extras only when the key is present. It controls both
     * the Send validation and the optional hint.
     */
    boolean blExtraInputRequired = false;
    String sCode = ""; //Message code to send
    
    private ServiceAutoBookin autoBookinService;
    /**
     * Once true, every later GPS update returns immediately, so the warning stays hidden for the
     * rest of this instance.
     */
    private boolean blSpeecCheckDisabled = false; //True if user pressed 'Continue' button
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{			
     		requestWindowFeature(Window.FEATURE_NO_TITLE);
     		setContentView(R.layout.messagesendextrainput);

			super.onCreate(savedInstanceState);
       		
     		SetHeightWidth();
     		
            llVehicleInMotionWarning = (LinearLayout)findViewById(R.id.llVehicleInMotionWarning);
            llOverrideButtons = (LinearLayout)findViewById(R.id.llOverrideButtons);
			
			btnSend = (Button) findViewById(R.id.btnSend);	          
	        btnCancel = (Button) findViewById(R.id.btnCancel);
	        btnContinue = (Button) findViewById(R.id.btnContinue);
	        tvLocationAndSpeed = (TextView)findViewById(R.id.tvLocationAndSpeed);
	        tvSpeedValidationMessage = (TextView)findViewById(R.id.tvSpeedValidationMessage);
	        txvMessageTitle = (TextView) findViewById(R.id.txvMessageTitle);	        
	        txeExtraInput = (EditText) findViewById(R.id.txeExtraInput);
            try {
                // The override buttons are shown only when this resource flag is true. In that
                // case the warning text switches to the override message.
                if (getResources().getBoolean(R.bool.AllowFreeFormMessageEntryOverride)) {
                    llOverrideButtons.setVisibility(View.VISIBLE);
					tvSpeedValidationMessage.setText(getResources().getString(R.string.messages_vehicle_in_motion_override_error_message));
                }
            } catch (Exception e) {
                General.LogError(e);
            }

			attachEvents();
						
			//Read message code and title from the intent
			Bundle extras = getIntent().getExtras();
			
			try 
			{
				// If the extras are missing, this throws before assigning. sCode then stays "" and
				// the catch reports the error.
				sCode = extras.getString("SendCode");
				String sExtraInput = extras.getString("ExtraInput");
				txvMessageTitle.setText("Enter message for " + sCode + " " + sExtraInput);
				
				btnSend.setText("Send " + sCode + " " + sExtraInput);
				
				if(extras.containsKey("ExtraInputRequired"))
					blExtraInputRequired = extras.getBoolean("ExtraInputRequired");
			} catch (Exception e) 
			{
				General.SendError(e);
			}
		}catch (Exception ex)
        {
            General.SendError( ex);
        }
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Binding is asynchronous: autoBookinService and boundToService are set later, in
		// serviceConnection.onServiceConnected.
		Intent intent = new Intent(this, ServiceAutoBookin.class);//Bind the service and to make a call to the interface
	    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	    
	    //Set hint for optional extra input
	    if(!blExtraInputRequired)
	    	txeExtraInput.setHint(getResources().getString(R.string.hint_optional));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			// The binding is released whenever the activity stops. onStart binds again, and
			// onResume binds again whenever no connection is recorded.
			if(boundToService) 
			{
			    unbindService(serviceConnection);
			    boundToService = false;
			}		
		}catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		try
		{
			if(boundToService) 
			{
				// Callbacks are cleared before unbinding so the service no longer calls back into
				// this activity.
				autoBookinService.setCallbacks(null);
		        unbindService(serviceConnection);
		        serviceConnection=null;
		        boundToService = false;
		        autoBookinService=null;
			}		
		}catch(Exception ex)
		{
			General.SendError(ex);
		}
		
		General.clearReferences(this);
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		General.clearReferences(this);
		
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		General._CurrentActivity = this;
		
		if(!boundToService) 
		{
			Intent intent = new Intent(this, ServiceAutoBookin.class);//Bind the service and to make a call to the interface
	        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		SetHeightWidth();
	}
	
	public void SetHeightWidth()
	{
		try
		{
			General.setDialogPopupLayout(MessageSendExtraInputActivity.this,getWindow());
			
		}catch (Exception ex)
        {
            General.SendError( ex);
        }
	}
	
	private void attachEvents()
	{
		try
		{
			//'Send' btn click handler
			btnSend.setOnClickListener(
					new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							//If ExtraInput is required
							if(blExtraInputRequired && txeExtraInput.getText().toString().trim().isEmpty())
							{
								General.ShowMessage(MessageSendExtraInputActivity.this, "Send Message", "Extra input required.");
								txeExtraInput.requestFocus();
								return;
							}
							// The text is returned untrimmed. MessageDetailActivity trims it
							// before sending.
							setResult(txeExtraInput.getText().toString());
						}
					}
			);
			
			//'Cancel' btn click handler
			btnCancel.setOnClickListener(
					new View.OnClickListener()
					{
						public void onClick(View v)
						{
							// -996 is not RESULT_OK (-1), so the caller treats this as no send.
							setResult(-996);
		 		        	finish();
						}
					}
			);
			
			btnContinue.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					// Turns off the speed check for good and clears the warning straight away.
					blSpeecCheckDisabled = true;
					llVehicleInMotionWarning.setVisibility(View.GONE);
					tvLocationAndSpeed.setText("");
				}
			});
		}catch (Exception ex)
        {
            General.SendError( ex);
            
            if(ex != null)
            	General.ShowMessage(this, "Error", ex.getMessage());
        }
	}
	
	/**
	 * Puts SendCode and the given text into the result with RESULT_OK and closes the screen.
	 */
	private void setResult(String extraInput)
	{
		try
		{
			Intent intent = new Intent();

			intent.putExtra("SendCode", sCode);
			intent.putExtra("ExtraInput", extraInput);
			
			setResult(RESULT_OK, intent);

	        finish();
		}catch (Exception ex)
        {
            General.SendError( ex);
            
            if(ex != null)
            	General.ShowMessage(this, "Error", ex.getMessage());
        }
	}

	private ServiceConnection serviceConnection = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			ServiceAutoBookin.LocalBinder binder = (ServiceAutoBookin.LocalBinder) service;
			
			autoBookinService = binder.getService();
			boundToService = true;
			
			// Registers this activity so the service's GPS updates reach gpsLocationRefreshed.
			autoBookinService.setCallbacks(MessageSendExtraInputActivity.this);						
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) 
		{
			boundToService = false;							
		}
	};
	
	@Override
	public void gpsLocationRefreshed(Location location)
	{
		if(General.isDebugging) Log.e("autobookincallbacks", "MessageSendExtraInput - gpsLocationRefreshed");
		
		if(blSpeecCheckDisabled) return;
		
		double speed = 0;
		
		//speed units are meters per second
		try
		{
			// getSpeed reports meters per second.
			speed = location.getSpeed();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// For example, 3 m/s × 2.237 = 6.711 mph, which is above the 5 mph limit, so the warning
		// shows.
		speed *= 2.237;//convert to mph
		
		// The warning shows only when the fix carries a speed and that speed is over 5 mph.
		// Otherwise it is hidden and the text cleared.
		if(location.hasSpeed() && speed >5)
		{
			String unit = " mph";
			if(General.session.providerSettings.DistanceDisplayUnitOption == 1)
        	{
        		// With option 1, 6.711 mph × 1.609 ≈ 10.8, which is shown rounded as 11 km/h.
        		speed *= 1.609;//convert to km
        		unit = " km/h";
        	}
			
			String msg = 
					General.timeFormatMilitaryWithSeconds().format(location.getTime()) + 
					": Location = " + String.format(Locale.US, "%.4f", location.getLatitude()) + ", " + String.format(Locale.US, "%.4f", location.getLongitude()) + 
					", Speed = " + Math.round(speed) + unit;
			tvLocationAndSpeed.setText(msg);
			
			llVehicleInMotionWarning.setVisibility(View.VISIBLE);
		}
		else
		{
			llVehicleInMotionWarning.setVisibility(View.GONE);
			tvLocationAndSpeed.setText("");
		}
	}

	/**
	 * This screen does nothing with the service's screen-refresh and message callbacks.
	 */
	@Override
	public void autoBookinScreenRefresh() {
		
	}

	@Override
	public void updateMessages(ArrayList<DriverMessage> myMessages) {
		
	}
}
