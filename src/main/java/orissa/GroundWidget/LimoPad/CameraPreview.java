/*
 * Shows a full-screen camera preview with a TouchView selection box and, when the camera image is
 * tapped, saves the part of the current preview under the box as a JPEG. onCreate measures the
 * screen, builds rec from screen fractions and the camera icon size, and hands it to the
 * TouchView. A tap reads the box corners in screen pixels, scales them by getRatio into preview
 * coordinates, asks Preview for that region on a new thread and writes it to test.jpg in external
 * storage. mReadyToCapture blocks further captures until that thread finishes.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CameraPreview extends Activity implements SensorEventListener {

    private Preview mPreview;
    private TouchView mView;
    private ImageView mTakePicture;
    private boolean mReadyToCapture = true, mFlashBoolean = false,  mInitialized = false;
    private int mScreenHeight, mScreenWidth;
    private float mLastX=0,mLastY=0, mLastZ=0;

    /**
     * Area shared by the TouchView, through setRec, and by onInterceptTouchEvent.
     */
    private Rect rec = new Rect();
    private boolean  mInvalidate = false;

    /**
     * Fixed output file in the external storage root; each capture overwrites the previous one.
     */
    private File mLocation = new File(Environment.getExternalStorageDirectory(), "test.jpg");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camerapreview_main);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenHeight = metrics.heightPixels;
        mScreenWidth = metrics.widthPixels;

        Drawable drawable = getResources().getDrawable(android.R.drawable.ic_menu_camera);

        mTakePicture = (ImageView)findViewById(R.id.startcamerapreview);

        // With a 1000x2000 screen and a 48x48 camera icon, rec spans x 850..898 and y 200..1448:
        // the top sits at 10% of the height, and the bottom at 70% plus the icon height.
        rec.set((int) (mScreenWidth * .85), (int) (mScreenHeight * .1), (int) (mScreenWidth * .85) + drawable.getMinimumWidth(),
                (int) (mScreenHeight * .7) + drawable.getMinimumHeight());

        mTakePicture.setOnClickListener(previewListener);

        mPreview = (Preview) findViewById(R.id.preview);

        mView = (TouchView)findViewById(R.id.left_top_view);
        mView.setRec(rec);
    }

    /**
     * Returns {previewHeight/screenHeight, previewWidth/screenWidth}, where index 0 scales y and
     * index 1 scales x. A 1280x720 preview on a 1920x1080 screen gives about 0.667 for both, so
     * screen point (960, 540) maps to (640, 360). Dividing by a double keeps ratios below 1 from
     * truncating to 0.
     */
    public Double[] getRatio(){

        Camera.Size sz = mPreview.getCameraParameters().getPreviewSize();
        return new Double[] {sz.height / ((double)mScreenHeight), sz.width / ((double)mScreenWidth)};
    }


    private View.OnClickListener flashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap flips the flash state, turning it on when it was off and off when it was
            // on.
            if (mFlashBoolean) {
                mPreview.setFlash(false);
            } else {
                mPreview.setFlash(true);
            }
            mFlashBoolean = !mFlashBoolean;
        }
    };

    private View.OnClickListener previewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // mReadyToCapture is true when idle. It is cleared before a capture and set again only
            // after the save, so taps in between are ignored.
            if (mReadyToCapture) {
                mReadyToCapture = false;

                Wait.oneSec();

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Corner positions are read from the TouchView when the thread runs, so
                        // the box is used where it stands at capture time.
                        Double [] rt = getRatio();

                        Bitmap pic = mPreview.getPic(
                                (int)(rt[1] * mView.getmLeftTopPosX()),
                                (int)(rt[0] * mView.getmLeftTopPosY()),
                                (int)(rt[1] * mView.getmRightBottomPosX()),
                                (int)(rt[0] * mView.getmRightBottomPosY()));
                        // savePhoto returns false for a null picture or a file that cannot be
                        // opened, and the flag is set again in either case.
                        savePhoto(pic);

                        mReadyToCapture = true;
                    }
                }).start();

            }
            mTakePicture.isPressed();

        }
    };


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }


    private boolean savePhoto(Bitmap bm) {
        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file first, so a null bitmap still
            // leaves test.jpg empty.
            fos = new FileOutputStream(mLocation);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        if (bm != null) {
            // The image is written at the maximum JPEG quality of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bm.getHeight();
            bm.getWidth();

            return true;
        }
        return false;
    }

    /**
     * Claims an ACTION_DOWN whose point lies inside rec, edges included; other actions, and points
     * outside rec, return false.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            float x = e.getX();
            float y = e.getY();
            if (x >= rec.left && x <= rec.right && y >= rec.top && y <= rec.bottom)
                return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware
     * .Sensor, int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.hardware.SensorEventListener#onSensorChanged(android.hardware.
     * SensorEvent)
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    /**
     * These lifecycle overrides only call the superclass and add no behavior.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

}
