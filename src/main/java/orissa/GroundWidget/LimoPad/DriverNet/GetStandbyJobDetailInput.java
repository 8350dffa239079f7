/*
 * Builds the SOAP request for a standby-job-detail call. standbyJobId is at index 0, followed by
 * the six inherited driver and device fields. The constructor takes device and session values from
 * the shared General.session, and the caller sets standbyJobId, DriverId and DriverPin. The ksoap2
 * serializer reads indices 0 to 6 through getPropertyInfo and getProperty, and setProperty writes
 * them, so the three switches must stay aligned.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetStandbyJobDetailInput extends DriverAuthInput implements KvmSerializable 
{

	public String standbyJobId;
	public static class Property
	{
		public final static String standbyJobId="standbyJobId";
		public final static String DriverId="DriverId";
		public final static String DriverPin="DriverPin";
		public final static String DeviceType="DeviceType";
		public final static String DeviceId="DeviceId";
		public final static String SessionToken="SessionToken";
		public final static String ProviderCode="ProviderCode";
	}
	
	/**
	 * The copy is skipped when General.session or its driverAuthInput is null, leaving those
	 * fields as inherited. A thrown exception is logged and the object is still returned.
	 */
	public GetStandbyJobDetailInput()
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
		switch (arg0)
		{
		case 0:
			return this.standbyJobId;
		case 1:
			return this.DriverId;
		case 2:
			return this.DriverPin;
		case 3:
			// DeviceType is returned as a boxed Integer, consistent with INTEGER_CLASS at index 3.
			return this.DeviceType;
		case 4:
			return this.DeviceId;
		case 5:
			return this.SessionToken;
		case 6:
			return this.ProviderCode;
		}
		// Indices outside 0 to 6 produce null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) 
	{
		// For an index with no case, arg2 keeps whatever name and type it already had.
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.standbyJobId;			
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverId;			
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverPin;			
			break;
		case 3:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.DeviceType;			
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DeviceId;			
			break;
		case 5:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.SessionToken;
			break;
		case 6:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.ProviderCode;
			break;
			
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		// String fields take arg1.toString(), so a null arg1 throws NullPointerException. At index
		// 3 the text "1" stores 1, and a non-integer string throws NumberFormatException.
		switch (arg0)
		{
		case 0:
			this.standbyJobId=arg1.toString();
			break;
		case 1:
			this.DriverId=arg1.toString();
			break;
		case 2:
			this.DriverPin=arg1.toString();
			break;
		case 3:
			this.DeviceType=Integer.parseInt(arg1.toString());
			break;
		case 4:
			this.DeviceId=arg1.toString();
			break;
		case 5:
			this.SessionToken=arg1.toString();
			break;
		case 6:
			this.ProviderCode=arg1.toString();
			break;			
		}
		
	}

	@Override
	public int getPropertyCount() 
	{
		// Seven, one per index 0 to 6.
		return 7;
	}

}
