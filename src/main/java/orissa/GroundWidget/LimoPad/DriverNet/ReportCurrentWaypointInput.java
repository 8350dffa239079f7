/*
 * Builds the request that reports the device location together with the current and previous
 * waypoint id lists, serialized through ksoap2's KvmSerializable methods. Index order is shared by
 * all four methods: the three reporting fields at 0 to 2, then the six authentication fields at 3
 * to 8. Adding or moving a field therefore means changing getProperty, getPropertyInfo,
 * setProperty and getPropertyCount together. The constructor prefills device and session values
 * from the current session.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class ReportCurrentWaypointInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -4764132646324365759L;
	public DeviceLocation deviceLocation;
	/**
	 * Integer id lists that travel as whole ArrayList values rather than as scalar slots.
	 */
	public ArrayList<Integer> currentWaypointIds;
	public ArrayList<Integer> previousWaypointIds;

	@Override
	public Object getProperty(int index) 
	{
		// Indices 0 to 2 return the objects themselves, and index 5 boxes DeviceType. Anything
		// past 8 gives null.
		switch(index)
		{
			case 0:
				return deviceLocation;
			case 1:
				return currentWaypointIds;
			case 2:
				return previousWaypointIds;
			case 3:
				return DriverId;
			case 4:
				return DriverPin;
			case 5:
				return DeviceType;
			case 6:
				return DeviceId;
			case 7:
				return SessionToken;
			case 8:
				return ProviderCode;
			default:
				return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Nine slots, matching cases 0 through 8 in each switch.
		return 9;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    switch(index){
	    case 0:
	        // Complex slots declare their Java class instead of a PropertyInfo constant. For
	        // indices 1 and 2 only raw ArrayList is given, so the element type is not part of this
	        // metadata.
	        info.type = DeviceLocation.class;
	        info.name = Property.deviceLocation;
	        break;
	    case 1:
	        info.type = ArrayList.class;
	        info.name = Property.currentWaypointIds;
	        break;
	    case 2:
	        info.type = ArrayList.class;
	        info.name = Property.previousWaypointIds;
	        break;
	    case 3:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverId;
	        break;
	    case 4:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverPin;
	        break;
	    case 5:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.DeviceType;
	        break;
	    case 6:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DeviceId;
	        break;
	    case 7:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.SessionToken;
	        break;
	    case 8:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.ProviderCode;
	        break;
	    default: break;
	    }
	}
	
	@Override
	public void setProperty(int index, Object value) {
	    switch(index){
	    case 0:
	        // A value of another type throws ClassCastException. The ArrayList casts are
	        // unchecked, so a list holding non-Integer elements passes here and fails only when an
	        // element is later read as Integer.
	        deviceLocation = (DeviceLocation)value;
	        break;
	    case 1:
	        currentWaypointIds = (ArrayList<Integer>)value;
	        break;
	    case 2:
	        previousWaypointIds = (ArrayList<Integer>)value;
	        break;
	    case 3:
	        // Scalar slots call toString, so a null value throws NullPointerException. DeviceType
	        // at index 5 is parsed, and a non-numeric string throws NumberFormatException.
	        DriverId = value.toString();
	        break;
	    case 4:
	        DriverPin = value.toString();
	        break;
	    case 5:
	        DeviceType = Integer.parseInt(value.toString());
	        break;
	    case 6:
	        DeviceId = value.toString();
	        break;
	    case 7:
	        SessionToken = value.toString();
	        break;
	    case 8:
	        ProviderCode = value.toString();
	        break;
	    default: break;
	    }
	}
	
	/**
	 * Element names used by getPropertyInfo. Each name's case must match what the service expects.
	 */
	public static class Property
	{
		public static final String deviceLocation = "deviceLocation";
		public static final String currentWaypointIds = "currentWaypointIds";
		public static final String previousWaypointIds = "previousWaypointIds";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	/**
	 * Copies the four device and session values only when the session and its auth input are both
	 * non-null. The driver credentials are left to the caller. Failures are logged rather than
	 * thrown.
	 */
	public ReportCurrentWaypointInput()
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
