/*
 * Represents one row of a driver's working schedule as a ksoap2 object with eleven indexed
 * properties. When a response is read, setProperty receives each value and converts it: strings
 * are copied, the three dates are parsed from month-day-year text with a 24-hour time, booleans
 * are parsed from text, and the worked-minutes value is stored as a nested object. getProperty and
 * getPropertyInfo expose the same index order for writing. The constructor gives strings and flags
 * safe defaults, but the dates and the worked minutes start as null.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DriverWorkingSchedule
implements KvmSerializable, Serializable {
	public static class Property {
		public static final String RecordId = "RecordId";
		public static final String ShiftDate = "ShiftDate";
		public static final String StartTime = "StartTime";
		public static final String EndTime = "EndTime";
		public static final String ScheduleCode = "ScheduleCode";
		public static final String Reason = "Reason";
		public static final String VehicleType = "VehicleType";
		public static final String VehicleNo = "VehicleNo";
		public static final String WorkedMinutes = "WorkedMinutes";
		public static final String CanRequestEdit = "CanRequestEdit";
		public static final String CanRequestDelete = "CanRequestDelete";
	}	
	
	/**
	 * Strings start empty and both flags false; ShiftDate, StartTime, EndTime and WorkedMinutes
	 * are left null until set.
	 */
	public DriverWorkingSchedule() {
		super();
		this.CanRequestDelete = false;
		this.CanRequestEdit = false;
		this.Reason = "";
		this.RecordId = "";
		this.ScheduleCode = "";
		this.VehicleNo = "";
		this.VehicleType = "";
	}

	private static final long serialVersionUID = -5751978278959928074L;

	public String RecordId;
	public Date ShiftDate;
	public Date StartTime;
	public Date EndTime;
	public String ScheduleCode;
	public String Reason;
	public String VehicleType;
	public String VehicleNo;
	public DriverWorkingScheduleMinutes WorkedMinutes;
	public boolean CanRequestEdit;
	public boolean CanRequestDelete;	
	
	/**
	 * Index 0 is RecordId through index 10, CanRequestDelete; the two flags are boxed as Boolean,
	 * and any other index returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch(arg0)	{
        case 0 : return this.RecordId;	
        case 1 : return this.ShiftDate;	        
		case 2 : return this.StartTime;
		case 3 : return this.EndTime;
		case 4 : return this.ScheduleCode;
		case 5 : return this.Reason;
		case 6 : return this.VehicleType; 
		case 7 : return this.VehicleNo; 
		case 8 : return this.WorkedMinutes;		
		case 9 : return this.CanRequestEdit;
		case 10 : return this.CanRequestDelete;		
		}
		return null;
	}

	/**
	 * Declares the Java type for each index: String, Date, the nested minutes class or Boolean; an
	 * index outside 0 to 10 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = String.class;
			info.name = Property.RecordId;
			break;
		case 1 : 
			info.type = Date.class;
			info.name = Property.ShiftDate;	
			break;			
		case 2 : 
			info.type = Date.class;
			info.name = Property.StartTime;
			break;
		case 3 : 
			info.type = Date.class;
			info.name = Property.EndTime;
			break;
		case 4 : 
			info.type = String.class;
			info.name = Property.ScheduleCode;
			break;
		case 5 : 
			info.type = String.class;
			info.name = Property.Reason;
			break;
		case 6 : 
			info.type = String.class;
			info.name = Property.VehicleType;
			break;
		case 7 : 
			info.type = String.class;
			info.name = Property.VehicleNo;
			break;
		case 8 : 
			info.type = DriverWorkingScheduleMinutes.class;
			info.name = Property.WorkedMinutes;
			break;	
		case 9 : 
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = Property.CanRequestEdit;	
			break;		
		case 10 : 
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = Property.CanRequestDelete;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// A new formatter is built on each call, so no formatter instance is shared between calls
		// or threads; the text must start with the form two-digit month, day, four-digit year,
		// then hours, minutes and seconds.
		SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");		
		switch(index)	{
		case 0 : this.RecordId = value.toString();
		break;
		case 1 : 
				try {
					// SimpleDateFormat is lenient by default, so an out-of-range part such as
					// month 13 rolls into the next year instead of failing; text after a parsed
					// prefix is ignored.
					this.ShiftDate = f.parse(value.toString());
				} catch (ParseException e) {
					// an unparsable date leaves the field unchanged
				}
		break;
		case 2 : 
			try {
				this.StartTime = f.parse(value.toString());
			} catch (ParseException e) {
				// an unparsable date leaves the field unchanged
			}
		break;
		case 3 :
			try {
				this.EndTime = f.parse(value.toString());
			} catch (ParseException e) {
				// an unparsable date leaves the field unchanged
			}
		break;
		case 4 : this.ScheduleCode = value.toString();
		break;
		case 5 : this.Reason = value.toString();
		break;
		case 6 : this.VehicleType = value.toString(); 
		break;
		case 7 : this.VehicleNo = value.toString(); 
		break;
		// The nested object is cast as is; a value of another type throws ClassCastException.
		case 8 : this.WorkedMinutes = (DriverWorkingScheduleMinutes)value;
		break;
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
		// as "1" or "yes", gives false.
		case 9 : this.CanRequestEdit = Boolean.parseBoolean(value.toString());
		break;
		case 10 : this.CanRequestDelete =  Boolean.parseBoolean(value.toString());
		break; 
		} 
	}	
	
	/**
	 * Must match the eleven indexes 0 to 10 used in the three methods above.
	 */
	@Override
	public int getPropertyCount() {
		return 11;
	}

}
