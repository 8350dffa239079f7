/*
 * Builds the ksoap2 request that marks one message as read: the inherited auth fields plus the
 * message id, seven indexed properties in all. The constructor fills the device and session fields
 * from the current session. getProperty, getPropertyInfo and setProperty all map index 0 to
 * DriverId through index 6 to messageId. Unlike the clock inputs, the auth fields come first here.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverMessageWasReadInput
	extends DriverAuthInput	
	implements KvmSerializable
{
	/**
	 * SOAP element names; messageId is lowercase, unlike the other names.
	 */
	public static class Property {
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";		
		public static final String messageId = "messageId";
	}

	/**
	 * Copies the device id, device type, provider code and session token from the session's auth
	 * input when both are present; the caller still has to set DriverId, DriverPin and messageId.
	 */
	public DriverMessageWasReadInput() {
		super();
		try {
			if( orissa.GroundWidget.LimoPad.General.session != null &&
					orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null) {
				this.DeviceId = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
				this.DeviceType = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
				this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
				this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
			}
		} catch (Exception e) {
			// Failures reading the session are logged and swallowed, leaving those fields unset.
			orissa.GroundWidget.LimoPad.General.LogError(e);
		}
	}

	private static final long serialVersionUID = -416186582185955151L;

	/**
	 * Set either directly or through setProperty index 6; getProperty boxes it as an Integer.
	 */
	public int messageId;
	
	/**
	 * The auth fields take indexes 0 to 5 and the message id is last at 6; out-of-range indexes
	 * return null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch(arg0)	{
        case 0 : return this.DriverId;	
        case 1 : return this.DriverPin;			
		case 2 : return this.DeviceType;
		case 3 : return this.DeviceId;
		case 4 : return this.SessionToken;
		case 5 : return this.ProviderCode;
		case 6 : return this.messageId;
		}
		return null;
	}

	/**
	 * Indexes 2 and 6 are declared as integers and the rest as strings; ksoap2 uses these types
	 * when writing each element.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
		break;			
		case 1 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
		break;	
		case 2 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
		break;
		case 3 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
		break;
		case 4 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
		break;
		case 5 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
		break;		
		case 6 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.messageId;
		break;			
		}
	}

	/**
	 * Every case calls value.toString(), so a null value throws NullPointerException for any index
	 * from 0 to 6.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index)	{
		case 0 : this.DriverId = value.toString(); 
		break;
		case 1 : this.DriverPin = value.toString();
		break;
		case 2 : this.DeviceType = Integer.parseInt(value.toString());
		break;
		case 3 : this.DeviceId = value.toString(); 
		break;
		case 4 : this.SessionToken = value.toString();
		break;
		case 5 : this.ProviderCode = value.toString(); 
		break;
		// The id arrives as text and is parsed, so "15" sets 15 and non-numeric text throws
		// NumberFormatException.
		case 6 : this.messageId = Integer.parseInt(value.toString());
		break;
		} 
	}	
	
	/**
	 * Matches the seven indexes 0 to 6 handled above.
	 */
	@Override
	public int getPropertyCount() {
		return 7;
	}	 
}
