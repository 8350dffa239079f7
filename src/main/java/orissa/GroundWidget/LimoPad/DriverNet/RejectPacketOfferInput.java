/*
 * Builds the request for rejecting a packet offer through the ksoap2 KvmSerializable contract. The
 * serializer asks getPropertyCount how many slots exist, takes each slot's name and type from
 * getPropertyInfo and its value from getProperty, and fills an instance back through setProperty.
 * All four methods share one index order: packetId at 0, then the six authentication fields. The
 * constructor prefills the device and session values from the current session.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class RejectPacketOfferInput extends DriverAuthInput implements KvmSerializable
{
	public String packetId;
	private static final long serialVersionUID = -4053589927473502393L;
	
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken only when both the session and
	 * its stored auth input exist. DriverId and DriverPin are not copied, so callers must set
	 * them. Any exception is logged and swallowed, so the object is still returned.
	 */
	public RejectPacketOfferInput()
	{
		super();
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

	@Override
	public Object getProperty(int index) 
	{
		// Index 3 boxes the int DeviceType to an Integer. Any index outside 0 to 6 yields null.
		switch(index)
		{
			case 0:
				return packetId;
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
		// Must stay one more than the highest case in the three switch methods, because the
		// serializer walks indices 0 through count minus 1.
		return 7;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    switch(index){
	    case 0:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.packetId;
	        break;
	    case 1:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverId;
	        break;
	    case 2:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DriverPin;
	        break;
	    case 3:
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = Property.DeviceType;
	        break;
	    case 4:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.DeviceId;
	        break;
	    case 5:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.SessionToken;
	        break;
	    case 6:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = Property.ProviderCode;
	        break;
	    default: break;
	    }
	}
	
	@Override
	public void setProperty(int index, Object value) {
	    // A null value throws NullPointerException in every case. Index 3 goes through
	    // Integer.parseInt, so "2" becomes 2, while a non-numeric string throws
	    // NumberFormatException.
	    switch(index){
	    case 0:
	        packetId = value.toString();
	        break;
	    case 1:
	        DriverId = value.toString();
	        break;
	    case 2:
	        DriverPin = value.toString();
	        break;
	    case 3:
	        DeviceType = Integer.parseInt(value.toString());
	        break;
	    case 4:
	        DeviceId = value.toString();
	        break;
	    case 5:
	        SessionToken = value.toString();
	        break;
	    case 6:
	        ProviderCode = value.toString();
	        break;
	    default: break;
	    }
	}

	/**
	 * Wire element names that getPropertyInfo hands to the serializer. Editing a string renames
	 * the SOAP element without touching the Java field.
	 */
	public static class Property
	{
		public static final String packetId = "packetId";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
