/*
 * Holds the state the whole app shares for one run. onCreate publishes this instance, its
 * resources and its preferences through General's static fields, then restores the provider code
 * from device storage. Screens, tasks and services read and write the public fields directly. The
 * volatile fields make each read see the latest write, though a read followed by a write is not
 * atomic. getDriverAuthInputPropertyInfo and getDeviceLocation turn the stored credentials and the
 * last location fix into the objects that ksoap requests carry.
 */
package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;

import android.app.Application;
import android.location.Location;
import orissa.GroundWidget.LimoPad.DriverNet.Airline;
import orissa.GroundWidget.LimoPad.DriverNet.Channel;
import orissa.GroundWidget.LimoPad.DriverNet.DeviceLocation;
import orissa.GroundWidget.LimoPad.DriverNet.DriverAuthInput;
import orissa.GroundWidget.LimoPad.DriverNet.DriverMessage;
import orissa.GroundWidget.LimoPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.LimoPad.DriverNet.GetPacketDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobDocumentDetailImage;
import orissa.GroundWidget.LimoPad.DriverNet.PolygonRegion;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.LimoPad.DriverNet.Server;

/**
 * The application object and the driver's session: the chosen provider, the logged-in driver and
 * what the screens, services and tasks share. General.session points at it.
 */
public class AppSession extends Application
{
	/**
	 * A flag that the job-offer poller (a Timer thread) and the screens read and write.
	 */
	public static class BooleanValue
	{
		/**
		 * Volatile gives visibility between the threads that share the flag, but a getValue
		 * followed by setValue is two separate steps, not one atomic update.
		 */
		private volatile boolean value;

		public boolean getValue() { return value; }
		public void setValue(boolean value) { this.value = value; }
	}

	//	FIELDS / PROPERTIES <BEGIN>
	public static ArrayList<Channel> ChannelData = new ArrayList<Channel>();

	public String providerName = "";
	/**
	 * Restored in onCreate; setProviderCode changes only this in-memory value and writes nothing
	 * back to the device.
	 */
	private String providerCode = "";
	/**
	 * Empty until setDriverNetServerURL is called; the request tasks pass it as the endpoint for
	 * every DriverNet call they make.
	 */
	private String driverNetServerURL = "";
	public String GoogleDirectionsApiKey = "", GoogleDistanceMatrixApiKey = "";

	/**
	 * Null until assigned, so callers that read DriverId or DriverPin from it throw before it is
	 * assigned.
	 */
	public DriverAuthInput driverAuthInput;
	public ProviderSettings providerSettings = new ProviderSettings();
	/**
	 * Final, so every holder keeps the same object and only its value changes.
	 */
	public final BooleanValue driverReadyToWork = new BooleanValue();

	/**
	 * Replaced as a whole on each fix; getDeviceLocation reads it once into a local for that
	 * reason.
	 */
	public volatile Location currentLocation;
	public String currentAddress = "";

	// job offers
	public volatile boolean IsInNewJobOfferScreen, IsInJobDetailScreen;
	public volatile String NewJobOfferResNo = "";
	public volatile long NewJobOfferSecondsRemaining;
	public volatile Date NewJobDispatchDateTimeActualGMT = new Date();
	public volatile long DifferenceWithProviderDateTime;
	public String NewPacketOfferId = "", NewStandByJobId = "";
	public GetRidePricingDetailResult SelectedJobDetail;
	public GetPacketDetailResult SelectedPacketDetail;

	// zones
	public ArrayList<HashMap<String, Object>> ZonesData;
	public ArrayList<HashMap<String, Object>> GoingHomeZoneData;
	public ArrayList<HashMap<String, Object>> ChannelZonesData;
	public ArrayList<PolygonRegion> RegionsData = new ArrayList<PolygonRegion>();
	public PolygonRegion currentRegion;
	public Object currentDestinationBookZone;
	public String currentBookInZone = "", currentBookInZoneName = "";
	public String sbookInStatus = "0";
	public String lastZoneBookedIn = "";
	public boolean blCallBookIn2, blBookInDidntRunBecauseZonesEmpty;
	public int iChannelListPosition;

