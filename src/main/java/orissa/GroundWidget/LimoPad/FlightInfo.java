package orissa.GroundWidget.LimoPad;

import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One flight's status from the flight-status XML service: built with the query URL, parse()
 * fetches the reply (off the main thread) and reads it into the public fields. It throws when the
 * service cannot be reached or does not answer with XML. The reply it reads:
 *
 * <pre>
 * &lt;FlightViewResults&gt;
 *   &lt;Result&gt;&lt;ResultCode&gt;0&lt;/ResultCode&gt;&lt;ResultStatus&gt;Success&lt;/ResultStatus&gt;&lt;ResultMessage/&gt;&lt;/Result&gt;
 *   &lt;Flight&gt;
 *     &lt;FlightId&gt;&lt;CommercialAirline&gt;&lt;AirlineCode/&gt;&lt;AirlineName/&gt;&lt;/CommercialAirline&gt;&lt;FlightNumber/&gt;&lt;/FlightId&gt;
 *     &lt;OperatedBy&gt; the same as FlightId, for a code-share flight &lt;/OperatedBy&gt;
 *     &lt;FlightStatus/&gt;
 *     &lt;Departure&gt; (and &lt;Arrival&gt;)
 *       &lt;Airport&gt;&lt;AirportCode/&gt;&lt;CityName/&gt;&lt;StateId/&gt;&lt;CountryId/&gt;&lt;Terminal/&gt;&lt;Gate/&gt;&lt;/Airport&gt;
 *       &lt;DateTime Type="Scheduled"&gt;&lt;Date/&gt;&lt;Time&gt;HH:mm:ss&lt;/Time&gt;&lt;TimeZone&gt;Local&lt;/TimeZone&gt;&lt;/DateTime&gt; ... latest last
 *     &lt;/Departure&gt;
 *   &lt;/Flight&gt;
 * &lt;/FlightViewResults&gt;
 * </pre>
 *
 * A search that finds no flight answers ResultCode -1, ResultStatus Error and a ResultMessage.
 * Absent elements leave their fields null.
 */
public class FlightInfo
{
	public static class DateTime implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String Type;
		public String Time;
		public String TimeZone;
	}

	public static class Airport
	{
		public String AirportCode, CityName, StateId, CountryId, Terminal, Gate;
	}

	private final String sURL;

	public String ResultCode, ResultStatus, ResultMessage;
	/** Whether the search was for the arrival side; set by the caller. */
	public boolean blArrival;
	public String FlightStatus, AirlineCode, FlightNumber;
	public boolean IsOperatorAvailable;
	public String OperatorAirlineName, OperatorFlightNumber;
	public Airport DepartureAirport = new Airport(), ArrivalAirport = new Airport();
	public ArrayList<DateTime> DepartureDateTime = new ArrayList<DateTime>(), ArrivalDateTime = new ArrayList<DateTime>();

	public FlightInfo(String sURL)
	{
		this.sURL = sURL;
	}

	public void parse() throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(sURL).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		Element root;
		try (InputStream is = connection.getInputStream())
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		}
		finally
		{
			connection.disconnect();
		}
		Element result = child(root, "Result");
		ResultCode = text(result, "ResultCode");
		ResultStatus = text(result, "ResultStatus");
		ResultMessage = text(result, "ResultMessage");

		Element flight = child(root, "Flight");
		if (flight == null)
			return;
		Element flightId = child(flight, "FlightId");
		AirlineCode = text(child(flightId, "CommercialAirline"), "AirlineCode");
		FlightNumber = text(flightId, "FlightNumber");
		FlightStatus = text(flight, "FlightStatus");
		Element operatedBy = child(flight, "OperatedBy");
		IsOperatorAvailable = operatedBy != null;
		OperatorAirlineName = text(child(operatedBy, "CommercialAirline"), "AirlineName");
		OperatorFlightNumber = text(operatedBy, "FlightNumber");
		readSide(child(flight, "Departure"), DepartureAirport, DepartureDateTime);
		readSide(child(flight, "Arrival"), ArrivalAirport, ArrivalDateTime);
	}

	private static void readSide(Element side, Airport airport, ArrayList<DateTime> times)
	{
		Element a = child(side, "Airport");
		airport.AirportCode = text(a, "AirportCode");
		airport.CityName = text(a, "CityName");
		airport.StateId = text(a, "StateId");
		airport.CountryId = text(a, "CountryId");
		airport.Terminal = text(a, "Terminal");
		airport.Gate = text(a, "Gate");
		for (Node n = side == null ? null : side.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!"DateTime".equals(n.getNodeName()))
				continue;
			DateTime dateTime = new DateTime();
			dateTime.Type = ((Element) n).getAttribute("Type");
			dateTime.Time = text((Element) n, "Time");
			dateTime.TimeZone = text((Element) n, "TimeZone");
			times.add(dateTime);
		}
	}

	/** The first child element of that name, or null. */
	private static Element child(Element parent, String sName)
	{
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && sName.equals(n.getNodeName()))
				return (Element) n;
		return null;
	}

	/** The text of the child element of that name, or null when there is none. */
	private static String text(Element parent, String sName)
	{
		Element e = child(parent, sName);
		return e == null ? null : e.getTextContent().trim();
	}
}
