package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera's live picture. The camera is opened when the view's surface is created and
 * released when it is destroyed; the last preview frame is kept so getPic can cut a picture
 * out of it.
 */
@SuppressWarnings("deprecation")
public class Preview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	private Camera mCamera;
	private byte[] mFrame;

	public Preview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (mCamera != null)
			mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (mCamera != null)
		{
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public synchronized void onPreviewFrame(byte[] data, Camera camera)
	{
		mFrame = data;
	}

	public Camera.Parameters getCameraParameters()
	{
		return mCamera.getParameters();
	}

	/** Turns the camera's light on (torch) or off. */
	public void setFlash(boolean blOn)
	{
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setFlashMode(blOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		mCamera.setParameters(parameters);
	}

	/**
	 * The part of the last preview frame (NV21, the preview's default format) between (left, top)
	 * and (right, bottom), in the frame's pixels and held inside it; null before the first frame
	 * or for an empty part.
	 */
	public Bitmap getPic(int left, int top, int right, int bottom)
	{
		byte[] frame;
		synchronized (this)
		{
			frame = mFrame;
		}
		Camera.Size size = getCameraParameters().getPreviewSize();
		Rect crop = new Rect(Math.max(0, left), Math.max(0, top), Math.min(size.width, right), Math.min(size.height, bottom));
		if (frame == null || crop.width() <= 0 || crop.height() <= 0)
			return null;
		int[] pixels = new int[crop.width() * crop.height()];
		for (int y = crop.top; y < crop.bottom; y++)
		{
			for (int x = crop.left; x < crop.right; x++)
			{
				// Each pixel has its own brightness (Y); each 2x2 block shares a V and U after the Y plane.
				int iY = frame[y * size.width + x] & 0xff;
				int iUV = size.width * size.height + (y / 2) * size.width + (x & ~1);
				int iV = (frame[iUV] & 0xff) - 128, iU = (frame[iUV + 1] & 0xff) - 128;
				int r = iY + (1436 * iV >> 10), g = iY - (352 * iU + 731 * iV >> 10), b = iY + (1815 * iU >> 10);
				pixels[(y - crop.top) * crop.width() + x - crop.left] = Color.rgb(Math.max(0, Math.min(255, r)), Math.max(0, Math.min(255, g)), Math.max(0, Math.min(255, b)));
			}
		}
		return Bitmap.createBitmap(pixels, crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
	}
}
