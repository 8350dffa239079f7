/*
 * Carries a device's time-zone snapshot between the app and a ksoap2 SOAP message: local and UTC
 * timestamps, zone name and abbreviation, GMT and DST offsets in seconds, and a DST flag. The four
 * KvmSerializable methods share one fixed index order, 0 through 6, and ksoap2 walks it from 0 to
 * getPropertyCount() minus one. For each index, getPropertyInfo names and types the slot,
 * getProperty reads it, and setProperty fills it from the incoming text. Adding or reordering a
 * field means changing all four methods together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class DeviceTimeZone implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 4898042280108004861L;

	public static class Property 
	{
		public static final String LocalDateTime = "LocalDateTime";
		public static final String TimeZoneName = "TimeZoneName";
		public static final String TimeZoneAbbreviation = "TimeZoneAbbreviation";
		public static final String GMTOffsetSeconds = "GMTOffsetSeconds";
		public static final String IsDaylightSavingTime = "IsDaylightSavingTime";
		public static final String DSTOffsetSeconds = "DSTOffsetSeconds";
		public static final String UtcDateTime = "UtcDateTime";
	}
	
	public Date LocalDateTime;
	public String TimeZoneName;
	public String TimeZoneAbbreviation;
	public int GMTOffsetSeconds;
	public boolean IsDaylightSavingTime;
	public int DSTOffsetSeconds;
	public Date UtcDateTime;
    
	/**
	 * Integer and boolean fields come back autoboxed, and an index outside 0 to 6 yields null.
	 */
	public Object getProperty(int propertyIndex) 
	{
		switch(propertyIndex)
		{
			case 0:
				return LocalDateTime;
			case 1:
				return TimeZoneName;
			case 2:
				return TimeZoneAbbreviation;
			case 3:
				return GMTOffsetSeconds;
			case 4:
				return IsDaylightSavingTime;
			case 5:
				return DSTOffsetSeconds;
			case 6:
				return UtcDateTime;
		};
		
		return null;
	}


	/**
	 * Every value is read through toString(), so a null value throws NullPointerException. Date
	 * slots parse with General.fullDateFormatMilitary(); a ParseException is swallowed and the
	 * previous field value stays, which is null for a fresh object.
	 */
	public void setProperty(int index, Object value) 
	{
		switch(index)
		{
			case 0:
				try
				{
					LocalDateTime = General.fullDateFormatMilitary().parse(value.toString());
				}
				catch(ParseException pe)
				{
					
				}
				break;
			case 1:
				TimeZoneName = value.toString();
				break;
			case 2:
				TimeZoneAbbreviation = value.toString();
				break;
			case 3:
				// Integer.valueOf throws NumberFormatException on non-numeric text; "-18000"
				// becomes -18000.
				GMTOffsetSeconds = Integer.valueOf(value.toString());
				break;
			case 4:
				// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
				// while "1" or "yes" give false.
				IsDaylightSavingTime = Boolean.valueOf(value.toString());
				break;
			case 5:
				DSTOffsetSeconds = Integer.valueOf(value.toString());
				break;
			case 6:
				try
				{
					UtcDateTime = General.fullDateFormatMilitary().parse(value.toString());
				}
				catch(ParseException pe)
				{
					
				}
				break;
		}
	}

	public int getPropertyCount() 
	{
		return 7;
	}


	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = Date.class;
				info.name = Property.LocalDateTime;
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.TimeZoneName;
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.TimeZoneAbbreviation;
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.GMTOffsetSeconds;
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.IsDaylightSavingTime;
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DSTOffsetSeconds;
				break;
			case 6:
				info.type = Date.class;
				info.name = Property.UtcDateTime;
				break;
		}
	}

}
