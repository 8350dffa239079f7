/*
 * Carries a driver clock-out request in the same shape as the clock-in input: eight indexed fields
 * that ksoap2 serializes. The constructor copies the device and session values from the logged-in
 * session, and the rest are set by the caller or by setProperty. getProperty, getPropertyInfo and
 * setProperty share one index order of location, time zone, driver id, PIN, device type, device
 * id, session token and provider code. getPropertyCount reports how many of those indexes exist.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverClockOutInput
extends DriverAuthInput
implements KvmSerializable, Serializable
{
	/**
	 * Element names ksoap2 writes for each index; changing a string changes the SOAP element name.
	 */
	public static class Property {
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String deviceLocation = "deviceLocation";
		public static final String deviceTimeZone = "deviceTimeZone";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";		
	}	
	
	/**
	 * Only when both the session and its driverAuthInput are non-null are the four device and
	 * session fields copied; otherwise they keep whatever the parent constructor left.
	 */
	public DriverClockOutInput() {
		super();
		try {
			if( orissa.GroundWidget.LimoPad.General.session != null &&
					orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null) {
				this.DeviceId = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
				this.DeviceType = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
				this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
				this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
			}
		} catch (Exception e) {
			// Errors from the session lookup are logged and not rethrown.
			orissa.GroundWidget.LimoPad.General.LogError(e);
		}
	}

	private static final long serialVersionUID = -2475615764450929368L;

	public DeviceLocation deviceLocation;
	public DeviceTimeZone deviceTimeZone;

	/**
	 * Returns the field for indexes 0 to 7, with the two nested objects first; an unknown index
	 * gives null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch(arg0)	{
		case 0 : return this.deviceLocation;
		case 1 : return this.deviceTimeZone;
        case 2 : return this.DriverId;	
        case 3 : return this.DriverPin;	        
		case 4 : return this.DeviceType;
		case 5 : return this.DeviceId;
		case 6 : return this.SessionToken;
		case 7 : return this.ProviderCode; 		
		}
		return null;
	}

	/**
	 * Index 4 is declared as an integer and the nested objects use their own classes; the others
	 * are strings.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = DeviceLocation.class;
			info.name = Property.deviceLocation;
		break;	
		case 1 : 
			info.type = DeviceTimeZone.class;
			info.name = Property.deviceTimeZone;
		break;					
		case 2 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
		break;			
		case 3 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
		break;			
		case 4 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
		break;
		case 5 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
		break;
		case 6 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
		break;
		case 7 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
		break;				
		}
	}

	/**
	 * String cases call value.toString(), so a null value throws NullPointerException there; the
	 * nested object cases cast directly and accept null.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)	{
		case 0 : this.deviceLocation = (DeviceLocation)value;
		break;
		case 1 : this.deviceTimeZone = (DeviceTimeZone)value;
		break;
		case 2 : this.DriverId = value.toString();
		break;
		case 3 : this.DriverPin = value.toString();
		break;
		// Parses the text form, so "2" sets 2 and anything non-numeric throws
		// NumberFormatException.
		case 4 : this.DeviceType = Integer.parseInt(value.toString());
		break;
		case 5 : this.DeviceId = value.toString(); 
		break;
		case 6 : this.SessionToken = value.toString(); 
		break;
		case 7 : this.ProviderCode = value.toString(); 
		break;
		} 
	}	
			
	/**
	 * Kept in step with the eight cases above.
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}

}
