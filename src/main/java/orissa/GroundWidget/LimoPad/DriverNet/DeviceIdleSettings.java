/*
 * Holds the device idle reporting settings as a ksoap2 complex type with four integer elements: a
 * reporting option, a minimum duration, a maximum speed and a location radius. getPropertyInfo and
 * getProperty expose them by index, and setProperty overwrites the defaults with values read back
 * by the same index.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceIdleSettings implements KvmSerializable, Serializable
{
	public static class Property
	{
		public static final String deviceIdleReportingOption = "deviceIdleReportingOption";
		public static final String durationMinimumMinutes = "durationMinimumMinutes";
		public static final String speedMaximumMilesPerHour = "speedMaximumMilesPerHour";
		public static final String trackedLocationRadiusFeet = "trackedLocationRadiusFeet";
	}
	
	private static final long serialVersionUID = 2163101942005550030L;
	/**
	 * The defaults are 0, 5, 5 and 150, so an object that is built but never filled keeps these
	 * values.
	 */
	public int deviceIdleReportingOption = 0;
	public int durationMinimumMinutes = 5;
	public int speedMaximumMilesPerHour = 5;
	public int trackedLocationRadiusFeet = 150;
	
    public DeviceIdleSettings(){
    	
    }
    
	
	/**
	 * Each value comes back as an Integer object; an index outside 0 to 3 returns null.
	 */
	@Override
    public Object getProperty(int arg0)
    {
	    switch(arg0){
	    case 0:
	    	return this.deviceIdleReportingOption;
	    case 1:
	    	return this.durationMinimumMinutes;
	    case 2:
	    	return this.speedMaximumMilesPerHour;
	    case 3:
	    	return this.trackedLocationRadiusFeet;
	    } 
	    return null;
    }

	@Override
    public int getPropertyCount()
    {
	    return 4;
    }

	/**
	 * All four elements are declared as integers, and arg2 stays untouched for any other index.
	 */
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
    {
    switch(arg0){
    case 0:
   		arg2.type = PropertyInfo.INTEGER_CLASS;
   		arg2.name = Property.deviceIdleReportingOption;
    	break;
    case 1:
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.durationMinimumMinutes;
    	break;
    case 2:
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.speedMaximumMilesPerHour;
    	break;
    case 3: 
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.trackedLocationRadiusFeet;
    	break;    
    }
    }

	/**
	 * Every case parses arg1.toString() as an int: "150" gives 150. A null arg1 throws
	 * NullPointerException, and text such as "150.0" throws NumberFormatException. Other indices
	 * are ignored.
	 */
	@Override
    public void setProperty(int arg0, Object arg1)
    {
	    switch(arg0)
	    {
	    case 0:
	    	this.deviceIdleReportingOption = Integer.parseInt(arg1.toString());
	    	break;
	    case 1:
	    	this.durationMinimumMinutes = Integer.parseInt(arg1.toString());
	    	break;
	    case 2:
	    	this.speedMaximumMilesPerHour = Integer.parseInt(arg1.toString());
	    	break;
	    case 3:
	    	this.trackedLocationRadiusFeet = Integer.parseInt(arg1.toString());
	    	break;
	    } 
    }
}
