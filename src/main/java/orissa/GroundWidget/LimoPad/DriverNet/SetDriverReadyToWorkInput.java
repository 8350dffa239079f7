/*
 * Request body carrying a ready-to-work flag plus the driver authentication fields, written by
 * ksoap2 through the KvmSerializable index methods. The constructor seeds the device and session
 * fields from the current session, and the caller supplies the flag and the driver credentials.
 * ksoap2 then walks indexes 0 to 6 through getPropertyCount, getPropertyInfo and getProperty to
 * write each element.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SetDriverReadyToWorkInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 914000381417629083L;
	
	/**
	 * Only DeviceId, DeviceType, ProviderCode and SessionToken are copied. DriverId and DriverPin
	 * keep whatever the DriverAuthInput constructor left, so the caller sets them. With no
	 * session, or a session without auth data, all four copied fields also keep those defaults.
	 */
	public SetDriverReadyToWorkInput() 
    { 
        super();
        
        try 
        {
            // Copy the auth data of the current session
            if(orissa.GroundWidget.LimoPad.General.session != null && orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null)
            {
            	this.DeviceId = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
            	
            	this.DeviceType = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
            	
            	this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
            	
            	this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
            }
		}
        catch (Exception r)
        {
			//Write the error to Log
			orissa.GroundWidget.LimoPad.General.LogError(r);
		}
    }

	/**
	 * Defaults to false and is sent at index 0 as a boolean element.
	 */
	public boolean isReadyToWork; 

	@Override
	public Object getProperty(int arg0) {
		// The index order here, in getPropertyInfo and in setProperty must agree and run from 0 to
		// getPropertyCount() - 1. isReadyToWork comes back boxed as a Boolean and DeviceType as an
		// Integer. Indexes outside that range return null.
		switch (arg0)
		{
			case 0:
				return isReadyToWork;
			case 1:
				return DriverId;
			case 2: 
				return DriverPin;
			case 3: 
				return DeviceType;
			case 4:
				return DeviceId;
			case 5:
				return SessionToken;
			case 6: 
				return ProviderCode;
			default: 
				return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes the switches handle. Raising it without adding cases
		// would make ksoap2 ask for an index that yields a null value and unset info.
		return 7;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) 
	{
		// An unknown index leaves arg2 as the caller passed it.
		switch (arg0)
		{
        case 0:
            arg2.type = PropertyInfo.BOOLEAN_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.isReadyToWork;
            break; 
		case 1:
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.DriverId;
			break; 
		case 2: 
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = SetDriverReadyToWorkInput.Property.DriverPin;
			break; 
		case 3:
            arg2.type = PropertyInfo.INTEGER_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.DeviceType;
			break;
		case 4: 
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.DeviceId;
			break; 
		case 5: 
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.SessionToken;
			break;
		case 6: 
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = SetDriverReadyToWorkInput.Property.ProviderCode;
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		// Every value is read through toString, so a null arg1 throws NullPointerException.
		// Boolean.parseBoolean gives true only for "true" in any case: "TRUE" gives true, while
		// "1" or "yes" gives false. Integer.parseInt turns "2" into DeviceType 2 but throws
		// NumberFormatException on "2.0". Unknown indexes are ignored.
		switch (arg0)
		{
			case 0: 
				isReadyToWork = Boolean.parseBoolean(arg1.toString());
				break; 
			case 1:
				DriverId = arg1.toString();
				break; 
			case 2: 
				DriverPin = arg1.toString();
				break; 
			case 3: 
				DeviceType = Integer.parseInt(arg1.toString());
				break; 
			case 4:
				DeviceId = arg1.toString();
				break; 
			case 5: 
				SessionToken = arg1.toString();
				break; 
			case 6: 
				ProviderCode = arg1.toString();
				break; 
		}
	}
	
	
	public static class Property
	{
		/**
		 * These strings are the element names written to the request. This one is lower-camel
		 * while the others are not, and the spelling must stay exactly as it is.
		 */
		public static final String isReadyToWork = "isReadyToWork";
		
		public static final String DriverId = "DriverId"; 
		
		public static final String DriverPin = "DriverPin";
		
		public static final String DeviceType = "DeviceType";

		public static final String DeviceId = "DeviceId";
		
		public static final String SessionToken = "SessionToken";
		
		public static final String ProviderCode = "ProviderCode";
	}
}
