/*
 * Builds the SOAP request body for changing a job's status. It carries the reservation number, new
 * status code, device location, odometer reading and a status timestamp, alongside driver
 * credentials from DriverAuthInput. The constructor pre-fills the device and session credentials
 * from the current session. The ksoap2 serializer then reads slots 0 to 10 through getPropertyInfo
 * and getProperty, and setProperty writes them back by the same indices. print() gives a one-line
 * text summary of the job-specific fields for logging.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings({ "unchecked" })
public class UpdateJobStatusInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 8805776602220874812L;

	// Takes only DeviceId, DeviceType, ProviderCode and SessionToken from the session's auth
	// input, and only when the session and that input are non-null. If an exception is thrown, it
	// is logged and the object keeps whatever was set so far.
	public UpdateJobStatusInput()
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
	
	// Appends each field as "name: value | ". For example, jobResNo "A1", newJobStatus 3, no
	// location and odometer 0 give "JobResNo: A1 | newJobStatus: 3 | deviceLocation: null |
	// odometerReading: 0 | ". The timestamp and the credentials are left out.
	public String print()
	{
		String s;
		
		s = "";
		if (this.jobResNo != null)
		{
			s += "JobResNo: " + this.jobResNo + " | ";
		}
		else
			s += "JobResNo: null | ";
		
		s += "newJobStatus: " + this.newJobStatus + " | ";

		// Reading the nested formattedAddress can throw when the location has no placemark. The
		// catch keeps print from failing and puts the exception message into the output instead.
		try
		{
			if (this.deviceLocation != null)
			{
				s += "deviceLocation: " + this.deviceLocation.geocodedPlacemark.formattedAddress + " | ";
			}
			else
			{
				s += "deviceLocation: null | ";
			}
		}
		catch (Exception e)
		{
			s += "deviceLocation: geocodedPlacemark is null - " + e.getMessage() + " | ";
		}
		
		s += "odometerReading: " + this.odometerReading + " | ";
		
		return s;
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		// The slot order set here, not the field declaration order, decides the element order.
		// Ints are returned boxed, and indices outside 0-10 return null.
		switch (arg0) 
		{
			case 0: return this.jobResNo;
			case 1: return this.newJobStatus;
			case 2: return this.deviceLocation;
			case 3: return this.odometerReading;
			case 4: return this.DriverId;
			case 5: return this.DriverPin;
			case 6: return this.jobStatusDateTimeUtc;			
			case 7: return this.DeviceType;
			case 8: return this.DeviceId;
			case 9: return this.SessionToken;
			case 10: return this.ProviderCode;
		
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
				arg2.name = Property.jobResNo;
				break;
			case 1:
				arg2.type = Integer.class;
				arg2.name = Property.newJobStatus;
				break;
			case 2: 
				arg2.type = DeviceLocation.class;
				arg2.name = Property.deviceLocation;
				break;
			case 3:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.odometerReading;
				break;
			case 4:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DriverId;
				break;	
			case 5:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DriverPin;
				break;
			case 6:
				arg2.type = Date.class;
				arg2.name = Property.jobStatusDateTimeUtc;
				break;
			case 7:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.DeviceType;
				break;
			case 8:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DeviceId;
				break;
			case 9:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.SessionToken;
				break;
			case 10:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.ProviderCode;
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// A null arg1 throws NullPointerException in every case except 2 and 6. Those cases cast
		// instead: they store null but throw ClassCastException for an object of another type. The
		// int slots throw NumberFormatException on non-numeric text.
		switch(arg0)
		{
			case 0:
				this.jobResNo = arg1.toString();
				break;
			case 1:
				this.newJobStatus = Integer.parseInt(arg1.toString());
				break;
			case 2:
				this.deviceLocation = (DeviceLocation) arg1;
				break;
			case 3:
				this.odometerReading = Integer.parseInt(arg1.toString());
				break;
			case 4:
				this.DriverId = arg1.toString();
				break;
			case 5:
				this.DriverPin = arg1.toString();
				break;
			case 6:
				this.jobStatusDateTimeUtc = (Date) arg1;
				break;
				
			case 7:
				this.DeviceType = Integer.parseInt(arg1.toString());
				break;
			case 8:
				this.DeviceId = arg1.toString();
				break;
			case 9:
				this.SessionToken = arg1.toString();
				break;
			case 10:
				this.ProviderCode = arg1.toString();
				break;
		}
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must match the eleven cases handled in each of the three methods above.
		return 11;
	}

	public String jobResNo;
	public DeviceLocation deviceLocation = null;
	public int newJobStatus;
	public int odometerReading;
	public Date jobStatusDateTimeUtc;
	
	// These are case-sensitive element names, so "jobResNo" here is a different name from the
	// "JobResNo" used by the location input.
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String deviceLocation = "deviceLocation";
		public static final String newJobStatus = "newJobStatus";
		public static final String odometerReading = "odometerReading";
		public static final String jobStatusDateTimeUtc = "jobStatusDateTimeUtc";
		
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ProviderCode = "ProviderCode";
		
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String DeviceType = "DeviceType";
		
	}
}
