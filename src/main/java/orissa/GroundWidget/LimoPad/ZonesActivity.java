package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import orissa.GroundWidget.LimoPad.DriverNet.GetZoneBroadcastResult;
import orissa.GroundWidget.LimoPad.DriverNet.Server;
import orissa.GroundWidget.LimoPad.DriverNet.Zones;

/**
 * The main zones screen, opened after login and by the first row of the channel list: the zone
 * list of the primary channel (row 0 of AppSession.ChannelData). Its refresh() also loads the
 * provider's main zone list into session.ZonesData, which AsyncBookInOut and
 * BookInZoneListActivity read. When the provider has ready to work, its button sets the driver
 * ready or unavailable (AsyncProcessReadyToWork reports back through General.za).
 */
public class ZonesActivity extends ChannelZonesActivity {

	Button btnReadyToWork;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		General.session.iChannelListPosition = 0;
		super.onCreate(savedInstanceState);
		new AsyncProcessGetZones().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		try {
			General.za = this;
			btnReadyToWork = (Button) findViewById(R.id.btnReadyToWork);
			btnReadyToWork.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AsyncProcessReadyToWork().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, !General.session.driverReadyToWork.getValue(), true);
				}
			});
			showReadyToWork();
			// Auto book-in follows the device's location
			if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			startService(new Intent(this, ServiceAutoBookin.class));
	}

	/**
	 * Shows the ready-to-work button, when the provider has the option, with the driver's state.
	 */
	private void showReadyToWork() {
		boolean blReady = General.session.driverReadyToWork.getValue();
		btnReadyToWork.setVisibility(General.session.providerSettings.ReadyToWorkOption != 0 ? View.VISIBLE : View.GONE);
		btnReadyToWork.setText(blReady ? R.string.readytowork_ready : R.string.readytowork_unavailable);
		btnReadyToWork.setBackgroundResource(blReady ? R.color.color_darkgreen : R.color.color_red);
	}

	public void readyToWorkSuccess() {
		General.session.driverReadyToWork.setValue(true);
		General.ShowToastLong(this, getString(R.string.readytowork_set_ready));
		refresh();
	}

	public void readyToWorkFail(String sError) {
		General.ShowMessage(this, getString(R.string.readytowork_ready), sError);
		refresh();
	}

	public void readyToWorkUnavailableSuccess() {
		General.session.driverReadyToWork.setValue(false);
		General.ShowToastLong(this, getString(R.string.readytowork_set_unavailable));
		refresh();
	}

	public void readyToWorkUnavailableFail(String sError) {
		General.ShowMessage(this, getString(R.string.readytowork_unavailable), sError);
		refresh();
	}

	/**
	 * Reloads the zone list shown and the main zone list.
	 */
	public void refresh() {
		try {
			new AsyncProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new AsyncProcessGetZones().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			showReadyToWork();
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

		@Override
		protected void onPostExecute(Void unused) {
			// An auto book-in that came before the zone list was loaded is made now
			if (General.session.blBookInDidntRunBecauseZonesEmpty && ServiceAutoBookin.getInstance() != null)
				ServiceAutoBookin.getInstance().runOnLocationChanged(General.session.currentLocation, true);
		}
	}
}
