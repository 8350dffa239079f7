/*
 * Robolectric tests of the card reader screen and the camera preview on a fixed screen size. Card
 * tests feed a raw track through uniMagReader.swipe, drive the expiry picker's buttons and hold
 * back AsyncTask work until after destroy(). They also refuse the microphone to check that the
 * don't-ask choice is stored. The camera test fakes the surface and one preview frame, then waits
 * for the saved JPEG to stop growing before it decodes it.
 */
package orissa.GroundWidget.LimoPad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import IDTech.MSR.uniMag.uniMagReader;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.widget.TextView;

/**
 * At xhdpi a 360x640 dp screen is 720x1280 px, the size the crop comment below scales from.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardReaderTest extends AppTest
{
	private static String text(TestCardReaderActivity reader, int id)
	{
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	@Test
	public void swipeFillsTheCardResetClearsItAndAPastMonthIsRefused() throws Exception
	{
		// Granted before the screen is built. Without it the screen asks for the microphone
		// instead, as the third test shows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		TestCardReaderActivity reader = Robolectric.buildActivity(TestCardReaderActivity.class).setup().get();
		idleUntil(() -> text(reader, R.id.tvReaderStatus).equals("Swipe Ready"));

		// swipe returns true here while the screen holds a live reader; the second test expects
		// false once the reader has been released.
		assertTrue(uniMagReader.swipe("%B4111111111111111^DOE/JOHN^2812101000000?;4111111111111111=28121010000?"));
		idleUntil(() -> text(reader, R.id.etCardData).length() > 0);
		assertEquals("4111111111111111", text(reader, R.id.etCardData));
		assertEquals("JOHN DOE", text(reader, R.id.etHolderName));
		assertEquals("Dec 2028", text(reader, R.id.tvExpDateData));
		assertTrue(shadowOf((Vibrator) reader.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
		assertEquals("Swipe Ready", text(reader, R.id.tvReaderStatus));

		reader.findViewById(R.id.tvReset).performClick();
		assertEquals("", text(reader, R.id.etCardData));
		assertEquals("Passenger Name", text(reader, R.id.etHolderName));
		assertEquals("", text(reader, R.id.tvExpDateData));

		// One month back from this month: refused, except in January, where it wraps to December.
		Calendar now = Calendar.getInstance();
		reader.findViewById(R.id.llExpDate).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// As the checks below expect, the picker starts at this month and year. One decrement
		// therefore gives last month and leaves the year as it is.
		picker.findViewById(R.id.month).findViewById(R.id.decrement).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the chosen date, or the refusal dialog, is in place
		// before the check.
		shadowOf(getMainLooper()).idle();
		if (now.get(Calendar.MONTH) == Calendar.JANUARY)
			assertEquals("Dec " + now.get(Calendar.YEAR), text(reader, R.id.tvExpDateData));
		else
			assertEquals(reader.getString(R.string.invalid_date),
					((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

		reader.findViewById(R.id.llExpDate).performClick();
		picker = ShadowAlertDialog.getLatestAlertDialog();
		// One year up from the current month, e.g. this month of this year moves to the same month
		// next year, which is accepted and shown as "MMM yyyy".
		picker.findViewById(R.id.year).findViewById(R.id.increment).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		now.add(Calendar.YEAR, 1);
		assertEquals(new SimpleDateFormat("MMM yyyy").format(now.getTime()), text(reader, R.id.tvExpDateData));
	}

	@Test
	public void readerSetUpAfterTheScreenClosedIsReleased() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Collects the screen's AsyncTask work instead of running it, so the reader setup finishes
		// only after destroy().
		List<Runnable> pending = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		Robolectric.buildActivity(TestCardReaderActivity.class).setup().destroy();
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : pending)
			task.run();
		shadowOf(getMainLooper()).idle();
		// false means the reader set up after destroy() no longer takes swipes.
		assertFalse(uniMagReader.swipe("%B4111111111111111^DOE/JOHN^2812101000000?;4111111111111111=28121010000?"));
	}

	@Test
	public void withoutTheMicrophoneTheReaderAsksUntilToldNotTo() throws Exception
	{
		Robolectric.buildActivity(TestCardReaderActivity.class).setup();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Card Reader", shadowOf(ask).getTitle());
		// The negative answer is kept on the device under "HideRecordAudioWarning".
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("true", General.GetFromDevice("HideRecordAudioWarning"));

		ShadowAlertDialog.reset();
		TestCardReaderActivity reader = Robolectric.buildActivity(TestCardReaderActivity.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(reader.getString(R.string.text_reader_status), text(reader, R.id.tvReaderStatus));
	}

	@Test
	public void cameraPreviewSavesTheCroppedPicture() throws Exception
	{
		CameraPreview camera = Robolectric.buildActivity(CameraPreview.class).setup().get();
		Preview preview = camera.findViewById(R.id.preview);
		// The system creates the preview's surface and gives it its size.
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
		// surfaceCreated goes to each registered callback before the size change is emitted.
		for (SurfaceHolder.Callback callback : surface.getCallbacks())
			callback.surfaceCreated(surface);
		surface.emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
		assertEquals(640, preview.getCameraParameters().getPreviewSize().width);
		// A preview frame in the default NV21 layout: 640*480 = 307200 luminance bytes followed by
		// half as many chroma bytes, 460800 in all. Brightness 200 with neutral chroma 128 gives a
		// gray whose red channel is about 200. The last check allows 8 either way for JPEG loss.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) 200);
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		preview.onPreviewFrame(frame, null);

		File saved = new File(Environment.getExternalStorageDirectory(), "test.jpg");
		camera.findViewById(R.id.startcamerapreview).performClick();
		long[] size = { -1 }; // written once the file stops growing
		idleUntil(() -> {
			long n = saved.length();
			// True only when two checks in a row see the same nonzero length, so a half-written
			// JPEG is never decoded.
			boolean blDone = n > 0 && n == size[0];
			size[0] = n;
			return blDone;
		});
		// The crop rectangle's corners on the 720x1280 screen, scaled to the 640x480 frame.
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(320, picture.getWidth());
		assertEquals(192, picture.getHeight());
		assertEquals(200, Color.red(picture.getPixel(100, 100)), 8);
	}
}
