/*
 * Builds the request body for submitting a scanned QR code against a job, as a ksoap2
 * KvmSerializable object. The constructor seeds the driver and device credentials from the shared
 * General.session, and the caller fills in the job fields. ksoap2 then walks indexes 0 to
 * getPropertyCount()-1, pairing each getProperty value with the name and type from
 * getPropertyInfo. getProperty, getPropertyInfo and setProperty must keep the same index order,
 * and the count must equal the highest case plus one.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitQRCodeInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 8805776602220874812L;

	public String jobResNo;
	public int newJobStatus;
	public String qrCode;
	public String packetId;
	/**
	 * Null until the caller sets it, in which case ksoap2 gets null for index 2.
	 */
	public DeviceLocation deviceLocation = null;

	public SubmitQRCodeInput()
	{
		try
		{
			// With no session or no stored credentials, the inherited credential fields keep their
			// initial values. Any exception while reading the session is logged rather than
			// rethrown.
			if((General.session != null) && (General.session.driverAuthInput != null))
			{
				// Unlike the other request types in this package, DriverId and DriverPin are also
				// copied, so all six credential fields come from the session.
				this.DriverId = General.session.driverAuthInput.DriverId;
				this.DriverPin = General.session.driverAuthInput.DriverPin;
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
		// Index order sets element order: the job fields take 0 to 4 and the credentials take 5 to
		// 10. An index outside 0 to 10 falls through to null.
		switch(index)
		{
			case 0:
				return jobResNo;
			case 1:
				return newJobStatus;
			case 2:
				return deviceLocation;
			case 3:
				return qrCode;
			case 4:
				return packetId;
			case 5:
				return DriverId;
			case 6:
				return DriverPin;
			case 7:
				return DeviceType;
			case 8:
				return DeviceId;
			case 9:
				return SessionToken;
			case 10:
				return ProviderCode;
		}

		return null;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable properties, PropertyInfo info)
	{
		// Supplies the element name and type ksoap2 uses for each index; an unknown index leaves
		// info as passed in.
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.jobResNo;
				break;
			case 1:
				info.type = Integer.class;
				info.name = Property.newJobStatus;
				break;
			case 2:
				info.type = DeviceLocation.class;
				info.name = Property.deviceLocation;
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.qrCode;
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.packetId;
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverId;
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverPin;
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DeviceType;
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DeviceId;
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.SessionToken;
				break;
			case 10:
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
				jobResNo = value.toString();
				break;
			case 1:
				// A null value throws NullPointerException at toString, and non-numeric text
				// throws NumberFormatException: "3" sets 3, but "3a" fails.
				newJobStatus = Integer.parseInt(value.toString());
				break;
			case 2:
				// This is a direct cast, so a value that is not a DeviceLocation throws
				// ClassCastException.
				deviceLocation = (DeviceLocation)value;
				break;
			case 3:
				qrCode = value.toString();
				break;
			case 4:
				packetId = value.toString();
				break;
			case 5:
				DriverId = value.toString();
				break;
			case 6:
				DriverPin = value.toString();
				break;
			case 7:
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 8:
				DeviceId = value.toString();
				break;
			case 9:
				SessionToken = value.toString();
				break;
			case 10:
				ProviderCode = value.toString();
				break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases above (0 through 10). A larger count makes getProperty
		// return null for the extra slots, and a smaller one drops ProviderCode first.
		return 11;
	}

	/**
	 * Element names used by getPropertyInfo, one per index.
	 */
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String newJobStatus = "newJobStatus";
		public static final String deviceLocation = "deviceLocation";
		public static final String qrCode = "qrCode";
		public static final String packetId = "packetId";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
