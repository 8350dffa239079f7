package orissa.GroundWidget.LimoPad;

import android.widget.TextView;

/**
 * Base of the screens with the bottom menu, whose badge shows the number of unread messages.
 */
public class BottomMenuActivity extends BaseActivity
{
	TextView txvNoOfUnreadMessages;
}
