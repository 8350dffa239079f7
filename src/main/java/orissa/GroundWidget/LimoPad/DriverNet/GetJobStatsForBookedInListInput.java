/*
 * Requests job statistics for the booked-in list, in ksoap2 KvmSerializable form with eight
 * index-addressed properties. Indexes 0–5 are the inherited credentials, and 6–7 are two override
 * zone strings. getProperty, getPropertyInfo, setProperty and a getPropertyCount of 8 must keep
 * that order together. The constructor seeds device and session credentials from General.session,
 * leaving DriverId and DriverPin unset here.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetJobStatsForBookedInListInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -4689027508778509718L;
	
	/**
	 * Any exception while reading the session is logged and swallowed, so construction does not
	 * fail.
	 */
	public GetJobStatsForBookedInListInput()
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
	 * Both default to an empty string rather than null, so indexes 6 and 7 send empty values when
	 * no override zone is chosen.
	 */
	public String overrideZoneCode = "";
	public String overrideZoneUniqueId = "";	

	@Override
	public Object getProperty(int arg0) {
		switch (arg0)
		{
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
		case 6:
			return overrideZoneCode;
		case 7:
			return overrideZoneUniqueId;
		}
		// Any index outside 0–7 returns null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Only DeviceType at index 2 is typed as integer; the other seven properties are strings.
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
		case 6:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.overrideZoneCode;
			break;
		case 7:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.overrideZoneUniqueId;
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// A null value throws NullPointerException through toString, and non-numeric text at index
		// 2 throws NumberFormatException from parseInt.
		switch (arg0)
		{
		case 0:
			DriverId = arg1.toString();
			break;
		case 1:
			DriverPin = arg1.toString();
			break;
		case 2: 
			DeviceType = Integer.parseInt(arg1.toString());
			break;
		case 3:
			DeviceId = arg1.toString();
			break;
		case 4: 
			SessionToken = arg1.toString();
			break;
		case 5:
			ProviderCode = arg1.toString();
			break;
		case 6:
			overrideZoneCode = arg1.toString();
			break;
		case 7:
			overrideZoneUniqueId = arg1.toString();
			break;
		}
		
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}
	
	/**
	 * Wire element names used by getPropertyInfo for each index.
	 */
	public static class Property
	{
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
		
		public static final String overrideZoneCode = "overrideZoneCode";
		public static final String overrideZoneUniqueId = "overrideZoneUniqueId";
	}
}
