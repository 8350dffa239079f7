/*
 * Holds one zone's values as public fields, with the key strings naming each value in the nested
 * Property class. Most keys match the field names, but a few differ in case or prefix, e.g.
 * zoneUniqueId versus ZoneUniqueId and ValidateGpsForManualBookIn versus
 * blValidateGpsForManualBookIn. Code that maps keys to fields therefore cannot rely on the names
 * being equal.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class Zones {

    /**
     * The key strings
     */
    public static class Property {

        public static final String zoneUniqueId = "zoneUniqueId";
        public static final String ZoneName = "ZoneName";
        public static final String ZoneCode = "ZoneCode";
        public static final String NumberOfVehicles = "NumberOfVehicles";
        public static final String NumberOfJobs = "NumberOfJobs";
        public static final String NumberOfPriority = "NumberOfPriority";
        public static final String NumberOfAsaps = "NumberOfAsaps";
        public static final String ListFrozen = "ListFrozen";
        public static final String BookListType = "BookListType";
        public static final String DisplayFormat = "DisplayFormat";
        public static final String DisableAutoBookIn = "DisableAutoBookIn";
        public static final String zoneBookInState = "zoneBookInState";
        public static final String allowedBookInStatusList = "allowedBookInStatusList";
        public static final String AdjacentZonesForManualBookIn = "AdjacentZonesForManualBookIn";
        public static final String ValidateGpsForManualBookIn = "ValidateGpsForManualBookIn";
    }

    public String ZoneUniqueId;
    public String ZoneName;
    public String ZoneCode;
    public int NumberOfVehicles;
    public int NumberOfJobs;
    /**
     * NumberOfPriority is held as a String, while the other counts are ints.
     */
    public String NumberOfPriority;
    public int NumberOfAsaps;
    public boolean ListFrozen;

    /**
     * Both option codes start at 0 until they are assigned.
     */
    public int BookListType = 0;

    public int DisplayFormat = 0;

    public boolean DisableAutoBookIn;

    /**
     * Book-in state and allowed statuses are kept as an object and a raw string respectively, with
     * no parsing done here.
     */
    public ZoneBookInState zoneBookInState;
    public String allowedBookInStatusList;
    public String AdjacentZonesForManualBookIn;
    public boolean blValidateGpsForManualBookIn;

}
