/*
 * Holds the reply to a channel book-in, adding zone, vehicle count and book-in state fields to the
 * MethodResultBase it extends, with Property naming each reply element.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class ChannelBookInResult extends MethodResultBase {

    public String zoneCode;
    public String allowedBookInStatusList;
    public int numberOfVehicles;
    public String zoneUniqueId;
    public ZoneBookInState zoneBookInState;

	public static class Property {
		public static final String zoneCode = "zoneCode";
		public static final String allowedBookInStatusList = "allowedBookInStatusList";
		public static final String numberOfVehicles = "numberOfVehicles";
        public static final String zoneUniqueId = "zoneUniqueId";
        public static final String zoneBookInState = "zoneBookInState";
        /**
         * These two names have no field declared in this class.
         */
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
	}
}
