/*
 * Builds the location and ETA tracking report sent through ksoap2's KvmSerializable contract.
 * Thirteen indexed slots are shared by getProperty, getPropertyInfo and setProperty: seven
 * tracking fields at 0 to 6, then six authentication fields at 7 to 12. Scalar slots use
 * PropertyInfo's string or integer constants, and nested objects declare their own class. The
 * constructor prefills device and session values from the current session, so callers fill in the
 * tracking data and driver credentials.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class ReportLocationEtaTrackingInput extends DriverAuthInput implements KvmSerializable
{

	/**
	 * Serialized at index 0 as an integer slot, alongside resultDescription at index 1, in the
	 * same way as every other field of this request.
	 */
	public int resultCode;
	public String resultDescription;
	/**
	 * Integer slot at index 2. Its values are not interpreted anywhere in this class.
	 */
	public int trackingType;
	public String trackingReference;
	public DeviceLocation deviceLocation;
	public DrivingMetrics metricsToTrackingLocation;
	/**
	 * Sent as one ArrayList slot at index 6. Its elements are typed only by the Java generic, not
	 * by the property metadata.
	 */
	public ArrayList<DeviceIdleEvent> deviceIdleEvents;
	private static final long serialVersionUID = -553055209502421407L;
	
	@Override
	public Object getProperty(int index) 
	{
		// The int slots at indices 0, 2 and 9 are returned boxed as Integer. An index outside 0 to
		// 12 returns null.
		switch(index)
		{
			case 0:
				return resultCode;
			case 1:
				return resultDescription;
			case 2:
				return trackingType;
			case 3:
				return trackingReference;
			case 4:
				return deviceLocation;
			case 5:
				return metricsToTrackingLocation;
			case 6:
				return deviceIdleEvents;
			case 7:
				return DriverId;
			case 8:
				return DriverPin;
			case 9:
				return DeviceType;
			case 10:
				return DeviceId;
			case 11:
				return SessionToken;
			case 12:
				return ProviderCode;
			default:
				return null;
		}
	}
	

	@Override
	public int getPropertyCount() {
		// Equals the thirteen cases each switch handles. Changing one without the other shifts or
		// drops slots.
		return 13;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    // Integer slots (0, 2, 9) use INTEGER_CLASS and text slots use STRING_CLASS. Indices 4 to
	    // 6 name their classes directly. Index 6 gives only raw ArrayList, with no element type.
	    switch(index){
	    case 0:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.resultCode;
	        break;
	    case 1:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.resultDescription;
	        break;
	    case 2:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.trackingType;
	        break;
	    case 3:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.trackingReference;
	        break;
	    case 4:
	        info.type = DeviceLocation.class;
	        info.name = Property.deviceLocation;
	        break;
	    case 5:
	        info.type = DrivingMetrics.class;
	        info.name = Property.metricsToTrackingLocation;
	        break;
	    case 6:
	        info.type = ArrayList.class;
	        info.name = Property.deviceIdleEvents;
	        break;
	    case 7:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverId;
	        break;
	    case 8:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverPin;
	        break;
	    case 9:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.DeviceType;
	        break;
	    case 10:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DeviceId;
	        break;
	    case 11:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.SessionToken;
	        break;
	    case 12:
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
	        // The three int slots parse the value's text, so "5" becomes 5. Non-numeric text
	        // throws NumberFormatException, and a null value throws NullPointerException in every
	        // toString case.
	        resultCode = Integer.parseInt(value.toString());
	        break;
	    case 1:
	        resultDescription = value.toString();
	        break;
	    case 2:
	        trackingType = Integer.parseInt(value.toString());
	        break;
	    case 3:
	        trackingReference = value.toString();
	        break;
	    case 4:
	    	// These casts throw ClassCastException on a mismatched type. The list cast is
	    	// unchecked, so wrong element types surface only when an element is read.
	    	deviceLocation = (DeviceLocation)value;
	        break;
	    case 5:
	    	metricsToTrackingLocation = (DrivingMetrics)value;
	        break; 
	    case 6:
	    	deviceIdleEvents = (ArrayList<DeviceIdleEvent>)value;
	        break;
	    case 7:
	        DriverId = value.toString();
	        break;
	    case 8:
	        DriverPin = value.toString();
	        break;
	    case 9:
	        DeviceType = Integer.parseInt(value.toString());
	        break;
	    case 10:
	        DeviceId = value.toString();
	        break;
	    case 11:
	        SessionToken = value.toString();
	        break;
	    case 12:
	        ProviderCode = value.toString();
	        break;
	    default: break;
	    }
	}
	
	/**
	 * Wire names paired with each index in getPropertyInfo.
	 */
	public static class Property
	{
		public static final String resultCode = "resultCode";
		public static final String resultDescription = "resultDescription";
		public static final String trackingType = "trackingType";
		public static final String trackingReference = "trackingReference";
		public static final String deviceLocation = "deviceLocation";
		public static final String metricsToTrackingLocation = "metricsToTrackingLocation";
		public static final String deviceIdleEvents = "deviceIdleEvents";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	/**
	 * Fills DeviceId, DeviceType, ProviderCode and SessionToken from the stored auth input when
	 * both it and the session exist. Exceptions are logged and swallowed.
	 */
	public ReportLocationEtaTrackingInput()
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
