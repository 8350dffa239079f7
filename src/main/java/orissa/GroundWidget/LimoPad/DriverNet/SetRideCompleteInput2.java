/*
 * The same ride-completion request as SetRideCompleteInput, minus the dropoff JobLocation:
 * reservation number, dropoff zip, DeviceLocation and odometer reading, then the driver
 * authentication fields. The constructor copies the device and session part from the current
 * session. ksoap2 reads indexes 0 to 9 through getPropertyInfo and getProperty, and setProperty
 * writes the same indexes back.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SetRideCompleteInput2 extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 4602999412630027772L;

	/**
	 * Copies only DeviceId, DeviceType, ProviderCode and SessionToken. DriverId, DriverPin and the
	 * ride fields are set by the caller, and without a session nothing is copied.
	 */
	public SetRideCompleteInput2() 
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
	 * All references start null, and odometerReading starts at 0, which is sent as is if never
	 * set.
	 */
	public String ResNo; 
	public String DropoffZipCode; 
	public DeviceLocation deviceLocation; 
	public int odometerReading; 
        
	@Override
	public Object getProperty(int index)
	{
		// With no dropoff location, the auth fields start at index 4, one lower than in
		// SetRideCompleteInput, so index-based code cannot be shared between the two classes.
		// Indexes outside 0 to 9 return null.
		switch (index)
		{
			case 0:
				return ResNo;
			case 1: 
				return DropoffZipCode;
			case 2: 
				return deviceLocation;
			case 3:
				return odometerReading;
			case 4: 
				return DriverId;
			case 5:
				return DriverPin;
			case 6: 
				return DeviceType;
			case 7: 
				return DeviceId;
			case 8:
				return SessionToken;
			case 9:
				return ProviderCode;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// 10 is the 4 ride indexes plus the 6 auth indexes, and it must track the cases in all
		// three switches.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch (index)
		{
		case 0: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput2.Property.ResNo;
			break; 
		case 1: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput2.Property.DropoffZipCode;
			break; 
		// DeviceLocation is the only property here typed by class, so it is the only nested
		// complex element.
		case 2: 
			info.type = DeviceLocation.class;
			info.name = SetRideCompleteInput2.Property.deviceLocation;
			break; 
		case 3: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = SetRideCompleteInput2.Property.odometerReading;
			break; 
		case 4:
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = SetRideCompleteInput2.Property.DriverId;
			break; 
		case 5: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = SetRideCompleteInput2.Property.DriverPin;
			break; 
		case 6:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = SetRideCompleteInput2.Property.DeviceType;
			break;
		case 7: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput2.Property.DeviceId;
			break; 
		case 8: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput2.Property.SessionToken;
			break;
		case 9: 
            info.type = PropertyInfo.STRING_CLASS;
            info.name = SetRideCompleteInput2.Property.ProviderCode;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1) 
	{
		// Integer.parseInt on "7" at index 6 sets DeviceType to 7, while non-numeric text throws
		// NumberFormatException. Index 2 is a direct cast, so a value of the wrong type throws
		// ClassCastException, and null is stored there. Every other index calls toString, so null
		// arg1 throws there, and unknown indexes are ignored.
		switch (index)
		{
			case 0:
				ResNo = arg1.toString();
				break; 
			case 1:
				DropoffZipCode = arg1.toString();
				break; 
			case 2:
				deviceLocation = (DeviceLocation)arg1;
				break;
			case 3:
				odometerReading =  Integer.parseInt(arg1.toString());
				break; 
			case 4: 
				DriverId = arg1.toString();
				break;
			case 5: 
				DriverPin = arg1.toString();
				break;
			case 6: 
				DeviceType = Integer.parseInt(arg1.toString());
				break; 
			case 7: 
				DeviceId = arg1.toString();
				break; 
			case 8: 
				SessionToken = arg1.toString();
				break; 
			case 9: 
				ProviderCode = arg1.toString();
				break; 
		}
	}
	
	
	public static class Property
	{
		/**
		 * These exact strings are the element names written for each index. Two of them are
		 * lower-camel, and renaming any of them changes the written element.
		 */
		public static final String ResNo = "ResNo"; 

		public static final String DropoffZipCode = "DropoffZipCode";
		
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
