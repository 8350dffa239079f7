package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop rectangle drawn over the camera picture. Its left-top and right-bottom corners carry
 * handles the user drags; touches inside the rectangle given to setRec (the capture button's
 * area) are left to the views below.
 */
public class TouchView extends View
{
	private static final float HANDLE = 36;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mRec = new Rect();
	private float mLeftTopPosX = -1, mLeftTopPosY, mRightBottomPosX, mRightBottomPosY;
	private int iDragging; // 0 none, 1 left-top corner, 2 right-bottom corner

	public TouchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setStrokeWidth(4);
	}

	public void setRec(Rect rec)
	{
		mRec.set(rec);
	}

	public float getmLeftTopPosX() { return mLeftTopPosX; }
	public float getmLeftTopPosY() { return mLeftTopPosY; }
	public float getmRightBottomPosX() { return mRightBottomPosX; }
	public float getmRightBottomPosY() { return mRightBottomPosY; }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (mLeftTopPosX < 0)
		{
			// A first rectangle in the middle of the view.
			mLeftTopPosX = w * 0.2f;
			mLeftTopPosY = h * 0.3f;
			mRightBottomPosX = w * 0.7f;
			mRightBottomPosY = h * 0.7f;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(mLeftTopPosX, mLeftTopPosY, mRightBottomPosX, mRightBottomPosY, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(mLeftTopPosX, mLeftTopPosY, HANDLE / 2, paint);
		canvas.drawCircle(mRightBottomPosX, mRightBottomPosY, HANDLE / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX(), y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (mRec.contains((int) x, (int) y))
					return false;
				iDragging = near(x, y, mLeftTopPosX, mLeftTopPosY) ? 1 : near(x, y, mRightBottomPosX, mRightBottomPosY) ? 2 : 0;
				return iDragging != 0;
			case MotionEvent.ACTION_MOVE:
				// The corners keep the rectangle at least one handle wide and high.
				if (iDragging == 1)
				{
					mLeftTopPosX = Math.max(0, Math.min(x, mRightBottomPosX - HANDLE));
					mLeftTopPosY = Math.max(0, Math.min(y, mRightBottomPosY - HANDLE));
				}
				else if (iDragging == 2)
				{
					mRightBottomPosX = Math.min(getWidth(), Math.max(x, mLeftTopPosX + HANDLE));
					mRightBottomPosY = Math.min(getHeight(), Math.max(y, mLeftTopPosY + HANDLE));
				}
				invalidate();
				return iDragging != 0;
			default:
				iDragging = 0;
				return false;
		}
	}

	private static boolean near(float x, float y, float cornerX, float cornerY)
	{
		return Math.abs(x - cornerX) <= HANDLE && Math.abs(y - cornerY) <= HANDLE;
	}
}
