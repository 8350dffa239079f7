/*
 * Describes one dispatch status and up to four statuses that may follow it (primary, alternate,
 * third, fourth), along with two descriptions, an at-or-past-POB flag and an update-handling code.
 * It maps all of these to and from a ksoap2 SOAP message through nine slots, 0 to 8, kept in the
 * same order in getProperty, setProperty and getPropertyInfo. The wire names in Property start
 * lower-case, unlike those of the neighbouring classes. Instances are either built empty and
 * filled slot by slot, or filled at once through the nine-argument constructor, whose argument
 * order matches the slot order.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings("unchecked")
public class DispatchStatusConfig implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = -1666827854167726617L;

	public static class Property 
	{
		public static final String DispatchStatus = "dispatchStatus";
		public static final String ShortDescription = "shortDescription";
		public static final String LongDescription = "longDescription";
		public static final String IsAtOrPastPOB = "isAtOrPastPOB";
		public static final String NextDispatchStatusPrimary = "nextDispatchStatusPrimary";
		public static final String NextDispatchStatusAlternate = "nextDispatchStatusAlternate";
		public static final String UpdateHandlingMethod = "updateHandlingMethod";
		public static final String nextDispatchStatus3rd = "nextDispatchStatus3rd";
		public static final String nextDispatchStatus4th = "nextDispatchStatus4th";
	}
	
	/**
	 * Holds the values meant for updateHandlingMethod; nothing in this class checks that a
	 * received value is one of 0, 1 or 2.
	 */
	public abstract static class UpdateHandlingMethodOption
	{
		public final static int Default = 0;
		public final static int BlackCar = 1;
		public final static int Limo = 2;
	}
	
	public int dispatchStatus;
	public String shortDescription;
	public String longDescription;
	public boolean isAtOrPastPOB;
	public int nextDispatchStatusPrimary;
	public int nextDispatchStatusAlternate;
	public int updateHandlingMethod;
	public int nextDispatchStatus3rd;
	public int nextDispatchStatus4th;
	
	/**
	 * Creates the object empty so it can be filled slot by slot through setProperty; until then
	 * ints are 0, booleans false and strings null.
	 */
	public DispatchStatusConfig()
	{
		
	}
	
	public DispatchStatusConfig(int DispatchStatus, String ShortDescription, String LongDescription, boolean IsAtOrPastPOB, int NextDispatchStatusPrimary, int NextDispatchStatusAlternate, int UpdateHandlingMethod, int NextDispatchStatus3rd, int NextDispatchStatus4th)
	{
		dispatchStatus = DispatchStatus;
		shortDescription = ShortDescription;
		longDescription = LongDescription;
		isAtOrPastPOB = IsAtOrPastPOB;
		nextDispatchStatusPrimary = NextDispatchStatusPrimary;
		nextDispatchStatusAlternate = NextDispatchStatusAlternate;
		updateHandlingMethod = UpdateHandlingMethod;
		nextDispatchStatus3rd = NextDispatchStatus3rd;
		nextDispatchStatus4th = NextDispatchStatus4th;
	}
    
	/**
	 * The int and boolean fields are returned autoboxed, and an index outside 0 to 8 yields null.
	 */
	public Object getProperty(int propertyIndex) 
	{
		switch(propertyIndex)
		{
			case 0:
				return this.dispatchStatus;
			case 1:
				return this.shortDescription;
			case 2:
				return this.longDescription;
			case 3:
				return this.isAtOrPastPOB;
			case 4:
				return this.nextDispatchStatusPrimary;
			case 5:
				return this.nextDispatchStatusAlternate;
			case 6:
				return this.updateHandlingMethod;
			case 7:
				return this.nextDispatchStatus3rd;
			case 8:
				return this.nextDispatchStatus4th;
		};
		
		return null;
	}


	/**
	 * Each slot converts value.toString(), so a null value throws NullPointerException.
	 * Integer.parseInt throws NumberFormatException on text such as "3.0" or "", and the field
	 * keeps its old value.
	 */
	public void setProperty(int index, Object value) 
	{
		switch(index)
		{
			case 0:
				dispatchStatus = Integer.parseInt(value.toString());
				break;
			case 1:
				shortDescription = value.toString();
				break;
			case 2:
				longDescription = value.toString();
				break;
			case 3:
				// Boolean.parseBoolean ignores case and treats anything other than "true" as
				// false, so "1" sets false rather than failing.
				isAtOrPastPOB = Boolean.parseBoolean(value.toString());
				break;
			case 4:
				nextDispatchStatusPrimary =  Integer.parseInt(value.toString());
				break;
			case 5:
				nextDispatchStatusAlternate =  Integer.parseInt(value.toString());
				break;
			case 6:
				updateHandlingMethod = Integer.parseInt(value.toString());
				break;
			case 7:
				nextDispatchStatus3rd = Integer.parseInt(value.toString());
				break;
			case 8:
				nextDispatchStatus4th = Integer.parseInt(value.toString());
			break;
		}
	}

	public int getPropertyCount() 
	{
		return 9;
	}


	/**
	 * An index outside 0 to 8 matches no case and leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DispatchStatus;
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ShortDescription;
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.LongDescription;
				break;
			case 3:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.IsAtOrPastPOB;
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.NextDispatchStatusPrimary;
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.NextDispatchStatusAlternate;
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.UpdateHandlingMethod;
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.nextDispatchStatus3rd;
				break;
			case 8:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.nextDispatchStatus4th;
			break;
		}
	}

}
