/*
 * Builds the request for a ride account's default values as a ksoap2 KvmSerializable with seven
 * indexed properties. AccountCode comes first at index 0, which moves the inherited auth fields to
 * indices 1 to 6. The constructor fills the device and session fields from the shared session's
 * auth input. The caller sets AccountCode, DriverId and DriverPin.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetEnterNewRideAccountDefaultsInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -2475615764450929368L;

	public GetEnterNewRideAccountDefaultsInput()
	{
		try 
		{
			// Checks both levels for null so an instance can be made before a session exists; the
			// four fields then stay as they were.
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
			// A copy failure is logged and not rethrown, so construction completes.
			orissa.GroundWidget.LimoPad.General.LogError(ex);
		}
	}
	
	/**
	 * Not set by the constructor, so it stays null, and getProperty index 0 returns null, until
	 * the caller assigns it.
	 */
	public String AccountCode;

	@Override
	public Object getProperty( int arg0 )
	{
		// Index 0 is AccountCode and index 3 is DeviceType, returned boxed; any index outside 0 to
		// 6 returns null.
		switch(arg0)
		{
    		case 0  : return this.AccountCode;
    		case 1  : return this.DriverId;
    		case 2  : return this.DriverPin;
    		case 3  : return this.DeviceType;
    		case 4  : return this.DeviceId;
    		case 5  : return this.SessionToken;
    		case 6  : return this.ProviderCode;
    		
    		default : break;
		}
		return null;
	}

	@Override
	public void getPropertyInfo( int arg0, @SuppressWarnings( "rawtypes" ) Hashtable arg1, PropertyInfo info )
	{
		switch(arg0)
		{
			// Only DeviceType at index 3 is declared as an integer; the other six are strings.
			case 0  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.AccountCode;    break;
			case 1  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverId;       break;
			case 2  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DriverPin;      break;
			case 3  : info.type = PropertyInfo.INTEGER_CLASS;   info.name = Property.DeviceType;     break;
			case 4  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.DeviceId;		 break;
			case 5  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.SessionToken;   break;
			case 6  : info.type = PropertyInfo.STRING_CLASS;    info.name = Property.ProviderCode;   break;
			 
			default : break;
		}
	}

	@Override
	public void setProperty( int arg0, Object arg1 )
	{
		// Every value is turned into text, so null throws NullPointerException. Index 3 is parsed,
		// so "5" sets DeviceType to 5, and non-numeric text throws NumberFormatException. Indices
		// past 6 change nothing.
		switch(arg0)
		{
			case 0  : this.AccountCode   = arg1.toString();                 break;
			case 1  : this.DriverId      = arg1.toString();                 break;
			case 2  : this.DriverPin     = arg1.toString();                 break;
			case 3  : this.DeviceType    = Integer.parseInt(arg1.toString());break;
			case 4  : this.DeviceId      = arg1.toString();                 break;
			case 5  : this.SessionToken  = arg1.toString();                 break;
			case 6  : this.ProviderCode  = arg1.toString();                 break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Seven, covering indices 0 to 6; it must be kept in step with the switches.
		return 7;
	}
	
	//Property names
	public static class Property
	{
		/**
		 * Property names in index order, each equal to its field name.
		 */
		public static final String AccountCode = "AccountCode";
	    public static final String DriverId = "DriverId";
	    public static final String DriverPin = "DriverPin";
	    public static final String DeviceType = "DeviceType";
	    public static final String DeviceId = "DeviceId";
	    public static final String SessionToken = "SessionToken";
	    public static final String ProviderCode = "ProviderCode";
	}
}
