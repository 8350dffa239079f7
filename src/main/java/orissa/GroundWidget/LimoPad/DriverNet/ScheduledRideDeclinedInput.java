/*
 * Builds the request declining a scheduled ride, serialized through ksoap2's KvmSerializable
 * methods. Unlike the sibling requests, it extends nothing and declares all eight fields itself,
 * so its super() call reaches Object. The slot order puts deviceLocation at 0, jobResNo at 1, then
 * the credentials and the device and session fields at 2 to 7. The constructor prefills the device
 * and session fields from the current session.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class ScheduledRideDeclinedInput implements KvmSerializable
{
	private static final long serialVersionUID = 852470736751152728L;
	public DeviceLocation deviceLocation;
	public String jobResNo;
	/**
	 * Authentication fields declared locally, with the same names as in the sibling requests. Code
	 * typed against DriverAuthInput cannot accept this class.
	 */
	public String DriverId;
	public String DriverPin;
	public int DeviceType;
	public String DeviceId;
	public String SessionToken;
	public String ProviderCode;

	
	@Override
	public Object getProperty(int index) 
	{
		// DeviceType at index 4 is boxed to Integer. Indices outside 0 to 7 return null.
		switch(index)
		{
			case 0:
				return deviceLocation;
			case 1:
				return jobResNo;
			case 2:
				return DriverId;
			case 3:
				return DriverPin;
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
		// Must match the eight cases, 0 through 7, in the three switch methods.
		return 8;
	}
	
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    switch(index){
	    case 0:
	        info.type = DeviceLocation.class;
	        info.name = Property.deviceLocation;
	        break;
	    case 1:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.jobResNo;
	        break;
	    case 2:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverId;
	        break;
	    case 3:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverPin;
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
	    // Index 0 casts to DeviceLocation and throws ClassCastException on another type. The
	    // toString cases throw NullPointerException on null. Index 4 parses text, so "3" becomes 3
	    // and non-numeric text throws NumberFormatException.
	    switch(index){
	    case 0:
	        deviceLocation = (DeviceLocation)value;
	        break;
	    case 1:
	        jobResNo = value.toString();
	        break;
	    case 2:
	        DriverId = value.toString();
	        break;
	    case 3:
	        DriverPin = value.toString();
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
	 * Wire names supplied to the serializer through getPropertyInfo.
	 */
	public static class Property
	{
		public static final String deviceLocation = "deviceLocation";
		public static final String jobResNo = "jobResNo";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken when the session and its auth
	 * input exist. DriverId and DriverPin stay null until set. Exceptions are logged and
	 * swallowed.
	 */
	public ScheduledRideDeclinedInput()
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
