package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.JobLocation;

/**
 * The selected job (session.SelectedJobDetail), as an accepted offer opens it: its res no, pickup
 * and dropoff. While it shows, session.IsInJobDetailScreen holds new offers back. Also formats job
 * locations for the other screens.
 */
public class JobDetailActivity extends BaseActivity {

	TextView txvResNo, txvPickup, txvDropoff;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jobdetail);
			super.onCreate(savedInstanceState);

			txvResNo = (TextView) findViewById(R.id.txvResNo);
			txvPickup = (TextView) findViewById(R.id.txvPickup);
			txvDropoff = (TextView) findViewById(R.id.txvDropoff);

			Job job = General.session.SelectedJobDetail.JobDetail;
			txvResNo.setText(job.ResNo);
			txvPickup.setText(General.FormatString(getFormattedAddress(job.Pickup, true, true)));
			txvDropoff.setText(General.FormatString(getFormattedAddress(job.Dropoff, true, true)));
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		General._CurrentActivity = this;
		General.session.IsInJobDetailScreen = true;
	}

	@Override
	protected void onPause() {
		General.clearReferences(this);
		General.session.IsInJobDetailScreen = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		General.clearReferences(this);
		super.onDestroy();
	}

	/**
	 * A location as text: its landmark name first when blWithName, then the street (number and
	 * name, else the address on location, with the second address line) and "City, State Zip";
	 * the parts on separate lines when blMultiLine, otherwise joined by ", ". Empty parts are left
	 * out; no location gives "".
	 */
	public static String getFormattedAddress(JobLocation location, boolean blWithName, boolean blMultiLine) {
		if (location == null)
			return "";
		ArrayList<String> parts = new ArrayList<String>();
		if (blWithName)
			add(parts, location.LandmarkName);
		String sStreet = join(" ", location.StreetNo, location.StreetName);
		add(parts, join(", ", sStreet.isEmpty() ? location.AddressOnLocation : sStreet, location.AddressLine2));
		add(parts, join(" ", join(", ", location.City, location.State), location.ZipCode));
		return join(blMultiLine ? "\n" : ", ", parts.toArray(new String[0]));
	}

	/**
	 * A location for geocoding: "Landmark|Street|City|State Zip" from the most to the least
	 * precise part, empty parts left out, so that a caller can drop leading parts one by one
	 * until an address is found.
	 */
	public static String getFormattedAddressForMap(JobLocation location) {
		if (location == null)
			return "";
		String sStreet = join(" ", location.StreetNo, location.StreetName);
		return join("|", location.LandmarkName, sStreet.isEmpty() ? location.AddressOnLocation : sStreet, location.City,
				join(" ", location.State, location.ZipCode));
	}

	private static void add(ArrayList<String> parts, String sPart) {
		if (sPart != null && !sPart.trim().isEmpty())
			parts.add(sPart.trim());
	}

	private static String join(String sSeparator, String... values) {
		ArrayList<String> parts = new ArrayList<String>();
		for (String value : values)
			add(parts, value);
		return String.join(sSeparator, parts);
	}
}
