/*
 * Builds the request that asks for the drivers booked in on a channel, sent through ksoap2. The
 * constructor fills the device and session fields from the shared static session's
 * driverAuthInput, so a session should be set up first. The caller then sets channelId, DriverId
 * and DriverPin. The three KvmSerializable accessors share one index order, from channelId at 0 to
 * ProviderCode at 6, and getPropertyInfo takes its names from the Property constants.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import static orissa.GroundWidget.LimoPad.General.LogError;
import static orissa.GroundWidget.LimoPad.General.session;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ChannelGetDriversOnBookedInListInput extends DriverAuthInput implements KvmSerializable {

    public String channelId;

	public ChannelGetDriversOnBookedInListInput() {
        try
        {
            // With no session or no driverAuthInput, the four fields keep their defaults. Any
            // exception while copying is passed to LogError instead of propagating.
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
			// Boxed to Integer since DeviceType is an int; unmatched indexes return null.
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
            // The only non-string property, matching the int field.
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
		// Each string case calls toString on the value, so a null value throws
		// NullPointerException.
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
			// Integer.parseInt rejects non-numeric text with NumberFormatException.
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
		 * Referenced by getPropertyInfo, so renaming a constant changes the element name sent.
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
