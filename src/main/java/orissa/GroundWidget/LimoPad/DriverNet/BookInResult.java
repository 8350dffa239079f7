/*
 * Holds the reply to a book-in request: the confirmed zone code and unique id, the zone broadcast,
 * the vehicle count, the auto-book-in flag, the zone book-in state and the allowed status list. It
 * also carries the inherited result code and description. Property gives the response element name
 * for each field, including the two result fields.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class BookInResult extends MethodResultBase
{
	private static final long serialVersionUID = -4540731222181579105L;
	
	// properties
	public String zoneCode;
	public String zoneUniqueId;
	public GetZoneBroadcastResult zoneBroadcastResult;
	public int numberOfVehicles;
	public String canUseAutoBookIn;
	public ZoneBookInState zoneBookInState;
	public String allowedBookInStatusList;
			
	// Property Classes
	public static class Property 
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String zoneCode = "zoneCode";
		public static final String zoneUniqueId = "zoneUniqueId";	
		public static final String zoneBroadcastResult = "zoneBroadcastResult";	
		public static final String numberOfVehicles = "numberOfVehicles";	
		public static final String canUseAutoBookIn = "canUseAutoBookIn";	
		public static final String zoneBookInState = "zoneBookInState";	
		public static final String allowedBookInStatusList = "allowedBookInStatusList";
	}

}
