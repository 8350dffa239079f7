package orissa.GroundWidget.LimoPad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import orissa.GroundWidget.LimoPad.BrahmaServer.GetProviderInfoInput;
import orissa.GroundWidget.LimoPad.BrahmaServer.GetProviderInfoResult;
import orissa.GroundWidget.LimoPad.BrahmaServer.Server;
import orissa.GroundWidget.LimoPad.BrahmaServer.Variables;
import orissa.GroundWidget.LimoPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.LimoPad.DriverNet.NameSignCompany;

/**
 * What the screens, services and tasks share: the session, device storage, messages, the SOAP
 * call and the helpers built on it. Never instantiated.
 */
public class General
{
	//	FIELDS <BEGIN>
	public static AppSession session;
	public static Activity _CurrentActivity;
	public static boolean isDebugging = BuildConfig.DEBUG;
	public static int SDK = Build.VERSION.SDK_INT;
	public static android.content.res.Resources Resources;
	public static SharedPreferences SharedPrefrences;
	public static final String PreferencesString = "LimoPadPreferences";
	/** The provider's own dispatch-status texts, loaded after login when it has them. */
	public static ArrayList<DispatchStatusConfig> DispatchCodes = new ArrayList<DispatchStatusConfig>();
	//	<END> FIELDS

	/**
	 * Where the provider look-up goes: BrahmaServer's URL unless the system property
	 * "limopad.brahma.url" points elsewhere (the stand-in server, for tests and the start).
	 */
	static String getBrahmaServerURL()
	{
		return System.getProperty("limopad.brahma.url", Server.URL);
	}

	//	MESSAGES AND LOGGING <BEGIN>
	/**
	 * Reports an error: logged with its stack trace. Never throws; callable from any thread.
	 */
	public static void SendError(Exception ex)
	{
		try
		{
			Log.e("LimoPad", "Error reported: " + ex, ex);
		}
		catch (Exception e) { }
	}

	public static void LogError(Exception ex)
	{
		try
		{
			Log.e("LimoPad", String.valueOf(ex));
		}
		catch (Exception e) { }
	}

	public static void LogTaskName(Object task)
	{
		if (isDebugging)
			Log.d("LimoPad", "Task: " + task.getClass().getSimpleName());
	}

