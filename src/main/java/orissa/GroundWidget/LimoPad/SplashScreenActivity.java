/*
 * Shows the logo with an animation for three seconds, then replaces itself with
 * ProviderCodeActivity. onStart schedules a one-shot Timer whose task hops to the UI thread to
 * start the next screen and finish. onDestroy cancels both the timer and the task so the redirect
 * cannot fire afterwards. When the activity is not the root of its task, it finishes in onCreate
 * and shows nothing.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends BaseActivity {
	
	ImageView ivLogo = null;
	private Animation heartbeatAnimation = null;
	private final int DELAY_FOR_SPLASH = 3000;
	private Timer tmrDelay;
	
	@Override
    public void onCreate(Bundle savedInstanceBundle) {
    	try
    	{ 	
	    	
			// Window features must be requested before setContentView is called.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        
	        setContentView(R.layout.splashscreen);
	        super.onCreate(savedInstanceBundle);
	        
	        // Finishing inside onCreate skips onStart and onResume, so no timer is scheduled and
	        // no animation starts.
	        if (isTaskRoot() == false)
	        {
	        	if (General.isDebugging)
        	 		General.SendError(new Exception("SplashScreen called - but is not the TaskRoot"));
	        	finish();
	        	return;
	        }
	        	
	        ivLogo = (ImageView) findViewById(R.id.ivLogo);
    	} catch (Exception ex) { General.SendError(ex); }
    }
	@Override
	protected void onStart() {
		super.onStart();
		ivLogo.setVisibility(View.VISIBLE);
        
		ivLogo.setImageResource(R.drawable.provider_splash);
		heartbeatAnimation = AnimationUtils.loadAnimation(this, R.anim.show_logo);
		
		try {
			tmrDelay = new Timer();
			// Delay is in milliseconds; the task runs once on the timer's own thread.
			tmrDelay.schedule(timerTask, DELAY_FOR_SPLASH);
		} catch (Exception e) {
			// If scheduling fails, the provider code screen opens at once instead of after the
			// delay.
			General.SendError(e);
			Intent i = new Intent(this, ProviderCodeActivity.class);
        	startActivity(i);
        	finish();
		}
	}
	
	/**
     * Opens the provider code screen once the splash delay has passed.
     */
	private TimerTask timerTask = new TimerTask() {
        public void run() {
            // Marshal to User Interface Thread.
            runOnUiThread(new Runnable() {
                public void run() { 
                	Intent iRedirect = new Intent(SplashScreenActivity.this, ProviderCodeActivity.class);
 		            startActivity(iRedirect);
 		            finish();
                }
            });
        }
    };

	@Override
	public void onResume() {
		General._CurrentActivity = this;
		super.onResume();
		// The animation was loaded in onStart, which runs before onResume.
		ivLogo.startAnimation(heartbeatAnimation);	
	}
	
	@Override
    protected void onDestroy() {
		General.clearReferences(this);
		// Each cancel has its own try so that a failure in one does not skip the other.
		try
		{
			if (tmrDelay != null) {
				tmrDelay.cancel();
				tmrDelay = null; 
			}
		} catch (Exception e) { General.LogError(e); }
		try
		{
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null; 	
			}
		} catch (Exception e) { General.LogError(e); }
		super.onDestroy();
    }
	
	@Override
    protected void onPause() {
		General.clearReferences(this);
		super.onPause();
	}
}
