package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

import android.os.AsyncTask;
import android.os.Bundle;
import orissa.GroundWidget.LimoPad.DriverNet.GetZoneBroadcastResult;
import orissa.GroundWidget.LimoPad.DriverNet.Server;
import orissa.GroundWidget.LimoPad.DriverNet.Zones;

/**
 * The main zones screen, opened after login and by the first row of the channel list: the zone
 * list of the primary channel (row 0 of AppSession.ChannelData). Its refresh() also loads the
 * provider's main zone list into session.ZonesData, which AsyncBookInOut and
 * BookInZoneListActivity read.
 */
public class ZonesActivity extends ChannelZonesActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		General.session.iChannelListPosition = 0;
		super.onCreate(savedInstanceState);
		new AsyncProcessGetZones().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Reloads the zone list shown and the main zone list.
	 */
	public void refresh() {
		try {
			new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new AsyncProcessGetZones().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Loads the main zone list (GetZoneBroadcast) into session.ZonesData and, for the going-home
	 * lists (BookListType other than 0), session.GoingHomeZoneData. A failed load keeps the lists.
	 */
	private class AsyncProcessGetZones extends AsyncTask<Void, Long, Void> {

		@Override
		protected void onPreExecute() {
			General.LogTaskName(this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject result = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.GetZoneBroadcast,
						GetZoneBroadcastResult.class.getSimpleName(), GetZoneBroadcastResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo());
				SoapObject zonesSoap = (SoapObject) result.getProperty("Zones");
				ArrayList<HashMap<String, Object>> zones = new ArrayList<HashMap<String, Object>>();
				ArrayList<HashMap<String, Object>> goingHomeZones = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < zonesSoap.getPropertyCount(); i++) {
					SoapObject zoneSoap = (SoapObject) zonesSoap.getProperty(i);
					Zones zone = new Zones();
					General.FillFromSoap(zone, zoneSoap);
					zone.ZoneUniqueId = zoneSoap.getProperty(Zones.Property.zoneUniqueId).toString();
					zone.blValidateGpsForManualBookIn = zoneSoap.hasProperty(Zones.Property.ValidateGpsForManualBookIn)
							&& Boolean.parseBoolean(zoneSoap.getProperty(Zones.Property.ValidateGpsForManualBookIn).toString());
					zone.zoneBookInState = General.parseZoneBookInStateDetails(zoneSoap);
					boolean blIsBookedIn = zone.zoneBookInState != null;

					(zone.BookListType == 0 ? zones : goingHomeZones).add(General.CreateZone(zone.ZoneName, zone.ZoneCode, zone.NumberOfJobs,
							zone.NumberOfVehicles, zone.NumberOfAsaps, blIsBookedIn, blIsBookedIn ? zone.zoneBookInState.secondsSinceBookInToList : 0, i,
							zone.ListFrozen, zone.zoneBookInState, zone.allowedBookInStatusList, blIsBookedIn ? zone.zoneBookInState.bookInStatusCode : "",
							zone.ZoneUniqueId, zone.NumberOfPriority == null ? 0 : Integer.parseInt(zone.NumberOfPriority), zone.blValidateGpsForManualBookIn,
							zone.DisableAutoBookIn, zone.BookListType, zone.AdjacentZonesForManualBookIn, zone.DisplayFormat));
				}
				General.session.ZonesData = zones;
				General.session.GoingHomeZoneData = goingHomeZones;
			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}
	}
}
