/*
 * Robolectric tests of job screens: custom fields, the account picker, the name-sign document, the
 * voucher photo and ETA tracking. Helpers put into General.session what the job screen would have
 * loaded (selectJob, loadDocument), or pass a JobSummary in a bundle. Each screen is then built
 * with Robolectric and driven through its views. Checks read the server's records and recorded
 * requests, so a test that changes a record sees the screen's effect there. The distance-matrix
 * URL property is set before each test and cleared after it.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.EnterNewRideAccount;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobDocumentDetailInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.JobCustomField;
import orissa.GroundWidget.LimoPad.DriverNet.JobDocumentDetailImage;
import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;
import standin.StandInServer;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobExtrasTest extends AppTest
{
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void pointDistanceMatrixAtStandIn()
	{
		// Points the distance queries at the server's own Distance Matrix path, whose query count
		// the tracking tests check.
		System.setProperty("limopad.distancematrix.url", server.url() + "/maps/api/distancematrix/json");
	}

	@After
	public void clearDistanceMatrixSetting()
	{
		// Cleared so later tests run without the override.
		System.clearProperty("limopad.distancematrix.url");
	}

	/** Selects the stand-in's job, with its custom fields, as the job screen does. */
	static Job selectJob(StandInServer server, String sResNo)
	{
		// Only ResNo and the custom fields are set. Fields 2 to 6 of each customfield record give
		// the id, name, value and the two option numbers, and a non-numeric option throws
		// NumberFormatException.
		Job job = new Job();
		job.ResNo = sResNo;
		for (String[] f : server.records("customfield"))
		{
			JobCustomField field = new JobCustomField();
			field.InternalId = f[2];
			field.DisplayName = f[3];
			field.FieldValue = f[4];
			field.EditOption = Integer.parseInt(f[5]);
			field.PickListOption = Integer.parseInt(f[6]);
			job.JobCustomFields.add(field);
		}
		// Replaces the whole SelectedJobDetail, so anything a previous test stored there is
		// dropped.
		General.session.SelectedJobDetail = new GetRidePricingDetailResult();
		General.session.SelectedJobDetail.JobDetail = job;
		return job;
	}

	/** Logs in, selects job R2001 and opens its custom fields once the pick lists are loaded and the rows laid out. */
	EditJobCustomFieldsActivity customFields() throws Exception
	{
		login();
		Job job = selectJob(server, "R2001");
		// The fields and ResNo travel as extras, and the screen is built after selectJob so the
		// session already holds the job.
		EditJobCustomFieldsActivity screen = Robolectric.buildActivity(EditJobCustomFieldsActivity.class, new Intent(app, EditJobCustomFieldsActivity.class)
				.putExtra("ListJobCustomFields", job.JobCustomFields).putExtra("SubmitETAResNo", job.ResNo)).setup().get();
		ListView list = screen.findViewById(R.id.lvJobCustomFields);
		idleUntil(() -> list.getAdapter() != null);
		// Advancing the clock lets the ListView lay out its children; before that getChildAt in
		// row() returns null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(3, list.getChildCount());
		return screen;
	}

	static View row(Activity screen, int position, int id)
	{
		// Returns a child the ListView laid out, not a fresh adapter view, so edits reach the
		// views the screen reads on save. The child index equals the position only while all rows
		// fit and the list is not scrolled.
		return ((ListView) screen.findViewById(R.id.lvJobCustomFields)).getChildAt(position).findViewById(id);
	}

	static String text(View view)
	{
		return ((TextView) view).getText().toString();
	}

	@Test
	public void customFieldsShowTextAndPickListsAndSaveSendsOnlyTheChanges() throws Exception
	{
		EditJobCustomFieldsActivity screen = customFields();
		assertEquals("Flight Number", text(row(screen, 0, R.id.txvTitle)));
		assertEquals("AA100", text(row(screen, 0, R.id.etValue)));
		assertEquals(View.GONE, row(screen, 0, R.id.spinnerValue).getVisibility());
		Spinner spinner = (Spinner) row(screen, 1, R.id.spinnerValue);
		assertEquals(View.GONE, row(screen, 1, R.id.etValue).getVisibility());
		assertEquals(3, spinner.getCount());
		// Row 1 is a pick list that shows its stored value selected.
		assertEquals("Curbside", spinner.getSelectedItem());

		spinner.setSelection(2);
		((EditText) row(screen, 2, R.id.etValue)).setText("Ann Lee");
		// Lets posted selection and text-change work run before Save is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		screen.findViewById(R.id.txvSave).performClick();
		idleUntil(() -> "Updates sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		// Only two items are sent, the changed pick list and Sign Name. The unchanged flight
		// number is left out, and its record keeps its value.
		assertEquals(2, server.last("UpdateJobCustomFields").body.getElementsByTagNameNS("*", "JobCustomFieldUpdateItem").getLength());
		assertEquals("AA100", server.records("customfield").get(0)[4]);
		assertEquals("Inside Terminal", server.records("customfield").get(1)[4]);
		assertEquals("Ann Lee", server.records("customfield").get(2)[4]);
	}

	@Test
	public void requiredFieldLeftEmptyIsRefusedAndReusedRowsTypeIntoTheirOwnField() throws Exception
	{
		EditJobCustomFieldsActivity screen = customFields();
		screen.findViewById(R.id.txvSave).performClick();
		// Sign Name starts empty and is required, so Save stops with a dialog and sends no
		// request.
		assertEquals("Please fill in a value for Sign Name.", shadowOf(lastMessage()).getMessage());
		// A null value is refused the same way as an empty one.
		screen.listJobCustomFields.get(2).FieldValue = null;
		// Clears the recorded dialogs so the message checked next comes from the second Save.
		ShadowDialog.reset();
		screen.findViewById(R.id.txvSave).performClick();
		assertEquals("Please fill in a value for Sign Name.", shadowOf(lastMessage()).getMessage());
		assertNull(server.last("UpdateJobCustomFields"));

		// the list reuses the row of the first field for the third
		ListView list = screen.findViewById(R.id.lvJobCustomFields);
		// Binds position 2 into the view made for position 0. Text typed there must update only
		// field 2, so a listener left from the first bind must not still write to field 0.
		View reused = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		((EditText) reused.findViewById(R.id.etValue)).setText("Ann Lee");
		assertEquals("AA100", screen.listJobCustomFields.get(0).FieldValue);
		assertEquals("Ann Lee", screen.listJobCustomFields.get(2).FieldValue);
	}

	@Test
	public void pickListThatCannotBeLoadedIsToldAndItsRowStaysUsable() throws Exception
	{
		login();
		Job job = selectJob(server, "R2001");
		// Marking driver "101"'s session as expired makes the pick-list requests fail.
		server.sessions.put("101", "expired");
		EditJobCustomFieldsActivity screen = Robolectric.buildActivity(EditJobCustomFieldsActivity.class, new Intent(app, EditJobCustomFieldsActivity.class)
				.putExtra("ListJobCustomFields", job.JobCustomFields).putExtra("SubmitETAResNo", job.ResNo)).setup().get();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Some pick-list items could not be loaded.", shadowOf(lastMessage()).getMessage());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The failed pick list stays empty while the other rows are still drawn.
		assertEquals(0, ((Spinner) row(screen, 1, R.id.spinnerValue)).getCount());
		assertEquals("Sign Name", text(row(screen, 2, R.id.txvTitle)));
	}

	@Test
	public void refusedUpdateKeepsTheScreenOpen() throws Exception
	{
		EditJobCustomFieldsActivity screen = customFields();
		((EditText) row(screen, 2, R.id.etValue)).setText("Ann Lee");
		// Expired after the fields have loaded, so only the update is refused.
		server.sessions.put("101", "expired");
		screen.findViewById(R.id.txvSave).performClick();
		idleUntil(() -> lastMessage() != null);
		assertEquals("Error updating fields", shadowOf(lastMessage()).getTitle());
		assertEquals("Please try sending again.", shadowOf(lastMessage()).getMessage());
		assertFalse(screen.isFinishing());
		// The server record keeps its empty value.
		assertEquals("", server.records("customfield").get(2)[4]);
	}

	JobNewRideAccountListActivity accounts(Intent intent) throws Exception
	{
		login();
		// setClass keeps the extras already on the caller's intent.
		return Robolectric.buildActivity(JobNewRideAccountListActivity.class, intent.setClass(app, JobNewRideAccountListActivity.class)).setup().get();
	}

	@Test
	public void accountsGroupedUnderTheirHeadersAndATapReturnsTheAccount() throws Exception
	{
		// The AccountCode extra names the current account, so that row alone shows the selected
		// mark.
		JobNewRideAccountListActivity picker = accounts(new Intent().putExtra("AccountCode", "GLOBEX"));
		assertEquals("Select Account", text(picker.findViewById(R.id.txvHeading)));
		ListView list = picker.findViewById(R.id.lstvAccounts);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			// Header rows are bare TextViews. Account rows join code and name and add " *" when
			// the selected mark shows.
			rows[i] = row instanceof TextView ? text(row) : text(row.findViewById(R.id.txvCode)) + " " + text(row.findViewById(R.id.txvName))
					+ (row.findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE ? " *" : "");
		}
		assertArrayEquals(new String[] { "Corporate", "AC-1 Acme Corp", "GL-2 Globex Inc *", "Retail", "CA Cash Customer" }, rows);

		// Position 3 is a header, so tapping it leaves the picker open.
		list.performItemClick(null, 3, 3);
		assertFalse(picker.isFinishing());
		list.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		EnterNewRideAccount account = (EnterNewRideAccount) shadowOf(picker).getResultIntent().getSerializableExtra("Account");
		assertEquals("ACME", account.AccountCode);
		assertEquals("Acme Corp", account.AccountName);
	}

	@Test
	public void noAccountsShowTheEmptyNoteAndCancelReturnsNothing() throws Exception
	{
		// Cleared before login so the picker finds no accounts.
		server.records("account").clear();
		JobNewRideAccountListActivity picker = accounts(new Intent());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.txvEmpty).getVisibility());
		picker.findViewById(R.id.btnCancel).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(picker).getResultIntent());
	}

	/** Loads the job's name-sign document into the session as the job screen does (GetJobDocumentDetail). */
	void loadDocument() throws Exception
	{
		// Fills the request as the job screen would: driver 101, job R2001, document D53, and both
		// screen orientations, 640 by 360 landscape and 360 by 640 portrait.
		GetJobDocumentDetailInput input = new GetJobDocumentDetailInput();
		input.DriverId = "101";
		input.DriverPin = "1234";
		input.jobResNo = "R2001";
		input.jobDocumentInternalId = "D53";
		input.jobDocumentType = 53;
		input.screenLandscapeWidth = input.screenPortraitHeight = 640;
		input.screenLandscapeHeight = input.screenPortraitWidth = 360;
		PropertyInfo pi = new PropertyInfo();
		pi.setName("getJobDocumentDetailInput");
		pi.setValue(input);
		pi.setType(GetJobDocumentDetailInput.class);
		// Sends GetJobDocumentDetail to the session's driver server and returns the SOAP response.
		SoapObject response = General.CreateSoapRequest("http://ws.vendor.example/DriverNet", General.session.getDriverNetServerURL(), "GetJobDocumentDetail", "", null,
				false, false, false, pi);
		// Each assignment stores a new image in the session and fills it from the matching
		// response property, landscape first, then portrait.
		General.FillFromSoap(General.session.LandscapeDocumentImage = new JobDocumentDetailImage(), (SoapObject) response.getProperty("landscapeImage"));
		General.FillFromSoap(General.session.PortraitDocumentImage = new JobDocumentDetailImage(), (SoapObject) response.getProperty("portraitImage"));
	}

	/** The image the document screen loaded into its page. */
	static Bitmap shownDocument(JobDocumentItemImageActivity screen)
	{
		String page = shadowOf((WebView) screen.findViewById(R.id.ivDocumentItemImage)).getLastLoadDataWithBaseURL().data;
		// Takes the base64 text between "base64," and the next single quote and decodes it. A page
		// without "base64," throws ArrayIndexOutOfBoundsException.
		byte[] png = android.util.Base64.decode(page.split("base64,")[1].split("'")[0], 0);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void documentImageShownForTheOrientation() throws Exception
	{
		login();
		loadDocument();
		ActivityController<JobDocumentItemImageActivity> controller = Robolectric.buildActivity(JobDocumentItemImageActivity.class).setup();
		JobDocumentItemImageActivity screen = controller.get();
		// Portrait shows the portrait image, 36 wide and 64 high.
		assertEquals(36, shownDocument(screen).getWidth());
		assertEquals(64, shownDocument(screen).getHeight());
		// opacity 0.5 is alpha 0x80
		assertEquals(0x800D47A1, ((ColorDrawable) screen.findViewById(R.id.btnClose).getBackground()).getColor());
		screen.findViewById(R.id.btnHideButtons).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.btnClose).getVisibility());
		// Hiding the buttons shows a toast on how to get them back.
		assertEquals("Double-tap anywhere on image when done.", ShadowToast.getTextOfLatestToast());

		// Switching to landscape and applying the configuration change recreates the screen, which
		// then shows the 64 by 36 landscape image.
		RuntimeEnvironment.setQualifiers("+land");
		screen = controller.configurationChange().get();
		assertEquals(64, shownDocument(screen).getWidth());
		assertEquals(36, shownDocument(screen).getHeight());
	}

	JobVoucherImageActivity voucher(String sResNo, int iOption) throws Exception
	{
		login();
		JobSummary job = new JobSummary();
		job.ResNo = sResNo;
		job.VoucherImageOption = iOption;
		Bundle bundle = new Bundle();
		bundle.putSerializable("JobSummary", job);
		// The JobSummary goes in a bundle under "JobSummaryBundle". VoucherImageOption 2 is used
		// for the retake test and 3 for the view-only one.
		return Robolectric.buildActivity(JobVoucherImageActivity.class, new Intent(app, JobVoucherImageActivity.class).putExtra("JobSummaryBundle", bundle))
				.setup().get();
	}

	@Test
	public void storedVoucherShownAndCapturedPhotoUploaded() throws Exception
	{
		JobVoucherImageActivity screen = voucher("R2001", 2);
		assertEquals("Voucher R2001", text(screen.findViewById(R.id.txvHeading)));
		assertEquals("Retake Photo", text(screen.findViewById(R.id.btnTakePhoto)));
		// The stored voucher image loads asynchronously; it is 120 px wide.
		idleUntil(() -> screen.ivVoucherImage.getDrawable() != null);
		assertEquals(120, ((BitmapDrawable) screen.ivVoucherImage.getDrawable()).getBitmap().getWidth());

		// a camera app answers the capture intent
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		// Registers a camera activity so the capture intent resolves.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		screen.findViewById(R.id.btnTakePhoto).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(8035, capture.requestCode);
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// the camera writes the file the app shared with it
		Uri uri = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo is shared through the app's FileProvider, and the URI ends with the name of
		// the file at currentPhotoPath.
		assertEquals("content://orissa.GroundWidget.LimoPad.fileprovider/voucher_images/" + new File(screen.currentPhotoPath).getName(), uri.toString());
		try (OutputStream out = new FileOutputStream(screen.currentPhotoPath))
		{
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the system recreates the screen while the camera app is in front
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(screen, state);
		// Built from the saved state, so the new screen must restore currentPhotoPath to find the
		// photo when the result arrives.
		JobVoucherImageActivity recreated = Robolectric.buildActivity(JobVoucherImageActivity.class, screen.getIntent()).setup(state).get();
		shadowOf(recreated).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, recreated.findViewById(R.id.btnSubmit).getVisibility());
		// The preview now shows the 64 by 48 captured photo, not the stored one.
		assertEquals(64, ((BitmapDrawable) recreated.ivVoucherImage.getDrawable()).getBitmap().getWidth());

		recreated.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> "Voucher Image sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(recreated.isFinishing());
		// The server received a JPEG 48 high, decoded with ImageIO because the bytes are read on
		// the JVM.
		assertEquals(48, javax.imageio.ImageIO.read(new ByteArrayInputStream(server.voucherImages.get("R2001"))).getHeight());
	}

	@Test
	public void noStoredVoucherSaysWhyAndViewOnlyHidesTheCamera() throws Exception
	{
		// R2002 has no stored voucher, and option 3 hides the camera button.
		JobVoucherImageActivity screen = voucher("R2002", 3);
		idleUntil(() -> lastMessage() != null);
		assertEquals("Error loading voucher image", shadowOf(lastMessage()).getTitle());
		assertEquals("No voucher image has been sent for job R2002.", shadowOf(lastMessage()).getMessage());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnTakePhoto).getVisibility());
	}

	/** Logs in with ETA tracking every 30 s and creates the service the login started, at a place outside every region. */
	ServiceAutoBookin trackEvery30s(String sOption) throws Exception
	{
		// Both settings are written before login so they are in force for the service it starts.
		server.setting("locationEtaTrackingSettings.locationEtaTrackingOption", sOption);
		server.setting("locationEtaTrackingSettings.trackingFrequencySeconds", "30");
		login();
		ServiceAutoBookin service = Robolectric.buildService(ServiceAutoBookin.class).create().startCommand(0, 1).get();
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).simulateLocation(AutoBookinTest.at(41.2, -74.5));
		return service;
	}

	/** The next ETA tracking report the server records, after one tracking period. */
	String[] nextReport() throws Exception
	{
		// Counts the reports before advancing the clock, so the one returned is the first new
		// report, at index reports. For example, with one report already stored, index 1 is
		// returned.
		int reports = server.records("etareport").size();
		// Moves the main looper's clock on by one tracking period, then waits for the background
		// send to reach the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		idleUntil(() -> server.records("etareport").size() > reports);
		return server.records("etareport").get(reports);
	}

	@Test
	public void etaTrackingReportsLocationAndDrivingMetricsAtMostEveryMinute() throws Exception
	{
		trackEvery30s("1");
		// Expected metrics, from the server, for the route from the reported location to the
		// second point.
		int[] metrics = StandInServer.drivingMetrics("41.2,-74.5", "40.6413,-73.7781");
		// The report carries driver 101, job R2001 and the coordinates, then metrics[0] with ".0"
		// appended and metrics[1] as it is.
		assertArrayEquals(new String[] { "etareport", "101", "999", "1", "R2001", "41.2", "-74.5", metrics[0] + ".0", "" + metrics[1] }, nextReport());
		assertEquals(1, server.distanceMatrixQueries);
		// the next period comes before the minute between two Distance Matrix queries is up
		String[] report = nextReport();
		// Within the minute the report keeps "999" but sends 0.0 and 0 for the metrics, and no
		// second query is made.
		assertArrayEquals(new String[] { "999", "0.0", "0" }, new String[] { report[2], report[7], report[8] });
		assertEquals(1, server.distanceMatrixQueries);
	}

	@Test
	public void etaTrackingWithLocationOffReportsMinus3AndWithoutTargetMinus1() throws Exception
	{
		trackEvery30s("1");
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		String[] report = nextReport();
		assertEquals("-3", report[2]);
		assertEquals("0.0", report[7]);
		assertEquals(0, server.distanceMatrixQueries);

		// With no etatrack record the next report carries "-1".
		server.records("etatrack").clear();
		assertEquals("-1", nextReport()[2]);
	}

	@Test
	public void etaTrackingOffSendsNothing() throws Exception
	{
		trackEvery30s("0");
		// Five minutes on the clock would cover ten tracking periods.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// Gives any background send time to reach the server before checking that none came.
		Thread.sleep(200);
		assertNull(server.last("GetEtaTrackingLocation"));
	}
}
