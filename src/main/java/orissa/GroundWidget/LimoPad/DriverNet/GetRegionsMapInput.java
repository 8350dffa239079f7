/*
 * Builds the SOAP request for a regions-map call. It carries only the six inherited driver and
 * device fields, at indices 0 to 5, with no extra id. The constructor copies the device and
 * session values from General.session. ksoap2 then reads the fields through getPropertyCount,
 * getPropertyInfo and getProperty, and setProperty writes them back by the same indices.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetRegionsMapInput extends DriverAuthInput implements KvmSerializable 
{
	private static final long serialVersionUID = -6809783591756691270L;

	public static class Property
	{
		public final static String DriverId="DriverId";
		public final static String DriverPin="DriverPin";
		public final static String DeviceType="DeviceType";
		public final static String DeviceId="DeviceId";
		public final static String SessionToken="SessionToken";
		public final static String ProviderCode="ProviderCode";
	}
	
	/**
	 * The constructor fills only DeviceId, DeviceType, ProviderCode and SessionToken, and only
	 * when General.session and its driverAuthInput are both non-null. DriverId and DriverPin are
	 * left to the caller. Exceptions are logged, not rethrown.
	 */
	public GetRegionsMapInput()
	{
		try
		{
			if (General.session!=null && General.session.driverAuthInput!=null)
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch (Exception ex)
		{
			General.LogError(ex);
		}
	}
	@Override
	public Object getProperty(int arg0) 
	{
		// Because this request has no leading id field, DriverId is at 0 and DeviceType is at 2,
		// one position earlier than in the requests that carry an id.
		switch (arg0)
		{
		case 0:
			return this.DriverId;
		case 1:
			return this.DriverPin;
		case 2:
			return this.DeviceType;
		case 3:
			return this.DeviceId;
		case 4:
			return this.SessionToken;
		case 5:
			return this.ProviderCode;
		}
		// Any index outside 0 to 5 returns null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) 
	{
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverId;			
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverPin;			
			break;
		case 2:
			// Index 2 is declared INTEGER_CLASS because DeviceType is an int. Every other index is
			// declared a string.
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.DeviceType;			
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DeviceId;			
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.SessionToken;
			break;
		case 5:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.ProviderCode;
			break;
			
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		// A null arg1 throws NullPointerException. At index 2 the text "3" is parsed to 3, and
		// non-numeric text throws NumberFormatException. Indices outside 0 to 5 are ignored.
		switch (arg0)
		{
		case 0:
			this.DriverId=arg1.toString();
			break;
		case 1:
			this.DriverPin=arg1.toString();
			break;
		case 2:
			this.DeviceType=Integer.parseInt(arg1.toString());
			break;
		case 3:
			this.DeviceId=arg1.toString();
			break;
		case 4:
			this.SessionToken=arg1.toString();
			break;
		case 5:
			this.ProviderCode=arg1.toString();
			break;			
		}
		
	}

	@Override
	public int getPropertyCount() 
	{
		// Six, one for each case in the switches.
		return 6;
	}

}
