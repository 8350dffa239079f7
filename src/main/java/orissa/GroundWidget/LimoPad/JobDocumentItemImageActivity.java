/*
 * Shows one document image full-screen in a zoomable WebView, with a Close button and a Hide
 * Buttons button layered above it. onStart takes the portrait and landscape images from
 * General.session, decodes the one matching the current orientation and embeds it as a PNG data
 * URL in a one-line HTML page. It then colours the buttons from each image's buttonColor string.
 * Hiding the buttons shows a toast, and a double-tap anywhere, routed from the WebView and the
 * activity through one shared GestureDetector, makes them visible again.
 */
package orissa.GroundWidget.LimoPad;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.iharder.Base64;

import orissa.GroundWidget.LimoPad.DriverNet.JobDocumentDetailImage;

public class JobDocumentItemImageActivity extends BaseActivity {

	RelativeLayout rlDocumentButtons = null;
	WebView ivDocumentItemImage = null;
	JobDocumentDetailImage landscapeImage = null;
	JobDocumentDetailImage portraitImage = null;
	
	Button btnClose = null;
	Button btnHideButtons = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// The no-title feature has to be requested before setContentView adds content, or
			// Android throws. That exception would land in the catch below and leave every view
			// field null.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.job_document_item_image);
			super.onCreate(savedInstanceState);
			 			
			rlDocumentButtons = (RelativeLayout)findViewById(R.id.rlDocumentButtons);
			ivDocumentItemImage = (WebView)findViewById(R.id.ivDocumentItemImage);
			btnClose = (Button)findViewById(R.id.btnClose);
			btnHideButtons = (Button)findViewById(R.id.btnHideButtons);
			
			// The button bar shares the layout with the WebView and is raised so the WebView
			// cannot cover it.
			rlDocumentButtons.bringToFront();
			
			//This should make it zoomable.
			ivDocumentItemImage.getSettings().setBuiltInZoomControls(true);
			// Pinch zoom stays on but the on-screen zoom buttons are hidden. Wide viewport with
			// overview mode opens the image zoomed out to fit the screen width.
			ivDocumentItemImage.getSettings().setDisplayZoomControls(false);
			ivDocumentItemImage.getSettings().setLoadWithOverviewMode(true);
			ivDocumentItemImage.getSettings().setUseWideViewPort(true);
			
