/*
 * On each received broadcast, loads the app's resources and private shared preferences into
 * General's static fields, then opens ProviderCodeActivity if either a stored "AppStarted" flag or
 * the AppRestartAtBoot string resource reads as true. A failed read is reported through
 * General.SendError and leaves its flag false.
 */
package orissa.GroundWidget.LimoPad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			boolean blIsStarted = false;
			boolean blIsStartAtBoot = false;
			
			General.Resources = context.getResources();
			
			General.SharedPrefrences = context.getSharedPreferences(General.PreferencesString, 0);
			try
			{
				// Boolean.parseBoolean yields false for null or any text other than "true",
				// ignoring case.
				blIsStarted = Boolean.parseBoolean(General.GetFromDevice("AppStarted"));
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
			
			
			try
			{
				blIsStartAtBoot = Boolean.parseBoolean(General.Resources.getString(R.string.AppRestartAtBoot));
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
			
			if (blIsStartAtBoot || blIsStarted )
			{
				StartApp(context, intent);
			}

		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}

	}

	protected void StartApp(Context context, Intent intent) throws Exception
	{
		try
		{
			Intent intProvider = new Intent(context, ProviderCodeActivity.class);
			
			// A receiver's context is not an Activity, so the launch needs its own task.
			intProvider.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intProvider);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
}
