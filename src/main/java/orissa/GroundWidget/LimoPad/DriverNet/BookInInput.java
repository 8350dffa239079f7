/*
 * Builds the request sent when a driver books into a zone. It carries driver credentials, the zone
 * code and unique id, a GPS coordinate, a status code, a book-in type and a going-home zone.
 * Callers either fill the public fields after the no-argument constructor or pass all nine values
 * to the full constructor. ksoap2 then reads nine indexed slots through getPropertyCount,
 * getPropertyInfo and getProperty, and setProperty writes the same slots back. Index order and
 * Property names must match across all three switches.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BookInInput implements KvmSerializable,Serializable
{
	
	private static final long serialVersionUID = 8235547905995218451L;

	// properties
	public String		DriverId;
	public String		DriverPin;
	public String		ZoneCode;
	public GeoCoordinate	DriverCoordinate;
	public String       bookInStatusCode;
	public String 		ZoneUniqueId;
	public int    		BookInType;
	public String GoingHomeZoneCode;
	public String GoingHomeZoneUniqueId;
	

	// constructors
	public BookInInput() { }
	/**
	 * Assigns each argument straight to its field without checks, so null strings or a null
	 * coordinate pass through unchanged to serialization.
	 */
	public BookInInput(String sDriverId,String sDriverPin,String sZoneCode,GeoCoordinate sDriverCoordinate,String sBookInStatusCode,String sZoneUniqueId,int iBookInType,String sGoingHomeZoneCode,String sGoingHomeZoneUniqueId)
	{
		DriverId = sDriverId;
		DriverPin = sDriverPin;
		ZoneCode = sZoneCode;
		DriverCoordinate = sDriverCoordinate;
		bookInStatusCode = sBookInStatusCode;
		ZoneUniqueId = sZoneUniqueId;
		BookInType = iBookInType;
		GoingHomeZoneCode = sGoingHomeZoneCode;
		GoingHomeZoneUniqueId = sGoingHomeZoneUniqueId;
	}

	
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
			case 0:	return this.DriverId;
			case 1:	return this.DriverPin;
			case 2:	return this.ZoneCode;
			case 3:	return this.DriverCoordinate;
			case 4:	return this.bookInStatusCode;	
			case 5:	return this.ZoneUniqueId;	
			case 6:	return this.BookInType;	
			case 7:	return this.GoingHomeZoneCode;
			case 8:	return this.GoingHomeZoneUniqueId;
			default: return null;
		}		
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverId; break;
		case 1:	info.type = PropertyInfo.STRING_CLASS;	info.name = Property.DriverPin; break;
		case 2:	info.type = PropertyInfo.STRING_CLASS;	info.name = Property.ZoneCode; break;
		// Slot 3 is typed as GeoCoordinate.class, so the coordinate goes out as a nested complex
		// element rather than a primitive value.
		case 3:	info.type = GeoCoordinate.class; info.name = Property.DriverCoordinate; break;					
		case 4:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.bookInStatusCode; break;
		case 5:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.ZoneUniqueId; break;
		// BookInType is the only integer slot. setProperty index 6 parses it, so text such as "2"
		// becomes 2, and non-numeric text throws NumberFormatException.
		case 6:	info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.BookInType; break;
		case 7:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.GoingHomeZoneCode; break;
		case 8:	info.type = PropertyInfo.STRING_CLASS; info.name = Property.GoingHomeZoneUniqueId; break;
		default: break;
		}
	}

	@Override
	public void setProperty(int index, Object data) {
		switch (index) {
		case 0:	this.DriverId = data.toString(); break;
		case 1:	this.DriverPin = data.toString(); break;
		case 2:	this.ZoneCode = data.toString(); break;
		// Casts rather than converting, so data must already be a GeoCoordinate instance. A null
		// passes and clears the coordinate, and any other type throws ClassCastException.
		case 3:	this.DriverCoordinate = (GeoCoordinate)data; break;
		case 4:	this.bookInStatusCode = data.toString(); break;
		case 5:	this.ZoneUniqueId = data.toString(); break;	
		case 6:	this.BookInType = Integer.parseInt(data.toString()); break;	
		case 7:	this.GoingHomeZoneCode = data.toString(); break;	
		case 8:	this.GoingHomeZoneUniqueId = data.toString(); break;	
		default: break;
		}
		
	}

	@Override
	public int getPropertyCount() {
		return 9;
	}
	
	public static class Property {
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ZoneCode = "ZoneCode";
		public static final String DriverCoordinate = "DriverCoordinate";
		public static final String bookInStatusCode = "bookInStatusCode";
		public static final String ZoneUniqueId = "ZoneUniqueId";
		public static final String BookInType = "BookInType";	
		public static final String GoingHomeZoneCode = "GoingHomeZoneCode";
		public static final String GoingHomeZoneUniqueId = "GoingHomeZoneUniqueId";	
	}	
	

}
