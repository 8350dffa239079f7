/*
 * Robolectric tests of the airline picker and the flight status screen. openAirlines logs in,
 * builds the picker with a preselected code and waits for its list. showFlight builds the status
 * screen from flight extras and waits until the status no longer starts with "Searching" or the
 * error text shows, so it returns after both found and failed lookups. Results are read from the
 * picker's result intent and from the status screen's text views.
 */
package orissa.GroundWidget.LimoPad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class FlightTest extends AppTest
{
	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in before building the intent, which uses General.session as its context.
	 */
	private AirlineListActivity openAirlines(String sCode) throws Exception
	{
		login();
		Intent intent = new Intent(General.session, AirlineListActivity.class).putExtra("FlightAirlineCode", sCode);
		AirlineListActivity airlines = Robolectric.buildActivity(AirlineListActivity.class, intent).setup().get();
		idleUntil(() -> airlines.lstvAirlines.getAdapter() != null);
		return airlines;
	}

	private static String airline(ListView list, int i)
	{
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.txvAirlineCode)).getText() + " " + ((TextView) row.findViewById(R.id.txvAirlineName)).getText();
	}

	@Test
	public void airlinePickerListsTheProvidersAirlinesAndReturnsTheTappedOne() throws Exception
	{
		// "B6" is passed as the current code; the list still holds all three of the provider's
		// airlines.
		AirlineListActivity airlines = openAirlines("B6");
		ListView list = airlines.lstvAirlines;
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("AS Alaska Airlines", airline(list, 0));
		assertEquals("B6 JetBlue Airways", airline(list, 1));
		assertEquals("WN Southwest Airlines", airline(list, 2));

		// ListView.performItemClick(view, position, id) calls the item listener directly, here for
		// the third row.
		list.performItemClick(list, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(airlines).getResultCode());
		Intent result = shadowOf(airlines).getResultIntent();
		assertEquals("WN", result.getStringExtra("FlightAirlineCode"));
		assertEquals("Southwest Airlines", result.getStringExtra("FlightAirlineName"));
	}

	@Test
	public void airlinePickerFallsBackToItsOwnListAndDoneReturnsTheTypedCode() throws Exception
	{
		// With provider-specified airlines off, the picker uses its own list of six and never
		// sends GetAirlinesList, as the null check below confirms.
		server.setting("flightInfoWebServiceInfo.ProviderSpecifiedAirlines", "false");
		AirlineListActivity airlines = openAirlines("");
		ListView list = airlines.lstvAirlines;
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("AC Air Canada", airline(list, 0));
		assertEquals("UA United Airlines", airline(list, 5));
		assertEquals(null, server.last("GetAirlinesList"));

		((EditText) airlines.findViewById(R.id.txeAirlineCodeValue)).setText("ZZ");
		// Done returns whatever code was typed, even one not in the list, with an empty name.
		airlines.findViewById(R.id.btnDone).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(airlines).getResultCode());
		assertEquals("ZZ", shadowOf(airlines).getResultIntent().getStringExtra("FlightAirlineCode"));
		assertEquals("", shadowOf(airlines).getResultIntent().getStringExtra("FlightAirlineName"));
	}

	private JobFlightDisplayActivity showFlight(String sAirline, String sNumber, String sAirport, boolean blArrival) throws Exception
	{
		Intent intent = new Intent(General.session, JobFlightDisplayActivity.class).putExtra("FlightAirlineCode", sAirline).putExtra("FlightNo", sNumber)
				.putExtra("FlightAirportCode", sAirport).putExtra("FlightArrival", blArrival).putExtra("FlightSearchDay", "2026-12-15T00:00:00");
		JobFlightDisplayActivity flight = Robolectric.buildActivity(JobFlightDisplayActivity.class, intent).setup().get();
		idleUntil(() -> !text(flight, R.id.txvStatus).startsWith("Searching") || flight.findViewById(R.id.txvError).getVisibility() == View.VISIBLE);
		return flight;
	}

	@Test
	public void flightStatusShowsTheFlightFromTheProvidersService() throws Exception
	{
		login();
		// showFlight does not log in, so login() runs first; true asks for an arrival at the given
		// airport.
		JobFlightDisplayActivity flight = showFlight("AA", "100", "LAX", true);
		assertEquals("AA 100", text(flight, R.id.txvHeading));
		assertEquals("InAir", text(flight, R.id.txvStatus));
		assertEquals("JFK", text(flight, R.id.txvDepartureAirportCode));
		assertEquals("New York, NY", text(flight, R.id.txvDepartureAirportName));
		// The departure time is labelled Actual and the arrival time Estimated, each taken from
		// the service's answer.
		assertEquals("Actual", text(flight, R.id.txvDepartureTimeActualLabel));
		assertEquals("08:12 local time", text(flight, R.id.txvDepartureTimeActualValue));
		assertEquals("LAX", text(flight, R.id.txvArrivalAirportCode));
		assertEquals("Los Angeles, CA", text(flight, R.id.txvArrivalAirportName));
		assertEquals("Estimated", text(flight, R.id.txvArrivalTimeActualLabel));
		assertEquals("11:20 local time", text(flight, R.id.txvArrivalTimeActualValue));
		assertEquals("4", text(flight, R.id.txvArrivalTerminalValue));
		assertEquals("42", text(flight, R.id.txvArrivalGateValue));
		assertEquals(View.VISIBLE, flight.findViewById(R.id.txvArrivalLocationTypeLabel).getVisibility());
		assertEquals(View.GONE, flight.findViewById(R.id.txvOperatedBy).getVisibility());
	}

	@Test
	public void codeShareUnknownFlightAndUnreachableServiceAreShown() throws Exception
	{
		login();
		// false asks for a departure; this flight is shown as a code share under its operating
		// carrier.
		JobFlightDisplayActivity flight = showFlight("B6", "615", "BOS", false);
		assertEquals("Operated by American Airlines Flight AA8615", text(flight, R.id.txvOperatedBy));
		assertEquals("London, GB", text(flight, R.id.txvArrivalAirportName));

		flight = showFlight("AA", "999", "LAX", true);
		// An unknown number yields the screen's not-found text, with the search day written as
		// yyyyMMdd, and hides the arrival block.
		assertEquals("No flight AA999 found at LAX on 20261215.", text(flight, R.id.txvError));
		assertEquals(View.GONE, flight.findViewById(R.id.rlArrival).getVisibility());

		// Points the session's flight service URL at a local port with no listener, so the request
		// fails. The URL stays changed for the rest of the test.
		General.session.providerSettings.flightInfoWebServiceInfo.FlightInfoWebServiceUrl = "http://127.0.0.1:1/fvxml.exe";
		flight = showFlight("AA", "100", "LAX", true);
		assertEquals("Error loading Flight information", text(flight, R.id.txvError));
		// The "Error" dialog can appear after the error text, so the test waits for it.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}
}
