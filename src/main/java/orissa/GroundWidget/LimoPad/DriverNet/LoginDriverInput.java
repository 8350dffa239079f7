/*
 * Packs the data sent for a driver login into a ksoap2 SOAP object with five indexed properties.
 * The class extends DriverAuthInput, but its overrides expose only its own fields, and a
 * DriverAuthInput travels as the separate nested object at index 0. The index order is auth input,
 * app metadata, vehicle number, odometer, then time zone. This differs from the declaration order,
 * and it is the order in which ksoap2 writes the elements.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LoginDriverInput extends DriverAuthInput implements KvmSerializable {

	public static class Property {
		public static final String driverAuthInput = "driverAuthInput";
		public static final String VehicleNumber = "VehicleNumber";
		public static final String OdometerReading = "OdometerReading";
		public static final String deviceAppMetadata = "deviceAppMetadata";
		public static final String deviceTimeZone = "deviceTimeZone";
	}

	
	public DriverAuthInput driverAuthInput;
    
    
    public String VehicleNumber;
    public int OdometerReading;
    
    public DeviceAppMetadata deviceAppMetadata;
    
    public DeviceTimeZone deviceTimeZone;

	/**
	 * Leaves every reference field null and OdometerReading at 0, so getProperty returns null for
	 * indices 0, 1, 2 and 4 until they are set.
	 */
	public LoginDriverInput() {

	}


	@Override
	public Object getProperty(int arg0) {
		
		Object obj = null;
		
		switch(arg0)
		{
			
			case 0:
				obj = driverAuthInput;
				break;
				
			case 1:
				obj = deviceAppMetadata;
				break;
				
			case 2:
				obj = VehicleNumber;
				break;
				
			case 3:
				obj = OdometerReading;
				break;
				
			case 4:
				obj = deviceTimeZone;
			
		}
		
		return obj;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch(arg0)
		{
			
			case 0:
				arg2.type = DriverAuthInput.class;
				arg2.name = Property.driverAuthInput ;
				break;
			
			case 1:
				arg2.type = DeviceAppMetadata.class;
				arg2.name = Property.deviceAppMetadata;
				break;
			
			case 2:
				arg2.type = String.class;
				arg2.name = Property.VehicleNumber;
				break;
				
			case 3:
				arg2.type = Integer.class;
				arg2.name = Property.OdometerReading;
				break;
				
			case 4:
				arg2.type = DeviceTimeZone.class;
				arg2.name = Property.deviceTimeZone;
				break;
			
		}
		
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
		// Object-valued indices are cast directly and throw ClassCastException on any other type.
		// Index 3 parses toString(), so "12345" gives 12345 and non-numeric text throws
		// NumberFormatException.
		switch(arg0)
		{
			case 0:
				driverAuthInput = (DriverAuthInput) arg1;
				break;
				
			case 1:
				deviceAppMetadata = (DeviceAppMetadata) arg1;
				break;
				
			case 2:
				VehicleNumber = arg1.toString();
				break;
				
			case 3:
				OdometerReading = Integer.parseInt(arg1.toString());
				break;

			case 4:
				deviceTimeZone = (DeviceTimeZone) arg1;
				
		}
		
	}

	@Override
	public int getPropertyCount() {
		return 5;
		
	}
}
