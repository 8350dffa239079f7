/*
 * Holds a distance in meters as a double and a duration in whole seconds, exchanged with SOAP
 * through ksoap2's KvmSerializable methods at indexes 0 and 1. Both values start at zero.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DrivingMetrics implements KvmSerializable, Serializable{
	
	
	public static class Property {

		public final static String distanceMeters = "distanceMeters";
		public final static String durationSeconds = "durationSeconds";

	};
	private static final long serialVersionUID = 8030022330218823306L;
	
	public double distanceMeters;
	public int durationSeconds;
	public DrivingMetrics()
	{
		distanceMeters = 0.0d;
		durationSeconds = 0;
		
	}
	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0)
			return distanceMeters;
		else if (propertyIndex==1)
			return durationSeconds;
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Both fields are parsed from the text of value, so "1234.5" at index 0 gives 1234.5 and
		// "90" at index 1 gives 90, and the boxed results are unboxed into the fields. Null or
		// unparseable text throws, and other indexes are ignored.
		if (index == 0)
		{
			distanceMeters = Double.valueOf(value.toString());
		}
		else if (index == 1)
		{
			durationSeconds = Integer.valueOf(value.toString());
		}
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index ==0)
		{
			info.type = Double.class;
			info.name = Property.distanceMeters;
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.durationSeconds;
		}

	}		
	
}
