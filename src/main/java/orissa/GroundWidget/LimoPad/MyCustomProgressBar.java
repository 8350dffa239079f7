package orissa.GroundWidget.LimoPad;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a spinner with a message that the user cannot cancel.
 */
@SuppressWarnings("deprecation")
public class MyCustomProgressBar extends ProgressDialog
{
	public MyCustomProgressBar(Context context, String sMessage)
	{
		super(context);
		setMessage(sMessage);
		setCancelable(false);
	}
}
