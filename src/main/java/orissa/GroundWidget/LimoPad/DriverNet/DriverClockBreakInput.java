/*
 * Extends the driver credential object with a device location, a device time zone, and integer
 * break and action types, and presents all of them to ksoap2 as one ten-slot SOAP object. The
 * constructor pre-fills the inherited session fields from General.session, but it does not copy
 * DriverId and DriverPin, so a caller must set those separately. The property methods replace the
 * parent's six-slot layout. Slots 0 to 3 hold the new fields, and slots 4 to 9 hold the inherited
 * ones in the parent's order.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class DriverClockBreakInput extends DriverAuthInput implements KvmSerializable, Serializable
{
	/**
	 * Redeclares the parent's six names alongside the new four, so every slot name here is
	 * reachable through one nested Property class; this class hides DriverAuthInput.Property.
	 */
	public static class Property
	{
		public static final String deviceLocation = "deviceLocation";
		public static final String deviceTimeZone = "deviceTimeZone";
		public static final String breakType = "breakType";
		public static final String actionType = "actionType";
		
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	public DeviceLocation deviceLocation;
	public DeviceTimeZone deviceTimeZone;
	public int breakType;
	public int actionType;
   
    /**
     * Copies only DeviceId, DeviceType, ProviderCode and SessionToken from the stored session
     * input, and leaves the fields at their defaults when General.session or its driverAuthInput
     * is null. Any exception is logged through General.LogError, and the object is still created.
     */
    public DriverClockBreakInput()
    {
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
    
    /**
     * The slot order must match setProperty and getPropertyInfo. Slot 4 returns the inherited
     * DriverId, slot 9 returns ProviderCode, and any index outside 0 to 9 returns null.
     */
    public Object getProperty(int i)
    {
        switch (i)
        {
	        case 0:
	            return deviceLocation;
	        case 1:
	            return deviceTimeZone;
	        case 2:
	        	return breakType;
	        case 3:
	        	return actionType;	
	        case 4:
	        	return DriverId;
	        case 5:
	        	return DriverPin;	
	        case 6:
	        	return DeviceType;
	        case 7:
	        	return DeviceId;	
	        case 8:
	        	return SessionToken;	
	        case 9:
	        	return ProviderCode;
	        	
	        default:
	            return null;
        }
    }
    
    /**
     * Slots 0 and 1 store the object itself by cast, so it must already be a DeviceLocation or a
     * DeviceTimeZone, or a ClassCastException is thrown. A null there is stored as null, while the
     * other slots call toString and throw on null.
     */
    public void setProperty(int i, Object obj)
    {
        switch (i)
        {
	        case 0:
	        	deviceLocation = (DeviceLocation)obj;
	        	break;
	        case 1:
	        	deviceTimeZone = (DeviceTimeZone)obj;
	        	break;
	        case 2:
	        	breakType = Integer.parseInt(obj.toString());
	        	break;
	        case 3:
	        	actionType = Integer.parseInt(obj.toString());
	        	break;
	        case 4:
	        	DriverId = obj.toString();
	        	break;
	        case 5:
	        	DriverPin = obj.toString();
	        	break;
	        case 6:
	        	DeviceType = Integer.parseInt(obj.toString());
	        	break;
	        case 7:
	        	DeviceId = obj.toString();
	        	break;
	        case 8:
	        	SessionToken = obj.toString();
	        	break;
	        case 9:
	        	ProviderCode = obj.toString();
	        	break;
        }
    }
    
    public int getPropertyCount()
    {
        return 10;
    }
    
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo)
    {
        switch (i)
        {
	        case 0:
	            propertyinfo.type = DeviceLocation.class;
	            propertyinfo.name = Property.deviceLocation;
	            break;
	        case 1:
	        	propertyinfo.type = DeviceTimeZone.class;
	            propertyinfo.name = Property.deviceTimeZone;
	            break;
	        case 2:
	            propertyinfo.type = Integer.class;
	            propertyinfo.name = Property.breakType;
	            break;
	        case 3:
	            propertyinfo.type = Integer.class;
	            propertyinfo.name = Property.actionType;
	            break;
	        	
	        case 4:
	            propertyinfo.type = PropertyInfo.STRING_CLASS;
	            propertyinfo.name = Property.DriverId;
	            break;
	        case 5:
	            propertyinfo.type = PropertyInfo.STRING_CLASS;
	            propertyinfo.name = Property.DriverPin;
	            break;	
	        case 6:
	            propertyinfo.type = PropertyInfo.INTEGER_CLASS;
	            propertyinfo.name = Property.DeviceType;
	            break;
	        case 7:
	            propertyinfo.type = PropertyInfo.STRING_CLASS;
	            propertyinfo.name = Property.DeviceId;
	            break;	
	        case 8:
	            propertyinfo.type = PropertyInfo.STRING_CLASS;
	            propertyinfo.name = Property.SessionToken;
	            break;
	        case 9:
	            propertyinfo.type = PropertyInfo.STRING_CLASS;
	            propertyinfo.name = Property.ProviderCode;
	            break;
        }
    }
}
