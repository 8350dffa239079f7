package orissa.GroundWidget.LimoPad;

import android.app.Activity;

/**
 * Base of the app's screens. Subclasses set their content before (or, for the job offer, after)
 * calling onCreate, so nothing here touches the window or its content.
 */
public class BaseActivity extends Activity
{
	/**
	 * A touch or key on any screen is activity: the auto-logout inactivity period starts over.
	 */
	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		ServiceAutoBookin.resetAutoLogoutTimer();
	}
}
