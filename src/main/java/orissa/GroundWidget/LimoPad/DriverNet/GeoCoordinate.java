/*
 * Lets ksoap write and read a coordinate through KvmSerializable's index methods. getPropertyInfo
 * names and types each index, getProperty supplies the value when writing, and setProperty stores
 * parsed text when reading.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A point in degrees. Index 0 is Latitude and index 1 is Longitude, both as Double; both switch
 * methods and the count of 2 must agree.
 */
public class GeoCoordinate implements KvmSerializable, Serializable{
	
	
	public static class Property {

		public final static String Latitude = "Latitude";
		public final static String Longitude = "Longitude";

	};
	private static final long serialVersionUID = -5124969434127466186L;
	
	public double Latitude;
	public double Longitude;
	public GeoCoordinate()
	{
		// A new coordinate is 0,0, which is what getDeviceLocation sends when there is no fix.
		Latitude = 0.0d;
		Longitude = 0.0d;
		
	}
	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0)
			return Latitude;
		else if (propertyIndex==1)
			return Longitude;
		// Indices other than 0 and 1 return null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Accepts any value whose toString parses as a double, for example the text "51.5" or a
		// Double; other indices are ignored.
		if (index == 0)
		{
			// Unparseable text throws NumberFormatException.
			Latitude = Double.parseDouble(value.toString());
		}
		else if (index == 1)
		{
			Longitude = Double.parseDouble(value.toString());
		}
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index ==0)
		{
			info.type = Double.class;
			info.name = Property.Latitude;
		}
		else if (index == 1)
		{
			info.type = Double.class;
			info.name = Property.Longitude;
		}

	}		
	
}
