/*
 * Builds the SOAP request body for updating a job's location point. It carries the job reservation
 * number, the point type and the location, plus driver credentials inherited from DriverAuthInput.
 * The constructor pre-fills the device and session credentials from the current session. The
 * ksoap2 serializer then walks indices 0 through getPropertyCount()-1, calling getPropertyInfo for
 * each element's name and type and getProperty for its value, and setProperty fills the same slots
 * when reading. The four index-based methods must agree on slot order, so adding a field means
 * updating all of them together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings({ "unchecked" })
public class UpdateJobLocationInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 7894326113784386773L;

	// Copies DeviceId, DeviceType, ProviderCode and SessionToken from the session's stored auth
	// input, but only when both the session and that input are non-null. DriverId and DriverPin
	// are not copied and stay unset until assigned. Any exception is logged and swallowed, so
	// construction never fails but may leave the credentials at their defaults.
	public UpdateJobLocationInput()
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
		// Int fields come back boxed as Integer, and an index outside 0-8 returns null.
		switch (arg0) 
		{
			case 0: return JobResNo;
			case 1: return LocationPointType;
			case 2: return JobLocationPoint;
			case 3: return this.DriverId;
			case 4: return this.DriverPin;
			case 5: return this.ProviderCode;
			case 6: return this.DeviceType;
			case 7: return this.DeviceId;
			case 8: return this.SessionToken;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
	{
		// Writes the element name and type into arg2 and never reads arg1. An index outside 0-8
		// leaves arg2 untouched.
		switch(arg0)
		{
			case 0:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.JobResNo;
				break;
			case 1:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.LocationPointType;
				break;
			case 2: 
				arg2.type = JobLocation.class;
				arg2.name = Property.JobLocationPoint;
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
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.ProviderCode;
				break;
			case 6:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.DeviceType;
				break;
			case 7:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.DeviceId;
				break;
			case 8:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.SessionToken;
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		switch(arg0)
		{
			case 0:
				// A null value throws NullPointerException here and in every other case except 2,
				// which casts and stores null. The int fields also throw NumberFormatException on
				// non-numeric text.
				JobResNo = arg1.toString();
				break;
			case 1:
				LocationPointType = Integer.parseInt(arg1.toString());
				break;
			case 2:
				JobLocationPoint = (JobLocation) arg1;
				break;
			case 3:
				this.DriverId = arg1.toString();
				break;
			case 4:
				this.DriverPin = arg1.toString();
				break;
			case 5:
				this.ProviderCode = arg1.toString();
				break;
			case 6:
				this.DeviceType = Integer.parseInt(arg1.toString());
				break;
			case 7:
				this.DeviceId = arg1.toString();
				break;
			case 8:
				this.SessionToken = arg1.toString();
				break;
		}
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases handled by the switches above. A larger value would make
		// the serializer ask for slots that yield null.
		return 9;
	}
	
	public String JobResNo;
	public int LocationPointType;
	public JobLocation JobLocationPoint;
	
	// These case-sensitive strings become arg2.name. Renaming one changes the element name in the
	// request without touching the Java field.
	public static class Property
	{
		public static final String JobResNo = "JobResNo";
		public static final String LocationPointType = "LocationPointType";
		public static final String JobLocationPoint = "JobLocationPoint";
		public static final String DeviceId = "DeviceId";
		public static final String DeviceType = "DeviceType";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ProviderCode = "ProviderCode";
		public static final String SessionToken = "SessionToken";
	}
}
