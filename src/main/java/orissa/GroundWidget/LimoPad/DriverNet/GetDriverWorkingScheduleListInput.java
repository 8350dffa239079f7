/*
 * Builds the request for a driver's working-schedule list as a ksoap2 KvmSerializable with eight
 * indexed properties. Besides the inherited auth fields it sends MaximumDaysBack and ListType,
 * placed at indices 0 and 3. This shifts the shared fields compared with the six-property
 * requests, so DriverId is index 1 here, not 0. The constructor fills the device and session
 * fields from the shared session's auth input.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetDriverWorkingScheduleListInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 2541755480367014858L;
	/**
	 * Sent as index 0 and 0 unless set by the caller.
	 */
	public int MaximumDaysBack;
	public int ListType;
	
	public GetDriverWorkingScheduleListInput()
	{
		// Sets ListType to 0, the same value an int field holds by default; it is sent as index 3.
		this.ListType = 0;
		try
		{
			// Null checks allow creation before a session exists; the four inherited fields then
			// stay as they were.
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
			// A failure while copying is logged and not rethrown.
			orissa.GroundWidget.LimoPad.General.LogError(ex);
		}
	}
	
	@Override
	public Object getProperty( int arg0 )
	{
		// Order: MaximumDaysBack, DriverId, DriverPin, ListType, DeviceType, DeviceId,
		// SessionToken, ProviderCode. The int fields are boxed on return, and an index outside 0
		// to 7 returns null.
		switch(arg0)
		{
    		case 0  : return this.MaximumDaysBack;
    		case 1  : return this.DriverId;
    		case 2  : return this.DriverPin;
    		case 3  : return this.ListType;
    		case 4  : return this.DeviceType;
    		case 5  : return this.DeviceId;
    		case 6  : return this.SessionToken;
    		case 7  : return this.ProviderCode;
    		
    		default : break;
		}
		return null;
	}

	@Override
	public void getPropertyInfo( int arg0, @SuppressWarnings( "rawtypes" ) Hashtable arg1, PropertyInfo info )
	{
		switch(arg0)
		{
			// MaximumDaysBack, ListType and DeviceType are declared integer; the rest are strings.
			case 0  : info.type = PropertyInfo.INTEGER_CLASS;    info.name = Property.MaximumDaysBack; break;
			case 1  : info.type = PropertyInfo.STRING_CLASS;     info.name = Property.DriverId;        break;
			case 2  : info.type = PropertyInfo.STRING_CLASS;     info.name = Property.DriverPin;       break;
			case 3  : info.type = PropertyInfo.INTEGER_CLASS;    info.name = Property.ListType;        break;
			case 4  : info.type = PropertyInfo.INTEGER_CLASS;    info.name = Property.DeviceType;      break;
			case 5  : info.type = PropertyInfo.STRING_CLASS;     info.name = Property.DeviceId;        break;
			case 6  : info.type = PropertyInfo.STRING_CLASS;     info.name = Property.SessionToken;    break;
			case 7  : info.type = PropertyInfo.STRING_CLASS;     info.name = Property.ProviderCode;    break;
			 
			default : break;
		}
	}

	@Override
	public void setProperty( int arg0, Object arg1 )
	{
		// Each value is read through toString. MaximumDaysBack uses Integer.valueOf, whose result
		// is unboxed, while ListType and DeviceType use parseInt; both parse decimal text, so "7"
		// at index 0 sets MaximumDaysBack to 7. A null or non-numeric value throws an exception,
		// and other indices are ignored.
		switch(arg0)
		{
			case 0  : this.MaximumDaysBack = Integer.valueOf(arg1.toString());  break;
			case 1  : this.DriverId        = arg1.toString();                  break;
			case 2  : this.DriverPin       = arg1.toString();                  break;
			case 3  : this.ListType        = Integer.parseInt(arg1.toString());break;
			case 4  : this.DeviceType      = Integer.parseInt(arg1.toString());break;
			case 5  : this.DeviceId        = arg1.toString();                  break;
			case 6  : this.SessionToken    = arg1.toString();                  break;
			case 7  : this.ProviderCode    = arg1.toString();                  break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Eight, matching cases 0 to 7 in every switch; it must change with them if a property is
		// added.
		return 8;
	}
	
	//Property names
	public static class Property
	{
		/**
		 * Names for all eight properties, each equal to the field it names.
		 */
		public static final String MaximumDaysBack = "MaximumDaysBack";
	    public static final String DriverId = "DriverId";
	    public static final String DriverPin = "DriverPin";
	    public static final String ListType = "ListType";
	    public static final String DeviceType = "DeviceType";
	    public static final String DeviceId = "DeviceId";
	    public static final String SessionToken = "SessionToken";
	    public static final String ProviderCode = "ProviderCode";
	}
}
