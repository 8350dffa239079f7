/*
 * Builds the request sent when a driver books out of a zone: driver id and PIN, zone code and
 * unique id, coordinate, book-out type and working state. The full constructor or direct field
 * writes fill it. ksoap2 then reads seven indexed slots through getPropertyCount, getPropertyInfo
 * and getProperty, while setProperty writes the same indices back. Property holds the element
 * names, so index order and names must match in every switch.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BookOutInput implements KvmSerializable,Serializable
{
	
	private static final long serialVersionUID = 8235547905995218451L;
	
	// properties
	public String		DriverId;
	public String		DriverPin;
	public String		ZoneCode;
	public GeoCoordinate	DriverCoordinate;
	public String ZoneUniqueId;
	public int    		BookOutType;
	public int WorkingState;
	

	// constructors
	public BookOutInput() { }
	public BookOutInput(String sDriverId,String sDriverPin,String sZoneCode,GeoCoordinate sDriverCoordinate,String sBookInStatusCode,String sZoneUniqueId,int iBookOutType, int iWorkingState)
	{
		DriverId = sDriverId;
		DriverPin = sDriverPin;
		ZoneCode = sZoneCode;
		DriverCoordinate = sDriverCoordinate;
		ZoneUniqueId = sZoneUniqueId;
		// Both integers are stored as passed and later go out as INTEGER_CLASS slots 5 and 6.
		BookOutType = iBookOutType;
		WorkingState = iWorkingState;
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
			case 0:	return this.DriverId;
			case 1:	return this.DriverPin;
			case 2:	return this.ZoneCode;
			case 3:	return this.DriverCoordinate;	
			case 4:	return this.ZoneUniqueId;	
			case 5:	return this.BookOutType;	
			case 6:	return this.WorkingState;	
			default: return null;
		}		
	}

	@Override
	public int getPropertyCount() {
		// Seven slots, indices 0 to 6. Adding a field means raising this count and adding a case
		// to all three switches.
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverId; break;
		case 1:	info.type = PropertyInfo.STRING_CLASS;	info.name = Property.DriverPin; break;
		case 2:	info.type = PropertyInfo.STRING_CLASS;	info.name = Property.ZoneCode; break;
		// Slot 3 is a nested GeoCoordinate object, which setProperty casts back instead of parsing
		// text.
		case 3:	info.type = GeoCoordinate.class; info.name = Property.DriverCoordinate; break;					
		case 4:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.ZoneUniqueId; break;
		case 5:	info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.BookOutType; break;
		case 6:	info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.WorkingState; break;	
		default: break;
		}
	}

	@Override
	public void setProperty(int index, Object data) {
		switch (index) {
		case 0:	this.DriverId = data.toString(); break;
		case 1:	this.DriverPin = data.toString(); break;
		case 2:	this.ZoneCode = data.toString(); break;
		case 3:	this.DriverCoordinate = (GeoCoordinate)data; break;
		case 4:	this.ZoneUniqueId = data.toString(); break;	
		// Integer.parseInt on the text form, so "1" becomes 1. Null data throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		case 5:	this.BookOutType = Integer.parseInt(data.toString()); break;	
		case 6:	this.WorkingState = Integer.parseInt(data.toString()); break;	
		default: break;
		}
		
	}	
	
	public static class Property {
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ZoneCode = "ZoneCode";
		public static final String DriverCoordinate = "DriverCoordinate";
		public static final String ZoneUniqueId = "ZoneUniqueId";
		public static final String BookOutType = "BookOutType";	
		public static final String WorkingState = "WorkingState";	
	}	
	
}
