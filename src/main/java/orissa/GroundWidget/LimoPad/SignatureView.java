/*
 * Captures a handwritten signature: touches draw a smoothed stroke on screen, and every raw touch
 * point is recorded so the signature can be read back as data through getStrokes. onTouchEvent
 * drives the flow. A down event starts a new point list and path, and move events extend both. An
 * up event files the point list into strokes and paints the finished path into an offscreen
 * bitmap, which onDraw shows beneath the stroke in progress. Resizing the view discards both the
 * bitmap and the recorded strokes, and the optional TouchCallback is told when a stroke begins and
 * ends.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignatureView extends View  implements java.io.Serializable {
	private Path mPath;
	private Paint mPaint;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mBitmapPaint;
	
	private float mX, mY;
    /**
     * Minimum movement in pixels along either axis before a move extends the drawn path; smaller
     * jitter is not drawn but is still recorded as a point.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private TouchCallback onTouchCallback;
    
    /**
     * Completed strokes, each holding the raw points of one down-to-up gesture; stroke is the one
     * being recorded and joins this list on ACTION_UP.
     */
    ArrayList<ArrayList<DrawPoint>> strokes = new ArrayList<ArrayList<DrawPoint>>();
	ArrayList<DrawPoint> stroke=null;
       
    public SignatureView(Context context, TouchCallback touchCallback) {
        super(context);
        try {
        	onTouchCallback = touchCallback;
	
	        mPaint = new Paint();
	        mPaint.setAntiAlias(true);
	        mPaint.setDither(true);
	        mPaint.setColor(getResources().getColor(R.color.color_black));
	        mPaint.setStyle(Paint.Style.STROKE);
	        mPaint.setStrokeJoin(Paint.Join.ROUND);
	        mPaint.setStrokeCap(Paint.Cap.ROUND);
	        mPaint.setStrokeWidth(5);
	        
	        mPath = new Path();
	        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        } catch (Exception ex) {
        	General.SendError(ex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	try {
	        super.onSizeChanged(w, h, oldw, oldh);
	        // The new bitmap starts blank, so the recorded points are cleared as well to keep the
	        // data matching what is visible.
	        if (strokes != null)
	        	strokes.clear();
	        if (stroke != null)
	        	stroke.clear();
	        // The bitmap matches the view's new size, so it is only available after the first
	        // layout pass.
	        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	        mCanvas = new Canvas(mBitmap);
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	try {
	        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	        canvas.drawPath(mPath, mPaint);
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
    }

    private void touch_start(float x, float y) {
    	try
    	{
    		if (onTouchCallback != null)
    			onTouchCallback.onTouchDown();
    		
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
    }
    
    private void touch_move(float x, float y) {
    	try
    	{
        // Each accepted move draws a quadratic curve to the midpoint between the last accepted
        // point and the new one, with the last point as the control. Example: last (10,10), new
        // (20,14) gives dx 10, so the curve ends at (15,12) and (20,14) becomes the last point; a
        // move to (12,13) would be skipped.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
    }
    
    private void touch_up() {
    	try
    	{ 
	    	// Closes the gap between the last midpoint and the last accepted point before the path
	    	// is committed.
	    	mPath.lineTo(mX, mY);
	        // commit the path to our offscreen
	        mCanvas.drawPath(mPath, mPaint);
	        // kill this so we don't double draw
	        mPath.reset();
	        
	        if (onTouchCallback != null)
				onTouchCallback.onTouchUp();
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	try
    	{
	        // Stops a scrolling parent from taking over the gesture in the middle of a signature.
	        getParent().requestDisallowInterceptTouchEvent(true);
	        
	        
	    	float x = event.getX();
	        float y = event.getY();
	
	        // Actions other than down, move and up are ignored.
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	stroke= new ArrayList<DrawPoint>();
		            stroke.add(new DrawPoint(x,y));
	                touch_start(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	stroke.add(new DrawPoint(x,y));
	                touch_move(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_UP:
	            	strokes.add(stroke);
	                touch_up();
	                invalidate();
	                break;
	        }
    	} catch (Exception ex) {
        	General.SendError(ex);
        }
        // Consuming every event, including the down, is what keeps the move and up events arriving
        // at this view.
        return true;
    }
    
    public static class DrawPoint implements java.io.Serializable{
    	protected float xpoint, ypoint;
    	
    	public DrawPoint(float x, float y)
    	{
    		xpoint = x;
    		ypoint = y;
    	}
    	public float getX()
    	{
    		return(xpoint);
    	}
    	public float getY()
    	{
    		return(ypoint);
    	}
    }

	/**
	 * Returns the live list that the view keeps appending to, not a copy.
	 */
	public ArrayList<ArrayList<DrawPoint>> getStrokes() {
		return strokes;
	}
}
