package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import com.google.android.gms.maps.model.LatLng;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;
import orissa.GroundWidget.LimoPad.DriverNet.GetRegionsMapInput;
import orissa.GroundWidget.LimoPad.DriverNet.LocationEtaTrackingSettings;
import orissa.GroundWidget.LimoPad.DriverNet.PolygonRegion;
import orissa.GroundWidget.LimoPad.DriverNet.Server;

/**
 * The background service behind automatic book-in: it follows the device's location through the
 * provider's regions. Holds the region state the zone screens and AsyncBookInOut share. It also
 * runs the inactivity timer that opens the auto-logout warning, and polls the driver's messages,
 * opening the new-message popup for each new unread one. While the provider's ETA tracking is on,
 * it reports the device's location to the server's tracking location at the tracking frequency.
 */
public class ServiceAutoBookin extends Service
{
	/** The region of session.RegionsData the device is in, or null. */
	public static PolygonRegion currentRegion;
	/** The name of the region the driver was last booked into by region, "" after a book-out. */
	public static String currentRegionName = "";
	/** Whether the server lets the driver be booked in automatically (from the last book-in). */
	public static boolean blCanUseAutoBookin = true;
	public static boolean blZoneChangeWarningShowing = false;

	private static ServiceAutoBookin Me;
	private final IBinder binder = new LocalBinder();
	private AutoBookinCallbacks callbacks;
	private final Handler handlerAutoLogout = new Handler(Looper.getMainLooper());
	private final Handler handlerMessages = new Handler(Looper.getMainLooper());
	private final Handler handlerEtaTracking = new Handler(Looper.getMainLooper());
	/** Seconds between two polls of the driver's messages (the messages tab's default refresh rate). */
	static final int iMessagesRefreshSeconds = 60;

	/**
	 * What a bound screen hears from the service, on the main thread.
	 */
	public interface AutoBookinCallbacks
	{
		void gpsLocationRefreshed(Location location);
		void autoBookinScreenRefresh();
		void updateMessages(ArrayList<DriverMessage> myMessages);
	}

	public class LocalBinder extends Binder
	{
		ServiceAutoBookin getService()
		{
			return ServiceAutoBookin.this;
		}
	}

