/*
 * Carries a canned-message submission as a ksoap2 KvmSerializable object: a message code, extra
 * text, the id of a message being replied to, a reservation number and a DeviceLocation, plus the
 * driver and device credentials inherited from DriverAuthInput. The constructor copies the device
 * and session credentials from General.session. ksoap2 then walks the eleven properties by index
 * through getPropertyCount, getPropertyInfo and getProperty, or fills them through setProperty,
 * with all four sharing the ordering 0 to 10.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitCannedMessageInput extends DriverAuthInput implements KvmSerializable  {

	public String cannedMessageCode;
	public String extraInput;
	/**
	 * A primitive int, so it is 0 unless set and can never be null; getProperty returns it boxed
	 * as Integer.
	 */
	public int replyToMessageId;
	
	public String jobResNo;
	public DeviceLocation deviceLocation;
	
	public static class Property
	{ 
		public static final String cannedMessageCode="cannedMessageCode"; 
		public static final String extraInput= "extraInput";
		public static final String replyToMessageId = "replyToMessageId";
		public static final String jobResNo ="jobResNo";
		public static final String deviceLocation ="deviceLocation";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	/**
	 * Copies four credential values only when both General.session and its driverAuthInput exist,
	 * leaving DriverId and DriverPin for the caller. Any exception goes to General.LogError and
	 * construction still finishes.
	 */
	public SubmitCannedMessageInput()
	{
		try
		{
			if(General.session != null && General.session.driverAuthInput != null)
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception e)
		{
			General.LogError(e);
		}
		
	}
	/**
	 * Index 4 returns the DeviceLocation object itself, which getPropertyInfo declares with type
	 * DeviceLocation; an index outside 0 to 10 returns null.
	 */
	public Object getProperty(int arg0) {
		
		switch(arg0)
		{
		case 0: return this.cannedMessageCode;
		case 1: return this.extraInput;
		case 2: return this.replyToMessageId;
		case 3: return this.jobResNo;
		case 4: return this.deviceLocation;
		case 5 : return this.DriverId;
		case 6 : return this.DriverPin;
		case 7 : return this.DeviceType;
		case 8 : return this.DeviceId;
		case 9 : return this.SessionToken;
		case 10 : return this.ProviderCode;
		}
		return null;
	}

	/**
	 * Must equal the eleven cases handled in getProperty, getPropertyInfo and setProperty.
	 */
	public int getPropertyCount() {
		return 11;
	}

	/**
	 * Only type and name are set; the properties table is unused and an unknown index leaves info
	 * untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{ 
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.cannedMessageCode;
			break;
		case 1 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name =Property.extraInput;
			break;
		case 2 : 
			info.type = Integer.class ;
			info.name = Property.replyToMessageId;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.jobResNo;
			break;
		case 4:
			info.type = DeviceLocation.class;
			info.name = Property.deviceLocation;
			break;
		case 5 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
			break;
		case 6 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
			break;
		case 7 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 8 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 9 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 10 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
			break;	
		}	
	}

	/**
	 * Case 4 casts, so null is stored as null but a value of another type throws
	 * ClassCastException; every other case calls toString and throws NullPointerException on null.
	 * Cases 2 and 7 use Integer.parseInt, so "12" works but "12.0" or "" throws
	 * NumberFormatException.
	 */
	public void setProperty(int index, Object value) {
		
		switch(index)
		{
		case 0 : 
			this.cannedMessageCode =value.toString();
			break;
		case 1 : 
			this.extraInput =value.toString();
			break;
		case 2 : 
			this.replyToMessageId = Integer.parseInt(value.toString());
			break;
		case 3 : 
			this.jobResNo =value.toString();
			break;
		case 4 : 
			deviceLocation = (DeviceLocation) value;
			break;
		case 5 : 
			DriverId = value.toString();
			break;
		case 6 : 
			DriverPin = value.toString();
			break;
		case 7 : 
			DeviceType = Integer.parseInt(value.toString());
			break;
		case 8 : 
			DeviceId = value.toString();
			break;
		case 9 : 
			SessionToken = value.toString();
			break;
		case 10 : 
			ProviderCode = value.toString();
			break;		
			
		}
	}

}
