/*
 * Carries the data for a channel book-in request through ksoap2. Its seven public fields are
 * exposed to the SOAP serializer by index, so getProperty, getPropertyInfo and setProperty must
 * agree on one fixed order from 0 to 6. getPropertyInfo supplies each element's wire name and
 * type, getProperty supplies the value when writing, and setProperty stores values when reading.
 * Unlike the other channel inputs, it carries no device or session fields and also implements
 * java.io.Serializable.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelBookInInput implements KvmSerializable, Serializable {
    private static final long serialVersionUID = 8235547905995218451L;

    public String DriverId;
    public String DriverPin;
    public String ZoneCode;
    /**
     * Sent as a nested complex element, since getPropertyInfo declares its type as
     * GeoCoordinate.class rather than a string.
     */
    public GeoCoordinate DriverCoordinate;
    public String bookInStatusCode;
    public String channelId;
    public String zoneUniqueId;

    public ChannelBookInInput() {
    }

    public ChannelBookInInput(String sDriverId, String sDriverPin, String sZoneCode, GeoCoordinate sDriverCoordinate, String sBookInStatusCode, String sChannelId, String sZoneUniqueId) {
        DriverId = sDriverId;
        DriverPin = sDriverPin;
        ZoneCode = sZoneCode;
        DriverCoordinate = sDriverCoordinate;
        bookInStatusCode = sBookInStatusCode;
        channelId = sChannelId;
        zoneUniqueId = sZoneUniqueId;
    }

    //region KvmSerializable interface
    @Override
    public Object getProperty(int i) {
        // Indexes outside 0 to 6 fall through the switch and yield null.
        switch (i) {
            case 0:
                return DriverId;
            case 1:
                return DriverPin;
            case 2:
                return ZoneCode;
            case 3:
                return DriverCoordinate;
            case 4:
                return bookInStatusCode;
            case 5:
                return channelId;
            case 6:
                return zoneUniqueId;
        }
        return null;
    }

    /**
     * Some wire names differ from the field names: index 2 is sent as zoneCode and index 3 as
     * driverCoordinate, matching the Property constants. An index outside 0 to 6 leaves
     * propertyInfo unchanged.
     */
    @Override
    public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "DriverId";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "DriverPin";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "zoneCode";
                break;
            case 3:
                propertyInfo.type = GeoCoordinate.class;
                propertyInfo.name = "driverCoordinate";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "bookInStatusCode";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "channelId";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "zoneUniqueId";
                break;
        }
    }

    /**
     * Every string index stores o.toString(), so a null value throws NullPointerException. Index 3
     * casts instead, so a value that is not a GeoCoordinate throws ClassCastException.
     */
    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                DriverId = o.toString();
                break;
            case 1:
                DriverPin = o.toString();
                break;
            case 2:
                ZoneCode = o.toString();
                break;
            case 3:
                DriverCoordinate = (GeoCoordinate) o;
                break;
            case 4:
                bookInStatusCode = o.toString();
                break;
            case 5:
                channelId = o.toString();
                break;
            case 6:
                zoneUniqueId = o.toString();
                break;
        }
    }

    /**
     * Must equal the number of cases handled above, or getProperty returns null for the extra
     * index.
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }
    //endregion

	public static class Property {
		/**
		 * Element names for callers that build or read this request by name; each string matches
		 * the one getPropertyInfo gives for the same field.
		 */
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ZoneCode = "zoneCode";
		public static final String DriverCoordinate = "driverCoordinate";
		public static final String bookInStatusCode = "bookInStatusCode";
		public static final String channelId = "channelId";
        public static final String zoneUniqueId = "zoneUniqueId";
    }
}
