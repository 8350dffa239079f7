/*
 * Holds location and ETA tracking settings for SOAP exchange through ksoap2 as three indexed
 * properties. Two are integers, and the third is a nested DeviceIdleSettings object declared with
 * its own class as the property type.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LocationEtaTrackingSettings implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 40388446179458103L;



	public static class Property {
		public static final String locationEtaTrackingOption = "locationEtaTrackingOption";
		public static final String trackingFrequencySeconds = "trackingFrequencySeconds";
		public static final String deviceIdleSettings = "deviceIdleSettings";
	}

    public int locationEtaTrackingOption = 0;


    // How frequently to report location updates.
    public int trackingFrequencySeconds = 0;
    public DeviceIdleSettings deviceIdleSettings;

    /**
     * Repeats the zero initializers and creates a fresh DeviceIdleSettings, so index 2 returns a
     * non-null object on a newly built instance.
     */
    public LocationEtaTrackingSettings()
    {
    	locationEtaTrackingOption = 0;
    	trackingFrequencySeconds = 0;
        deviceIdleSettings = new  DeviceIdleSettings();
    }

	@Override
	public Object getProperty(int arg0) {
		
		Object obj = null;
		
		switch(arg0)
		{
			case 0:
				obj = locationEtaTrackingOption;
				break;
				
			case 1:
				obj = trackingFrequencySeconds;
				break;
				
			case 2:
				obj = deviceIdleSettings;				
		}
		
		return obj;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch(arg0)
		{
			case 0:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.locationEtaTrackingOption;
				break;
				
			case 1:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.trackingFrequencySeconds;
				break;
				
			case 2:
				arg2.type = DeviceIdleSettings.class;
				arg2.name = Property.deviceIdleSettings;				
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
		switch(arg0)
		{
			case 0:
				// Numbers are parsed from toString(), and non-numeric text throws
				// NumberFormatException.
				locationEtaTrackingOption = Integer.parseInt(arg1.toString());
				break;
				
			case 1:
				trackingFrequencySeconds = Integer.parseInt(arg1.toString());
				break;
				
			case 2:
				// This is a plain cast. A value of another type throws ClassCastException, while
				// null is accepted and replaces the default object.
				deviceIdleSettings = (DeviceIdleSettings) arg1;				
		}
		
	}

	@Override
	public int getPropertyCount() {
		// Covers indices 0 to 2, matching the three switch statements.
		return 3;
	}

}