	// messages, airlines, name sign, document images, ETA tracking
	public ArrayList<DriverMessage> myMessages = new ArrayList<DriverMessage>();
	public int iUnreadMessages;
	public ArrayList<Airline> Airlines;
	public boolean isNameSignFirstRun = true;
	public JobDocumentDetailImage PortraitDocumentImage, LandscapeDocumentImage;
	/**
	 * Starts at time 0 (the epoch), so it is earlier than any real run time.
	 */
	public Date dateLastDistanceMatrixRun = new Date(0);
	//	<END> FIELDS / PROPERTIES

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Published first, so code that reads General.session during start-up finds this instance.
		General.session = this;
		General.Resources = getResources();
		// Mode 0 is Context.MODE_PRIVATE.
		General.SharedPrefrences = getSharedPreferences(General.PreferencesString, 0);
		// Restored only after General.SharedPrefrences has been assigned on the line above.
		providerCode = General.GetFromDevice("ProviderCode");
	}

	public String getProviderName() { return providerName; }
	public void setProviderName(String sProviderName) { providerName = sProviderName; }
	public String getProviderCode() { return providerCode; }
	public void setProviderCode(String sProviderCode) { providerCode = sProviderCode; }
	public String getDriverNetServerURL() { return driverNetServerURL; }
	public void setDriverNetServerURL(String sUrl) { driverNetServerURL = sUrl; }
	public DriverAuthInput getDriverAuthInput() { return driverAuthInput; }
	public ProviderSettings getProviderSettings() { return providerSettings; }

	/**
	 * The driver's credentials as the "driverAuthInput" parameter most DriverNet calls take.
	 */
	public PropertyInfo getDriverAuthInputPropertyInfo()
	{
		PropertyInfo pi = new PropertyInfo();
		pi.setName("driverAuthInput");
		pi.setValue(driverAuthInput);
		pi.setType(DriverAuthInput.class);
		pi.setNamespace(Server.NAMESPACE);
		return pi;
	}

	public void setCurrentBookInZone(String sZoneCode, String sZoneName)
	{
		currentBookInZone = sZoneCode;
		currentBookInZoneName = sZoneName;
	}

	public String getCurrentBookInZoneName()
	{
		// setCurrentBookInZone can store null, so null is mapped to "" here.
		return currentBookInZoneName == null ? "" : currentBookInZoneName;
	}

	/**
	 * The last location fix as DriverNet's DeviceLocation; an empty one when there is no fix yet.
	 */
	public DeviceLocation getDeviceLocation()
	{
		DeviceLocation deviceLocation = new DeviceLocation();
		// Reading the volatile field once means a fix replaced mid-copy cannot mix the fields of
		// two fixes.
		Location location = currentLocation;
		deviceLocation.coordinate = new GeoCoordinate();
		// With no fix the coordinate stays at 0,0 and the timestamp is the current time; the other
		// fields keep DeviceLocation's defaults.
		deviceLocation.timestampUtc = new Date();
		if (location != null)
		{
			deviceLocation.coordinate.Latitude = location.getLatitude();
			deviceLocation.coordinate.Longitude = location.getLongitude();
			deviceLocation.altitudeMeters = location.getAltitude();
			deviceLocation.horizontalAccuracyMeters = location.getAccuracy();
			// Replaces the "now" placeholder with the fix's own UTC time in milliseconds.
			deviceLocation.timestampUtc = new Date(location.getTime());
			deviceLocation.speedMetersPerSecond = location.getSpeed();
			// Android returns 0.0 for speed and bearing when the fix carries none.
			deviceLocation.courseDegrees = location.getBearing();
		}
		return deviceLocation;
	}
}
