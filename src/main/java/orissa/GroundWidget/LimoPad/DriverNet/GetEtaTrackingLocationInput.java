/*
 * Builds the driver-auth part of a ksoap request from the session. The constructor takes DeviceId,
 * DeviceType, ProviderCode and SessionToken from the session's driverAuthInput, and leaves
 * DriverId and DriverPin for the caller. ksoap serializes it through six indexed properties, so
 * getProperty, getPropertyInfo and setProperty must map each index to the same field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetEtaTrackingLocationInput extends DriverAuthInput implements KvmSerializable
{
	public GetEtaTrackingLocationInput()
	{
		try 
		{
			// Nothing is copied unless the session and its driverAuthInput both exist; in that
			// case these four fields keep the values DriverAuthInput gives them.
			if (orissa.GroundWidget.LimoPad.General.session != null && orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null)
			{
				this.DeviceId = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
				this.DeviceType = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
				this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
				this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception ex)
		{
			// An exception here is only logged, so the caller still receives the object, possibly
			// with some fields unset.
			orissa.GroundWidget.LimoPad.General.LogError(ex);
		}
	}

	@Override
	public Object getProperty( int arg0 )
	{
		// Index 0 to 5 must match getPropertyInfo and setProperty; any other index returns null.
		switch(arg0)
		{
    		case 0  : return this.DriverId;
    		case 1  : return this.DriverPin;
    		case 2  : return this.DeviceType;
    		case 3  : return this.DeviceId;
    		case 4  : return this.SessionToken;
    		case 5  : return this.ProviderCode;
    		
    		default : break;
		}
		return null;
	}

	@Override
	public void getPropertyInfo( int arg0, @SuppressWarnings( "rawtypes" ) Hashtable arg1, PropertyInfo info )
	{
		switch(arg0)
		{
			case 0  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverId;       break;
			case 1  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverPin;      break;
			// DeviceType is sent as an integer and every other property as a string.
			case 2  : info.type = PropertyInfo.INTEGER_CLASS;   info.name = Property.DeviceType;     break;
			case 3  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DeviceId;		 break;
			case 4  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.SessionToken;   break;
			case 5  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.ProviderCode;   break;
			 
			default : break;
		}
	}

	@Override
	public void setProperty( int arg0, Object arg1 )
	{
		switch(arg0)
		{
			// Each case calls toString on arg1, so it must not be null; an index outside 0 to 5 is
			// silently skipped.
			case 0  : this.DriverId      = arg1.toString();                 break;
			case 1  : this.DriverPin     = arg1.toString();                 break;
			// The incoming text is parsed: "3" gives 3, while text that is not a number throws
			// NumberFormatException.
			case 2  : this.DeviceType    = Integer.parseInt(arg1.toString());break;
			case 3  : this.DeviceId      = arg1.toString();                 break;
			case 4  : this.SessionToken  = arg1.toString();                 break;
			case 5  : this.ProviderCode  = arg1.toString();                 break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// ksoap reads indexes 0 to this count minus one; adding a field means raising this and
		// adding a case to each switch.
		return 6;
	}
	
	//Property names
	public static class Property
	{
	    /**
	     * These are the element names on the wire; each equals the name of the field it
	     * serializes.
	     */
	    public static final String DriverId = "DriverId";
	    public static final String DriverPin = "DriverPin";
	    public static final String DeviceType = "DeviceType";
	    public static final String DeviceId = "DeviceId";
	    public static final String SessionToken = "SessionToken";
	    public static final String ProviderCode = "ProviderCode";
	}
}
