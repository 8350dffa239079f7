/*
 * Builds a channel book-out request for ksoap2 from an existing DriverAuthInput. The constructor
 * copies its device and session fields, the caller sets channelId, DriverId and DriverPin, and the
 * KvmSerializable methods expose all seven values through a shared index order. Index 0 is
 * channelId, followed by the driver credentials and then DeviceType, DeviceId, SessionToken and
 * ProviderCode, so getProperty, getPropertyInfo and setProperty must change together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import static orissa.GroundWidget.LimoPad.General.LogError;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelBookOutInput extends DriverAuthInput implements KvmSerializable {
    public String channelId;

    /**
     * DriverId and DriverPin are not copied from the source. A null argument leaves all inherited
     * fields at their defaults, and any exception during copying is logged rather than thrown.
     */
    public ChannelBookOutInput(DriverAuthInput driverAuthInput) {
        try {
            if (driverAuthInput != null) {
                DeviceId = driverAuthInput.DeviceId;
                DeviceType = driverAuthInput.DeviceType;
                ProviderCode = driverAuthInput.ProviderCode;
                SessionToken = driverAuthInput.SessionToken;
            }
        } catch (Exception ex) {
            LogError(ex);
        }
    }

    //region KvmSerializable interface
    @Override
    public int getPropertyCount() {
        // Seven: channelId plus the six inherited fields listed in getProperty.
        return 7;
    }

    @Override
    public Object getProperty(int arg0) {
        // DeviceType is an int, so index 3 returns it boxed as an Integer; indexes outside 0 to 6
        // return null.
        switch (arg0) {
            case 0:
                return channelId;
            case 1:
                return DriverId;
            case 2:
                return DriverPin;
            case 3:
                return DeviceType;
            case 4:
                return DeviceId;
            case 5:
                return SessionToken;
            case 6:
                return ProviderCode;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int arg0, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo arg2) {
        switch (arg0) {
            case 0:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "channelId";
                break;
            case 1:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "DriverId";
                break;
            case 2:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "DriverPin";
                break;
            case 3:
                // Typed INTEGER_CLASS to match the int DeviceType field; every other index is a
                // string.
                arg2.type = PropertyInfo.INTEGER_CLASS;
                arg2.name = "DeviceType";
                break;
            case 4:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "DeviceId";
                break;
            case 5:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "SessionToken";
                break;
            case 6:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "ProviderCode";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // A null value throws NullPointerException at toString for every index.
        switch (index) {
            case 0:
                channelId = value.toString();
                break;
            case 1:
                DriverId = value.toString();
                break;
            case 2:
                DriverPin = value.toString();
                break;
            case 3:
                // Parsed from the value's text, so a non-numeric value throws
                // NumberFormatException.
                DeviceType = Integer.parseInt(value.toString());
                break;
            case 4:
                DeviceId = value.toString();
                break;
            case 5:
                SessionToken = value.toString();
                break;
            case 6:
                ProviderCode = value.toString();
                break;
        }
    }
    //endregion

    public static class Property {
        /**
         * The same strings that getPropertyInfo writes as literals for each index.
         */
        public static final String channelId = "channelId";
        public static final String DriverId = "DriverId";
        public static final String DriverPin = "DriverPin";
        public static final String DeviceType = "DeviceType";
        public static final String DeviceId = "DeviceId";
        public static final String SessionToken = "SessionToken";
        public static final String ProviderCode = "ProviderCode";
    }
}
