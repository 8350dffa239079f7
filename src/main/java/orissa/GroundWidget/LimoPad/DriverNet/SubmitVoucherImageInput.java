/*
 * Builds the request that uploads a voucher image for a job, with the image carried as a string
 * and serialized by ksoap2 through the KvmSerializable index methods. The constructor copies the
 * device and session fields from General.session and leaves DriverId and DriverPin for the caller
 * to set. The credentials lead the order here: indexes 0 and 1 are the driver fields, 2 is the
 * job, 3 to 6 are device and session, and 7 is the image.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitVoucherImageInput extends DriverAuthInput implements KvmSerializable
{
	public String jobResNo;
	/**
	 * Sent as a string element at index 7, so a binary image has to be turned into text before it
	 * is assigned.
	 */
	public String imageBytes;

	public SubmitVoucherImageInput()
	{
		try
		{
			// A missing session leaves the credentials unset. Exceptions are logged, not rethrown.
			if((General.session != null) && (General.session.driverAuthInput != null))
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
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
		// Unlike the other request types in this package, the credentials come first and the image
		// comes last. Indexes past 7 return null.
		switch(index)
		{
			case 0:
				return DriverId;
			case 1:
				return DriverPin;
			case 2:
				return jobResNo;
			case 3:
				return DeviceType;
			case 4:
				return DeviceId;
			case 5:
				return SessionToken;
			case 6:
				return ProviderCode;
			case 7:
				return imageBytes;
		}

		return null;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable properties, PropertyInfo info)
	{
		switch(index)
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
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.jobResNo;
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
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.imageBytes;
				break;
		}
	}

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
				jobResNo = value.toString();
				break;
			case 3:
				// Non-numeric text throws NumberFormatException, and in every case here a null
				// value throws NullPointerException at toString.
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
			case 7:
				imageBytes = value.toString();
				break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Matches cases 0 through 7 in all three index methods.
		return 8;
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
		public static final String imageBytes = "imageBytes";
	}
}
