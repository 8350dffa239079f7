/*
 * Robolectric tests of driver login and the zones screen, run against the test server. The first
 * test refuses empty fields and a wrong PIN, then logs in through AppTest's login() and checks
 * what the session holds afterwards. The second test reads the zone rows, changes the server's
 * stored zone and queue data, and waits for Refresh to show the new counts.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ZonesTest extends AppTest
{
	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void wrongPinIsRefusedAndRightPinOpensZones() throws Exception
	{
		General.SaveToDevice("ProviderCodeAll", "TESTCABS;Test Cabs");
		// Saved beforehand so that the provider screen opens with a provider already chosen.
		General.SaveToDevice("ProviderCode", "TESTCABS");
		ProviderCodeActivity providers = Robolectric.buildActivity(ProviderCodeActivity.class).setup().get();
		providers.findViewById(R.id.btnLogin).performClick();
		// Pressing login with empty Driver Id and PIN fields gives the "Input required" dialog,
		// without any server call.
		assertEquals("Input required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		((EditText) providers.findViewById(R.id.txeDriverId)).setText("101");
		((EditText) providers.findViewById(R.id.txePin)).setText("9999");
		providers.findViewById(R.id.btnLogin).performClick();
		// The login button is enabled again only once the reply has been handled, so the wait also
		// requires that the login request reached the server.
		idleUntil(() -> providers.findViewById(R.id.btnLogin).isEnabled() && server.last("LoginDriverAndGetProviderSettings") != null);
		assertEquals("Driver Id or PIN is incorrect.",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
		assertFalse(providers.isFinishing());
		// After a refusal, no credentials are kept in the session.
		assertNull(General.session.driverAuthInput);

		ZonesActivity zones = login();
		// The token the app stores is the one the server issued for driver 101.
		assertEquals(server.sessions.get("101"), General.session.driverAuthInput.SessionToken);
		assertEquals("true", General.GetFromDevice("AppStarted"));
		assertEquals(2, AppSession.ChannelData.size());
		assertEquals(3, General.session.ZonesData.size());
		// These counts and the first status come from the server's data, loaded as part of login.
		assertEquals("Available", General.BookedInStatusCodes.get(0).bookInStatusDescription);
	}

	@Test
	public void zonesShowServerCountsAndRefresh() throws Exception
	{
		ZonesActivity zones = login();
		assertEquals("Main Zones", ((TextView) zones.findViewById(R.id.tvMultiChannelTitle)).getText().toString());
		ListView list = zones.lstvZones;
		View airport = list.getAdapter().getView(0, null, list);
		assertEquals("Airport", text(airport, R.id.txvZoneName));
		assertEquals("3", text(airport, R.id.txvRides));
		assertEquals("2", text(airport, R.id.txvVehicles));
		assertEquals("1", text(airport, R.id.txvASAP));
		// The server's data has three zones, with Airport first.
		assertEquals(3, list.getAdapter().getCount());

		server.record("zone", "10")[5] = "7";
		// Adds one queue entry for zone 10; the field at index 5 set above feeds the rides column.
		server.records("queue").add(new String[] { "queue", "10", "204", "0000FF" });
		zones.findViewById(R.id.btnRefresh).performClick();
		idleUntil(() -> "7".equals(text(list.getAdapter().getView(0, null, list), R.id.txvRides)));
		// The vehicle count rises from 2 to 3 with the added queue entry, so vehicles are counted
		// from the queue records.
		assertEquals("3", text(list.getAdapter().getView(0, null, list), R.id.txvVehicles));
		// With zones listed, the empty text stays hidden.
		assertTrue(zones.findViewById(R.id.txvEmpty).getVisibility() != View.VISIBLE);
	}
}
