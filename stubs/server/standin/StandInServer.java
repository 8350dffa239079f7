/*
 * Stand-in for the provider's back end, which commands the drivers' devices and cannot be had
 * here: the BrahmaServer provider look-up and the DriverNet dispatch web service. A small SOAP 1.1
 * server on loopback (JDK com.sun.net.httpserver), port chosen at start, with in-memory state
 * seeded from stubs/server/standin-data.txt. Each operation answers from that state and the
 * request; any request namespace is accepted.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer
{
	/** Records of the data file by kind: each line "kind|field|field...". */
	public final Map<String, List<String[]>> data = new LinkedHashMap<String, List<String[]>>();
	/** Session tokens handed out at login, by driver id. */
	public final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** Where each driver is booked in, by driver id. */
	public final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();
	/** Every SOAP request received, for tests to look at: operation name and parsed body. */
	public final List<Request> requests = new ArrayList<Request>();

	private final HttpServer http;

	public static StandInServer start() throws IOException
	{
		return new StandInServer("stubs/server/standin-data.txt");
	}

	public StandInServer(String dataFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
		{
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] fields = line.split("\\|", -1);
			records(fields[0]).add(fields);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.createContext("/namesign/", this::nameSignImage);
		startFlightStatusService();
		startDistanceMatrixService();
		startDirectionsService();
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
	public String brahmaUrl() { return url() + "/BrahmaServer/ServerApi.asmx"; }
	public String driverNetUrl() { return url() + "/DriverNet/DriverNet.asmx"; }
	public String directionsUrl() { return url() + "/maps/api/directions/json"; }

	public void stop() { http.stop(0); }

	public List<String[]> records(String kind)
	{
		List<String[]> list = data.get(kind);
		if (list == null)
			data.put(kind, list = new ArrayList<String[]>());
		return list;
	}

	/** The first record of that kind whose field 1 is the key, or null. */
	public String[] record(String kind, String key)
	{
		for (String[] r : records(kind))
			if (r[1].equals(key))
				return r;
		return null;
	}

	/** The last request of that operation, or null. */
	public synchronized Request last(String operation)
	{
		for (int i = requests.size() - 1; i >= 0; i--)
			if (requests.get(i).operation.equals(operation))
				return requests.get(i);
		return null;
	}

	/** One parsed SOAP request. */
	public static class Request
	{
		public final String operation, namespace;
		public final Element body;

		Request(Element body)
		{
			this.body = body;
			this.operation = body.getLocalName();
			this.namespace = body.getNamespaceURI() == null ? "" : body.getNamespaceURI();
		}

		/** Text of the first element with that name anywhere in the request, or "". */
		public String text(String name)
		{
			Element e = find(body, name);
			return e == null ? "" : e.getTextContent();
		}

		static Element find(Element parent, String name)
		{
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if (name.equals(n.getLocalName()))
					return (Element) n;
				Element e = find((Element) n, name);
				if (e != null)
					return e;
			}
			return null;
		}
	}

	/** An element with text or with child elements (already written). */
	public static String el(String name, Object... content)
	{
		StringBuilder sb = new StringBuilder("<").append(name).append('>');
		for (Object c : content)
			sb.append(c instanceof Xml ? ((Xml) c).xml : escape(String.valueOf(c)));
		return sb.append("</").append(name).append('>').toString();
	}

	/** Written XML, kept apart from text that still needs escaping. */
	public static class Xml
	{
		final String xml;
		public Xml(String xml) { this.xml = xml; }
	}

	public static Xml x(String... parts) { return new Xml(String.join("", parts)); }

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static String result(int code, String description, String... more)
	{
		return el("ResultCode", code) + el("ResultDescription", description) + String.join("", more);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String reply;
		try
		{
			byte[] body = exchange.getRequestBody().readAllBytes();
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element call = null;
			for (Node n = Request.find(envelope, "Body").getFirstChild(); n != null && call == null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					call = (Element) n;
			Request request = new Request(call);
			synchronized (this)
			{
				requests.add(request);
				String result = answer(request);
				if (result == null)
					throw new IllegalArgumentException("Unknown operation " + request.operation);
				reply = "<" + request.operation + "Response xmlns=\"" + escape(request.namespace) + "\">"
						+ el(request.operation + "Result", x(result)) + "</" + request.operation + "Response>";
			}
		}
		catch (Exception ex)
		{
			status = 500;
			reply = el("soap:Fault", x(el("faultcode", "soap:Server") + el("faultstring", String.valueOf(ex))));
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		send(exchange, status, "text/xml; charset=utf-8", bytes);
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(bytes);
		}
	}

	/** The parameters of a GET request's query string. */
	static Map<String, String> query(HttpExchange exchange)
	{
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
			if (pair.contains("="))
				q.put(pair.substring(0, pair.indexOf('=')), java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		return q;
	}

	/** The result element's content for one operation, or null when the operation is unknown. */
	String answer(Request r)
	{
		switch (r.operation)
		{
			case "GetProviderInfo": return getProviderInfo(r);
			case "LogGpsActivity": return result(999, "Success");
			case "LoginDriverAndGetProviderSettings": return login(r);
			case "GetBookInStatusCodes": return bookInStatusCodes();
			case "SubmitGPSUpdate2": return result(999, "Success");
			case "GetZoneBroadcast": return el("Zones", x(zones(primaryChannel(), r.text("DriverId"), "Zones"))) + result(999, "Success");
			case "ChannelGetZoneBroadcast": return el("zones", x(zones(r.text("channelId"), r.text("DriverId"), "Zones"))) + result(999, "Success");
			case "ChannelGetQueuePosition": return queuePosition(r);
			case "ChannelBookIn": return bookIn(r.text("DriverId"), r.text("channelId"), r.text("zoneCode"), r.text("bookInStatusCode"));
			case "ChannelBookOut": return bookOut(r.text("DriverId"), r.text("channelId"));
			case "ChannelGetDriversOnBookedInList": return driversOnBookedInList(r);
			case "ChannelGetJobStatsForBookedInList": return jobStatsForBookedInList(r);
			case "GetNameSignCompaniesList": return getNameSignCompaniesList(r);
			case "GetCurrentJobs": return getCurrentJobs(r);
			case "GetRegionsMap": return regionsMap();
			case "BookIn3": return mainBookIn(r);
			case "BookIn2": return mainBookIn(r);
			case "BookIn": return mainBookIn(r);
			case "BookOut2": return mainBookOut(r);
			case "BookOut": return mainBookOut(r);
			case "SetDriverReadyToWork": return readyToWork(r);
			case "LogoutDriver2": return logout(r);
			case "GetDriverWorkingScheduleList": return workingScheduleList(r);
			case "ConfirmDriverWorkingSchedule": return confirmWorkingSchedule(r);
			case "GetDriverScheduleCodeList": return scheduleCodes();
			case "AddDriverWorkingSchedule": return addWorkingSchedule(r);
			case "EditDriverWorkingSchedule": return editWorkingSchedule(r);
			case "DeleteDriverWorkingSchedule": return deleteWorkingSchedule(r);
			case "GetAirlinesList": return airlines();
			case "GetDriverMessagesAll": return driverMessages(r);
			case "DriverMessageWasRead": return messageWasRead(r);
			case "GetCannedMessageCodes": return cannedMessageCodes(r);
			case "SubmitCannedMessage2": return submitCannedMessage(r);
			case "GetJobCustomFieldPickList": return jobCustomFieldPickList(r);
			case "UpdateJobCustomFields": return updateJobCustomFields(r);
			case "GetJobDocumentDetail": return jobDocumentDetail(r);
			case "GetVoucherImage": return voucherImage(r);
			case "SubmitVoucherImage": return submitVoucherImage(r);
			case "GetEtaTrackingLocation": return etaTrackingLocation(r);
			case "ReportLocationEtaTracking": return reportLocationEtaTracking(r);
			case "GetEnterNewRideAccountsList": return enterNewRideAccounts(r);
			case "GetJobStats": return jobStats(r);
			case "GetJobOfferDetail": return jobOfferDetail(r);
			case "GetPacketOfferDetail": return packetOfferDetail(r);
			case "GetStandbyJobDetail": return standbyJobDetail(r);
			case "AcceptJobOfferAndGetRidePricingDetail": return acceptJobOffer(r, "ridePricingDetail");
			case "AcceptJobOffer2": return acceptJobOffer(r, "RidePricingDetail");
			case "RejectJobOffer": return rejectJobOffer(r);
			case "UpdateJobStatus": return updateJobStatus(r);
			case "UpdateJobStatus2": return updateJobStatus(r);
			case "UpdateJobETA": return updateJobEta(r);
			case "UpdateJobEtaForJobOfferAccept": return updateJobEta(r);
			case "GetFutureJobs": return futureJobs(r);
			case "GetRidePricingDetail": return ridePricingDetail(r);
			case "GetFutureRidePricingDetail": return ridePricingDetail(r);
			case "SubmitSignature": return submitSignature(r);
			case "UpdateRidePricing": return updateRidePricing(r);
		}
		return null;
	}

	String getProviderInfo(Request r)
	{
		String[] provider = record("provider", r.text("ProviderCodeCipher"));
		if (provider == null)
			return result(-1, "Provider not found");
		return result(999, "Success", el("ProviderName", provider[2]), el("DriverNetWebServiceUrl", driverNetUrl()),
				el("GoogleDirectionsApiKey", "stand-in"), el("GoogleDistanceMatrixApiKey", "stand-in"), el("LogGpsActivity", provider[3]));
	}

	/** Changes a provider setting (a dotted name sets a field of a nested settings object). */
	public void setting(String name, String value)
	{
		String[] r = record("setting", name);
		if (r == null)
			records("setting").add(new String[] { "setting", name, value });
		else
			r[2] = value;
	}

	String login(Request r)
	{
		String[] driver = record("driver", r.text("DriverId"));
		if (driver == null || !driver[2].equals(r.text("ProviderCode")) || !driver[3].equals(r.text("DriverPin")))
			return result(-1, "Driver Id or PIN is incorrect.");
		String token = UUID.randomUUID().toString();
		sessions.put(driver[1], token);

		Map<String, StringBuilder> groups = new LinkedHashMap<String, StringBuilder>();
		StringBuilder settings = new StringBuilder();
		for (String[] setting : records("setting"))
		{
			int dot = setting[1].indexOf('.');
			if (dot < 0)
				settings.append(el(setting[1], setting[2]));
			else
				groups.computeIfAbsent(setting[1].substring(0, dot), k -> new StringBuilder()).append(el(setting[1].substring(dot + 1), setting[2]));
		}
		for (Map.Entry<String, StringBuilder> group : groups.entrySet())
			settings.append(el(group.getKey(), x(group.getValue().toString())));

		StringBuilder channels = new StringBuilder();
		String[] names = { "channelId", "shortName", "longName", "notes", "isPrimary", "isActive", "canBookInOut", "canGetJobStatsForBookedInList", "canGetDriversOnBookedInList" };
		for (String[] channel : records("channel"))
		{
			StringBuilder fields = new StringBuilder();
			for (int i = 0; i < names.length; i++)
				fields.append(el(names[i], channel[i + 1]));
			channels.append(el("Channel", x(fields.toString())));
		}
		return result(999, "Success", el("SessionToken", token), el("driverIsSignedOnReadyToWork", driver[5]),
				el("providerSettings", x(settings.toString())), el("channels", x(channels.toString())));
	}

	String bookInStatusCodes()
	{
		StringBuilder list = new StringBuilder();
		for (String[] status : records("status"))
			list.append(el("BookInStatus", x(el("bookInStatusCode", status[1]), el("bookInStatusDescription", status[2]))));
		return result(999, "Success", el("bookInStatusCodes", x(list.toString())));
	}

	/** Where a driver is booked in: channel, zone, book-in status and since when. */
	public static class Booking
	{
		public final String channelId, zoneCode, statusCode;
		public final long since = System.currentTimeMillis();

		Booking(String channelId, String zoneCode, String statusCode)
		{
			this.channelId = channelId;
			this.zoneCode = zoneCode;
			this.statusCode = statusCode;
		}
	}

	String primaryChannel()
	{
		for (String[] channel : records("channel"))
			if (channel[5].equals("true"))
				return channel[1];
		return "";
	}

	/** The vehicles on a zone's list: the other drivers' ("queue" records), then the booked drivers. */
	List<String> vehiclesIn(String zoneCode)
	{
		List<String> vehicles = new ArrayList<String>();
		for (String[] q : records("queue"))
			if (q[1].equals(zoneCode))
				vehicles.add(q[2]);
		for (Map.Entry<String, Booking> b : bookings.entrySet())
			if (b.getValue().zoneCode.equals(zoneCode))
				vehicles.add(b.getKey());
		return vehicles;
	}

	String bookInState(String driverId, String zoneCode)
	{
		Booking booking = bookings.get(driverId);
		if (booking == null || !booking.zoneCode.equals(zoneCode))
			return "";
		return el("zoneBookInState", x(el("bookInStatusCode", booking.statusCode), el("currentListPosition", vehiclesIn(zoneCode).indexOf(driverId) + 1),
				el("secondsSinceBookInToList", (System.currentTimeMillis() - booking.since) / 1000)));
	}

	/** The zones of a channel; the driver's booked zone carries its zoneBookInState. */
	String zones(String channelId, String driverId, String itemName)
	{
		StringBuilder list = new StringBuilder();
		for (String[] z : records("zone"))
			if (z[2].equals(channelId))
				list.append(el(itemName, x(el("ZoneName", z[3]), el("ZoneCode", z[1]), el("zoneUniqueId", z[4]), el("NumberOfJobs", z[5]),
						el("NumberOfVehicles", vehiclesIn(z[1]).size()), el("NumberOfAsaps", z[6]), el("ListFrozen", z[7]), el("BookListType", 0),
						el("AdjacentZonesForManualBookIn", ""), el("allowedBookInStatusList", z[8]), bookInState(driverId, z[1]))));
		return list.toString();
	}

	String queuePosition(Request r)
	{
		Booking booking = bookings.get(r.text("DriverId"));
		if (booking == null || (!r.text("channelId").isEmpty() && !booking.channelId.equals(r.text("channelId"))))
			return result(999, "You are not booked into a zone.");
		List<String> vehicles = vehiclesIn(booking.zoneCode);
		return result(999, "Success", el("zoneCode", booking.zoneCode), el("currentListPosition", vehicles.indexOf(r.text("DriverId")) + 1),
				el("numberOfVehicles", vehicles.size()), el("secondsSinceBookInToList", (System.currentTimeMillis() - booking.since) / 1000));
	}

	String bookIn(String driverId, String channelId, String zoneCode, String statusCode)
	{
		String[] zone = record("zone", zoneCode);
		String[] channel = record("channel", zone == null ? "" : zone[2]);
		if (zone == null || (!channelId.isEmpty() && !zone[2].equals(channelId)))
			return result(-999, "Zone " + zoneCode + " was not found.");
		if (!channel[6].equals("true") || !channel[7].equals("true"))
			return result(-999, "Channel " + channel[2] + " is not active for book in.");
		if (zone[7].equals("true"))
			return result(-999, "The list of zone " + zone[3] + " is frozen.");
		bookings.remove(driverId);
		bookings.put(driverId, new Booking(zone[2], zoneCode, statusCode.isEmpty() ? "0" : statusCode));
		List<String> vehicles = vehiclesIn(zoneCode);
		return result(999, "Success", el("currentListPosition", vehicles.indexOf(driverId) + 1), el("numberOfVehicles", vehicles.size()),
				el("secondsSinceBookInToList", 0), el("allowedBookInStatusList", zone[8]), bookInState(driverId, zoneCode));
	}

	String bookOut(String driverId, String channelId)
	{
		Booking booking = bookings.get(driverId);
		if (booking == null || (!channelId.isEmpty() && !booking.channelId.equals(channelId)))
			return result(-999, "You are not booked into a zone.");
		bookings.remove(driverId);
		return result(999, "Success");
	}

	String driversOnBookedInList(Request r)
	{
		Booking booking = bookings.get(r.text("DriverId"));
		if (booking == null)
			return result(-999, "You are not booked into a zone.");
		StringBuilder list = new StringBuilder();
		int position = 0;
		for (String vehicle : vehiclesIn(booking.zoneCode))
		{
			String color = "000000";
			for (String[] q : records("queue"))
				if (q[2].equals(vehicle))
					color = q[3];
			list.append(el("DispatchListItem", x(el("DriverColorCode", color), el("ListPosition", ++position), el("VehicleNo", vehicle))));
		}
		return result(999, "Success", el("BookedInZoneCode", booking.zoneCode), el("LoggedInVehicleNo", r.text("DriverId")),
				el("bookedInZoneUniqueId", record("zone", booking.zoneCode)[4]), el("DriversOnBookedInList", x(list.toString())));
	}

	String jobStatsForBookedInList(Request r)
	{
		Booking booking = bookings.get(r.text("DriverId"));
		if (booking == null)
			return result(-999, "You are not booked into a zone.");
		StringBuilder list = new StringBuilder();
		for (String[] stat : records("jobstat"))
			if (stat[1].equals(booking.zoneCode))
				list.append(el("JobStatsListItem", x(el("CategoryCode", stat[2]), el("CategoryDescription", stat[3]), el("ResCount", stat[4]), el("AsapCount", stat[5]))));
		return result(999, "Success", el("BookedInZoneCode", booking.zoneCode), el("BookedInZoneUniqueId", record("zone", booking.zoneCode)[4]),
				el("JobStatsList", x(list.toString())));
	}

	//	NAME SIGN <BEGIN>
	/** The provider's name-sign companies; their image URLs point at nameSignImage. */
	String getNameSignCompaniesList(Request r)
	{
		StringBuilder companies = new StringBuilder();
		for (String[] c : records("namesigncompany"))
			if (c[1].equals(r.text("ProviderCode")))
			{
				String sImages = url() + "/namesign/" + c[1] + "/" + c[2] + "/";
				companies.append(el("NameSignCompany", x(el("CompanyId", c[2]), el("CompanyName", c[3]),
						el("LandscapeImageUrl", sImages + "landscape.png"), el("PortraitImageUrl", sImages + "portrait.png"),
						el("ButtonTextColor", c[4]), el("CompanyTextColor", c[5]), el("PassengerTextColor", c[6]), el("BackgroundColor", c[7]))));
			}
		return result(999, "Success", el("NameSignCompanies", x(companies.toString())));
	}

	/** The passengers of the driver's current jobs. */
	String getCurrentJobs(Request r)
	{
		StringBuilder jobs = new StringBuilder();
		for (String[] j : records("currentjob"))
			if (j[1].equals(r.text("ProviderCode")) && j[2].equals(r.text("DriverId")))
				jobs.append(el("JobSummary", x(el("ResNo", j[3]), el("PassengerFirstName", j[4]), el("PassengerLastName", j[5]))));
		return result(999, "Success", el("Jobs", x(jobs.toString())));
	}

	/** Number of name-sign images served, for tests. */
	public int nameSignImagesServed;

	/**
	 * GET /namesign/PROVIDER/ID/landscape.png or portrait.png: a PNG drawn from the company's
	 * record, its background colour with a band of its company text colour; 404 when unknown.
	 */
	private void nameSignImage(HttpExchange exchange) throws IOException
	{
		String[] path = exchange.getRequestURI().getPath().split("/");
		byte[] bytes = new byte[0];
		int status = 404;
		synchronized (this)
		{
			for (String[] c : records("namesigncompany"))
				if (path.length == 5 && c[1].equals(path[2]) && c[2].equals(path[3]))
				{
					boolean blLandscape = path[4].equals("landscape.png");
					java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(blLandscape ? 160 : 90, blLandscape ? 90 : 160,
							java.awt.image.BufferedImage.TYPE_INT_RGB);
					java.awt.Graphics2D g = image.createGraphics();
					g.setColor(new java.awt.Color(Integer.parseInt(c[7], 16)));
					g.fillRect(0, 0, image.getWidth(), image.getHeight());
					g.setColor(new java.awt.Color(Integer.parseInt(c[5], 16)));
					g.fillRect(0, 0, image.getWidth(), image.getHeight() / 4);
					java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
					javax.imageio.ImageIO.write(image, "png", out);
					bytes = out.toByteArray();
					status = 200;
					nameSignImagesServed++;
				}
		}
		send(exchange, status, "image/png", bytes);
	}
	//	<END> NAME SIGN
	//	AUTO BOOK-IN <BEGIN>
	/** What the main-zone book-in and book-out answers say of auto book-in. */
	public boolean canUseAutoBookIn = true;

	/** The regions ("region" records), each with its zone's code and its polygon. */
	String regionsMap()
	{
		StringBuilder list = new StringBuilder();
		for (String[] region : records("region"))
		{
			StringBuilder coordinates = new StringBuilder();
			for (String point : region[4].split(";"))
				coordinates.append(el("GeoCoordinate", x(el("Latitude", point.split(",")[0]), el("Longitude", point.split(",")[1]))));
			list.append(el("PolygonRegion", x(el("regionName", region[1]), el("bookInCode", region[2]), el("selectionOrder", region[3]),
					el("coordinates", x(coordinates.toString())))));
		}
		return result(999, "Success", el("regions", x(list.toString())));
	}

	/** BookIn3 (lower-case fields, with the new zone list), BookIn2 and BookIn (capitalised fields). */
	String mainBookIn(Request r)
	{
		String driverId = r.text("DriverId"), zoneCode = r.operation.equals("BookIn") ? r.text("zoneCode") : r.text("ZoneCode");
		String reply = bookIn(driverId, "", zoneCode, r.text("bookInStatusCode"));
		if (!reply.startsWith(el("ResultCode", 999)))
			return reply;
		List<String> vehicles = vehiclesIn(zoneCode);
		if (r.operation.equals("BookIn3"))
			return reply + el("canUseAutoBookIn", canUseAutoBookIn) + el("zoneBroadcastResult", x(el("Zones", x(zones(primaryChannel(), driverId, "Zones")))));
		return reply + el("CurrentListPosition", vehicles.indexOf(driverId) + 1) + el("NumberOfVehicles", vehicles.size()) + el("SecondsSinceBookInToList", 0);
	}

	/** BookOut2 answers with the new zone list, BookOut with the result only. */
	String mainBookOut(Request r)
	{
		String reply = bookOut(r.text("DriverId"), "");
		if (!reply.startsWith(el("ResultCode", 999)) || r.operation.equals("BookOut"))
			return reply;
		return reply + el("CanUseAutoBookIn", canUseAutoBookIn) + el("ZoneBroadcastResult", x(el("Zones", x(zones(primaryChannel(), r.text("DriverId"), "Zones")))));
	}

	/** Whether the request carries the session token the driver got at login. */
	boolean signedOn(Request r)
	{
		return r.text("SessionToken").equals(sessions.get(r.text("DriverId")));
	}

	String readyToWork(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		record("driver", r.text("DriverId"))[5] = r.text("isReadyToWork");
		return result(999, "Success");
	}

	/** Ends the driver's session and books the driver out. */
	String logout(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		sessions.remove(r.text("DriverId"));
		bookings.remove(r.text("DriverId"));
		return result(999, "Success");
	}
	//	<END> AUTO BOOK-IN
	//	SCHEDULE AND FLIGHTS <BEGIN>

	private int iNextScheduleId = 1;

	/** A "schedule" record's shift day: days from today ("+2", "-1") in the data file, or yyyy-MM-dd. */
	static java.time.LocalDate shiftDay(String sDay)
	{
		return sDay.matches("[+-]\\d+") ? java.time.LocalDate.now().plusDays(Integer.parseInt(sDay.replace("+", ""))) : java.time.LocalDate.parse(sDay);
	}

	/** The list a schedule entry shows in: PTO (2) for a PTO code, otherwise Past (0) before today and Upcoming (1) from today. */
	int listType(String[] schedule)
	{
		String[] code = record("schedcode", schedule[6]);
		if (code != null && code[3].equals("pto"))
			return 2;
		return shiftDay(schedule[3]).isBefore(java.time.LocalDate.now()) ? 0 : 1;
	}

	String scheduleXml(String name, String[] s)
	{
		String sDay = shiftDay(s[3]).toString();
		return el(name, x(el("RecordId", s[1]), el("ShiftDate", sDay + "T00:00:00"), el("StartTime", sDay + "T" + s[4] + ":00"), el("EndTime", sDay + "T" + s[5] + ":00"),
				el("ScheduleCode", s[6]), el("Reason", ""), el("VehicleType", ""), el("VehicleNo", s[12]), el("CanRequestEdit", s[7]), el("CanRequestDelete", s[8]),
				el("WorkedMinutes", x(el("BreakMinutesTotal", s[10]), el("LunchMinutesTotal", s[9]), el("PayrollMinutesTotal", s[11])))));
	}

	/** The driver's entries of one list, by shift day; Past reaches back MaximumDaysBack days. Adding is open when the provider's scheduling option is on. */
	String workingScheduleList(Request r)
	{
		int iListType = Integer.parseInt(r.text("ListType"));
		java.time.LocalDate first = java.time.LocalDate.now().minusDays(Integer.parseInt(r.text("MaximumDaysBack")));
		List<String[]> list = new ArrayList<String[]>();
		for (String[] s : records("schedule"))
			if (s[2].equals(r.text("DriverId")) && listType(s) == iListType && (iListType != 0 || !shiftDay(s[3]).isBefore(first)))
				list.add(s);
		list.sort((a, b) -> shiftDay(a[3]).compareTo(shiftDay(b[3])));
		StringBuilder items = new StringBuilder();
		for (String[] s : list)
			items.append(scheduleXml("DriverWorkingSchedule", s));
		String[] option = record("setting", "driverWorldSettings.schedulingOption");
		return result(999, "Success", el("CanRequestAdd", option != null && option[2].equals("1")), el("DriverWorkingScheduleList", x(items.toString())));
	}

	/** The driver's own entry of that record id, or null. */
	String[] schedule(Request r, String sRecordId)
	{
		String[] s = record("schedule", sRecordId);
		return s != null && s[2].equals(r.text("DriverId")) ? s : null;
	}

	/** Confirming past hours without a code gives them the provider's confirm code. */
	String confirmWorkingSchedule(Request r)
	{
		String[] s = schedule(r, r.text("DriverWorkingScheduleRecordId"));
		if (s == null)
			return result(-1, "Schedule entry not found.");
		if (!shiftDay(s[3]).isBefore(java.time.LocalDate.now()))
			return result(-1, "Hours can be confirmed only after the shift.");
		if (!s[6].isEmpty())
			return result(-1, "These hours are already confirmed.");
		for (String[] code : records("schedcode"))
			if (code[3].equals("confirm"))
				s[6] = code[1];
		return result(999, "Success", scheduleXml("UpdatedDriverWorkingSchedule", s));
	}

	/** The codes a driver may pick (not the one confirming gives). */
	String scheduleCodes()
	{
		StringBuilder list = new StringBuilder();
		for (String[] code : records("schedcode"))
			if (!code[3].equals("confirm"))
				list.append(el("DriverScheduleCode", x(el("ScheduleCode", code[1]), el("ScheduleDescription", code[2]))));
		return result(999, "Success", el("DriverScheduleCodeList", x(list.toString())));
	}

	static String day(String sDateTime) { return sDateTime.substring(0, 10); }
	static String time(String sDateTime) { return sDateTime.substring(11, 16); }

	/** One new entry for each day from fromShiftDate to toShiftDate. */
	String addWorkingSchedule(Request r)
	{
		if (record("schedcode", r.text("scheduleCode")) == null)
			return result(-1, "Unknown schedule code " + r.text("scheduleCode") + ".");
		java.time.LocalDate from = java.time.LocalDate.parse(day(r.text("fromShiftDate"))), to = java.time.LocalDate.parse(day(r.text("toShiftDate")));
		if (to.isBefore(from))
			return result(-1, "The To Date is before the From Date.");
		for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
			records("schedule").add(new String[] { "schedule", "N" + iNextScheduleId++, r.text("DriverId"), d.toString(), time(r.text("startTime")), time(r.text("endTime")),
					r.text("scheduleCode"), "true", "true", "0", "0", "0", "" });
		return result(999, "Success");
	}

	String editWorkingSchedule(Request r)
	{
		String[] s = schedule(r, r.text("recordId"));
		if (s == null || !s[7].equals("true"))
			return result(-1, s == null ? "Schedule entry not found." : "This entry cannot be changed.");
		if (record("schedcode", r.text("scheduleCode")) == null)
			return result(-1, "Unknown schedule code " + r.text("scheduleCode") + ".");
		s[3] = day(r.text("shiftDate"));
		s[4] = time(r.text("startTime"));
		s[5] = time(r.text("endTime"));
		s[6] = r.text("scheduleCode");
		return result(999, "Success");
	}

	String deleteWorkingSchedule(Request r)
	{
		String[] s = schedule(r, r.text("recordId"));
		if (s == null || !s[8].equals("true"))
			return result(-1, s == null ? "Schedule entry not found." : "This entry cannot be deleted.");
		records("schedule").remove(s);
		return result(999, "Success");
	}

	String airlines()
	{
		StringBuilder list = new StringBuilder();
		for (String[] airline : records("airline"))
			list.append(el("Airline", x(el("airlineCodeIATA", airline[1]), el("airlineName", airline[2]))));
		return result(999, "Success", el("airlinesList", x(list.toString())));
	}

	/**
	 * The flight-status XML service (FlightView style) at /FlightView/fvxml.exe, which the provider
	 * settings sent at login point at: one "flight" record by ACID and its arrival (ARRAP) or
	 * departure (DEPAP) airport, for the user and password of the settings.
	 */
	void startFlightStatusService()
	{
		setting("flightInfoWebServiceInfo.FlightInfoWebServiceUrl", url() + "/FlightView/fvxml.exe");
		http.createContext("/FlightView/fvxml.exe", exchange -> {
			Map<String, String> q = query(exchange);
			String reply;
			synchronized (this)
			{
				reply = flightStatus(q);
			}
			send(exchange, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><FlightViewResults>" + reply + "</FlightViewResults>").getBytes(StandardCharsets.UTF_8));
		});
	}

	static String flightResult(String code, String status, String message)
	{
		return el("Result", x(el("ResultCode", code), el("ResultStatus", status), el("ResultMessage", message)));
	}

	String flightStatus(Map<String, String> q)
	{
		if (!q.getOrDefault("A", "").equals(record("setting", "flightInfoWebServiceInfo.FlightInfoWebServiceUsername")[2])
				|| !q.getOrDefault("B", "").equals(record("setting", "flightInfoWebServiceInfo.FlightInfoWebServicePassword")[2]))
			return flightResult("-1", "Error", "Invalid user name or password.");
		boolean blArrival = q.containsKey("ARRAP");
		String sAirport = blArrival ? q.get("ARRAP") : q.getOrDefault("DEPAP", ""), sDate = blArrival ? q.get("ARRDATE") : q.getOrDefault("DEPDATE", "");
		String[] f = record("flight", q.getOrDefault("ACID", ""));
		if (f == null || !(blArrival ? f[13] : f[6]).equals(sAirport) || sDate.length() != 8)
			return flightResult("-1", "Error", "No flight " + q.getOrDefault("ACID", "") + " found at " + sAirport + " on " + sDate + ".");
		String sDay = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-" + sDate.substring(6);
		String sOperator = f[4].isEmpty() ? "" : el("OperatedBy", x(el("CommercialAirline", x(el("AirlineName", f[4]))), el("FlightNumber", f[5])));
		return flightResult("0", "Success", "") + el("Flight", x(el("FlightId", x(el("CommercialAirline", x(el("AirlineCode", f[2]))), el("FlightNumber", f[1].substring(f[2].length())))),
				sOperator, el("FlightStatus", f[3]), flightSide("Departure", f, 6, sDay), flightSide("Arrival", f, 13, sDay)));
	}

	/** A flight's Departure or Arrival: the airport (fields i..i+5: code, city, state, country, terminal, gate) and its times (field i+6, "Type@HH:mm:ss;..."). */
	static String flightSide(String name, String[] f, int i, String sDay)
	{
		StringBuilder sb = new StringBuilder(el("Airport", x(el("AirportCode", f[i]), el("CityName", f[i + 1]), f[i + 2].isEmpty() ? "" : el("StateId", f[i + 2]),
				el("CountryId", f[i + 3]), el("Terminal", f[i + 4]), el("Gate", f[i + 5]))));
		for (String t : f[i + 6].split(";"))
			sb.append("<DateTime Type=\"" + t.split("@")[0] + "\">" + el("Date", sDay) + el("Time", t.split("@")[1]) + el("TimeZone", "Local") + "</DateTime>");
		return el(name, x(sb.toString()));
	}
	//	<END> SCHEDULE AND FLIGHTS
	//	MESSAGES <BEGIN>
	/** Adds a new unread message (type 0) for the driver, sent at the given "yyyy-MM-ddTHH:mm:ss"; returns its id. */
	public synchronized int addMessage(String driverId, String from, String detail, String sentAt)
	{
		int id = 1;
		for (String[] m : records("message"))
			id = Math.max(id, Integer.parseInt(m[1]) + 1);
		records("message").add(new String[] { "message", String.valueOf(id), driverId, from, "0", detail, sentAt, "false" });
		return id;
	}

	/** The driver's messages, oldest first; OutputStatus tells whether the driver has read each. */
	String driverMessages(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		StringBuilder list = new StringBuilder();
		for (String[] m : records("message"))
			if (m[2].equals(r.text("DriverId")))
				list.append(el("DriverMessage", x(el("MessageId", m[1]), el("MessageFrom", m[3]), el("MessageTo", m[2]), el("MessageType", m[4]),
						el("MessageDetail", m[5]), el("DeliveryType", 0), el("InsertDateTime", m[6]), el("OutputStatus", m[7].equals("true") ? "Read" : "Unread"))));
		return result(999, "Success", el("driverMessages", x(list.toString())));
	}

	String messageWasRead(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		for (String[] m : records("message"))
			if (m[1].equals(r.text("messageId")) && m[2].equals(r.text("DriverId")))
			{
				m[7] = "true";
				return result(999, "Success");
			}
		return result(-2, "Requested Driver Message not found");
	}

	String cannedMessageCodes(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		StringBuilder list = new StringBuilder();
		for (String[] c : records("canned"))
			list.append(el("CannedMessageCode", x(el("DriverNetCode", c[1]), el("Description", c[2]), el("ExtraInputRequired", c[3]),
					el("ExtraInputPossible", c[4]), el("CanUseForReplies", c[5]))));
		return result(999, "Success", el("cannedMessageCodes", x(list.toString())));
	}

	/** Records the sent message ("sent" records: driver, code, text, reply-to id). */
	String submitCannedMessage(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		String[] code = record("canned", r.text("cannedMessageCode"));
		if (code == null)
			return result(-999, "Message code " + r.text("cannedMessageCode") + " was not found.");
		if (code[3].equals("true") && r.text("extraInput").trim().isEmpty())
			return result(-999, "Message code " + code[1] + " needs extra input.");
		String replyTo = r.text("replyToMessageId");
		if (!replyTo.equals("0") && record("message", replyTo) == null)
			return result(-2, "Requested Driver Message not found");
		records("sent").add(new String[] { "sent", r.text("DriverId"), code[1], r.text("extraInput"), replyTo });
		return result(999, "Success");
	}
	//	<END> MESSAGES
	//	JOB EXTRAS <BEGIN>
	static final String EXPIRED = "Your session has expired. Please log in again.";

	/** The driver's own job of that res no ("job" records), or null. */
	String[] job(Request r, String sResNo)
	{
		String[] job = record("job", sResNo);
		return job != null && job[2].equals(r.text("DriverId")) ? job : null;
	}

	/** The custom field of that job, or null. */
	String[] customField(String sResNo, String sInternalId)
	{
		for (String[] f : records("customfield"))
			if (f[1].equals(sResNo) && f[2].equals(sInternalId))
				return f;
		return null;
	}

	String jobCustomFieldPickList(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		String[] field = job(r, r.text("JobResNo")) == null ? null : customField(r.text("JobResNo"), r.text("JobCustomFieldInternalId"));
		if (field == null)
			return result(-2, "Custom field " + r.text("JobCustomFieldInternalId") + " of job " + r.text("JobResNo") + " was not found.");
		StringBuilder items = new StringBuilder();
		for (String[] item : records("picklist"))
			if (item[1].equals(field[2]))
				items.append(el("JobCustomFieldPickListItem", x(el("ItemKey", item[2]), el("ItemValue", item[3]))));
		return result(999, "Success", el("PickListItems", x(items.toString())));
	}

	/** Stores the sent values; 998 when nothing was sent. */
	String updateJobCustomFields(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		if (job(r, r.text("JobResNo")) == null)
			return result(-2, "Job " + r.text("JobResNo") + " was not found.");
		org.w3c.dom.NodeList items = r.body.getElementsByTagNameNS("*", "JobCustomFieldUpdateItem");
		List<String[]> fields = new ArrayList<String[]>();
		for (int i = 0; i < items.getLength(); i++)
		{
			String sId = Request.find((Element) items.item(i), "InternalId") == null ? "" : Request.find((Element) items.item(i), "InternalId").getTextContent();
			String[] field = customField(r.text("JobResNo"), sId);
			if (field == null)
				return result(-2, "Custom field " + sId + " of job " + r.text("JobResNo") + " was not found.");
			fields.add(field);
		}
		if (fields.isEmpty())
			return result(998, "No fields were changed.");
		for (int i = 0; i < items.getLength(); i++)
		{
			Element value = Request.find((Element) items.item(i), "FieldValue");
			fields.get(i)[4] = value == null ? "" : value.getTextContent();
		}
		return result(999, "Success");
	}

	/** A PNG of the given size: the background colour with a band of the second colour across its top. */
	static byte[] drawImage(int width, int height, String sBackground, String sBand)
	{
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(Integer.parseInt(sBackground, 16)));
		g.fillRect(0, 0, width, height);
		g.setColor(new java.awt.Color(Integer.parseInt(sBand, 16)));
		g.fillRect(0, 0, width, height / 4);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try
		{
			javax.imageio.ImageIO.write(image, "png", out);
		}
		catch (IOException ex)
		{
			throw new java.io.UncheckedIOException(ex);
		}
		return out.toByteArray();
	}

	/** The job document's image for each orientation (small: a tenth of the screen sizes asked for), drawn from its "document" record. */
	String jobDocumentDetail(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		for (String[] d : records("document"))
			if (d[1].equals(r.text("jobResNo")) && d[2].equals(r.text("jobDocumentInternalId")) && job(r, d[1]) != null)
			{
				String sLandscape = java.util.Base64.getEncoder().encodeToString(drawImage(Math.max(1, Integer.parseInt(r.text("screenLandscapeWidth")) / 10),
						Math.max(1, Integer.parseInt(r.text("screenLandscapeHeight")) / 10), d[4], d[5]));
				String sPortrait = java.util.Base64.getEncoder().encodeToString(drawImage(Math.max(1, Integer.parseInt(r.text("screenPortraitWidth")) / 10),
						Math.max(1, Integer.parseInt(r.text("screenPortraitHeight")) / 10), d[4], d[5]));
				return result(999, "Success", el("landscapeImage", x(el("imageBytes", sLandscape), el("buttonColor", d[6]))),
						el("portraitImage", x(el("imageBytes", sPortrait), el("buttonColor", d[6]))));
			}
		return result(-2, "Document " + r.text("jobDocumentInternalId") + " of job " + r.text("jobResNo") + " was not found.");
	}

	/** The stored voucher image of each job: at first drawn from its "voucher" record, then the last one submitted. */
	public final Map<String, byte[]> voucherImages = new LinkedHashMap<String, byte[]>();

	String voucherImage(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		if (job(r, r.text("jobResNo")) == null)
			return result(-2, "Job " + r.text("jobResNo") + " was not found.");
		String[] voucher = record("voucher", r.text("jobResNo"));
		if (!voucherImages.containsKey(r.text("jobResNo")) && voucher != null)
			voucherImages.put(voucher[1], drawImage(120, 80, voucher[2], "000000"));
		byte[] image = voucherImages.get(r.text("jobResNo"));
		if (image == null)
			return result(-3, "No voucher image has been sent for job " + r.text("jobResNo") + ".");
		return result(999, "Success", el("jobResNo", r.text("jobResNo")), el("imageBytes", java.util.Base64.getEncoder().encodeToString(image)));
	}

	String submitVoucherImage(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		String[] job = job(r, r.text("jobResNo"));
		if (job == null)
			return result(-2, "Job " + r.text("jobResNo") + " was not found.");
		byte[] image = java.util.Base64.getMimeDecoder().decode(r.text("imageBytes"));
		try
		{
			if (javax.imageio.ImageIO.read(new ByteArrayInputStream(image)) == null)
				return result(-999, "The voucher image could not be read.");
		}
		catch (IOException ex)
		{
			return result(-999, "The voucher image could not be read.");
		}
		voucherImages.put(job[1], image);
		return result(999, "Success", el("VoucherImageOption", job[3]));
	}

	/** What the driver's device should track ("etatrack" record): a job's pickup. */
	String etaTrackingLocation(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		String[] t = record("etatrack", r.text("DriverId"));
		if (t == null)
			return result(999, "Nothing to track.", el("trackingType", 0));
		String[] job = record("job", t[4]);
		return result(999, "Success", el("trackingType", t[2]), el("trackingReference", t[3]),
				el("location", x(el("AddressOnLocation", job[4]), el("Coordinate", x(el("Latitude", job[5]), el("Longitude", job[6]))))));
	}

	/** Records the report ("etareport": driver, resultCode, trackingType, trackingReference, latitude, longitude, distanceMeters, durationSeconds). */
	String reportLocationEtaTracking(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		records("etareport").add(new String[] { "etareport", r.text("DriverId"), r.text("resultCode"), r.text("trackingType"), r.text("trackingReference"),
				r.text("Latitude"), r.text("Longitude"), r.text("distanceMeters"), r.text("durationSeconds") });
		return result(999, "Success");
	}

	String enterNewRideAccounts(Request r)
	{
		if (!signedOn(r))
			return result(-1, EXPIRED);
		StringBuilder list = new StringBuilder();
		for (String[] a : records("account"))
			list.append(el("EnterNewRideAccount", x(el("AccountCode", a[1]), el("AccountDisplayCode", a[2]), el("AccountName", a[3]), el("ListGroupId", a[4]))));
		return result(999, "Success", el("enterNewRideAccounts", x(list.toString())));
	}

	/** Number of Distance Matrix queries answered, for tests. */
	public int distanceMatrixQueries;

	/**
	 * Driving distance (metres) and time (seconds) from one "lat,lon" to another as the stand-in
	 * counts them: the great-circle distance, driven at 12.5 m/s.
	 */
	public static int[] drivingMetrics(String sFrom, String sTo)
	{
		double[] a = { Double.parseDouble(sFrom.split(",")[0]), Double.parseDouble(sFrom.split(",")[1]) };
		double[] b = { Double.parseDouble(sTo.split(",")[0]), Double.parseDouble(sTo.split(",")[1]) };
		double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
		// Counts the straight great-circle (haversine) distance on a sphere of 6,371 km radius,
		// with time at a flat 12.5 m/s, so 1,000 m gives 80 s. The Google Distance Matrix and
		// Directions services instead answer with the distance along roads and a travel time from
		// their road network, so their figures differ from these.
		double dMeters = 2 * 6371000 * Math.asin(Math.sqrt(h));
		return new int[] { (int) Math.round(dMeters), (int) Math.round(dMeters / 12.5) };
	}

	/**
	 * The Google Distance Matrix service (JSON) at /maps/api/distancematrix/json, which the setting
	 * limopad.distancematrix.url points the app at: one origin and destination, for the key the
	 * provider look-up hands out.
	 */
	void startDistanceMatrixService()
	{
		http.createContext("/maps/api/distancematrix/json", exchange -> {
			Map<String, String> q = query(exchange);
			String reply;
			synchronized (this)
			{
				distanceMatrixQueries++;
				// Unlike the Google Distance Matrix service, which takes several origins and
				// destinations separated by "|", as addresses or coordinates, and answers one row
				// per origin, this stub reads exactly one "lat,lon" origin and one destination. It
				// gives a single element and leaves out the origin_addresses and
				// destination_addresses arrays.
				if (!"stand-in".equals(q.get("key")))
					reply = "{\"status\":\"REQUEST_DENIED\",\"rows\":[]}";
				else
				{
					int[] m = drivingMetrics(q.get("origins"), q.get("destinations"));
					reply = "{\"status\":\"OK\",\"rows\":[{\"elements\":[{\"status\":\"OK\",\"distance\":{\"text\":\"" + m[0] / 1000 + " km\",\"value\":" + m[0]
							+ "},\"duration\":{\"text\":\"" + m[1] / 60 + " mins\",\"value\":" + m[1] + "}}]}]}";
				}
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		});
	}
	//	<END> JOB EXTRAS

	//	JOB OFFERS <BEGIN>
	/** When each offer was dispatched (ms), fixed the first time GetJobStats reports it. */
	final Map<String, Long> offerDispatchTimes = new LinkedHashMap<String, Long>();

	static final java.time.format.DateTimeFormatter GMT = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(java.time.ZoneOffset.UTC);

	/** The caller's driver id when its session token, or else its PIN, is right; otherwise null. */
	String caller(Request r)
	{
		String[] driver = record("driver", r.text("DriverId"));
		if (driver == null || !(signedOn(r) || driver[3].equals(r.text("DriverPin"))))
			return null;
		return driver[1];
	}

	/** The caller's "dispatchjob" record of that res no, or null. */
	String[] jobOf(Request r, String sDriverId)
	{
		String[] job = record("dispatchjob", r.text("jobResNo"));
		return job == null || !job[2].equals(sDriverId) ? null : job;
	}

	/** The id (field 1) of the first record of that kind offered to the driver ("offered" in field 3), or "". */
	String offered(String kind, String sDriverId)
	{
		for (String[] o : records(kind))
			if (o[2].equals(sDriverId) && o[3].equals("offered"))
				return o[1];
		return "";
	}

	String jobStats(Request r)
	{
		String sDriverId = caller(r);
		if (sDriverId == null)
			return result(-1, "Your session has expired. Please log in again.");
		String sResNo = "", sDispatched = "";
		long lNow = System.currentTimeMillis();
		for (String[] job : records("dispatchjob"))
			if (job[2].equals(sDriverId) && job[3].equals("100"))
			{
				sResNo = job[1];
				sDispatched = GMT.format(java.time.Instant.ofEpochMilli(offerDispatchTimes.computeIfAbsent(sResNo, k -> lNow - Long.parseLong(job[16]) * 1000)));
				break;
			}
		return result(999, "Success", el("driverIsSignedOnReadyToWork", record("driver", sDriverId)[5]), el("NewJobResNo", sResNo),
				el("ProviderCurrentDateTimeGMT", GMT.format(java.time.Instant.ofEpochMilli(lNow))), el("NewJobDispatchDateTimeActualGMT", sDispatched),
				el("newPacketId", offered("packet", sDriverId)), el("newStandbyJobId", offered("standby", sDriverId)));
	}

	static String location(String name, String sAddress, String sCity)
	{
		return el(name, x(el("AddressOnLocation", sAddress), el("City", sCity)));
	}

	/** A "dispatchjob" record as DriverNet's Job. */
	static String jobDetail(String[] job)
	{
		return el("JobDetail", x(el("ResNo", job[1]), el("DispatchStatus", job[3]), el("ResStatus", job[4]), el("PickupDateTimeScheduled", job[5]),
				el("ResType", job[6]), el("VehicleType", job[7]), location("Pickup", job[8], job[9]), location("Dropoff", job[10], job[11]),
				el("PassengerFirstName", job[12]), el("PassengerLastName", job[13]), el("DriverEta", job[17])));
	}

	String jobOfferDetail(Request r)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null || !job[3].equals("100"))
			return result(-1, "Res# " + r.text("jobResNo") + " is not offered to you.");
		return result(999, "Success", el("ProviderCurrentDateTimeGMT", GMT.format(java.time.Instant.now())), el("systemEstimatedEtaMinutes", job[14]),
				jobDetail(job), el("showGoogleDrivingMetrics", job[15]));
	}

	String packetOfferDetail(Request r)
	{
		String[] packet = record("packet", r.text("packetId"));
		if (packet == null || !packet[2].equals(caller(r)))
			return result(-1, "Packet " + r.text("packetId") + " is not offered to you.");
		return result(999, "Success", el("packetDetail", x(el("packetId", packet[1]))));
	}

	String standbyJobDetail(Request r)
	{
		String[] standby = record("standby", r.text("standbyJobId"));
		if (standby == null || !standby[2].equals(caller(r)))
			return result(-1, "Standby job " + r.text("standbyJobId") + " is not offered to you.");
		// The app reads the standby job from the element named packetDetail, as for packets.
		return result(999, "Success", el("packetDetail", x(el("standbyJobId", standby[1]))));
	}

	/** Accepts a pending offer (dispatch status 100 becomes 110): the job and its pricing under sPricingName. */
	String acceptJobOffer(Request r, String sPricingName)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null || !job[3].equals("100"))
			return result(-1, "The offer of Res# " + r.text("jobResNo") + " is no longer open.");
		job[3] = "110";
		return result(999, "Success", jobDetail(job), el(sPricingName, x(ridePricing(job[1]))));
	}

	String rejectJobOffer(Request r)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null || !job[3].equals("100"))
			return result(-1, "The offer of Res# " + r.text("jobResNo") + " is no longer open.");
		job[3] = "108";
		return result(999, "Success");
	}

	/** Sets the job's dispatch status (109: the offer timed out). */
	String updateJobStatus(Request r)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null)
			return result(-1, "Res# " + r.text("jobResNo") + " is not assigned to you.");
		job[3] = r.text("newJobStatus");
		return result(999, "Success");
	}

	String updateJobEta(Request r)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null || job[3].equals("108") || job[3].equals("109"))
			return result(-1, "Res# " + r.text("jobResNo") + " is not assigned to you.");
		job[17] = r.text("etaMinutes");
		return result(999, "Success", jobDetail(job));
	}

	/** The caller's jobs ahead: not yet dispatched (status 0) or accepted and not yet completed (110 to 179). */
	String futureJobs(Request r)
	{
		if (!signedOn(r))
			return result(-1, "Your session has expired. Please log in again.");
		StringBuilder jobs = new StringBuilder();
		for (String[] job : records("dispatchjob"))
		{
			int iStatus = Integer.parseInt(job[3]);
			if (job[2].equals(r.text("DriverId")) && (iStatus == 0 || (iStatus >= 110 && iStatus < 180)))
				jobs.append(el("JobSummary", x(el("ResNo", job[1]), el("ResStatus", job[4]), el("DispatchStatus", job[3]), el("PickupDateTimeScheduled", job[5]),
						el("PickupCity", job[9]), el("DropoffCity", job[11]), el("PassengerFirstName", job[12]), el("PassengerLastName", job[13]))));
		}
		return result(999, "Success", el("Jobs", x(jobs.toString())));
	}

	/**
	 * Google Directions at /maps/api/directions/json, which the setting
	 * limopad.google.directions.url points the app at: one route from origin to destination
	 * ("lat,lon") as drivingMetrics counts it, 1.25 times as long in traffic, for the key the
	 * provider look-up hands out.
	 */
	void startDirectionsService()
	{
		http.createContext("/maps/api/directions/json", exchange -> {
			Map<String, String> q = query(exchange);
			String reply = "{\"status\":\"REQUEST_DENIED\",\"routes\":[]}";
			// The Google Directions service answers with full routes: steps, polylines, addresses
			// and bounds. This stub gives one route of one leg with only distance, duration and
			// duration_in_traffic, and reads no parameter but key, origin and destination, so
			// mode, waypoints or alternatives change nothing.
			if ("stand-in".equals(q.get("key")))
			{
				int[] m = drivingMetrics(q.get("origin"), q.get("destination"));
				// Google gives duration_in_traffic only when the request carries a departure time.
				// This stub always gives it, as the duration times 5/4 in integer arithmetic, so
				// 80 s becomes 100 s and 81 s becomes 101 s.
				int iTraffic = m[1] * 5 / 4;
				reply = "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"" + String.format(java.util.Locale.US, "%.1f km", m[0] / 1000.0)
						+ "\",\"value\":" + m[0] + "},\"duration\":{\"text\":\"" + Math.round(m[1] / 60.0) + " mins\",\"value\":" + m[1]
						+ "},\"duration_in_traffic\":{\"text\":\"" + Math.round(iTraffic / 60.0) + " mins\",\"value\":" + iTraffic + "}}]}]}";
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		});
	}
	//	<END> JOB OFFERS

	//	PRICING AND SIGNATURE <BEGIN>
	/** Elements of the update input that are not pricing fields. */
	static final List<String> NOT_PRICING = java.util.Arrays.asList("ResNo", "DropoffZipCode", "DriverId", "DriverPin", "DeviceType", "DeviceId", "SessionToken", "ProviderCode");

	/** A job's pricing: the "Name=value" fields of its "pricing" record, by name. */
	Map<String, String> pricingOf(String sResNo)
	{
		Map<String, String> pricing = new LinkedHashMap<String, String>();
		String[] record = record("pricing", sResNo);
		for (int i = 2; record != null && i < record.length; i++)
			pricing.put(record[i].substring(0, record[i].indexOf('=')), record[i].substring(record[i].indexOf('=') + 1));
		return pricing;
	}

	/** A job's pricing as DriverNet's RidePricingDetail elements, its ResNo first. */
	String ridePricing(String sResNo)
	{
		StringBuilder fields = new StringBuilder(el("ResNo", sResNo));
		for (Map.Entry<String, String> field : pricingOf(sResNo).entrySet())
			fields.append(el(field.getKey(), field.getValue()));
		return fields.toString();
	}

	/** The caller's "dispatchjob" record named by the input's ResNo, or null. */
	String[] jobOfInput(Request r)
	{
		String[] job = record("dispatchjob", r.text("ResNo"));
		return job == null || !job[2].equals(caller(r)) ? null : job;
	}

	/** GetRidePricingDetail: the caller's job with its pricing. */
	String ridePricingDetail(Request r)
	{
		String[] job = jobOf(r, caller(r));
		if (job == null)
			return result(-1, "Res# " + r.text("jobResNo") + " is not assigned to you.");
		return result(999, "Success", jobDetail(job), el("ridePricingDetail", x(ridePricing(job[1]))));
	}

	/** Keeps the passenger's signature of the job with the agree/dispute choice, receipt e-mail and comments ("signature" record). */
	String submitSignature(Request r)
	{
		String[] job = jobOfInput(r);
		if (job == null)
			return result(-1, "Res# " + r.text("ResNo") + " is not assigned to you.");
		records("signature").removeIf(s -> s[1].equals(job[1]));
		records("signature").add(new String[] { "signature", job[1], r.text("PassengerDisputesCharges"), r.text("EmailReceiptRequested"),
				r.text("PassengerEmailAddress"), r.text("Comments"), r.text("Signature") });
		return result(999, "Success");
	}

	/**
	 * Stores the pricing sent for the caller's job; the invoice total follows the change of
	 * gratuity. Answers the job and its new pricing.
	 */
	String updateRidePricing(Request r)
	{
		String[] job = jobOfInput(r);
		if (job == null)
			return result(-1, "Res# " + r.text("ResNo") + " is not assigned to you.");
		Map<String, String> pricing = pricingOf(job[1]);
		double dGratuityChange = amount(r.text("GratuityBilled")) - amount(pricing.get("GratuityBilled"));
		for (Node n = Request.find(r.body, "updateRidePricingInput").getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && !NOT_PRICING.contains(n.getLocalName()))
				pricing.put(n.getLocalName(), n.getTextContent());
		pricing.put("InvoiceTotal", String.format(java.util.Locale.US, "%.2f", amount(pricing.get("InvoiceTotal")) + dGratuityChange));
		List<String> record = new ArrayList<String>(java.util.Arrays.asList("pricing", job[1]));
		for (Map.Entry<String, String> field : pricing.entrySet())
			record.add(field.getKey() + "=" + field.getValue());
		records("pricing").removeIf(p -> p[1].equals(job[1]));
		records("pricing").add(record.toArray(new String[0]));
		return result(999, "Success", jobDetail(job), el("RidePricingDetail", x(ridePricing(job[1]))));
	}

	static double amount(String sAmount)
	{
		return sAmount == null || sAmount.isEmpty() ? 0 : Double.parseDouble(sAmount);
	}
	//	<END> PRICING AND SIGNATURE
}
