/*
 * Binds a list of Channel objects to rows that show a name, notes, a sized and tinted icon button
 * and a selection mark. The name comes from a device-dependent fallback chain. On every bind the
 * icon is rescaled from the row's inflated size according to isPrimary and isActive, and the mark
 * appears only on the row at General.session.iChannelListPosition.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.LimoPad.DriverNet.Channel;

public class ChannelListAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept by reference and not copied.
	 */
	private ArrayList<Channel> Channels;
	private LayoutInflater mInflater;

	public ChannelListAdapter(
			ArrayList<Channel> channels,
			Context context) {
		this.Channels = channels;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return Channels.size();
	}

	public Object getItem(int position) {
		return Channels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		super.getViewTypeCount();

		try {
			ChannelViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.channelslistview, null);

				holder = new ChannelViewHolder();

				holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
				holder.txvNotes = (TextView) convertView.findViewById(R.id.txvNotes);
				holder.btnIcon = (Button) convertView.findViewById(R.id.btnIcon);
				holder.imgSelected = (ImageView) convertView.findViewById(R.id.imgSelected);
				// The button's layout size right after inflation is saved once per row view, and
				// later binds scale from it.
				holder.iIconHeight = holder.btnIcon.getLayoutParams().height;
				holder.iIconWidth = holder.btnIcon.getLayoutParams().width;

				convertView.setTag(holder);
			} else {
				holder = (ChannelViewHolder) convertView.getTag();
			}

			Channel channel = Channels.get(position);

			String name = channel.longName;
			// Tablets prefer longName and phones prefer shortName; an empty choice falls back to
			// the other name and then to channelId. On a phone, a shortName of "" with a longName
			// of "Dispatch" shows "Dispatch".
			if(General.isTablet(mInflater.getContext()))
			{
				if(name.isEmpty())
					name = channel.shortName;
				if(name.isEmpty())
					name = channel.channelId;

			}
			else{
				name = channel.shortName;
				if(name.isEmpty())
					name = channel.longName;
				if(name.isEmpty())
					name = channel.channelId;
			}

			holder.txvName.setText(name);
			holder.txvNotes.setText(channel.notes);

			holder.btnIcon.setText("");
			// mutate() stops this background from sharing drawable state with other views, so the
			// color filter set below tints only this button.
			holder.btnIcon.getBackground().mutate();
			// Each bind scales from the size the row was inflated with, not from the last bind's.
			holder.btnIcon.getLayoutParams().height = holder.iIconHeight;
			holder.btnIcon.getLayoutParams().width = holder.iIconWidth;
			// Secondary channels get a half-size icon, so 40 px becomes 20. It is tinted dark
			// green when active and red otherwise, and MULTIPLY multiplies the tint into the
			// drawable's own colors.
			if(!channel.isPrimary){
				holder.btnIcon.getLayoutParams().height /=2;
				holder.btnIcon.getLayoutParams().width /=2;

				if(channel.isActive)
					holder.btnIcon.getBackground().setColorFilter(mInflater.getContext().getResources().getColor(R.color.color_darkgreen), PorterDuff.Mode.MULTIPLY);
				else
					holder.btnIcon.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

			}
			else
			{
				// Primary channels grow from the inflated size. On tablets they scale by 1.5, and
				// the compound *= truncates back to int, so 25 becomes 37. On phones they scale by
				// 1.3, so 40 becomes 52. Both cases are tinted with the buttonbluedark color.
				if(General.isTablet(mInflater.getContext())){
					holder.btnIcon.getLayoutParams().height *= 1.5;
					holder.btnIcon.getLayoutParams().width *=1.5;
				}
				else
				{

					double height = holder.btnIcon.getLayoutParams().height;
					holder.btnIcon.getLayoutParams().height = (int)(height *1.3);

					double width = holder.btnIcon.getLayoutParams().width;
					holder.btnIcon.getLayoutParams().width = (int)(width *1.3);
				}
				holder.btnIcon.getBackground().setColorFilter(mInflater.getContext().getResources().getColor(R.color.color_buttonbluedark), PorterDuff.Mode.MULTIPLY);
			}


			// Only the row whose position equals the session's selected index shows the mark, and
			// every other row hides it explicitly, so recycled rows never keep a stale mark.
			if (General.session.iChannelListPosition == position )
				holder.imgSelected.setVisibility(View.VISIBLE);
			else
				holder.imgSelected.setVisibility(View.GONE);

		} catch (Exception ex) {
			General.SendError(ex);
		}
		return convertView;
	}
}