			// The listener uses gestureDetector, which is only assigned a few lines later. That
			// works because no touch can arrive before onCreate returns.
			ivDocumentItemImage.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return gestureDetector.onTouchEvent(event);
							
						}
			});
			
			gestureDetector = new GestureDetector(this, new GestureListener());
			
			attachEvents();
			
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
    protected void onDestroy()
    {
    	General.clearReferences(this);
    	try
    	{
    
    		// The touch listener is removed and the detector dropped so the WebView no longer
    		// holds the anonymous listener, and through it this activity.
    		if (ivDocumentItemImage != null)
    			ivDocumentItemImage.setOnTouchListener(null);
    		if (gestureDetector != null)
    			gestureDetector = null;
    	}
    	catch(Exception e)
    	{
    		General.LogError(e);
    	}
    	
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
    	
    	General.clearReferences(this);
    	
    	super.onPause();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	General._CurrentActivity = this;
    	
    }
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	// The page is not rebuilt here, so only the button bar is raised again over the WebView
    	// after the layout change.
    	rlDocumentButtons.bringToFront();
    	
    }
    
    GestureDetector gestureDetector;
    
	/**
	 * Touches outside the WebView reach the same detector, so a double-tap there also brings the
	 * buttons back.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event){ 
	    return gestureDetector.onTouchEvent(event); 
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();

		try
		{
			// The placeholder is swapped for a complete data URL, so the page needs no file or
			// network access.
			String screenImageData = "<html><body><img src='{IMAGE_PLACEHOLDER}' /></body></html>";
			
			portraitImage = General.session.PortraitDocumentImage;
			landscapeImage = General.session.LandscapeDocumentImage;
			
			final int orientation = getResources().getConfiguration().orientation;
			
			// Only the current orientation's image is decoded before the page loads. If it is
			// missing or its imageBytes do not decode, the exception goes to the catch and nothing
			// is loaded. A missing image for the other orientation throws only at the button
			// colour checks below, after the page has loaded.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				//Landscape
				Bitmap imgData = decodeBase64(landscapeImage.imageBytes);
				
				// Whatever format the stored bytes use, the decoded bitmap is compressed again as
				// PNG at quality 100, so the data URL can always declare image/png.
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				imgData.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
				String encImg = "data:image/png;base64," + Base64.encodeBytes(byteArrayBitmapStream.toByteArray(), 0);
				
				screenImageData = screenImageData.replace("{IMAGE_PLACEHOLDER}", encImg);
				
			}
			else
			{
				//Portrait
				Bitmap imgData = decodeBase64(portraitImage.imageBytes);
				
				ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
				imgData.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
				String encImg = "data:image/png;base64," + Base64.encodeBytes(byteArrayBitmapStream.toByteArray(), 0);
				
				screenImageData = screenImageData.replace("{IMAGE_PLACEHOLDER}", encImg);
				
			}

            // The asset base URL only affects relative links, and the page has none.
            ivDocumentItemImage.loadDataWithBaseURL("file:///android_asset/", screenImageData, "text/html", "utf-8", "");
			
			// Both colour strings are applied in turn, so when both are set the landscape one
			// wins, whatever the current orientation.
			if (portraitImage.buttonColor != null && !portraitImage.buttonColor.equals(""))
			{
				parseButtonColor(portraitImage.buttonColor);					
			}
			
			if (landscapeImage.buttonColor != null && !landscapeImage.buttonColor.equals(""))
			{
				parseButtonColor(landscapeImage.buttonColor);					
			}
		}
		catch(Exception e)
		{
			General.SendError(e);
		}
	}
	
	/**
	 * Expects "bgHex,bgOpacity;textHex,textOpacity". For "FFFFFF,0.5;000000,1" the background
	 * becomes "#80FFFFFF" and the text "#000000". Input with a missing part or a non-numeric
	 * opacity throws, and the exception reaches onStart's catch.
	 */
	private void parseButtonColor(String buttonColor)
	{
		String[] sColorList = buttonColor.split(";");
		String buttonColorHex = sColorList[0].split(",")[0];
		// The fraction becomes the alpha as two hex digits of round(opacity x 255): "0.5" gives
		// "80", so the string becomes "#80" followed by the hex. Any opacity from about 0.998
		// up to 1.0 rounds to 255 and gives "FF".
		String buttonColorOpacity = String.format("%02X", Math.round(Double.parseDouble(sColorList[0].split(",")[1]) * 255));
		String buttonTextColorHex = sColorList[1].split(",")[0];
		String buttonTextColorOpacity = String.format("%02X", Math.round(Double.parseDouble(sColorList[1].split(",")[1]) * 255));
		
		//Set button color
		if (buttonColorOpacity.equals("FF"))
		{
			// A fully opaque colour is written as "#RRGGBB" without an alpha prefix, which
			// Color.parseColor also treats as opaque.
			btnClose.setBackgroundColor(Color.parseColor("#" + buttonColorHex));
			btnHideButtons.setBackgroundColor(Color.parseColor("#" + buttonColorHex));
		}
		else
		{
			btnClose.setBackgroundColor(Color.parseColor("#" + buttonColorOpacity + buttonColorHex));
			btnHideButtons.setBackgroundColor(Color.parseColor("#" + buttonColorOpacity + buttonColorHex));
		}
		
		//Set button text color
		if (buttonTextColorOpacity.equals("FF"))
		{
			btnClose.setTextColor(Color.parseColor("#" + buttonTextColorHex));
			btnHideButtons.setTextColor(Color.parseColor("#" + buttonTextColorHex));
		}
		else
		{
			btnClose.setTextColor(Color.parseColor("#" + buttonTextColorOpacity + buttonTextColorHex));
			btnHideButtons.setTextColor(Color.parseColor("#" + buttonTextColorOpacity + buttonTextColorHex));
		}
	}
	
	/**
	 * BitmapFactory returns null rather than throwing when the bytes are not an image, so the
	 * caller only fails later, at compress.
	 */
	public static Bitmap decodeBase64(String input) throws IOException {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }    

	@Override
	protected void onStop()
	{		
		super.onStop();
	}
	
	private void attachEvents()
	{
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// Both buttons are hidden, leaving only the image on screen until
		// GestureListener.onDoubleTap shows them again.
		btnHideButtons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnClose.setVisibility(View.GONE);
				btnHideButtons.setVisibility(View.GONE);
				General.ShowToastLong(JobDocumentItemImageActivity.this, "Double-tap anywhere on image when done.");
			}
			
		});
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener 
	{

		/**
		 * Returning false for the down event lets the WebView listener pass the touch on, so
		 * panning and pinch zoom keep working.
		 */
		@Override
		public boolean onDown(MotionEvent event) { 
			return false;
		}
		  
		/**
		 * A double-tap is consumed here and restores both buttons.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent event){ 
			btnClose.setVisibility(View.VISIBLE);
			btnHideButtons.setVisibility(View.VISIBLE);
			return true; 
		}
		
	}
}
