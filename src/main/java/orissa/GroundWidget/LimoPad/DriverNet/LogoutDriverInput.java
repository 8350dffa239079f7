/*
 * Packs the driver logout data into a ksoap2 SOAP object with three indexed properties: a nested
 * DriverAuthInput, the odometer reading and the device time zone. The four overrides all use the
 * same index order 0 to 2, and nothing the class inherits from DriverAuthInput is exposed through
 * them.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LogoutDriverInput extends DriverAuthInput implements KvmSerializable {

	public static class Property {
	public static final String driverAuthInput = "driverAuthInput";
	public static final String OdometerReading = "OdometerReading";
	public static final String deviceTimeZone = "deviceTimeZone";
	}
	
    // User credentials for authentication check.
    public DriverAuthInput driverAuthInput;
    
    // Odometer reading for the vehicle at logout.
    public int OdometerReading;

    /**
     * This is null until set, and getProperty then returns null for index 2.
     */
    public  DeviceTimeZone deviceTimeZone;
    
	public LogoutDriverInput() {
	}

	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		
		switch(arg0)
		{
			case 0:
				obj =  driverAuthInput;
				break;
			
			case 1:
				obj = OdometerReading;
				break;
				
			case 2:
				obj = deviceTimeZone;
				break;
		}
		
		return obj;
		
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch(arg0)
		{
			case 0:
				arg2.type = DriverAuthInput.class;
				arg2.name = Property.driverAuthInput;
				break;
			
			case 1:
				arg2.type = Integer.class;
				arg2.name = Property.OdometerReading;
				break;
				
			case 2:
				arg2.type = DeviceTimeZone.class;
				arg2.name = Property.deviceTimeZone;
				break;
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
		// Indices 0 and 2 are cast and throw ClassCastException on other types. Index 1 throws
		// NumberFormatException for non-numeric text.
		switch(arg0)
		{
			case 0: 
				driverAuthInput = (DriverAuthInput) arg1;
				break;
				
			case 1: 
				OdometerReading = Integer.parseInt(arg1.toString());
				break;
				
			case 2: 
				deviceTimeZone = (DeviceTimeZone) arg1;
				break;
		}
		
	}

	@Override
	public int getPropertyCount() {
		
		return 3;
	}
}
