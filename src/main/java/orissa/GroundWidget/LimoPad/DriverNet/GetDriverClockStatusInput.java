/*
 * Builds the clock-status request as a ksoap2 KvmSerializable object whose six properties are
 * addressed by index 0 to 5. The constructor copies the device and session details from the shared
 * session's stored auth input, so a new instance already carries the current session. It leaves
 * DriverId and DriverPin untouched. getProperty, getPropertyInfo and setProperty must use the same
 * index order, and getPropertyCount bounds the indices the serializer walks.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetDriverClockStatusInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -6815300270377898L;

	public static class Property
	{
	    /**
	     * These are the element names the properties are sent under; getPropertyInfo assigns them
	     * by index.
	     */
	    public static final String DriverId = "DriverId";
	    public static final String DriverPin = "DriverPin";
	    public static final String DeviceType = "DeviceType";
	    public static final String DeviceId = "DeviceId";
	    public static final String SessionToken = "SessionToken";
	    public static final String ProviderCode = "ProviderCode";
	}
	
	public GetDriverClockStatusInput()
	{
		try 
		{
			// The two null checks let an instance be built before a session or its auth input
			// exists; in that case the four inherited fields keep their prior values.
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
			// Any exception during the copy is logged and swallowed, so construction does not fail
			// from it; fields copied before the exception stay set.
			orissa.GroundWidget.LimoPad.General.LogError(ex);
		}
	}

	@Override
	public Object getProperty( int arg0 )
	{
		// Index 2 returns the inherited DeviceType, which getPropertyInfo declares as an integer.
		// Any index outside 0 to 5 yields null.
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
		// An index outside 0 to 5 leaves info unchanged, with no name or type set.
		switch(arg0)
		{
			case 0  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverId;       break;
			case 1  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverPin;      break;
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
		// Every value goes through toString, so a null value throws NullPointerException. Index 2
		// is parsed with Integer.parseInt: "3" becomes 3, while "abc" throws
		// NumberFormatException. Unknown indices are ignored.
		switch(arg0)
		{
			case 0  : this.DriverId      = arg1.toString();                 break;
			case 1  : this.DriverPin     = arg1.toString();                 break;
			case 2  : this.DeviceType    = Integer.parseInt(arg1.toString());break;
			case 3  : this.DeviceId      = arg1.toString();                 break;
			case 4  : this.SessionToken  = arg1.toString();                 break;
			case 5  : this.ProviderCode  = arg1.toString();                 break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the six cases in each switch; a larger count would make the serializer meet
		// properties that have a null value and no name.
		return 6;
	}
}