	/**
	 * Runs the work on the main thread: at once when called there, posted otherwise.
	 */
	static void runOnMainThread(Runnable work)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			work.run();
		else
			new Handler(Looper.getMainLooper()).post(work);
	}

	/**
	 * A modal OK dialog. Shown on the current screen when the given one is gone or finishing.
	 */
	public static void ShowMessage(final Context context, final String sTitle, final String sMessage)
	{
		runOnMainThread(new Runnable() {
			public void run() {
				try
				{
					Context ctx = context;
					if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing()))
						ctx = _CurrentActivity;
					if (ctx == null)
						return;
					new AlertDialog.Builder(ctx).setTitle(sTitle).setMessage(sMessage).setPositiveButton("OK", null).show();
				}
				catch (Exception ex) { LogError(ex); }
			}
		});
	}
	//	<END> MESSAGES AND LOGGING

	//	DEVICE STORAGE <BEGIN>
	/**
	 * A stored value, or "" when there is none.
	 */
	public static String GetFromDevice(String sKey)
	{
		try
		{
			return SharedPrefrences.getString(sKey, "");
		}
		catch (Exception ex)
		{
			SendError(ex);
			return "";
		}
	}

	public static void SaveToDevice(String sKey, String sValue)
	{
		try
		{
			SharedPrefrences.edit().putString(sKey, sValue).commit();
		}
		catch (Exception ex) { SendError(ex); }
	}
	//	<END> DEVICE STORAGE

	//	SCREENS <BEGIN>
	public static void clearReferences(Activity activity)
	{
		if (_CurrentActivity == activity)
			_CurrentActivity = null;
	}

	public static MyCustomProgressBar showProgressDialog(Context context, String sMessage)
	{
		MyCustomProgressBar dialog = new MyCustomProgressBar(context, sMessage);
		dialog.show();
		return dialog;
	}

	/**
	 * Makes a touch on any view outside a text field hide the soft keyboard.
	 */
	public static void setupUI(View view, final Activity activity)
	{
		if (!(view instanceof EditText))
		{
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					try
					{
						View focus = activity.getCurrentFocus();
						if (focus != null)
							((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
					}
					catch (Exception ex) { LogError(ex); }
					return false;
				}
			});
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				setupUI(((ViewGroup) view).getChildAt(i), activity);
		}
	}
	//	<END> SCREENS

	//	DATES <BEGIN>
	/**
	 * "MM-dd-yyyy HH:mm:ss", the form the DriverNet classes parse dates in. A new format per call:
	 * SOAP replies are parsed on several threads.
	 */
	public static DateFormat fullDateFormatMilitary()
	{
		return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
	}

	/**
	 * Turns the server's "yyyy-MM-dd'T'HH:mm:ss" text into the fullDateFormatMilitary form; text in
	 * another form comes back unchanged.
	 */
	public static String getDate(String sServerDate)
	{
		try
		{
			return fullDateFormatMilitary().format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(sServerDate));
		}
		catch (ParseException ex)
		{
			return sServerDate;
		}
	}
	//	<END> DATES

	//	SOAP <BEGIN>
	/**
	 * Sends one SOAP call and returns its result element, or null when the reply holds none.
	 * Throws when the call fails or the server answers with a fault. The envelope writes floats,
	 * dates and byte arrays itself, so blHasFloats and blHasDates only describe the input; a large
	 * payload (blLargePayload) gets a longer timeout. resultName and resultClass name the expected
	 * result and may be empty: the caller reads the returned SoapObject by element name.
	 */
	public static SoapObject CreateSoapRequest(String sNamespace, String sUrl, String sMethodName, String sResultName, Class<?> resultClass,
			boolean blHasFloats, boolean blHasDates, boolean blLargePayload, PropertyInfo... properties) throws Exception
	{
		SoapObject request = new SoapObject(sNamespace, sMethodName);
		for (PropertyInfo pi : properties)
			request.addProperty(pi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(sUrl, blLargePayload ? 120000 : 30000);
		transport.call(sNamespace + "/" + sMethodName, envelope);

		Object response = envelope.getResponse();
		return response instanceof SoapObject ? (SoapObject) response : null;
	}

	/**
	 * Copies each element of a reply into the KvmSerializable property of the same name; an
	 * element that is missing or does not parse leaves the property as it was.
	 */
	@SuppressWarnings("rawtypes")
	static void FillFromSoap(KvmSerializable target, SoapObject source)
	{
		for (int i = 0; i < target.getPropertyCount(); i++)
		{
			PropertyInfo pi = new PropertyInfo();
			target.getPropertyInfo(i, new Hashtable(), pi);
			try
			{
				if (source.hasProperty(pi.name))
					target.setProperty(i, source.getProperty(pi.name).toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, ""));
			}
			catch (Exception ex) { LogError(ex); }
		}
	}
	//	<END> SOAP

	//	PROVIDER <BEGIN>
	/**
	 * Looks the provider code up on BrahmaServer (GetProviderInfo). Returns "" when the provider is
	 * found, after storing its name, DriverNet URL and keys in the session; otherwise the text to
	 * show. Never throws.
	 */
	public static String CheckProviderCode(Context context, String sProviderCode)
	{
		try
		{
			GetProviderInfoInput input = new GetProviderInfoInput();
			input.DeviceType = 4;
			input.DeviceId = GetDeviceId(context);
			input.ProviderCodeCipher = sProviderCode;
			input.AppVersionNumber = BuildConfig.VERSION_NAME;
			input.AppVersionDateTime = new Date();
			input.AppId = BuildConfig.APPLICATION_ID;
			input.OSVersion = Build.VERSION.RELEASE;
			input.DeviceModel = Build.MODEL;

			PropertyInfo pi = new PropertyInfo();
			pi.setName("getProviderInfoInput");
			pi.setValue(input);
			pi.setType(GetProviderInfoInput.class);
			pi.setNamespace(Server.NAMESPACE);

			SoapObject response = CreateSoapRequest(Server.NAMESPACE, getBrahmaServerURL(), Server.Methods.GetProviderInfo,
					GetProviderInfoResult.class.getSimpleName(), GetProviderInfoResult.class, false, false, false, pi);
			if (response == null)
				return "No answer from the provider server. Please try again.";

			GetProviderInfoResult result = new GetProviderInfoResult();
			result.ResultCode = Variables.MethodResultBase.ResultCode.GenericFailure;
			FillFromSoap(result, response);
			if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success)
			{
				String sDescription = result.ResultDescription == null ? "" : result.ResultDescription;
				return sDescription.length() > 0 ? sDescription : "Provider check failed: " + Variables.MethodResultBase.ResultCode.getType(result.ResultCode);
			}

			session.providerName = result.ProviderName;
			session.setDriverNetServerURL(result.DriverNetWebServiceUrl);
			session.GoogleDirectionsApiKey = result.GoogleDirectionsApiKey;
			session.GoogleDistanceMatrixApiKey = result.GoogleDistanceMatrixApiKey;
			return "";
		}
		catch (Exception ex)
		{
			SendError(ex);
			return "Could not check the provider code: " + ex.getMessage();
		}
	}

	static String GetDeviceId(Context context)
	{
		String sDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return sDeviceId == null ? "" : sDeviceId;
	}
	//	<END> PROVIDER

	//	NAME SIGN <BEGIN>
	/** The provider's name-sign companies, loaded after login (GetNameSignCompaniesList). */
	public static ArrayList<NameSignCompany> nameSignCompany = new ArrayList<NameSignCompany>();
	/** Folder of the downloaded name-sign images, set when the companies are loaded. */
	public static String sPath;

	/**
	 * Loads the name-sign companies of the logged-in driver's provider into nameSignCompany.
	 * Runs on the login task's worker thread; a failure leaves the list as it was.
	 */
	public static void LoadNameSignCompanies()
	{
		try
		{
			sPath = session.getFilesDir().getPath();
			SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
					orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.GetNameSignCompaniesList, "", null, false, false, false,
					session.getDriverAuthInputPropertyInfo());
			SoapObject list = (SoapObject) response.getProperty("NameSignCompanies");
			ArrayList<NameSignCompany> companies = new ArrayList<NameSignCompany>();
			for (int i = 0; i < list.getPropertyCount(); i++)
				companies.add(new NameSignCompany((SoapObject) list.getProperty(i)));
			nameSignCompany = companies;
		}
		catch (Exception ex) { SendError(ex); }
	}

	/**
	 * The loaded company with that id; for NameSignCompany.Default.CompanyID ("Other") one without
	 * colours or images when the list has none; otherwise null.
	 */
	public static NameSignCompany GetNameSignCompany(int iCompanyId)
	{
		for (NameSignCompany company : nameSignCompany)
			if (company.CompanyId == iCompanyId)
				return company;
		if (iCompanyId != NameSignCompany.Default.CompanyID)
			return null;
		NameSignCompany other = new NameSignCompany();
		other.CompanyId = NameSignCompany.Default.CompanyID;
		other.CompanyName = NameSignCompany.Default.CompanyName;
		return other;
	}

	/** File name of a company's image of one kind (1 portrait, 2 landscape), per provider. */
	public static String GetImageName(int iCompanyId, int iKind, String sExt)
	{
		return "NameSign_" + session.getProviderCode() + "_" + iCompanyId + "_" + iKind + "." + sExt;
	}

	/** True when the image of that kind was saved from this URL and its file is still there. */
	public static boolean ExistNameSignImages(int iCompanyId, String sUrl, int iKind)
	{
		if (!GetFromDevice("NameSignImageUrl" + GetImageName(iCompanyId, iKind, "")).equals(sUrl))
			return false;
		for (String sExt : new String[] { "png", "jpg", "jpeg" })
			if (new File(sPath, GetImageName(iCompanyId, iKind, sExt)).exists())
				return true;
		return false;
	}

	public static void DeleteImage(int iCompanyId, int iKind)
	{
		for (String sExt : new String[] { "png", "jpg", "jpeg" })
			new File(sPath, GetImageName(iCompanyId, iKind, sExt)).delete();
	}

	/** Blocking HTTP GET of an image; call it off the main thread. */
	public static Bitmap downloadFile(String sUrl) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(sUrl).openConnection();
		try (InputStream input = connection.getInputStream())
		{
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			if (bitmap == null)
				throw new Exception("Not an image: " + sUrl);
			return bitmap;
		}
		finally
		{
			connection.disconnect();
		}
	}

	/** Writes the image to sDir/sFileName, as JPEG for "jpg"/"jpeg" and PNG otherwise. */
	public static void saveImage(Bitmap img, String sDir, String sFileName, String sExt) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(new File(sDir, sFileName)))
		{
			img.compress(sExt.startsWith("jp") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Records the URLs the company's images were saved from, for ExistNameSignImages. */
	public static void SaveNameSignImagesWithURL(int iCompanyId, String sLandscapeUrl, String sPortraitUrl)
	{
		SaveToDevice("NameSignImageUrl" + GetImageName(iCompanyId, 2, ""), sLandscapeUrl);
		SaveToDevice("NameSignImageUrl" + GetImageName(iCompanyId, 1, ""), sPortraitUrl);
	}

	public static int GetScreenWidth(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int GetScreenHeight(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** 1 in portrait, 2 in landscape (Configuration.ORIENTATION_*), the name-sign image kinds. */
	public static int GetOrientation(Activity activity)
	{
		return activity.getResources().getConfiguration().orientation;
	}

	public static AlertDialog.Builder createAlertDialog(Context context)
	{
		return new AlertDialog.Builder(context);
	}

	/** Sizes a popup screen's window: nine tenths of the screen wide, as high as its content. */
	public static void setDialogPopupLayout(Activity activity, Window window)
	{
		window.setLayout(GetScreenWidth(activity) * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	//	<END> NAME SIGN
}
