/*
 * Holds one list entry: a title with either a code or a URI, unselected when created. A code entry
 * titled "Silent" also gets a URI parsed from that word.
 */
package orissa.GroundWidget.LimoPad;

import android.net.Uri;

public class ListDataItem
{
	public String Title;
	public String Code;
	public Uri Uri;
	public boolean selected;
	
	public ListDataItem(String Code, String Title)
	{
		this.Code = Code;
		this.Title = Title;
		this.selected = false;
		if (this.Title.equals("Silent"))
		{
			this.Uri = android.net.Uri.parse("Silent");
		}
	}
	
	public ListDataItem(String Title, Uri Uri)
	{
		this.Title = Title;
		this.Uri = Uri;
		this.selected = false;
	}
}
