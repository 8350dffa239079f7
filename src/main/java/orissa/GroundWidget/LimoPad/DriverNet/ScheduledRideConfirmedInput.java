/*
 * Builds the request confirming a scheduled ride by its job reservation number, serialized through
 * ksoap2's KvmSerializable methods. The index order differs from the sibling requests: jobResNo at
 * 0, the driver credentials at 1 and 2, deviceLocation at 3, then the device and session fields at
 * 4 to 7. All four methods must keep that order in step. The constructor prefills the device and
 * session values from the current session.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class ScheduledRideConfirmedInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 368134788428467485L;
	public String jobResNo;
	public DeviceLocation deviceLocation;
	
	@Override
	public Object getProperty(int index) 
	{
		// deviceLocation sits at index 3, between DriverPin and DeviceType. Index 4 boxes
		// DeviceType, and out-of-range indices return null.
		switch(index)
		{
			case 0:
				return jobResNo;
			case 1:
				return DriverId;
			case 2:
				return DriverPin;
			case 3:
				return deviceLocation;
			case 4:
				return DeviceType;
			case 5:
				return DeviceId;
			case 6:
				return SessionToken;
			case 7:
				return ProviderCode;
			default:
				return null;				
		}
	}
	

	@Override
	public int getPropertyCount() {
		// Eight slots, matching cases 0 through 7 in each switch.
		return 8;
	}
	
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    switch(index){
	    case 0:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.jobResNo;
	        break;
	    case 1:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverId;
	        break;
	    case 2:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverPin;
	        break;
	    case 3:
	        // The nested location slot declares DeviceLocation.class as its type. The others use
	        // PropertyInfo's string or integer constants.
	        info.type = DeviceLocation.class;
	        info.name = Property.deviceLocation;
	        break;
	    case 4:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.DeviceType;
	        break;
	    case 5:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DeviceId;
	        break;
	    case 6:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.SessionToken;
	        break;
	    case 7:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.ProviderCode;
	        break;
	    default: break;
	    }
	}
	
	@Override
	public void setProperty(int index, Object value) {
	    // A null value throws NullPointerException for every toString case. Index 3 throws
	    // ClassCastException on a non-DeviceLocation. Index 4 parses text such as "1" to 1 and
	    // throws NumberFormatException otherwise.
	    switch(index){
	    case 0:
	        jobResNo = value.toString();
	        break;
	    case 1:
	        DriverId = value.toString();
	        break;
	    case 2:
	        DriverPin = value.toString();
	        break;
	    case 3:
	        deviceLocation = (DeviceLocation)value;
	        break;
	    case 4:
	        DeviceType = Integer.parseInt(value.toString());
	        break;
	    case 5:
	        DeviceId = value.toString();
	        break;
	    case 6:
	        SessionToken = value.toString();
	        break;
	    case 7:
	        ProviderCode = value.toString();
	        break;
	    default: break;
	    }
	}
	
	/**
	 * Element names that getPropertyInfo assigns per index.
	 */
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String deviceLocation = "deviceLocation";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	/**
	 * Takes the four device and session values from the session's auth input only when both are
	 * present. Errors are logged and not rethrown.
	 */
	public ScheduledRideConfirmedInput()
	{
		super();
		try
		{
			if(General.session != null && General.session.driverAuthInput != null)
			{
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception ex)
		{
			General.LogError(ex);
		}
	}
}
