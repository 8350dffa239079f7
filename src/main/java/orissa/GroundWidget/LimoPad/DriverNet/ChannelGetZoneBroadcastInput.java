/*
 * Builds the request for a channel's zone broadcast, serialized by ksoap2. The constructor takes
 * device id, device type, provider code and session token from the static session's
 * driverAuthInput when both exist, and the caller supplies channelId, DriverId and DriverPin.
 * getProperty, getPropertyInfo and setProperty share one index order, from channelId at 0 to
 * ProviderCode at 6, with element names from Property.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import static orissa.GroundWidget.LimoPad.General.LogError;
import static orissa.GroundWidget.LimoPad.General.session;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelGetZoneBroadcastInput extends DriverAuthInput implements KvmSerializable {

    public String channelId;

	public ChannelGetZoneBroadcastInput() {
        try
        {
            // Without a session or driverAuthInput, nothing is copied and the inherited fields
            // keep their defaults. Exceptions are caught and passed to LogError.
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
		// One entry per case in the switches below.
		return 7;
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.channelId;
		case 1:
			return this.DriverId;
		case 2:
			return this.DriverPin;
		case 3:
			// Autoboxed to Integer; any other index returns null.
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
            // Only DeviceType is declared as an integer element.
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
		// String cases convert with toString, so null throws NullPointerException; indexes outside
		// 0 to 6 change nothing.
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
			// Non-numeric text throws NumberFormatException from Integer.parseInt.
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
		 * Names read by getPropertyInfo; renaming one changes the sent element name.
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
