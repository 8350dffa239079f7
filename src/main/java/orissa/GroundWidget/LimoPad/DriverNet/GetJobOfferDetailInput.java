/*
 * Requests the detail of one job offer through ksoap2 as a KvmSerializable with seven
 * index-addressed properties: jobResNo at 0 and the inherited credentials at 1–6. getProperty,
 * getPropertyInfo and setProperty share this order, and getPropertyCount returns 7 to match. The
 * constructor copies device and session credentials from General.session but not DriverId or
 * DriverPin.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetJobOfferDetailInput extends DriverAuthInput implements KvmSerializable 
{
	private static final long serialVersionUID = -3960036079201418097L;

	/**
	 * Logs and swallows any exception, so an instance is still returned with whatever fields had
	 * been copied.
	 */
	public GetJobOfferDetailInput()
	{
		try
		{
			if (General.session != null && General.session.driverAuthInput != null)
			{
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch (Exception ex)
		{
			General.LogError(ex);
		} 
	}

	/**
	 * No initialiser, so index 0 is sent as null until a caller sets the reservation number.
	 */
	public String jobResNo;
	
	@Override
	public Object getProperty(int arg0) {
		switch (arg0)
		{
		case 0:
			return jobResNo;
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
		}
		// Indexes outside 0–6 fall through to null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// DeviceType at index 3 is the only entry typed as integer; the other six are strings.
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.jobResNo;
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
	public void setProperty(int arg0, Object arg1) {
		// Each value is converted with toString, so null throws NullPointerException, and index 3
		// also throws NumberFormatException on non-numeric text.
		switch (arg0)
		{
		case 0:
			jobResNo = arg1.toString();
			break;	
		case 1: 
			DriverId = arg1.toString();
			break;
		case 2:
			DriverPin = arg1.toString();
			break;
		case 3: 
			DeviceType = Integer.parseInt(arg1.toString());
			break;
		case 4: 
			DeviceId = arg1.toString();
			break;
		case 5:
			SessionToken = arg1.toString();
			break;
		case 6:
			ProviderCode = arg1.toString();
			break;
		}	
	}

	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
