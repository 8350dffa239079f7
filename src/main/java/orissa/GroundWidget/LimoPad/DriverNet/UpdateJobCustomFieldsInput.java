/*
 * Builds the request that updates custom field values on a job, pairing the job reservation number
 * with a list of JobCustomFieldUpdateItem entries for ksoap2 serialization through the
 * KvmSerializable index methods. The constructor copies the device and session fields from
 * General.session and leaves DriverId and DriverPin for the caller to set. ksoap2 reads indexes 0
 * to 7: the job number, the update list, then the six credential fields.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class UpdateJobCustomFieldsInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 6233072053498869520L;

	public String JobResNo;
	/**
	 * Null until set. getProperty hands out this same list object, so entries added after
	 * assignment are still part of the request when it is serialized.
	 */
	public ArrayList<JobCustomFieldUpdateItem> UpdateItems;

	public UpdateJobCustomFieldsInput()
	{
		try
		{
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
		// Indexes outside 0 to 7 return null.
		switch(index)
		{
			case 0:
				return JobResNo;
			case 1:
				return UpdateItems;
			case 2:
				return DriverId;
			case 3:
				return DriverPin;
			case 4:
				return DeviceType;
			case 5:
				return DeviceId;
			case 6:
				return SessionToken;
			case 7:
				return ProviderCode;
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
				info.name = Property.JobResNo;
				break;
			case 1:
				info.type = Serializable.class;
				info.name = Property.UpdateItems;
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverId;
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverPin;
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DeviceType;
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DeviceId;
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.SessionToken;
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ProviderCode;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				JobResNo = value.toString();
				break;
			case 1:
				// This direct cast keeps the same list object without copying it. A value that is
				// not an ArrayList throws ClassCastException, but the element type is not checked
				// here.
				UpdateItems = (ArrayList<JobCustomFieldUpdateItem>)value;
				break;
			case 2:
				DriverId = value.toString();
				break;
			case 3:
				DriverPin = value.toString();
				break;
			case 4:
				// Throws NumberFormatException for non-numeric text and NullPointerException for a
				// null value.
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 5:
				DeviceId = value.toString();
				break;
			case 6:
				SessionToken = value.toString();
				break;
			case 7:
				ProviderCode = value.toString();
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
		public static final String JobResNo = "JobResNo";
		public static final String UpdateItems = "UpdateItems";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
