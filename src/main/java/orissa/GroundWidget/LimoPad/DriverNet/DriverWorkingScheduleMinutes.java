/*
 * Holds three minute totals (lunch, break and payroll) that ksoap2 moves to and from a SOAP
 * message through the KvmSerializable methods. The serializer gets the count of 3 from
 * getPropertyCount. For each index from 0 to 2 it then calls getPropertyInfo for the element name
 * and type, and getProperty or setProperty for the value, so one index must mean the same field in
 * all three switches.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverWorkingScheduleMinutes implements KvmSerializable, Serializable{
	
	
	public static class Property {

		public final static String LunchMinutesTotal = "LunchMinutesTotal";
		public final static String BreakMinutesTotal = "BreakMinutesTotal";
        public final static String PayrollMinutesTotal = "PayrollMinutesTotal";

	};
	private static final long serialVersionUID = -3411845365959928074L;
	
	public int LunchMinutesTotal;
	public int BreakMinutesTotal;
	public int PayrollMinutesTotal;

	@Override
	public Object getProperty(int propertyIndex) {
		// Index 0 is lunch, 1 is break and 2 is payroll; ints come back boxed as Integer, and any
		// other index falls through to null.
		switch (propertyIndex)
		{
			case 0:
				return LunchMinutesTotal;
			case 1:
				return BreakMinutesTotal;
			case 2:
				return PayrollMinutesTotal;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		// The value may be any object whose text is a whole number, so "45" at index 1 sets
		// BreakMinutesTotal to 45. A null value or non-numeric text throws, and indexes outside 0
		// to 2 change nothing.
		switch (index)
		{
			case 0:
				LunchMinutesTotal = Integer.parseInt(value.toString());
				break;
			case 1:
				BreakMinutesTotal = Integer.parseInt(value.toString());
				break;
			case 2:
				PayrollMinutesTotal = Integer.parseInt(value.toString());
				break;
		}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.type = Integer.class;
				info.name = Property.LunchMinutesTotal;
				break;
			case 1:
				info.type = Integer.class;
				info.name = Property.BreakMinutesTotal;
				break;
			case 2:
				info.type = Integer.class;
				info.name = Property.PayrollMinutesTotal;
				break;
		}
	}
	
}
