/*
 * Holds a list of map items, lets ItemizedOverlay draw their markers with shadows always off, then
 * draws a white text label at each item's point. Items enter only through addOverlay, and each add
 * calls populate so the superclass re-reads size and createItem. A label shows the snippet text
 * after the first '|'. Items whose title starts with "E" or "S" get no label.
 */
package orissa.GroundWidget.LimoPad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Iterator;

//CREATE OVERLAYS ON THE MAP
public class ResourcesOverlayNoShadow extends ItemizedOverlay

{
	/**
	 * Read once, when the class loads, so General.Resources must already be set by then.
	 */
	private static final int FONT_SIZE = (int) General.Resources.getDimension(R.dimen.packet_map_location_title_text_size);
	private static final int TITLE_MARGIN = (int) General.Resources.getDimension(R.dimen.map_location_title_margin_size);
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Drawable dMarker;
	private int markerHeight;

	public ResourcesOverlayNoShadow(Drawable defaultMarker)
	{
		super(boundCenter(defaultMarker));
		this.dMarker = defaultMarker;
		markerHeight = ((BitmapDrawable) defaultMarker).getBitmap().getHeight();
		// Populating the empty list lets the overlay be drawn before any item is added.
		populate();
	}

	/**
	 * The superclass calls this from populate for each index from 0 to size() minus one.
	 */
	protected OverlayItem createItem(int i)
	{
		return mOverlays.get(i);
	}

	public int size()
	{
		return mOverlays.size();
	}

	//OVERRIDE THE DRAW METHOD
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		//draw marker
		super.draw(canvas, mapView, false);
		int width = dMarker.getIntrinsicWidth();
		int height = dMarker.getIntrinsicHeight();
		
		//label every item except those whose title starts with "E" or "S"
		Iterator localIterator = mOverlays.iterator();
		while (localIterator.hasNext())
		{
			OverlayItem item = (OverlayItem) localIterator.next();
			GeoPoint point = item.getPoint();
			Point locationCoords = new Point();
			mapView.getProjection().toPixels(point, locationCoords);
			// Centres the marker on the item's pixel position: a 20-pixel-wide marker at x=100
			// spans 90 to 110.
			dMarker.setBounds(locationCoords.x - (width / 2), locationCoords.y - (height / 2), locationCoords.x + (width / 2), locationCoords.y + (height / 2));

			TextPaint paintText = new TextPaint();
			Paint paintRect = new Paint();
			RectF rRect = null;
			// Only the first character is kept, both for the filter below and for sizing the label
			// box.
			String sTitle = item.getTitle().substring(0, 1);
			String sDescription = item.getSnippet();
			
			if (sTitle.equals("E") || sTitle.equals("S"))
			{
				continue;
			}
			try
			{
				// A snippet of "A|Main St" becomes "Main St". Without a '|', indexing throws, the
				// error is reported, and the whole snippet is drawn.
				sDescription = sDescription.split("\\|")[1];
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}

			
			//SETUP
			Rect nameBounds = new Rect();
			paintText.setTextSize(FONT_SIZE);
			// The box is measured from the one-letter title, not from the description drawn inside
			// it.
			paintText.getTextBounds(sTitle, 0, sTitle.length(), nameBounds);
			
			//INITIALIZE THE RECTANGLE
			nameBounds.inset(-TITLE_MARGIN * 3, -TITLE_MARGIN);
			// The box's top-left moves to a quarter of its width left of the point, at the point's
			// height. A 40-wide box at x=100 starts at 90.
			nameBounds.offsetTo(locationCoords.x - (nameBounds.width() / 4), locationCoords.y);
			
			//DRAW THE RECTANGLE
			paintText.setTextAlign(Paint.Align.CENTER);
			paintText.setTextSize(FONT_SIZE);
			paintText.setColor(Color.WHITE);
			// The transparent fill leaves the rounded box invisible, so only the text shows.
			paintRect.setColor(Color.TRANSPARENT);
			rRect = new RectF(nameBounds);
			canvas.drawRoundRect(rRect, 2, 2, paintRect);

			//DRAW THE TEXT
			canvas.drawText(sDescription, nameBounds.left + (nameBounds.width() / 2), nameBounds.bottom - TITLE_MARGIN, paintText);
			
		}
	}

	//ADD AN OVERLAY
	public void addOverlay(int lat, int lon, String name, String sDecription)
	{
		GeoPoint spot = new GeoPoint(lat, lon);
		OverlayItem item = new OverlayItem(spot, name, sDecription);
		mOverlays.add(item);
		// Repopulating after each add makes the superclass pick up the new item count.
		populate();
	}

	public void addOverlay(OverlayItem oItem)
	{
		mOverlays.add(oItem);
		populate();
	}
}
