/*
 * Builds the request for job statistics of drivers booked in on a channel, serialized by ksoap2.
 * Its constructor copies DeviceId, DeviceType, ProviderCode and SessionToken from the static
 * session's driverAuthInput, leaving channelId, DriverId and DriverPin to the caller.
 * getPropertyCount, getProperty, getPropertyInfo and setProperty all rely on the same index order,
 * from channelId at 0 to ProviderCode at 6, and element names come from Property.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import static orissa.GroundWidget.LimoPad.General.LogError;
import static orissa.GroundWidget.LimoPad.General.session;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelGetJobStatsForBookedInListInput extends DriverAuthInput implements KvmSerializable {

    public String channelId;

	public ChannelGetJobStatsForBookedInListInput() {
        try
        {
            // Both null checks guard the copy: without a session the four fields stay at their
            // defaults. Exceptions go to LogError rather than to the caller.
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
		// Must match the seven cases in each switch below.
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
			// Returned as a boxed Integer; an index outside 0 to 6 returns null.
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
            // DeviceType is the one integer element; the rest are strings.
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
		// String cases use toString, so a null value throws NullPointerException; out-of-range
		// indexes are ignored.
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
			// A value whose text is not a whole number throws NumberFormatException.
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
		 * getPropertyInfo reads these names, so editing one changes what is sent on the wire.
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
