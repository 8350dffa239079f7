/*
 * Carries three integer option settings through ksoap2's KvmSerializable contract. Index 0 is
 * clockInOutOption, 1 is reviewHoursOption and 2 is schedulingOption in getProperty, setProperty
 * and getPropertyInfo alike. A new instance starts with reviewHoursOption at 1 and the other two
 * at 0; the field initializers set these values and the constructor sets them again.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverWorldSettings implements KvmSerializable, Serializable {
	
	public static class Property {

        public final static String clockInOutOption = "clockInOutOption";
        public final static String reviewHoursOption = "reviewHoursOption";
		public final static String schedulingOption = "schedulingOption";

	};
	private static final long serialVersionUID = 2163101942005550030L;
	
	public DriverWorldSettings()
	{
		clockInOutOption = 0;
        reviewHoursOption = 1;
        schedulingOption = 0;
		
	}

    public int clockInOutOption = 0;
    public int reviewHoursOption = 1;
    public int schedulingOption = 0;


	@Override
	public Object getProperty(int propertyIndex) {
		// Values are returned boxed as Integer, and an index outside 0 to 2 yields null.
		if (propertyIndex == 0)
			return clockInOutOption;
        else  if (propertyIndex == 1)
                return reviewHoursOption;
		else  if (propertyIndex == 2)
			return schedulingOption;
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value)
	{
		// The three checks are separate ifs, but the indexes differ, so at most one assignment
		// runs. The text of value is parsed as an int, so null or non-numeric input throws, and
		// any other index leaves the object unchanged.
		if (index == 0)
		{
			clockInOutOption = Integer.parseInt(value.toString());
		}
        if (index == 1)
        {
            reviewHoursOption = Integer.parseInt(value.toString());
        }
		if (index == 2)
		{
			schedulingOption = Integer.parseInt(value.toString());
		}
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.clockInOutOption;
		}
        if (index==1) {
            info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.reviewHoursOption;
        }
		if (index==2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.schedulingOption;
		}

	}		

}
