/*
 * Builds the request for a driver's queue position on a channel, for ksoap2 SOAP serialization.
 * The constructor reads the shared static session and, when it holds a driverAuthInput, copies its
 * device type, device id, provider code and session token. channelId, DriverId and DriverPin must
 * be set afterwards. The KvmSerializable methods map index 0 to channelId, 1 and 2 to the driver
 * credentials, and 3 to 6 to the copied fields, with names taken from Property.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import static orissa.GroundWidget.LimoPad.General.LogError;
import static orissa.GroundWidget.LimoPad.General.session;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelGetQueuePositionInput extends DriverAuthInput implements KvmSerializable {
	public String channelId;

	public ChannelGetQueuePositionInput() {
        try {
            // Skipped when no session or driver auth exists yet, which leaves those fields at
            // their defaults; any exception is caught and logged via LogError.
            if (session != null && session.driverAuthInput != null) {
                DeviceId = session.driverAuthInput.DeviceId;
                DeviceType = session.driverAuthInput.DeviceType;
                ProviderCode = session.driverAuthInput.ProviderCode;
                SessionToken = session.driverAuthInput.SessionToken;
            }
        } catch (Exception ex) {
            LogError(ex);
        }
	}

    //region KvmSerializable interface
    @Override
    public int getPropertyCount() {
        // Changing this requires matching cases in getProperty, getPropertyInfo and setProperty.
        return 7;
    }

    @Override
    public Object getProperty(int arg0) {
        // Index 3 yields DeviceType boxed as an Integer; indexes above 6 or below 0 return null.
        switch (arg0) {
            case 0:
                return this.channelId;
            case 1:
                return this.DriverId;
            case 2:
                return this.DriverPin;
            case 3:
                return this.DeviceType;
            case 4:
                return this.DeviceId;
            case 5:
                return this.SessionToken;
            case 6:
                return this.ProviderCode;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int arg0, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo arg2) {
        // An unknown index leaves arg2 untouched, so its type and name stay as the caller passed
        // them.
        switch (arg0) {
            case 0:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.channelId;
                break;
            case 1:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.DriverId;
                break;
            case 2:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.DriverPin;
                break;
            case 3:
                // Integer type for the int DeviceType; every other element is a string.
                arg2.type = PropertyInfo.INTEGER_CLASS;
                arg2.name = Property.DeviceType;
                break;
            case 4:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.DeviceId;
                break;
            case 5:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.SessionToken;
                break;
            case 6:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = Property.ProviderCode;
                break;
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
        // A null arg1 throws NullPointerException from toString in every case.
        switch (arg0) {
            case 0:
                this.channelId = arg1.toString();
                break;
            case 1:
                this.DriverId = arg1.toString();
                break;
            case 2:
                this.DriverPin = arg1.toString();
                break;
            case 3:
                // Parses the text form, so for example "3" becomes 3 while "abc" throws
                // NumberFormatException.
                this.DeviceType = Integer.parseInt(arg1.toString());
                break;
            case 4:
                this.DeviceId = arg1.toString();
                break;
            case 5:
                this.SessionToken = arg1.toString();
                break;
            case 6:
                this.ProviderCode = arg1.toString();
                break;
        }
    }
    //endregion

	public static class Property {
		/**
		 * Element names used by getPropertyInfo; they equal the field names.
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
