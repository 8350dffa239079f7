package orissa.GroundWidget.LimoPad;

import android.view.View;
import android.widget.TextView;

/**
 * Base of the screens with the bottom menu, whose badge shows the number of unread messages.
 */
public class BottomMenuActivity extends BaseActivity
{
	TextView txvNoOfUnreadMessages;

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			txvNoOfUnreadMessages = (TextView) findViewById(R.id.txvNoOfUnreadMessages);
			if (txvNoOfUnreadMessages != null)
			{
				txvNoOfUnreadMessages.setText(String.valueOf(General.session.iUnreadMessages));
				txvNoOfUnreadMessages.setVisibility(General.session.iUnreadMessages > 0 ? View.VISIBLE : View.GONE);
			}
		}
		catch (Exception ex) { General.SendError(ex); }
	}
}
