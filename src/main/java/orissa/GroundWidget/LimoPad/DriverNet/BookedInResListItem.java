/*
 * Represents one reservation in a booked-in list: its number, type, scheduled pickup and dispatch
 * times, vehicle type, driver skills and vehicle options. ksoap2 reads seven indexed slots through
 * getPropertyInfo and getProperty, and setProperty fills them when a response is parsed.
 * setProperty converts the two date slots from text with a fixed pattern. String fields start
 * empty and the dates start null, so a slot missing from the response keeps that default.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BookedInResListItem implements KvmSerializable, Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor
	// ---------------------------------------------------------------------------------------------------------------------
	public BookedInResListItem() { }

	// ---------------------------------------------------------------------------------------------------------------------
	// Variables
	// ---------------------------------------------------------------------------------------------------------------------
	public String ResNo = "";
	public String ResType = "";
	/**
	 * Stays null until setProperty index 2 parses a matching text value.
	 */
	public Date PickupDateTimeScheduled = null;
	public Date DispatchDateTimeScheduled = null;  
	public String VehicleType = "";   
	public String DriverSkills = "";
	public String VehicleOptions = "";

	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes
	// ---------------------------------------------------------------------------------------------------------------------
	public static class Property {
		public static final String ResNo = "ResNo";
		public static final String ResType = "ResType";
		public static final String PickupDateTimeScheduled = "PickupDateTimeScheduled";
		public static final String DispatchDateTimeScheduled = "DispatchDateTimeScheduled";
		public static final String VehicleType = "VehicleType";
		public static final String DriverSkills = "DriverSkills";
		public static final String VehicleOptions = "VehicleOptions";
	}

	// ---------------------------------------------------------------------------------------------------------------------
	// ksoap methods
	// ---------------------------------------------------------------------------------------------------------------------

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0: return this.ResNo;
		case 1: return this.ResType;
		case 2: return this.PickupDateTimeScheduled;	
		case 3: return this.DispatchDateTimeScheduled;	
		case 4: return this.VehicleType;	
		case 5: return this.DriverSkills;	
		case 6: return this.VehicleOptions;
		default:return null;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		switch (index) {
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ResNo; break;
		case 1: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.ResType; break;
		case 2: info.type = Date.class; info.name = Property.PickupDateTimeScheduled; break;
		case 3: info.type = Date.class; info.name = Property.DispatchDateTimeScheduled; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = Property.VehicleType; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverSkills; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.VehicleOptions; break;		
		default:break;
		}
	}	

	@Override
	public void setProperty(int index, Object data) {
		// Text must be month-day-year, then hour:minute:second. HH is a 24-hour field (00-23).
		SimpleDateFormat dtParser = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		switch (index) {
		case 0: this.ResNo = data.toString(); break;
		case 1: this.ResType = data.toString(); break;
		// Parsing uses the device's default time zone. A ParseException is caught and ignored, so
		// the field keeps its previous value, which is null on a fresh item. The parser is
		// lenient, so month 13 rolls into January of the next year instead of failing. Text after
		// a matching prefix is ignored.
		case 2: try{this.PickupDateTimeScheduled = dtParser.parse(data.toString());} catch (ParseException e) { } break;
		// Same parsing and failure handling as slot 2, applied to the dispatch time.
		case 3: try{this.DispatchDateTimeScheduled = dtParser.parse(data.toString());} catch (ParseException e) { } break;
		case 4: this.VehicleType = data.toString(); break;	
		case 5: this.DriverSkills = data.toString(); break;	
		case 6: this.VehicleOptions = data.toString(); break;	
		default:break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Seven slots, indices 0 to 6, matching every switch in this class.
		return 7;
	}

}
