package orissa.GroundWidget.LimoPad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import orissa.GroundWidget.LimoPad.BrahmaServer.GetProviderInfoInput;
import orissa.GroundWidget.LimoPad.BrahmaServer.GetProviderInfoResult;
import orissa.GroundWidget.LimoPad.BrahmaServer.LogGpsActivityInput;
import orissa.GroundWidget.LimoPad.BrahmaServer.Server;
import orissa.GroundWidget.LimoPad.BrahmaServer.Variables;
import orissa.GroundWidget.LimoPad.DriverNet.AcceptJobOffer2Input;
import orissa.GroundWidget.LimoPad.DriverNet.AcceptJobOffer2Result;
import orissa.GroundWidget.LimoPad.DriverNet.BookInStatus;
import orissa.GroundWidget.LimoPad.DriverNet.CannedMessageCode;
import orissa.GroundWidget.LimoPad.DriverNet.DeviceTimeZone;
import orissa.GroundWidget.LimoPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.LimoPad.DriverNet.DrivingMetrics;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobOfferDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;
import orissa.GroundWidget.LimoPad.DriverNet.EnterNewRideAccount;
import orissa.GroundWidget.LimoPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.LimoPad.DriverNet.JobLocation;
import orissa.GroundWidget.LimoPad.DriverNet.JobLocationDisplayFormat;
import orissa.GroundWidget.LimoPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.LimoPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.LimoPad.DriverNet.PacketDetail;
import orissa.GroundWidget.LimoPad.DriverNet.RidePricingDetail;
import orissa.GroundWidget.LimoPad.DriverNet.StandbyJobDetail;
import orissa.GroundWidget.LimoPad.DriverNet.LogoutDriverInput;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobCustomFieldsInput;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobCustomFieldsResult;
import orissa.GroundWidget.LimoPad.DriverNet.ZoneBookInState;
import orissa.GroundWidget.LimoPad.DriverNet.Zones;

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
	/** Queue position text "position/vehicles" after a book-in, "" after a book-out. */
	public static String CurrentPosition = "";
	/** Book-in status codes and their descriptions, loaded after login. */
	public static ArrayList<BookInStatus> BookedInStatusCodes = new ArrayList<BookInStatus>();
	/** Whether the provider asks for its GPS activity log (BrahmaServer LogGpsActivity). */
	static boolean blLogGpsActivity;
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
	public static void ShowToastShort(Context context, String sMessage)
	{
		ShowToast(context, sMessage, Toast.LENGTH_SHORT);
	}

	public static void ShowToastLong(Context context, String sMessage)
	{
		ShowToast(context, sMessage, Toast.LENGTH_LONG);
	}

	private static void ShowToast(final Context context, final String sMessage, final int iDuration)
	{
		runOnMainThread(new Runnable() {
			public void run() {
				try
				{
					Toast.makeText(context.getApplicationContext(), sMessage, iDuration).show();
				}
				catch (Exception ex) { LogError(ex); }
			}
		});
	}

	/**
	 * Plays the sound the driver chose under this setting: the default notification sound when
	 * none is chosen, nothing when it is "Silent".
	 */
	public static void PlaySound(String sSettingKey)
	{
		try
		{
			String sSound = GetFromDevice(sSettingKey);
			if (sSound.equals("Silent"))
				return;
			Uri uri = sSound.length() > 0 ? Uri.parse(sSound) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(session, uri);
			if (ringtone != null)
				ringtone.play();
		}
		catch (Exception ex) { LogError(ex); }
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

	public static boolean isTablet(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * An untitled dialog showing the layout; not shown yet.
	 */
	public static Dialog createDialog(Context context, int iLayout)
	{
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(iLayout);
		return dialog;
	}

	/**
	 * Width in pixels of a small confirmation dialog: most of the screen's width on a phone, half
	 * of it on a tablet.
	 */
	public static int GetScreenWidthSmallPopupConfirm(Context context)
	{
		int iWidth = context.getResources().getDisplayMetrics().widthPixels;
		return isTablet(context) ? iWidth / 2 : iWidth * 9 / 10;
	}

	/**
	 * Places a list popup at the top right of the screen, offset by the given pixels.
	 */
	public static void setPopupListLayoutPopupLocationFlightInfo(Activity activity, Window window, int iTop, int iRight)
	{
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.y = iTop;
		params.x = iRight;
		window.setAttributes(params);
		window.setLayout(activity.getResources().getDisplayMetrics().widthPixels / 2, WindowManager.LayoutParams.WRAP_CONTENT);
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
	public static DateFormat timeFormatMilitary()
	{
		return new SimpleDateFormat("HH:mm", Locale.US);
	}

	/**
	 * Parses the server's timestamp, as parseDate does.
	 */
	public static Date StringDateToDate(String sDate) throws ParseException
	{
		return parseDate(sDate);
	}

	/**
	 * A duration in milliseconds as text, e.g. "1h 05m", "12m 30s" or "45s".
	 */
	public static String secondsToString(long lMilliseconds)
	{
		long lSeconds = lMilliseconds / 1000;
		if (lSeconds >= 3600)
			return String.format(Locale.US, "%dh %02dm", lSeconds / 3600, (lSeconds % 3600) / 60);
		if (lSeconds >= 60)
			return String.format(Locale.US, "%dm %02ds", lSeconds / 60, lSeconds % 60);
		return lSeconds + "s";
	}

	/**
	 * The device's time zone and clock as DriverNet's DeviceTimeZone.
	 */
	public static DeviceTimeZone getDeviceTimeZone()
	{
		DeviceTimeZone deviceTimeZone = new DeviceTimeZone();
		TimeZone timeZone = TimeZone.getDefault();
		Date now = new Date();
		deviceTimeZone.LocalDateTime = now;
		deviceTimeZone.TimeZoneName = timeZone.getID();
		deviceTimeZone.IsDaylightSavingTime = timeZone.inDaylightTime(now);
		deviceTimeZone.TimeZoneAbbreviation = timeZone.getDisplayName(deviceTimeZone.IsDaylightSavingTime, TimeZone.SHORT, Locale.US);
		deviceTimeZone.GMTOffsetSeconds = timeZone.getOffset(now.getTime()) / 1000;
		deviceTimeZone.DSTOffsetSeconds = deviceTimeZone.IsDaylightSavingTime ? timeZone.getDSTSavings() / 1000 : 0;
		deviceTimeZone.UtcDateTime = new Date(now.getTime() - timeZone.getOffset(now.getTime()));
		return deviceTimeZone;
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
	 * Copies each element of a reply into the property of the same name: by index for a
	 * KvmSerializable, otherwise into the public field. Nested elements fill the nested object the
	 * property already holds. An element that is missing or does not parse leaves the property as
	 * it was.
	 */
	@SuppressWarnings("rawtypes")
	public static void FillFromSoap(Object target, SoapObject source)
	{
		if (target instanceof KvmSerializable)
		{
			KvmSerializable kvm = (KvmSerializable) target;
			for (int i = 0; i < kvm.getPropertyCount(); i++)
			{
				PropertyInfo pi = new PropertyInfo();
				kvm.getPropertyInfo(i, new Hashtable(), pi);
				try
				{
					if (!source.hasProperty(pi.name))
						continue;
					Object value = source.getProperty(pi.name);
					if (value instanceof SoapObject && kvm.getProperty(i) != null)
						FillFromSoap(kvm.getProperty(i), (SoapObject) value);
					else
						kvm.setProperty(i, value.toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, ""));
				}
				catch (Exception ex) { LogError(ex); }
			}
			return;
		}
		for (Field field : target.getClass().getFields())
		{
			try
			{
				if (Modifier.isStatic(field.getModifiers()) || !source.hasProperty(field.getName()))
					continue;
				Object value = source.getProperty(field.getName());
				String sValue = value.toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, "");
				Class<?> type = field.getType();
				if (type == String.class) field.set(target, sValue);
				else if (type == int.class) field.setInt(target, Integer.parseInt(sValue));
				else if (type == long.class) field.setLong(target, Long.parseLong(sValue));
				else if (type == boolean.class || type == Boolean.class) field.set(target, Boolean.parseBoolean(sValue));
				else if (type == float.class) field.setFloat(target, Float.parseFloat(sValue));
				else if (type == double.class) field.setDouble(target, Double.parseDouble(sValue));
				else if (type == Date.class) field.set(target, StringDateToDate(sValue));
				else if (value instanceof SoapObject && field.get(target) != null) FillFromSoap(field.get(target), (SoapObject) value);
			}
			catch (Exception ex) { LogError(ex); }
		}
	}
	/**
	 * Calls a DriverNet operation that takes only the driver's credentials and returns a list:
	 * each element under sListName becomes a new item filled from it.
	 */
	public static <T> ArrayList<T> GetListFromServer(String sMethodName, String sListName, Class<T> itemClass) throws Exception
	{
		SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(), sMethodName,
				"", null, false, false, false, session.getDriverAuthInputPropertyInfo());
		SoapObject soList = (SoapObject) response.getProperty(sListName);
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < soList.getPropertyCount(); i++)
		{
			T item = itemClass.newInstance();
			FillFromSoap(item, (SoapObject) soList.getProperty(i));
			list.add(item);
		}
		return list;
	}
	//	<END> SOAP

	//	ZONES <BEGIN>
	/**
	 * One zone of the main zone list as the zone screens and AsyncBookInOut read it.
	 */
	public static HashMap<String, Object> CreateZone(String sZoneName, String sZoneCode, int iNumberOfJobs, int iNumberOfVehicles, int iNumberOfAsaps,
			boolean blIsBookedIn, int iSecondsSinceBookInToList, int iPositionInList, boolean blListFrozen, ZoneBookInState zoneBookInState,
			String sAllowedBookInStatusList, String sBookInStatusCode, String sZoneUniqueId, int iNumberOfPriority, boolean blValidateGpsForManualBookIn,
			boolean blDisableAutoBookIn, int iBookListType, String sAdjacentZonesForManualBookIn, int iDisplayFormat)
	{
		HashMap<String, Object> zone = new HashMap<String, Object>();
		zone.put(Zones.Property.ZoneName, sZoneName);
		zone.put(Zones.Property.ZoneCode, sZoneCode);
		zone.put(Zones.Property.NumberOfJobs, iNumberOfJobs);
		zone.put(Zones.Property.NumberOfVehicles, iNumberOfVehicles);
		zone.put(Zones.Property.NumberOfAsaps, iNumberOfAsaps);
		zone.put("IsBookedIn", blIsBookedIn);
		zone.put("SecondsSinceBookInToList", iSecondsSinceBookInToList);
		zone.put("PositionInList", iPositionInList);
		zone.put(Zones.Property.ListFrozen, blListFrozen);
		zone.put(Zones.Property.zoneBookInState, zoneBookInState);
		zone.put(Zones.Property.allowedBookInStatusList, sAllowedBookInStatusList == null ? "" : sAllowedBookInStatusList);
		zone.put("bookInStatusCode", sBookInStatusCode == null ? "" : sBookInStatusCode);
		zone.put(Zones.Property.zoneUniqueId, sZoneUniqueId);
		zone.put(Zones.Property.NumberOfPriority, iNumberOfPriority);
		zone.put(Zones.Property.ValidateGpsForManualBookIn, blValidateGpsForManualBookIn);
		zone.put(Zones.Property.DisableAutoBookIn, blDisableAutoBookIn);
		zone.put(Zones.Property.BookListType, iBookListType);
		zone.put(Zones.Property.AdjacentZonesForManualBookIn, sAdjacentZonesForManualBookIn == null ? "" : sAdjacentZonesForManualBookIn);
		zone.put(Zones.Property.DisplayFormat, iDisplayFormat);
		return zone;
	}

	/**
	 * The zone's "zoneBookInState" element, or null when it is missing or lacks the status code,
	 * list position or seconds (the driver is not booked into that zone).
	 */
	public static ZoneBookInState parseZoneBookInStateDetails(SoapObject zoneSoap)
	{
		ZoneBookInState zoneBookInState = new ZoneBookInState();
		try
		{
			SoapObject zoneBookInStateSoap = (SoapObject) zoneSoap.getProperty("zoneBookInState");
			zoneBookInState.bookInStatusCode = zoneBookInStateSoap.getProperty("bookInStatusCode").toString();
			zoneBookInState.currentListPosition = Integer.parseInt(zoneBookInStateSoap.getProperty("currentListPosition").toString());
			try
			{
				zoneBookInState.positionResponseTime = StringDateToDate(zoneBookInStateSoap.getProperty("positionResponseTime").toString());
			}
			catch (Exception ex)
			{
				zoneBookInState.positionResponseTime = null;
			}
			zoneBookInState.secondsSinceBookInToList = Integer.parseInt(zoneBookInStateSoap.getProperty("secondsSinceBookInToList").toString());
			if (zoneBookInStateSoap.hasProperty("goingHomeZoneCode"))
				zoneBookInState.goingHomeZoneCode = zoneBookInStateSoap.getProperty("goingHomeZoneCode").toString().replace("anyType{}", "");
			if (zoneBookInStateSoap.hasProperty("goingHomeZoneUniqueId"))
				zoneBookInState.goingHomeZoneUniqueId = zoneBookInStateSoap.getProperty("goingHomeZoneUniqueId").toString().replace("anyType{}", "");
		}
		catch (RuntimeException ex)
		{
			zoneBookInState = null;
		}
		return zoneBookInState;
	}
	//	<END> ZONES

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
			blLogGpsActivity = result.LogGpsActivity;
			return "";
		}
		catch (Exception ex)
		{
			SendError(ex);
			return "Could not check the provider code: " + ex.getMessage();
		}
	}

	/**
	 * Sends a line of the driver's GPS activity to BrahmaServer, when the provider asks for it.
	 * Blocking: called from worker threads.
	 */
	public static void LogGpsActivity_Brahma(String sUserInfo)
	{
		try
		{
			if (!blLogGpsActivity)
				return;
			LogGpsActivityInput input = new LogGpsActivityInput();
			input.DeviceType = 4;
			input.DeviceId = session.driverAuthInput.DeviceId;
			input.ProviderCodeCipher = session.getProviderCode();
			input.AppVersionNumber = BuildConfig.VERSION_NAME;
			input.AppVersionDateTime = new Date();
			input.AppId = BuildConfig.APPLICATION_ID;
			input.OSVersion = Build.VERSION.RELEASE;
			input.DeviceModel = Build.MODEL;
			input.DriverId = session.driverAuthInput.DriverId;
			input.UserInfo = sUserInfo;
			input.deviceLocation = session.getDeviceLocation();

			PropertyInfo pi = new PropertyInfo();
			pi.setName("logGpsActivityInput");
			pi.setValue(input);
			pi.setType(LogGpsActivityInput.class);
			pi.setNamespace(Server.NAMESPACE);
			CreateSoapRequest(Server.NAMESPACE, getBrahmaServerURL(), Server.Methods.LogGpsActivity, "", null, true, true, false, pi);
		}
		catch (Exception ex) { SendError(ex); }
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

	//	AUTO BOOK-IN <BEGIN>
	/** True while the auto-logout warning is up, so the inactivity timer does not open it twice. */
	public static boolean blIsAutoLogoutWarningShowing;
	/** The screens that hear the outcome of AsyncProcessReadyToWork: za the zones screen, ja a jobs screen. */
	public static ZonesActivity za, ja;

	/**
	 * Signs the driver off (DriverNet LogoutDriver2), stops the app's services and returns to the
	 * provider screen. Params: the kind of log-off (0 by the driver, 1 at the countdown's end) and
	 * its source (1 the auto-logout warning).
	 */
	public static class AsyncProcessSignOff extends AsyncTask<Integer, Long, Void>
	{
		String sError = "";

		@Override
		protected Void doInBackground(Integer... params)
		{
			try
			{
				LogoutDriverInput input = new LogoutDriverInput();
				input.driverAuthInput = session.driverAuthInput;
				input.deviceTimeZone = getDeviceTimeZone();

				PropertyInfo pi = new PropertyInfo();
				pi.setName("logoutDriverInput");
				pi.setValue(input);
				pi.setType(LogoutDriverInput.class);
				pi.setNamespace(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE);

				SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
						orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.LogoutDriver2, "", null, false, true, false, pi);
				if (Integer.parseInt(response.getProperty("ResultCode").toString()) != 999)
					sError = response.getProperty("ResultDescription").toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, "");
			}
			catch (Exception ex)
			{
				SendError(ex);
				sError = "Could not sign off: " + ex.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			try
			{
				session.stopService(new Intent(session, ServiceAutoBookin.class));
				ServiceNewJobOfferChecker.Stop();
				SaveToDevice("AppStarted", "false");
				blIsAutoLogoutWarningShowing = false;
				session.startActivity(new Intent(session, ProviderCodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				if (sError.length() > 0)
					ShowToastLong(session, sError);
			}
			catch (Exception ex) { SendError(ex); }
		}
	}

	/**
	 * Turns the screen on for a few seconds.
	 */
	@SuppressWarnings("deprecation")
	public static void WakeupDevice()
	{
		try
		{
			PowerManager powerManager = (PowerManager) session.getSystemService(Context.POWER_SERVICE);
			powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "LimoPad:Wakeup").acquire(10000);
		}
		catch (Exception ex) { LogError(ex); }
	}

	/**
	 * A short vibration.
	 */
	@SuppressWarnings("deprecation")
	public static void Vibrate(Context context)
	{
		try
		{
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null)
				vibrator.vibrate(500);
		}
		catch (Exception ex) { LogError(ex); }
	}
	//	<END> AUTO BOOK-IN

	//	SCHEDULE AND FLIGHTS <BEGIN>
	/**
	 * Parses a server dateTime, "yyyy-MM-dd'T'HH:mm:ss" (a fraction or zone after it is ignored),
	 * as the wall-clock time it shows. Throws on other text.
	 */
	public static Date parseDate(String sDate) throws ParseException
	{
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(sDate);
	}

	/** A day with its weekday, e.g. "Tue, Dec 15, 2026". */
	public static DateFormat dayWithDayOfWeekFormat()
	{
		return new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US);
	}

	/**
	 * Readies a time the driver picked for the server, which keeps schedule times as the device's
	 * wall-clock time to the minute (the DeviceTimeZone sent with them names the zone): the
	 * seconds and milliseconds the picker's calendar carried over are dropped from the Date given.
	 */
	public static void setDateTimeValueToLocalForServer(Date date)
	{
		date.setTime(date.getTime() - date.getTime() % 60000);
	}

	public static boolean isTabletAndLandscape(Context context)
	{
		return isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	//	<END> SCHEDULE AND FLIGHTS

	//	CARD READER <BEGIN>
	/**
	 * Explains why the card reader needs the microphone (it is read through the headphone jack)
	 * and asks for RECORD_AUDIO; "Don't ask again" stores HideRecordAudioWarning, which stops
	 * the card reader screen asking.
	 */
	public static void checkForRecordAudioPermissionForCardReader(final Activity activity)
	{
		new AlertDialog.Builder(activity).setTitle("Card Reader")
				.setMessage("The card reader plugs into the headphone jack, so reading cards needs permission to record audio.")
				.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
					}
				})
				.setNegativeButton("Don't ask again", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SaveToDevice("HideRecordAudioWarning", "true");
					}
				}).show();
	}
	//	<END> CARD READER

	//	MESSAGES <BEGIN>
	/** The provider's canned message codes, loaded after login (GetCannedMessageCodes). */
	public static ArrayList<CannedMessageCode> CannedMsgs = new ArrayList<CannedMessageCode>();

	/**
	 * The end of a canned-message send (AsyncProcessSendMessage): on success closes the reply
	 * dialog and says so; otherwise shows why it failed. messageId is the id of the message
	 * replied to, "" for none.
	 */
	public static void sendMessageFinished(Activity activity, SoapObject response, String messageId, Dialog dialogSendMessage)
	{
		try
		{
			if (response == null)
			{
				ShowMessage(activity, "Send Message", "Could not send the message. Please try again.");
				return;
			}
			if (Integer.parseInt(response.getProperty("ResultCode").toString()) != 999)
			{
				ShowMessage(activity, "Send Message", response.getProperty("ResultDescription").toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, ""));
				return;
			}
			if (dialogSendMessage != null && dialogSendMessage.isShowing())
				dialogSendMessage.dismiss();
			ShowToastShort(activity, messageId.length() > 0 ? "Reply sent." : "Message sent.");
		}
		catch (Exception ex) { SendError(ex); }
	}

	public static DateFormat timeFormatMilitaryWithSeconds()
	{
		return new SimpleDateFormat("HH:mm:ss", Locale.US);
	}

	/**
	 * An untitled dialog showing the layout over the whole screen; not shown yet.
	 */
	public static Dialog createFullScreenDialog(Context context, int iLayout)
	{
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(iLayout);
		return dialog;
	}

	/** Sizes a popup screen's window to fill the screen. */
	public static void setDialogPopupFullScreenLayout(Activity activity, Window window)
	{
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/** Sizes a list dialog's window: the whole screen on a phone, two thirds wide on a tablet. */
	public static void setDialogListLayout(Activity activity, Window window)
	{
		if (isTablet(activity))
			window.setLayout(GetScreenWidth(activity) * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
		else
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	//	<END> MESSAGES

	//	JOB EXTRAS <BEGIN>
	/** The accounts a driver may enter a new ride for, loaded after login (GetEnterNewRideAccountsList). */
	public static ArrayList<EnterNewRideAccount> EnterNewRideAccounts = new ArrayList<EnterNewRideAccount>();

	/** Hears the end of a call such as submitUpdateJobCustomFieldsInput, on the main thread. */
	public interface ListenerAPI
	{
		void onComplete(MethodResultBase result);
	}

	/**
	 * Sends the changed custom fields of a job (DriverNet UpdateJobCustomFields) behind a progress
	 * dialog, then hands the listener the UpdateJobCustomFieldsResult on the main thread; a failed
	 * call leaves its ResultCode 0.
	 */
	public static void submitUpdateJobCustomFieldsInput(final Activity activity, final ListenerAPI listener, final UpdateJobCustomFieldsInput input)
	{
		new AsyncTask<Void, Long, UpdateJobCustomFieldsResult>() {
			MyCustomProgressBar dialog = null;

			@Override
			protected void onPreExecute()
			{
				try
				{
					dialog = showProgressDialog(activity, "Submitting updates, Please wait...");
				}
				catch (Exception ex) { SendError(ex); }
			}

			@Override
			protected UpdateJobCustomFieldsResult doInBackground(Void... params)
			{
				UpdateJobCustomFieldsResult result = new UpdateJobCustomFieldsResult();
				try
				{
					PropertyInfo pi = new PropertyInfo();
					pi.setName("updateJobCustomFieldsInput");
					pi.setValue(input);
					pi.setType(UpdateJobCustomFieldsInput.class);
					pi.setNamespace(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE);
					FillFromSoap(result, CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
							orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.UpdateJobCustomFields, UpdateJobCustomFieldsResult.class.getSimpleName(),
							UpdateJobCustomFieldsResult.class, false, false, false, pi));
				}
				catch (Exception ex) { SendError(ex); }
				return result;
			}

			@Override
			protected void onPostExecute(UpdateJobCustomFieldsResult result)
			{
				try
				{
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					listener.onComplete(result);
				}
				catch (Exception ex) { SendError(ex); }
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Fills the location from a job location element: its fields by name, its Coordinate and
	 * DisplayFormat, and its times in the server's form.
	 */
	public static void getJobLocationInfo(JobLocation location, SoapObject soapLocation) throws Exception
	{
		if (soapLocation.hasProperty(JobLocation.Property.Coordinate))
			location.Coordinate = new GeoCoordinate();
		if (soapLocation.hasProperty(JobLocation.Property.DisplayFormat))
			location.DisplayFormat = new JobLocationDisplayFormat();
		FillFromSoap(location, soapLocation);
		if (soapLocation.hasProperty(JobLocation.Property.FlightTime))
			location.FlightTime = parseLocationDate(soapLocation.getProperty(JobLocation.Property.FlightTime));
		if (soapLocation.hasProperty(JobLocation.Property.LocationStartTime))
			location.LocationStartTime = parseLocationDate(soapLocation.getProperty(JobLocation.Property.LocationStartTime));
		if (soapLocation.hasProperty(JobLocation.Property.LocationEndTime))
			location.LocationEndtime = parseLocationDate(soapLocation.getProperty(JobLocation.Property.LocationEndTime));
	}

	/** A location time element as parseDate reads it; null when the element is empty. */
	private static Date parseLocationDate(Object value) throws ParseException
	{
		String sValue = value == null ? "" : value.toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, "");
		return sValue.isEmpty() ? null : parseDate(sValue);
	}

	/**
	 * Whether the device may give its location: GPS or network location on. Without a screen
	 * (the app in the background) the application is asked.
	 */
	public static boolean IsLocationServicesEnabled(Context context)
	{
		LocationManager locationManager = (LocationManager) (context == null ? session : context).getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	//	<END> JOB EXTRAS

	//	JOB OFFERS <BEGIN>
	/** How often ServiceNewJobOfferChecker asks the server for new offers. */
	public static long NewJobOfferCheckingTimeInMiliSecond = 10000;
	/** The provider's own offer prompts; the offer screen reads them when providerSettings.HasCustomJobOfferText. */
	public static CustomJobOfferText customJobOfferText = new CustomJobOfferText();
	/** Runs while an offer that came in with the app in the background waits; its end clears the offer's notification. */
	public static CountDownTimer tmrNewJobOfferCountDownFromBackground;
	/** The driver's future jobs (job group 4), reloaded by AsyncProcessGetFutureJobs. */
	public static ArrayList<JobSummary> myFutureJobs = new ArrayList<JobSummary>();
	/** The current jobs whose rides changed, listed by JobsRidesChangedActivity. */
	public static ArrayList<JobSummary> myCurrentJobsRidesChanged = new ArrayList<JobSummary>();

	public static class CustomJobOfferText
	{
		public String JobOfferActualPromptShort = "";
		public String JobOfferActualNoResponseWarningShort = "";
	}

	/**
	 * Shows an offer known only by its res no (JobOfferDataSource other than 1) on the offer screen.
	 */
	public static void ShowNewJobOffer(Activity activity, String sResNo, long lSecondsSinceJobOffered, Date dtDispatchDateTimeActualGMT,
			long lDifferenceWithProviderDateTime, boolean blNotify)
	{
		ShowJobOffer(activity, new Intent(session, NewJobOfferDetailedActivity.class).putExtra("ETA", ""), sResNo, lSecondsSinceJobOffered,
				dtDispatchDateTimeActualGMT, lDifferenceWithProviderDateTime, blNotify);
	}

	/**
	 * Shows an offer on the offer screen with the details of its GetJobOfferDetail reply; without
	 * them when the reply is missing or unreadable.
	 */
	public static void ShowNewDetailedJobOffer(Activity activity, SoapObject response, String sResNo, long lSecondsSinceJobOffered,
			Date dtDispatchDateTimeActualGMT, long lDifferenceWithProviderDateTime, boolean blNotify)
	{
		Intent intent = new Intent(session, NewJobOfferDetailedActivity.class).putExtra("ETA", "");
		try
		{
			GetJobOfferDetailResult result = new GetJobOfferDetailResult();
			FillFromSoap(result, response);
			result.JobDetail = ParseJobDetail((SoapObject) response.getProperty(GetJobOfferDetailResult.Property.JobDetail));
			Bundle bundle = new Bundle();
			bundle.putSerializable("jobDetails", result.JobDetail);
			intent.putExtra("detailsBundle", bundle);
			intent.putExtra("ETA", result.systemEstimatedEtaMinutes > 0 ? result.systemEstimatedEtaMinutes + " minutes" : "");
			intent.putExtra("blshowGoogleDrivingMetrics", result.showGoogleDrivingMetrics);
			if (result.JobDetail.Pickup != null)
				intent.putExtra("pickupAddress", result.JobDetail.Pickup.AddressOnLocation).putExtra("pickupCity", result.JobDetail.Pickup.City);
		}
		catch (Exception ex) { SendError(ex); }
		ShowJobOffer(activity, intent, sResNo, lSecondsSinceJobOffered, dtDispatchDateTimeActualGMT, lDifferenceWithProviderDateTime, blNotify);
	}

	/**
	 * Records the offer in the session and on the device and opens the offer screen. blNotify also
	 * posts a notification that opens it (the screen removes it when it shows). With the app in the
	 * background (no current screen) a countdown clears the notification when the offer expires.
	 */
	private static void ShowJobOffer(Activity activity, final Intent intent, String sResNo, long lSecondsSinceJobOffered, Date dtDispatchDateTimeActualGMT,
			long lDifferenceWithProviderDateTime, final boolean blNotify)
	{
		session.NewJobOfferResNo = sResNo;
		session.NewJobDispatchDateTimeActualGMT = dtDispatchDateTimeActualGMT;
		session.DifferenceWithProviderDateTime = lDifferenceWithProviderDateTime;
		session.NewJobOfferSecondsRemaining = session.providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds - lSecondsSinceJobOffered;
		SaveToDevice("NewJobOfferResNo", sResNo);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final boolean blInBackground = activity == null;
		final String sText = "Res# " + sResNo;
		runOnMainThread(new Runnable() {
			public void run() {
				try
				{
					if (blNotify)
					{
						NotificationManager manager = (NotificationManager) session.getSystemService(Context.NOTIFICATION_SERVICE);
						Notification.Builder builder;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						{
							manager.createNotificationChannel(new NotificationChannel("NewJobOffer", "New job offers", NotificationManager.IMPORTANCE_HIGH));
							builder = new Notification.Builder(session, "NewJobOffer");
						}
						else
							builder = new Notification.Builder(session);
						manager.notify(R.layout.newjobofferdetailed, builder.setContentTitle("New Job Offer").setContentText(sText).setSmallIcon(R.drawable.icoapplogo)
								.setContentIntent(PendingIntent.getActivity(session, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true).build());
					}
					if (blInBackground && session.providerSettings.JobOfferAcceptRejectTimeoutPeriodInSeconds > 0)
					{
						if (tmrNewJobOfferCountDownFromBackground != null)
							tmrNewJobOfferCountDownFromBackground.cancel();
						tmrNewJobOfferCountDownFromBackground = new CountDownTimer(Math.max(0, session.NewJobOfferSecondsRemaining) * 1000, 1000) {
							public void onTick(long lMillisUntilFinished) { }
							public void onFinish() {
								RemoveNotification(session);
								RemoveJobOfferStatusFromDevice();
							}
						}.start();
					}
					session.startActivity(intent);
				}
				catch (Exception ex) { SendError(ex); }
			}
		});
	}

	/**
	 * Tells the driver of a packet offer with the message dialog (there is no packet offer screen);
	 * the service keeps its detail in session.SelectedPacketDetail.
	 */
	public static void ShowPacketOfferDetails(Activity activity, PacketDetail packetDetail)
	{
		ShowMessage(activity, "New Packet Offer", "You have a new packet offer.");
	}

	/**
	 * Records the standby job offered in session.NewStandByJobId and tells the driver with the
	 * message dialog (there is no standby offer screen).
	 */
	public static void ShowStandbyJobOfferDetails(Activity activity, StandbyJobDetail standbyJobDetail)
	{
		session.NewStandByJobId = standbyJobDetail.standbyJobId;
		ShowMessage(activity, "New Standby Job", "Standby job " + standbyJobDetail.standbyJobId + " is offered to you.");
	}

	/** Accepts the offer (AcceptJobOfferAndGetRidePricingDetail); on success the result holds the job and its pricing. */
	public static GetRidePricingDetailResult AcceptNewJobOffer(String sResNo) throws Exception
	{
		PropertyInfo piJobResNo = new PropertyInfo();
		piJobResNo.type = PropertyInfo.STRING_CLASS;
		piJobResNo.name = "jobResNo";
		piJobResNo.setValue(sResNo);
		SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
				orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.AcceptJobOfferAndGetRidePricingDetail, "", null, false, false, false,
				session.getDriverAuthInputPropertyInfo(), piJobResNo);
		return ParseRidePricingDetailResult(response, GetRidePricingDetailResult.Property.ridePricingDetail);
	}

	/** Accepts the offer with AcceptJobOffer2, which also sends the device location and the driving metrics to the pickup. */
	public static GetRidePricingDetailResult AcceptNewJobOffer2(String sResNo, DrivingMetrics googleMetrics) throws Exception
	{
		AcceptJobOffer2Input input = new AcceptJobOffer2Input(session.driverAuthInput);
		input.DriverId = session.driverAuthInput.DriverId;
		input.DriverPin = session.driverAuthInput.DriverPin;
		input.jobResNo = sResNo;
		input.googleMetricsToPickup = googleMetrics;
		input.deviceLocation = session.getDeviceLocation();

		PropertyInfo pi = new PropertyInfo();
		pi.setName("acceptJobOffer2Input");
		pi.setValue(input);
		pi.setType(AcceptJobOffer2Input.class);
		pi.setNamespace(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE);
		SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
				orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.AcceptJobOffer2, "", null, true, true, false, pi);
		return ParseRidePricingDetailResult(response, AcceptJobOffer2Result.Property.RidePricingDetail);
	}

	private static GetRidePricingDetailResult ParseRidePricingDetailResult(SoapObject response, String sPricingName) throws Exception
	{
		GetRidePricingDetailResult result = new GetRidePricingDetailResult();
		FillFromSoap(result, response);
		if (result.ResultCode == 999)
		{
			result.JobDetail = ParseJobDetail((SoapObject) response.getProperty(GetRidePricingDetailResult.Property.JobDetail));
			if (response.hasProperty(sPricingName))
				result.ridePricingDetail = ParsePricing((SoapObject) response.getProperty(sPricingName));
		}
		return result;
	}

	public static Job ParseJobDetail(SoapObject jobSoap) throws Exception
	{
		Job job = new Job();
		FillAllFromSoap(job, jobSoap);
		return job;
	}

	public static RidePricingDetail ParsePricing(SoapObject pricingSoap) throws Exception
	{
		RidePricingDetail ridePricingDetail = new RidePricingDetail();
		FillFromSoap(ridePricingDetail, pricingSoap);
		return ridePricingDetail;
	}

	public static PacketDetail ParsePacketDetail(SoapObject packetSoap) throws Exception
	{
		PacketDetail packetDetail = new PacketDetail();
		FillFromSoap(packetDetail, packetSoap);
		return packetDetail;
	}

	public static StandbyJobDetail ParseStandbyJobDetail(SoapObject standbyJobSoap) throws Exception
	{
		StandbyJobDetail standbyJobDetail = new StandbyJobDetail();
		FillFromSoap(standbyJobDetail, standbyJobSoap);
		return standbyJobDetail;
	}

	/**
	 * FillFromSoap, then the public fields it leaves: dates (parseDate), Boolean flags, a char,
	 * nested objects the target does not hold yet and lists, whose items are filled the same way.
	 */
	static void FillAllFromSoap(Object target, SoapObject source)
	{
		FillFromSoap(target, source);
		for (Field field : target.getClass().getFields())
		{
			try
			{
				if (Modifier.isStatic(field.getModifiers()) || !source.hasProperty(field.getName()))
					continue;
				Object value = source.getProperty(field.getName());
				String sValue = value.toString().replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, "");
				Class<?> type = field.getType();
				if (type == Date.class)
					field.set(target, sValue.isEmpty() ? null : parseDate(sValue));
				else if (type == Boolean.class)
					field.set(target, Boolean.parseBoolean(sValue));
				else if (type == char.class && !sValue.isEmpty())
					field.setChar(target, sValue.charAt(0));
				else if (type == ArrayList.class && value instanceof SoapObject)
				{
					Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
					ArrayList<Object> list = new ArrayList<Object>();
					for (int i = 0; i < ((SoapObject) value).getPropertyCount(); i++)
						list.add(NewFilledFromSoap(itemType, (SoapObject) ((SoapObject) value).getProperty(i)));
					field.set(target, list);
				}
				else if (value instanceof SoapObject && field.get(target) == null)
					field.set(target, NewFilledFromSoap(type, (SoapObject) value));
			}
			catch (Exception ex) { LogError(ex); }
		}
	}

	/** A new object of that type filled from the element; a JobLocation through getJobLocationInfo. */
	static Object NewFilledFromSoap(Class<?> type, SoapObject source) throws Exception
	{
		Object item = type.newInstance();
		if (item instanceof JobLocation)
			getJobLocationInfo((JobLocation) item, source);
		else
			FillAllFromSoap(item, source);
		return item;
	}

	/**
	 * A job list: group 4 the future jobs (GetFutureJobs), any other the current ones
	 * (GetCurrentJobs). Null when the server refuses.
	 */
	public static ArrayList<JobSummary> GetJobs(int iJobGroup) throws Exception
	{
		SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
				iJobGroup == 4 ? orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.GetFutureJobs : orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.GetCurrentJobs,
				"", null, false, false, false, session.getDriverAuthInputPropertyInfo());
		if (Integer.parseInt(response.getProperty("ResultCode").toString()) != 999)
			return null;
		SoapObject soJobs = (SoapObject) response.getProperty("Jobs");
		ArrayList<JobSummary> jobs = new ArrayList<JobSummary>();
		for (int i = 0; i < soJobs.getPropertyCount(); i++)
		{
			JobSummary job = new JobSummary();
			FillAllFromSoap(job, (SoapObject) soJobs.getProperty(i));
			jobs.add(job);
		}
		return jobs;
	}

	/** Removes the new-offer notification (its id is the offer screen's layout id). */
	public static void RemoveNotification(Context context)
	{
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.layout.newjobofferdetailed);
	}

	/** Forgets the offer ShowJobOffer stored on the device, once it is answered or over. */
	public static void RemoveJobOfferStatusFromDevice()
	{
		SaveToDevice("NewJobOfferResNo", "");
	}

	/** The swatch of a reservation status in job lists. */
	public static Drawable GetColor(Context context, int iResStatus)
	{
		int iColor;
		switch (iResStatus)
		{
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.Dispatched:
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.RideInProgress:
				iColor = R.color.color_status_active; break;
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.Canceled:
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.CanceledAwaitingDispatchAck:
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.NoShow:
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.Declined:
				iColor = R.color.color_status_canceled; break;
			case orissa.GroundWidget.LimoPad.DriverNet.Variables.Job.ResStatus.Completed:
				iColor = R.color.color_status_completed; break;
			default:
				iColor = R.color.color_status_scheduled;
		}
		return new ColorDrawable(context.getResources().getColor(iColor));
	}

	/** An address text for display: without "anyType{}", empty parts and outer spaces. */
	public static String FormatString(String sText)
	{
		return sText.replace(orissa.GroundWidget.LimoPad.DriverNet.Server.AnyType, "").replaceAll("\\s*,(\\s*,)+", ",").trim();
	}

	/**
	 * Now on the UTC wall clock, in the form parseDate gives the server's GMT times, so the two
	 * can be subtracted.
	 */
	public static Date GetUTCdatetimeAsDate()
	{
		long lNow = System.currentTimeMillis();
		return new Date(lNow - TimeZone.getDefault().getOffset(lNow));
	}

	public static String formatDate(Date date)
	{
		return new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.US).format(date);
	}

	public static String formatTime(Date date)
	{
		return new SimpleDateFormat("h:mm a", Locale.US).format(date);
	}

	/** Pickup days: dayFormat "01/05/2026", shortDayFormat "Mon Jan 5", longDayFormat "Monday, January 5". */
	public static DateFormat dayFormat()
	{
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	}

	public static DateFormat shortDayFormat()
	{
		return new SimpleDateFormat("EEE MMM d", Locale.US);
	}

	public static DateFormat longDayFormat()
	{
		return new SimpleDateFormat("EEEE, MMMM d", Locale.US);
	}
	//	<END> JOB OFFERS

	//	PRICING AND SIGNATURE <BEGIN>
	/** The strokes of the last signature submitted on SignatureActivity, and its canvas. */
	public static ArrayList<ArrayList<orissa.GroundWidget.LimoPad.SignatureView.DrawPoint>> listSignaturePoints;
	public static orissa.GroundWidget.LimoPad.SignatureView SignatureView;

	/** Money as plain text with two decimals, no symbol or grouping: 14.4 gives "14.40". */
	public static String round(double dValue)
	{
		return String.format(Locale.US, "%.2f", dValue);
	}

	/** The device locale's currency symbol, for jobs that carry none. */
	public static String GetCurrencySymbol()
	{
		return DecimalFormatSymbols.getInstance().getCurrencySymbol();
	}

	/** One row of the configurable pricing list. */
	public static class CustomPricingItem
	{
		public boolean blIsEditable;
		public String sTitle;
		public String sValue;
		public boolean blIncludedInTotal;
	}

	/**
	 * A pricing field of the configurable list by its number (100 AccountDiscount ... 460
	 * WorkCompTax): its title and how it counts in the running total ("+" adds, "-" subtracts,
	 * "" not counted).
	 */
	public static class PricingField
	{
		static HashMap<Integer, PricingField> fields = new HashMap<Integer, PricingField>();
		public String fieldName;
		public boolean isIncludedInTotal;
		public String operation;

		/** A number not in the table gives a field titled with the number, not counted. */
		public static PricingField getPricingFieldByFieldNumber(int iFieldNumber)
		{
			PricingField field = fields.get(iFieldNumber);
			if (field == null)
			{
				field = new PricingField();
				field.fieldName = String.valueOf(iFieldNumber);
				field.operation = "";
			}
			return field;
		}
	}

	/** Fills the PricingField table from the pricing_fields array: "number|title|operation". */
	public static void setCustomPricingFields(Context context)
	{
		for (String sField : context.getResources().getStringArray(R.array.pricing_fields))
		{
			String[] parts = sField.split("\\|", -1);
			PricingField field = new PricingField();
			field.fieldName = parts[1];
			field.operation = parts[2];
			field.isIncludedInTotal = !parts[2].isEmpty();
			PricingField.fields.put(Integer.parseInt(parts[0]), field);
		}
	}

	/** Title and value rows of the configurable pricing list; blServiceAck gives the passenger's larger text. */
	public static class CustomPricingItemListAdapter extends BaseAdapter
	{
		ArrayList<CustomPricingItem> items;
		Context context;
		boolean blServiceAck;

		public CustomPricingItemListAdapter(ArrayList<CustomPricingItem> items, Context context, boolean blServiceAck)
		{
			this.items = items;
			this.context = context;
			this.blServiceAck = blServiceAck;
		}

		public int getCount() { return items.size(); }

		public Object getItem(int iPosition) { return items.get(iPosition); }

		public long getItemId(int iPosition) { return iPosition; }

		public View getView(int iPosition, View convertView, ViewGroup parent)
		{
			View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.custompricing_listitem, parent, false);
			try
			{
				TextView txvTitle = (TextView) row.findViewById(R.id.txvTitle);
				TextView txvValue = (TextView) row.findViewById(R.id.txvValue);
				txvTitle.setText(items.get(iPosition).sTitle);
				txvValue.setText(items.get(iPosition).sValue);
				float fSize = context.getResources().getDimension(blServiceAck ? R.dimen.text_pricing_service_ack : R.dimen.text_pricing_review);
				txvTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fSize);
				txvValue.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fSize);
			}
			catch (Exception ex) { SendError(ex); }
			return row;
		}
	}

	/** Sizes the list to show all its rows at once (it sits in a scrolling screen), with its padding. */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		setListViewHeight(listView, listView.getPaddingTop() + listView.getPaddingBottom());
	}

	/** As setListViewHeightBasedOnChildren, rows and dividers only. */
	public static void setListViewHeightBasedOnChildrenNoAddedHeight(ListView listView)
	{
		setListViewHeight(listView, 0);
	}

	static void setListViewHeight(ListView listView, int iAddedHeight)
	{
		android.widget.ListAdapter adapter = listView.getAdapter();
		int iHeight = iAddedHeight;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, listView);
			row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			iHeight += row.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = iHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * The job and its pricing from the server (GetRidePricingDetail; a future job, type 4,
	 * GetFutureRidePricingDetail). Throws with the server's text when it refuses.
	 */
	public static GetRidePricingDetailResult GetJobDetail(String sResNo, int iJobType, int iJobNo) throws Exception
	{
		PropertyInfo piJobResNo = new PropertyInfo();
		piJobResNo.type = PropertyInfo.STRING_CLASS;
		piJobResNo.name = "jobResNo";
		piJobResNo.setValue(sResNo);
		SoapObject response = CreateSoapRequest(orissa.GroundWidget.LimoPad.DriverNet.Server.NAMESPACE, session.getDriverNetServerURL(),
				iJobType == 4 ? orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.GetFutureRidePricingDetail : orissa.GroundWidget.LimoPad.DriverNet.Server.Methods.GetRidePricingDetail,
				"", null, false, false, false, session.getDriverAuthInputPropertyInfo(), piJobResNo);
		GetRidePricingDetailResult result = ParseRidePricingDetailResult(response, GetRidePricingDetailResult.Property.ridePricingDetail);
		if (result.ResultCode != 999)
			throw new Exception(result.ResultDescription);
		return result;
	}

	/** A job location on one line: landmark, street, "City, State Zip". */
	public static String getLocationString(JobLocation location)
	{
		return FormatString(JobDetailActivity.getFormattedAddress(location, true, false));
	}

	/** The int's four bytes, least significant first (as .NET writes an Int32). */
	public static byte[] getBytes(int iValue)
	{
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(iValue).array();
	}

	public static boolean CheckEmail(String sEmail)
	{
		return Patterns.EMAIL_ADDRESS.matcher(sEmail.trim()).matches();
	}

	/** Hides the soft keyboard from the activity's window. */
	public static void HideKeyboard(Context context, Activity activity)
	{
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
	//	<END> PRICING AND SIGNATURE
}
