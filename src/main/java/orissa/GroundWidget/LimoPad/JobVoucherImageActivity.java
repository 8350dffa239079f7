/*
 * Lets a driver photograph, view and upload a job voucher image for the job passed in through the
 * intent's "JobSummaryBundle" extra. On the first start, the job's VoucherImageOption picks the
 * mode: open the camera at once, or fetch the stored image through a SOAP call, with or without a
 * retake button. A capture writes to a file made by createImageFile, whose path is kept in
 * currentPhotoPath. onActivityResult reads that file back, corrects its EXIF orientation, shrinks
 * it and stores JPEG bytes and their Base64 text, which the submit task uploads. currentPhotoPath
 * and blFirstRun are carried across activity recreation through the saved-instance bundle.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.iharder.Base64;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.GetVoucherImageInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetVoucherImageResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;
import orissa.GroundWidget.LimoPad.DriverNet.SubmitVoucherImageInput;
import orissa.GroundWidget.LimoPad.DriverNet.SubmitVoucherImageResult;

public class JobVoucherImageActivity extends BaseActivity {

    /**
     * Job being worked on, read from the intent in onStart. Later steps read its ResNo and
     * VoucherImageOption, so they rely on onStart having run first.
     */
    JobSummary selectedJobSummary;

    TextView txvHeading = null;
    ImageView ivVoucherImage = null;
    Button    btnCancel = null
            , btnTakePhoto = null
            , btnSubmit = null
    ;

    /**
     * Sets the layout before super.onCreate. It then restores the photo path and the first-run
     * flag, so an activity recreated during a camera round trip can still find the captured file
     * and does not apply the startup mode again. Exceptions are reported through General.SendError
     * instead of being thrown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.job_voucher_image);
            super.onCreate(savedInstanceState);

            if (savedInstanceState != null) {
                // The defaults match the field initializers, so a bundle without these keys
                // behaves like a fresh start.
                currentPhotoPath = savedInstanceState.getString("currentPhotoPath", "");
                blFirstRun = savedInstanceState.getBoolean("blFirstRun", true);
            }

            txvHeading = findViewById(R.id.txvHeading);
            ivVoucherImage = findViewById(R.id.ivVoucherImage);
            btnCancel = findViewById(R.id.btnCancel);
            btnTakePhoto = findViewById(R.id.btnTakePhoto);
            btnSubmit = findViewById(R.id.btnSubmit);

            attachEvents();

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // getBundleExtra gives null when the caller added no bundle. The resulting exception
            // is only logged, and the second block below still runs.
            Bundle selectedJobBundle = this.getIntent().getBundleExtra("JobSummaryBundle");
            selectedJobSummary = (JobSummary) selectedJobBundle.getSerializable("JobSummary");
            txvHeading.setText("Voucher " + selectedJobSummary.ResNo);
        } catch (Exception ex) {
            General.LogError(ex);
        }

        try {
            // On activity main start executed
            if (blFirstRun) {
                // Cleared before the mode is applied, so later starts, such as returning from the
                // camera app, do not open the camera or fetch the image again.
                blFirstRun = false;
                setContentBasedOnVoucherImageOption(true);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Mode 1 opens the camera after a delay, mode 2 relabels the photo button for a retake and
     * mode 3 hides it. Modes 2 and 3 fetch the stored image only when blRunGetVoucher is true; the
     * submit task passes false to refresh the buttons without another download. Any value other
     * than 1 to 3 changes nothing.
     */
    private void setContentBasedOnVoucherImageOption(final boolean blRunGetVoucher) {
        try {
            switch (selectedJobSummary.VoucherImageOption) {
                case 1: // Take new only
                    {
                        // The progress dialog covers the wait. The Runnable dismisses it right
                        // after sending the camera intent and ignores any error from dismissing.
                        final MyCustomProgressBar dialog = General.showProgressDialog(JobVoucherImageActivity.this, "Launching Camera, Please wait...");
                        // The Handler is bound to the looper of the calling thread, so the camera
                        // starts on that thread 500 ms after onStart has returned.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        dispatchTakePictureIntent();
                                        try {
                                            if (dialog != null) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // Do nothing
                                        }
                                    }
                                },
                                500
                        );
                    }
                    break;

                case 2: // Take New and View Existing
                    {
                        btnTakePhoto.setText(getResources().getString(R.string.text_button_retake_photo));
                        if (blRunGetVoucher) {
                            new AsyncProcessGetVoucherimage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    break;

                case 3: // View Existing only
                    {
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        btnTakePhoto.setVisibility(View.INVISIBLE);
                        if (blRunGetVoucher) {
                            new AsyncProcessGetVoucherimage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    break;
            }

        } catch (Exception ex) {
            General.LogError(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Also done in onPause. onResume sets General._CurrentActivity back to this activity.
        General.clearReferences(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        General.clearReferences(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        General._CurrentActivity = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putBoolean("blFirstRun", blFirstRun);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled capture, leaves the screen and the
        // stored image data unchanged.
        if (resultCode == RESULT_OK) {
            // Process camera operation result

            // 8035: voucher image capture request
            if (requestCode == 8035) {
                try {
                    ivVoucherImage.setVisibility(View.VISIBLE);

                    // Reads the file the camera wrote through the Uri that
                    // dispatchTakePictureIntent built from currentPhotoPath.
                    Bitmap bitmapFullSizeImage = BitmapFactory.decodeFile(currentPhotoPath);

                    ExifInterface exif = new ExifInterface(currentPhotoPath);
                    // The default of 1 is ORIENTATION_NORMAL, used when the file has no
                    // orientation tag.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                    if (General.isDebugging) Log.e("VoucherImage_Orientation", String.valueOf(orientation));

                    // Only these orientations are corrected. Other values, such as the transpose
                    // and transverse forms, leave the bitmap as decoded.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_NORMAL:
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmapFullSizeImage = rotate(bitmapFullSizeImage, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmapFullSizeImage = rotate(bitmapFullSizeImage, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmapFullSizeImage = rotate(bitmapFullSizeImage, 270);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            bitmapFullSizeImage = flip(bitmapFullSizeImage, true, false);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            bitmapFullSizeImage = flip(bitmapFullSizeImage,false,true);
                            break;
                    }

                    // The corrected bitmap is shrunk for the upload only; the ImageView below
                    // shows the full-size one.
                    Bitmap bitmapResizedImage = resizeBitmap(bitmapFullSizeImage);

                    // Base 64 contents of the resized image
                    ByteArrayOutputStream byteArrayOutputStreamResizedImage = new ByteArrayOutputStream();
                    // JPEG at quality 85. The bytes stay in resizedImageInBytes so the submit
                    // error message can report the packet size, and their Base64 text is what the
                    // submit task sends.
                    bitmapResizedImage.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStreamResizedImage);
                    resizedImageInBytes = byteArrayOutputStreamResizedImage.toByteArray();
                    sResizedImageBase64 = Base64.encodeBytes(resizedImageInBytes);

                    if (General.isDebugging) Log.e("VoucherImage", "FullSizeImageByteString: " + sResizedImageBase64);

                    ivVoucherImage.setImageBitmap(bitmapFullSizeImage);
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnTakePhoto.setText(getResources().getString(R.string.text_button_retake_photo));

                } catch (Exception ex) {
                    try {
                        General.SendError(ex);
                    } catch (Exception ex2) {
                        General.SendError(ex2);
                    }
                }

            }
        }
    }

    /**
     * Set only after a processed capture in onActivityResult; read by the submit task's error
     * message.
     */
    private byte[] resizedImageInBytes;

    /**
     * Keeps the aspect ratio while reducing the width until the allocation is at most 1400 KB. A
     * bitmap already within the limit is returned unchanged. If an exception occurs, the last
     * bitmap produced so far is returned.
     */
    private Bitmap resizeBitmap(Bitmap bitMap) {
        Bitmap res = bitMap;
        try {
            long allocationSizeInKB = res.getAllocationByteCount() / 1024;
            Log.e("VoucherImage PhotoFileSize BEFORE resize ABC", allocationSizeInKB + " kb");
            float dstWidth = 800;
            // Each pass scales to dstWidth and then makes the next width 5% smaller. Example for a
            // 4000x3000 image at 4 bytes per pixel (46875 KB): 800x600 gives 1875 KB, 760x570
            // gives 1692 KB, 722x541 gives 1525 KB, and 685x513 gives 1372 KB, which ends the
            // loop. Heights are truncated by the int cast.
            while (allocationSizeInKB > 1400) {
                // If the allocation size is greater than 1400 kb, then reduce by percentage the overall size

                res = Bitmap.createScaledBitmap(res, (int) dstWidth, (int) (res.getHeight() * (dstWidth / res.getWidth())), true);
                // Get new length
                allocationSizeInKB = res.getAllocationByteCount() / 1024;

                // Width for the next cycle
                dstWidth = (float) (dstWidth * 0.95);

                Log.e("VoucherImage PhotoFileSize AFTER resize ABC", allocationSizeInKB + " kb");
                Log.e("VoucherImage PhotoFileSize dstWidth", dstWidth + "");
            }

        } catch (Exception ex) {
            Log.e("PhotoFileSize Exception", ex.getMessage());
        }
        return res;
    }

    /**
     * Starts the camera only when some app handles ACTION_IMAGE_CAPTURE and the target file was
     * created; otherwise it returns silently after the toast. The authority passed to FileProvider
     * must match a provider declared in the manifest. Request code 8035 is the value
     * onActivityResult checks.
     */
    private void dispatchTakePictureIntent() {
        General.ShowToastLong(this, "Please align voucher to take up the full screen");
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplication().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 8035);
            }
        }
    }

    /**
     * Static, so it is shared by all instances and starts again from zero in each new process.
     */
    static int saveCounter;
    /**
     * Writes the bitmap as a quality-90 JPEG into saved_images under the external storage root.
     * The name is built from the running counter and the title, and an existing file with that
     * name is replaced. Write errors are only printed.
     */
    private static void SaveImage(Bitmap finalBitmap, String sTitle) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "Image_" + saveCounter + "_" + sTitle + ".jpg";

        saveCounter = saveCounter + 1;

        File file = new File (myDir, fname);
        if (file.exists ()) file.delete ();

        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the bitmap through a rotation matrix into a new bitmap. For 90 and 270 degrees the
     * width and height swap, so 4000x3000 becomes 3000x4000. The source bitmap is not recycled
     * here.
     */
    public static Bitmap rotate(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Mirrors the image by scaling one axis by -1. createBitmap shifts the mapped bounds back to
     * the origin and keeps the size, so no translate step is needed.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Empty until createImageFile runs. Each new capture overwrites it, so onActivityResult reads
     * the latest target file.
     */
    String currentPhotoPath = "";
    /**
     * Creates an empty .jpg in the app's external Pictures directory, named "JPEG_", the
     * timestamp, an underscore and a suffix chosen by createTempFile. Because of that suffix, two
     * captures in the same second still get distinct files. If getExternalFilesDir returns null,
     * createTempFile falls back to the default temporary directory. An IOException makes
     * dispatchTakePictureIntent skip the capture.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured photo can be read back
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
    Event */

    private void attachEvents() {
        // Closes the screen without uploading anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A retake points currentPhotoPath at a new file; the earlier file stays on disk.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever sResizedImageBase64 holds. That is the last capture encoded
                // in onActivityResult, which is also where btnSubmit is made visible.
                new AsyncProcessSubmitVoucherImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /*Base64*/
    String sResizedImageBase64 = "";
    /**
     * True until onStart has applied the mode once. It is saved and restored across activity
     * recreation.
     */
    boolean blFirstRun = true;

    /**
     * Uses decode flag 0, the library's default options. BitmapFactory returns null rather than
     * throwing when the bytes are not an image format it knows.
     */
    public static Bitmap decodeBase64(String input) throws IOException {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Called with the stored image from the fetch task. Any exception while decoding or displaying
     * ends in a toast and a log entry, and the ImageView keeps its previous content.
     */
    private void setVoucherImageFromResult(GetVoucherImageResult result) {
        try {
            Bitmap voucherBitmap = decodeBase64(result.imageBytes);
            ivVoucherImage.setImageBitmap(voucherBitmap);

        } catch (Exception ex) {
            General.ShowToastLong(JobVoucherImageActivity.this, "Failed to display stored voucher image");
            General.LogError(ex);
        }
    }

    /*
    Async Task */

    private class AsyncProcessGetVoucherimage extends AsyncTask<String, Long, Void> {

        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
         * write visible on the UI thread.
         */
        SoapObject soResponse;
        MyCustomProgressBar dialog = null;

        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                // Created on the UI thread so onPostExecute can dismiss it. It stays null if
                // creation fails.
                dialog = General.showProgressDialog(JobVoucherImageActivity.this, "Loading voucher image, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        /**
         * Runs the SOAP call off the UI thread. Any exception leaves soResponse null, which
         * onPostExecute reports as a generic error.
         */
        protected Void doInBackground(String... params) {
            try {

                // The request carries the session's driver credentials and the job's ResNo.
                GetVoucherImageInput input = new GetVoucherImageInput();
                input.DriverId = General.session.driverAuthInput.DriverId;
                input.DriverPin = General.session.driverAuthInput.DriverPin;
                input.jobResNo = selectedJobSummary.ResNo;

                PropertyInfo pi = new PropertyInfo();
                pi.type = GetVoucherImageInput.class;
                pi.name = "getVoucherImageInput";
                pi.setNamespace("http://www.dispatch.example/DriverNet");
                pi.setValue(input);

                // All three boolean flags are false here; the submit task differs only in the last
                // one.
                soResponse = General.CreateSoapRequest(
                        "http://www.dispatch.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "GetVoucherImage",
                        GetVoucherImageResult.class.getSimpleName(),
                        GetVoucherImageResult.class,
                        false,
                        false,
                        false,
                        pi
                );


            } catch (Exception ex) {
                General.SendError(ex);
                soResponse = null;
            }

            return null;
        }

        protected void onProgressUpdate(Long... progress) {
            // Nothing needed here
        }

        /**
         * Handles three outcomes. No response shows the generic error. ResultCode 999 takes the
         * branch that decodes the stored image. Any other code shows ResultDescription, or the
         * generic text when that is empty.
         */
        protected void onPostExecute(final Void result) {
            try {
                // Dismissed first, so the dialog closes even if parsing ResultCode below throws;
                // the outer catch reports that error.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                if (soResponse == null) {
                    General.ShowMessage(JobVoucherImageActivity.this, "Error loading voucher image", "Error loading voucher image.");
                }
                else if (Integer.parseInt(soResponse.getProperty("ResultCode").toString()) == 999)
                {
                    try {
                        GetVoucherImageResult result1 = new GetVoucherImageResult();

                        if (soResponse.hasProperty("jobResNo")) {
                            result1.jobResNo = soResponse.getProperty("jobResNo").toString();
                        }

                        if (soResponse.hasProperty("imageBytes")) {
                            // String.valueOf gives the text "null" rather than throwing when the
                            // property value is null.
                            result1.imageBytes = String.valueOf(soResponse.getProperty("imageBytes"));
                        }

                        setVoucherImageFromResult(result1);

                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
                else {
                    General.ShowMessage(JobVoucherImageActivity.this, "Error loading voucher image", soResponse == null || soResponse.getProperty("ResultDescription").toString().isEmpty() ? "Error loading voucher image." : soResponse.getProperty("ResultDescription").toString());
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }

    /**
     * Uploads sResizedImageBase64 for the current job. When ResultCode is 999, it applies the
     * option returned by the server, shows a toast and closes the screen; otherwise it shows an
     * error with the packet size.
     */
    private class AsyncProcessSubmitVoucherImage extends AsyncTask<String, Long, Void> {

        SoapObject soResponse;
        MyCustomProgressBar dialog = null;

        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(JobVoucherImageActivity.this, "Submitting voucher image, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        protected Void doInBackground(String... params) {
            try {

                SubmitVoucherImageInput input = new SubmitVoucherImageInput();
                input.DriverId = General.session.driverAuthInput.DriverId;
                input.DriverPin = General.session.driverAuthInput.DriverPin;
                input.jobResNo = selectedJobSummary.ResNo;
                // Still an empty string until a capture is processed in onActivityResult, which is
                // also where btnSubmit is made visible.
                input.imageBytes = sResizedImageBase64;

                if (General.isDebugging) Log.e("VoucherImage", " Input FullSizeImageByteString: " + sResizedImageBase64);

                PropertyInfo pi = new PropertyInfo();
                pi.type = SubmitVoucherImageInput.class;
                pi.name = "submitVoucherImageInput";
                pi.setNamespace("http://www.dispatch.example/DriverNet");
                pi.setValue(input);

                // Same call as the fetch task, except that the last boolean flag is true.
                soResponse = General.CreateSoapRequest(
                        "http://www.dispatch.example/DriverNet",
                        General.session.getDriverNetServerURL(),
                        "SubmitVoucherImage",
                        SubmitVoucherImageResult.class.getSimpleName(),
                        SubmitVoucherImageResult.class,
                        false,
                        false,
                        true,
                        pi
                );


            } catch (Exception ex) {
                General.SendError(ex);
                soResponse = null;
            }

            return null;
        }

        protected void onProgressUpdate(Long... progress) {
            // Nothing needed here
        }

        protected void onPostExecute(final Void result) {
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                if (soResponse == null) {
                    General.ShowMessage(JobVoucherImageActivity.this, "Error sending voucher image", "Please try submitting again.");
                }
                else if (Integer.parseInt(soResponse.getProperty("ResultCode").toString()) == 999)
                {
                    try {
                        // A missing or non-numeric VoucherImageOption is only logged, and the
                        // success toast and finish still follow. false skips a second fetch of the
                        // stored image.
                        selectedJobSummary.VoucherImageOption = Integer.parseInt(soResponse.getProperty("VoucherImageOption").toString());
                        setContentBasedOnVoucherImageOption(false);

                    } catch (Exception ex) {
                        General.LogError(ex);
                    }

                    General.ShowToastLong(JobVoucherImageActivity.this, "Voucher Image sent successfully.");
                    finish();
                }
                else {
                    // The size uses the bytes from the last capture, with the decimal separator of
                    // the default locale. For example, 524288 bytes shows as "0.50 mb (512.00
                    // kb)". An empty ResultDescription falls back to asking the driver to submit
                    // again.
                    General.ShowMessage(JobVoucherImageActivity.this
                            , "Error sending voucher image"
                            , "Data Packet Size: "
                                    + String.format(Locale.getDefault(),"%.2f",((float)resizedImageInBytes.length/(1024 * 1024))) + " mb "
                                    + "(" + String.format(Locale.getDefault(),"%.2f",((float)resizedImageInBytes.length/(1024))) + " kb)\n"
                                    + (soResponse == null || soResponse.getProperty("ResultDescription").toString().isEmpty() ? "Please try submitting again." : soResponse.getProperty("ResultDescription").toString()));
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }

}
