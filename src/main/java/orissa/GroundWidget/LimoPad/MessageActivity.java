package orissa.GroundWidget.LimoPad;

import android.view.View;

/**
 * The messages tab of the bottom menu. Nothing in the app opens it yet; when it is the current
 * screen, PopupMessageActivity refreshes it through timedTask after a message is read.
 */
public class MessageActivity extends BottomMenuActivity
{
	/** Shows the session's unread count on the bottom menu's badge. */
	public Runnable timedTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (txvNoOfUnreadMessages != null) {
					txvNoOfUnreadMessages.setText(String.valueOf(General.session.iUnreadMessages));
					txvNoOfUnreadMessages.setVisibility(General.session.iUnreadMessages > 0 ? View.VISIBLE : View.GONE);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};
}