	public static ServiceAutoBookin getInstance()
	{
		return Me;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Me = this;
		try
		{
			currentRegion = null;
			currentRegionName = "";
			blCanUseAutoBookin = true;
			new AsyncProcessGetRegions().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			resetAutoLogoutTimer();
			runnableMessages.run();
			scheduleEtaTracking();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	/**
	 * Asks for the device's location updates; started again once the location permission is
	 * granted.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		try
		{
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
			handlerAutoLogout.removeCallbacks(runnableAutoLogout);
			handlerMessages.removeCallbacks(runnableMessages);
			handlerEtaTracking.removeCallbacks(runnableEtaTracking);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
		Me = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	public void setCallbacks(AutoBookinCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			runOnLocationChanged(location, false);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }
	};

	/**
	 * Takes a new location: finds the region it lies in and, when that region differs from the last
	 * one (or blForce is set) and the driver is not booked into it by region yet, books into the
	 * region's zone while auto book-in is allowed.
	 */
	public void runOnLocationChanged(Location location, boolean blForce)
	{
		try
		{
			if (location == null)
				return;
			General.session.currentLocation = location;
			try
			{
				// The offer screen's "You are at"; a failed or empty look-up keeps the last address.
				List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null)
					General.session.currentAddress = addresses.get(0).getAddressLine(0);
			}
			catch (Exception ex)
			{
				General.LogError(ex);
			}
			if (callbacks != null)
				callbacks.gpsLocationRefreshed(location);

			PolygonRegion region = null;
			for (PolygonRegion candidate : General.session.RegionsData)
			{
				if (isInRegion(candidate, location))
				{
					region = candidate;
					break;
				}
			}
			boolean blChanged = region != currentRegion;
			currentRegion = region;
			General.session.currentRegion = region;
			if (region == null || !(blChanged || blForce) || region.regionName.equals(currentRegionName) || !blCanUseAutoBookin)
				return;
			if (General.session.ZonesData != null)
			{
				for (HashMap<String, Object> zone : General.session.ZonesData)
				{
					if (zone.get("ZoneCode").equals(region.bookInCode) && Boolean.TRUE.equals(zone.get("DisableAutoBookIn")))
						return;
				}
			}

			final PolygonRegion regionBooked = region;
			new AsyncBookInOut(new AsyncBookInOut.AsyncBookInOutResponse() {
				public void processFinish(String sMessage, int bookInOutCondition, String zoneCode) {
					try {
						if (sMessage.length() > 0) {
							General.ShowMessage(General._CurrentActivity, "Auto Book In To Zone " + regionBooked.regionName + " Failed", sMessage);
							return;
						}
						// An empty zone code means no zone was booked (zone list not loaded yet)
						if (zoneCode.length() == 0)
							return;
						currentRegionName = regionBooked.regionName;
						if (callbacks != null)
							callbacks.autoBookinScreenRefresh();
						if (General._CurrentActivity instanceof ZonesActivity)
							((ZonesActivity) General._CurrentActivity).refresh();
					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, region.bookInCode, "2", "", "0");
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	/**
	 * Whether the location lies inside the region's polygon (ray casting).
	 */
	static boolean isInRegion(PolygonRegion region, Location location)
	{
		LatLng[] points = region.getGeoCoordinateList();
		boolean blInside = false;
		if (points == null)
			return false;
		for (int i = 0, j = points.length - 1; i < points.length; j = i++)
		{
			if ((points[i].longitude > location.getLongitude()) != (points[j].longitude > location.getLongitude())
					&& location.getLatitude() < (points[j].latitude - points[i].latitude) * (location.getLongitude() - points[i].longitude)
							/ (points[j].longitude - points[i].longitude) + points[i].latitude)
				blInside = !blInside;
		}
		return blInside;
	}

	/**
	 * Starts the inactivity period (autoLogoutSettings.sessionIdleMaximumMinutes, none when 0) over
	 * again; at its end the auto-logout warning opens.
	 */
	public static void resetAutoLogoutTimer()
	{
		try
		{
			if (Me == null)
				return;
			Me.handlerAutoLogout.removeCallbacks(Me.runnableAutoLogout);
			int iMinutes = General.session.providerSettings.autoLogoutSettings.sessionIdleMaximumMinutes;
			if (iMinutes > 0)
				Me.handlerAutoLogout.postDelayed(Me.runnableAutoLogout, iMinutes * 60000L);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	private final Runnable runnableAutoLogout = new Runnable() {
		@Override
		public void run() {
			try {
				if (!General.blIsAutoLogoutWarningShowing)
					startActivity(new Intent(ServiceAutoBookin.this, PopupAutoLogoutWarningActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};

	/**
	 * Loads the provider's regions (GetRegionsMap) into session.RegionsData.
	 */
	private class AsyncProcessGetRegions extends AsyncTask<Void, Long, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				GetRegionsMapInput input = new GetRegionsMapInput();
				input.DriverId = General.session.getDriverAuthInput().DriverId;
				input.DriverPin = General.session.getDriverAuthInput().DriverPin;

				PropertyInfo pi = new PropertyInfo();
				pi.setName("getRegionsMapInput");
				pi.setValue(input);
				pi.setType(GetRegionsMapInput.class);
				pi.setNamespace(Server.NAMESPACE);

				SoapObject response = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.GetRegionsMap,
						"GetRegionsMapResult", null, false, false, false, pi);
				SoapObject soRegions = (SoapObject) response.getProperty("regions");
				ArrayList<PolygonRegion> regions = new ArrayList<PolygonRegion>();
				for (int i = 0; i < soRegions.getPropertyCount(); i++)
				{
					SoapObject soRegion = (SoapObject) soRegions.getProperty(i);
					PolygonRegion region = new PolygonRegion();
					General.FillFromSoap(region, soRegion);
					SoapObject soCoordinates = (SoapObject) soRegion.getProperty(PolygonRegion.Property.GeoCoordinateList);
					LatLng[] coordinates = new LatLng[soCoordinates.getPropertyCount()];
					for (int j = 0; j < coordinates.length; j++)
					{
						SoapObject soCoordinate = (SoapObject) soCoordinates.getProperty(j);
						coordinates[j] = new LatLng(Double.parseDouble(soCoordinate.getProperty("Latitude").toString()),
								Double.parseDouble(soCoordinate.getProperty("Longitude").toString()));
					}
					region.setGeoCoordinateList(coordinates);
					region.setIndexInList(i);
					regions.add(region);
				}
				General.session.RegionsData = regions;
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
			return null;
		}
	}

	private final Runnable runnableMessages = new Runnable() {
		@Override
		public void run() {
			try {
				new AsyncProcessGetMessages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				handlerMessages.postDelayed(runnableMessages, iMessagesRefreshSeconds * 1000L);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};

	/**
	 * Loads the driver's messages (GetDriverMessagesAll) into session.myMessages: a message is read
	 * when its id is among the device's ReadMessageIds. Counts the unread ones into
	 * session.iUnreadMessages, hands the list to the bound screen and opens PopupMessageActivity for
	 * each unread message the session did not have yet.
	 */
	private class AsyncProcessGetMessages extends AsyncTask<Void, Long, ArrayList<DriverMessage>>
	{
		@Override
		protected ArrayList<DriverMessage> doInBackground(Void... params)
		{
			try
			{
				return General.GetListFromServer(Server.Methods.GetDriverMessagesAll, "driverMessages", DriverMessage.class);
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<DriverMessage> messages)
		{
			try
			{
				if (messages == null)
					return;
				String sReadMessageIds = General.GetFromDevice("ReadMessageIds");
				ArrayList<DriverMessage> newMessages = new ArrayList<DriverMessage>();
				int iUnread = 0;
				for (DriverMessage message : messages)
				{
					message.isRead = sReadMessageIds.contains(";" + message.MessageId + ";");
					if (message.isRead)
						continue;
					iUnread++;
					boolean blKnown = false;
					for (DriverMessage known : General.session.myMessages)
						blKnown |= known.MessageId == message.MessageId;
					if (!blKnown)
						newMessages.add(message);
				}
				General.session.myMessages = messages;
				General.session.iUnreadMessages = iUnread;
				if (callbacks != null)
					callbacks.updateMessages(messages);
				for (DriverMessage message : newMessages)
				{
					startActivity(new Intent(ServiceAutoBookin.this, PopupMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("MessageId", message.MessageId).putExtra("MessageDetail", message.MessageDetail)
							.putExtra("MessageFrom", message.MessageFrom)
							.putExtra("MessageDateTime", message.InsertDateTime == null ? "" : General.fullDateFormatMilitary().format(message.InsertDateTime)));
				}
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
		}
	}

	/**
	 * Runs the next ETA tracking report (AsyncProcessGetEtaTrackingLocation) after
	 * locationEtaTrackingSettings.trackingFrequencySeconds, while locationEtaTrackingOption is on.
	 */
	private void scheduleEtaTracking()
	{
		LocationEtaTrackingSettings settings = General.session.providerSettings.locationEtaTrackingSettings;
		if (settings.locationEtaTrackingOption != 0 && settings.trackingFrequencySeconds > 0)
			handlerEtaTracking.postDelayed(runnableEtaTracking, settings.trackingFrequencySeconds * 1000L);
	}

	private final Runnable runnableEtaTracking = new Runnable() {
		@Override
		public void run() {
			try {
				new AsyncProcessGetEtaTrackingLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				scheduleEtaTracking();
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};
}
