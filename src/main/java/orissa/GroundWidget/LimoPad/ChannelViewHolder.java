package orissa.GroundWidget.LimoPad;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a channel row (layout channelslistview) for ChannelListAdapter.
 */
public class ChannelViewHolder
{
	TextView txvName;
	TextView txvNotes;
	Button btnIcon;
	ImageView imgSelected;
	/** The icon's size as the row was inflated, which each bind scales from. */
	int iIconHeight, iIconWidth;
}
