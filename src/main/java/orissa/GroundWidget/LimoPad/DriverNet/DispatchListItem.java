/*
 * Holds one entry of a dispatch list (vehicle number, list position, driver color code) and maps
 * it to and from a ksoap2 SOAP message. It does so through three index-aligned slots, 0 to 2,
 * shared by getProperty, setProperty and getPropertyInfo.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings("unchecked")
public class DispatchListItem implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 508357130306152738L;

	public static class Property 
	{
		public static final String VehicleNo = "VehicleNo";
		public static final String ListPosition = "ListPosition";
		public static final String DriverColorCode = "DriverColorCode";
	}
	
	public String VehicleNo;
	public int ListPosition;
	public String DriverColorCode;
    
    /**
     * Strings start empty rather than null, so getProperty returns a non-null string for slots 0
     * and 2 unless the public fields are later assigned null directly.
     */
    public DispatchListItem()
    {
    	VehicleNo = "";
    	ListPosition = 0;
    	DriverColorCode = "";
    }
    
	public Object getProperty(int propertyIndex) 
	{
		switch (propertyIndex) {
		case 0:
			return VehicleNo;
		case 1:
			return ListPosition;
		case 2:
			return DriverColorCode;
		}
		
		return null;
	}

	@Override
	public void setProperty(int index, Object value) 
	{
		switch (index) {
		case 0:
			VehicleNo = value.toString();
			break;
		case 1:
			// Non-numeric text throws NumberFormatException, and a null value throws
			// NullPointerException in every slot.
			ListPosition = Integer.valueOf(value.toString());
			break;
		case 2:
			DriverColorCode = value.toString();
			break;
		}
	}

	public int getPropertyCount() 
	{
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.VehicleNo;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.ListPosition;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverColorCode;
			break;
		}
	}

}
