/*
 * Builds the SOAP request body for changing a packet's dispatch status. It carries the packet id,
 * the new status and the device location, with driver credentials from DriverAuthInput. The
 * constructor seeds the credentials from the session. The ksoap2 serializer reads slots 0 to 8 via
 * getPropertyInfo and getProperty, while setProperty writes them by the same indices.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings({ "unchecked" })
public class UpdatePacketStatusInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 1755114349008609605L;

	// Pulls the device and session credentials from the session's auth input when it is present,
	// so DriverId and DriverPin must be set by the caller. Exceptions are logged and swallowed.
	public UpdatePacketStatusInput()
	{
		try
		{
			if (orissa.GroundWidget.LimoPad.General.session != null)
			{
				if (orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null)
				{
					this.DeviceId =  orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
					this.DeviceType =  orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
					this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
					this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
				}
			}
		}
		catch (Exception e)
		{
			orissa.GroundWidget.LimoPad.General.LogError(e);
		}
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		// Indices outside 0-8 return null. newPacketDispatchStatus and DeviceType are returned
		// boxed as Integer.
		switch (arg0) 
		{
			case 0: return this.packetId;
			case 1: return this.newPacketDispatchStatus;
			case 2: return this.deviceLocation;
			case 3: return this.DriverId;
			case 4: return this.DriverPin;
			case 5: return this.DeviceType;
			case 6: return this.DeviceId;
			case 7: return this.SessionToken;
			case 8: return this.ProviderCode;
			
			
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
	{
		switch(arg0)
		{
			case 0:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.packetId;
				break;
			case 1:
				// Integer.class here and PropertyInfo.INTEGER_CLASS in the other slots both label
				// an integer element.
				arg2.type = Integer.class;
				arg2.name = Property.newPacketDispatchStatus;
				break;
			case 2: 
				arg2.type = DeviceLocation.class;
				arg2.name = Property.deviceLocation;
				break;			
			case 3:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DriverId;
				break;	
			case 4:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DriverPin;
				break;
			case 5:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.DeviceType;
				break;
			case 6:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DeviceId;
				break;
			case 7:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.SessionToken;
				break;
			case 8:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.ProviderCode;
				break;
			
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// A null arg1 throws NullPointerException in every case except 2, which stores null. The
		// status and DeviceType slots throw NumberFormatException on non-numeric text.
		switch(arg0)
		{
			case 0:
				this.packetId = arg1.toString();
				break;
			case 1:
				this.newPacketDispatchStatus = Integer.parseInt(arg1.toString());
				break;
			case 2:
				this.deviceLocation = (DeviceLocation) arg1;
				break;
			case 3:
				this.DriverId = arg1.toString();
				break;
			case 4:
				this.DriverPin = arg1.toString();
				break;
			case 5:
				this.DeviceType = Integer.parseInt(arg1.toString());
				break;
			case 6:
				this.DeviceId = arg1.toString();
				break;
			case 7:
				this.SessionToken = arg1.toString();
				break;
			case 8:
				this.ProviderCode = arg1.toString();
				break;
		}
	}
	
	@Override
	public int getPropertyCount()
	{
		// Has to stay equal to the case count in the switches. Lowering it silently drops the last
		// slots from the request.
		return 9;
	}

	public String packetId;
	// Stays null unless set directly or through setProperty, so getProperty(2) returns null for a
	// freshly built input.
	public DeviceLocation deviceLocation;
	public int newPacketDispatchStatus;
	
	
	public static class Property
	{		
		public static final String packetId = "packetId";
		public static final String deviceLocation = "deviceLocation";
		public static final String newPacketDispatchStatus = "newPacketDispatchStatus";
		
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ProviderCode = "ProviderCode";
		
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String DeviceType = "DeviceType";
			
	}
}
