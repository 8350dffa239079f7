/*
 * Shows a warning popup before an automatic logout: it wakes the device, vibrates, plays the
 * default notification sound and counts down from the provider's configured seconds. onCreate
 * loads the settings, attachEvents wires both buttons and builds the countdown timer, and
 * FillFieldsFromProviderSettings sets the texts and starts that timer. The popup closes either by
 * logging out (button or timer expiry) or by resetting the auto-logout timer ("still working").
 */
package orissa.GroundWidget.LimoPad;

import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import orissa.GroundWidget.LimoPad.DriverNet.AutoLogoutSettings;

public class PopupAutoLogoutWarningActivity extends PopupActivity {

	private TextView tvWarningMessage;
	private TextView tvTimer;
	private Button btnLogout;
	private Button btnStillWorking;
	
	/**
	 * Assigned in onCreate before attachEvents, because the countdown duration is read from it
	 * when the timer is built.
	 */
	AutoLogoutSettings settings;	
	CountDownTimer autoLogoutCountdownTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {				
		try {
			
			// Set before anything else in onCreate; in this class only the "still working" handler
			// sets it back to false.
			General.blIsAutoLogoutWarningShowing = true;
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView( R.layout.popupautologoutwarning );
				
			super.onCreate(savedInstanceState);

			General.WakeupDevice();
			General.Vibrate(this);
			
			Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    Ringtone ring = RingtoneManager.getRingtone(getApplicationContext(), notificationSoundUri);
		    ring.play();
			
			// An outside touch must not dismiss the warning, so the driver has to answer it.
			setFinishOnTouchOutside(false);
			
			SetHeightWidth();
				
			tvWarningMessage = (TextView)findViewById( R.id.tvWarningMessage );
			tvTimer = (TextView)findViewById( R.id.tvTimer );
			btnLogout = (Button)findViewById( R.id.btnLogout );
			btnStillWorking = (Button)findViewById( R.id.btnStillWorking );
				
			settings = General.session.providerSettings.autoLogoutSettings;
			
			// Order matters: attachEvents creates the timer that FillFieldsFromProviderSettings
			// starts. Swapped, start() would hit a null timer and the catch there would show an
			// error message.
			attachEvents();
			FillFieldsFromProviderSettings();

		} catch (Exception e) {
			General.SendError(e);
		}

	}	
	
	@Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

    	// Cancelling stops onFinish from firing logout(1) after the popup has already closed, for
    	// example after "still working".
    	if (autoLogoutCountdownTimer != null) {
    		autoLogoutCountdownTimer.cancel();
    		autoLogoutCountdownTimer = null;
    	}
    	
    }
		
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    try {
	    	SetHeightWidth();
	    } catch (Exception e) {    	
	    }
	}	
	
	public void SetHeightWidth() {
		General.setDialogPopupLayout(this, getWindow());
	}	
	
	public void attachEvents() {
		try {

			btnLogout.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// A manual logout passes type 0; expiry of the countdown passes type 1.
					logout(0); 
				}
			});
			
		} catch (Exception e) {
			General.SendError(e);
		}
		
		try {

			btnStillWorking.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					General.blIsAutoLogoutWarningShowing = false;
					// Restarts the auto-logout timer and closes the popup without signing off.
					ServiceAutoBookin.resetAutoLogoutTimer(); 
					
					finish();
				}
			});
			
		} catch (Exception e) {
			General.SendError(e);
		}

		try {
			
			// The duration is in milliseconds with a one-second tick, so 90 configured seconds
			// gives 90000 ms.
			autoLogoutCountdownTimer = new CountDownTimer(settings.autoLogoutCountdownSeconds * 1000, 1000) {
				public void onTick(long millisUntilFinished) {
					long seconds = millisUntilFinished / 1000;  
					// Integer division floors, so a tick at 89999 ms shows 01:29. Hours are
					// dropped: 3725 s gives 125 % 60 and 125 / 60, shown as 02:05.
					tvTimer.setText(String.format("%02d:%02d", (seconds % 3600) / 60, (seconds % 60)));
				}
				public void onFinish() {
					logout(1);
				}
			};

		} catch (Exception e) {
			General.SendError(e);
		}		
	}
	
	private void logout(int iTypeOfLogoff)
	{
		// The sign-off runs on the thread pool with the logoff type and 1, and the popup finishes
		// at once without waiting for it.
		new General.AsyncProcessSignOff().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, iTypeOfLogoff, 1);
		finish();		
	}

	public void FillFieldsFromProviderSettings() {
		
		// fill screen fields based on Provider Settings

		try {

			tvWarningMessage.setText(settings.autoLogoutWarningText);
			btnStillWorking.setText(settings.stillWorkingButtonText);
			btnLogout.setText(settings.logoutButtonText);
			
			// Started only after the texts are set, so the first tick lands on a filled screen.
			autoLogoutCountdownTimer.start();
			
		}
		catch (Exception e) {
			General.SendError(e);					
			if(e != null) {
				General.ShowMessage(this, "Error", e.getMessage());
			}
		}
				
	}
	
	/**
	 * The empty body keeps the back key from closing the warning; only a button or timer expiry
	 * ends it.
	 */
	@Override
	public void onBackPressed() {
		// back press is ignored
		
	}
	
}
