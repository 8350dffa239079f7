/*
 * Holds the credentials and device identity a driver sends to authenticate: driver id and PIN,
 * device type and id, session token, and provider code. It maps them to and from a ksoap2 SOAP
 * message through six index-aligned slots, 0 to 5. DriverClockBreakInput inherits this field set
 * and copies its session-related fields from a stored instance.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverAuthInput implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 4373522788672997468L;
	
	public static class Property 
	{
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}

	public String DriverId;
	public String DriverPin;
	public int DeviceType;
	public String DeviceId;
	public String SessionToken;
	public String ProviderCode;

    /**
     * Leaves the fields null and DeviceType 0 until setProperty or a direct assignment fills them,
     * which is what deserialization needs.
     */
    public DriverAuthInput()
    {
    	
    }
    
    public DriverAuthInput(String sDriverId, String sDriverPin, int iDeviceType, String sDeviceId, String sSessionToken, String sProviderCode)
    {
    	DriverId = sDriverId;
    	DriverPin = sDriverPin;
    	// The device type is always fixed; iDeviceType is ignored
    	DeviceType = 4;
    	DeviceId = sDeviceId;
    	SessionToken = sSessionToken;
    	ProviderCode = sProviderCode;
    }
    
	public Object getProperty(int propertyIndex) 
	{
		switch (propertyIndex) {
		case 0:
			return DriverId;
		case 1:
			return DriverPin;
		case 2:
			return DeviceType;
		case 3:
			return DeviceId;
		case 4:
			return SessionToken;
		case 5:
			return ProviderCode;
		}
		
		return null;
	}

	/**
	 * Unlike the constructor, slot 2 here stores whatever number is received, so a deserialized
	 * instance can carry a DeviceType other than 4. A null value throws NullPointerException in
	 * every slot.
	 */
	@Override
	public void setProperty(int index, Object value) 
	{
		switch(index)
		{
			case 0:
				DriverId = value.toString();
				break;
			case 1:
				DriverPin = value.toString();
				break;
			case 2:
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 3:
				DeviceId = value.toString();
				break;
			case 4:
				SessionToken = value.toString();
				break;
			case 5:
				ProviderCode = value.toString();
				break;
		}
	}

	public int getPropertyCount() 
	{
		return 6;
	}

	/**
	 * The index order must match getProperty and setProperty, because ksoap2 pairs the name and
	 * type set here with the value read at the same index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverId;
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverPin;
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DeviceType;
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DeviceId;
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.SessionToken;
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ProviderCode;
				break;
		}
	}

}
