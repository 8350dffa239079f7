/*
 * Request body for completing a ride. It carries a reservation number, a dropoff zip, a dropoff
 * JobLocation, the device's DeviceLocation and an odometer reading, followed by the driver
 * authentication fields. The constructor fills the device and session part from the current
 * session. ksoap2 walks indexes 0 to 10, using getPropertyInfo for the name and type and
 * getProperty for the value, and setProperty fills the same indexes in the other direction. The
 * two location fields are typed by their class, so they travel as nested complex elements rather
 * than primitives.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SetRideCompleteInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 4602999412630027772L;

	/**
	 * Only the four device and session fields are copied. DriverId, DriverPin and every ride field
	 * are left for the caller, and a missing session simply skips the copy.
	 */
	public SetRideCompleteInput() 
    { 
        super();
        
        try 
        {
            // Copy the auth data of the current session
            if(orissa.GroundWidget.LimoPad.General.session != null && orissa.GroundWidget.LimoPad.General.session.driverAuthInput != null)
            {
            	this.DeviceId = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceId;
            	
            	this.DeviceType = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.DeviceType;
            	
            	this.ProviderCode = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.ProviderCode;
            	
            	this.SessionToken = orissa.GroundWidget.LimoPad.General.session.driverAuthInput.SessionToken;
            }
		}
        catch (Exception r)
        {
			//Write the error to Log
			orissa.GroundWidget.LimoPad.General.LogError(r);
		}
    }
	
	/**
	 * ResNo, DropoffZipCode and the two locations are null until set. odometerReading defaults to
	 * 0, so an unset reading goes out as 0 rather than being left out.
	 */
	public String ResNo; 
	public String DropoffZipCode; 
	public JobLocation DropoffLocation; 
	public DeviceLocation deviceLocation; 
	public int odometerReading; 
        
	@Override
	public Object getProperty(int index)
	{
		// Ride fields occupy indexes 0 to 4 and auth fields 5 to 10. odometerReading comes back
		// boxed as an Integer. Any other index falls through to null.
		switch (index)
		{
			case 0:
				return ResNo;
			case 1: 
				return DropoffZipCode;
			case 2: 
				return DropoffLocation;
			case 3: 
				return deviceLocation;
			case 4:
				return odometerReading;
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
	public int getPropertyCount() {
		// 11 is the 5 ride indexes plus the 6 auth indexes, and it must match the cases in all
		// three switches.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch (index)
		{
		case 0: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput.Property.ResNo;
			break; 
		case 1: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput.Property.DropoffZipCode;
			break; 
		// These two entries are given as the classes themselves rather than a PropertyInfo
		// constant. This is what makes ksoap2 treat them as complex objects instead of simple
		// text.
		case 2: 
			info.type = JobLocation.class;
			info.name = SetRideCompleteInput.Property.DropoffLocation;
			break; 
		case 3: 
			info.type = DeviceLocation.class;
			info.name = SetRideCompleteInput.Property.deviceLocation;
			break; 
		case 4: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = SetRideCompleteInput.Property.odometerReading;
			break; 
		case 5:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = SetRideCompleteInput.Property.DriverId;
			break; 
		case 6: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput.Property.DriverPin;
			break; 
		case 7:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = SetRideCompleteInput.Property.DeviceType;
			break;
		case 8: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput.Property.DeviceId;
			break; 
		case 9: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput.Property.SessionToken;
			break;
		case 10: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput.Property.ProviderCode;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1) 
	{
		// Strings are taken through toString, and ints through Integer.parseInt: "48213" gives
		// 48213, while "48,213" throws NumberFormatException. Locations are cast directly, so a
		// value of another type, such as a raw SoapObject, throws ClassCastException. A null arg1
		// fails on toString at every index except 2 and 3, where null is simply stored.
		switch (index)
		{
			case 0:
				ResNo = arg1.toString();
				break; 
			case 1:
				DropoffZipCode = arg1.toString();
				break; 
			case 2:
				DropoffLocation = (JobLocation)arg1;
				break; 
			case 3:
				deviceLocation = (DeviceLocation)arg1;
				break;
			case 4:
				odometerReading =  Integer.parseInt(arg1.toString());
				break; 
			case 5: 
				DriverId = arg1.toString();
				break;
			case 6: 
				DriverPin = arg1.toString();
				break;
			case 7: 
				DeviceType = Integer.parseInt(arg1.toString());
				break; 
			case 8: 
				DeviceId = arg1.toString();
				break; 
			case 9: 
				SessionToken = arg1.toString();
				break; 
			case 10: 
				ProviderCode = arg1.toString();
				break; 
		}
	}
	
	
	public static class Property
	{
		/**
		 * Exact element names used in getPropertyInfo. deviceLocation and odometerReading are
		 * lower-camel, and renaming any of them changes the written element.
		 */
		public static final String ResNo = "ResNo"; 

		public static final String DropoffZipCode = "DropoffZipCode";
		
		public static final String DropoffLocation = "DropoffLocation";
		
		public static final String deviceLocation = "deviceLocation";
		
		public static final String odometerReading = "odometerReading";
        
        public static final String DriverId = "DriverId";

        public static final String DriverPin = "DriverPin";
        
        public static final String DeviceType = "DeviceType";

        public static final String DeviceId = "DeviceId"; 
        
        public static final String SessionToken = "SessionToken";
        
        public static final String ProviderCode = "ProviderCode";
	}
}
