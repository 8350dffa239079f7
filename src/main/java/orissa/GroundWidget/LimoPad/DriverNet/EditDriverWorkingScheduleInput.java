/*
 * Builds the request for editing one working-schedule record. It adds the record id, shift date,
 * start and end times, schedule code and device time zone to the driver authentication fields
 * inherited from DriverAuthInput. The constructor fills the device and session fields from the
 * current General.session, and ksoap2 then reads all twelve values through the KvmSerializable
 * methods by index. Indexes 0 to 5 are this class's own fields and 6 to 11 are the inherited ones,
 * and each index must mean the same property in getProperty, setProperty and getPropertyInfo.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class EditDriverWorkingScheduleInput extends DriverAuthInput implements KvmSerializable{
	
	
	public static class Property {
		
		public final static String deviceTimeZone = "deviceTimeZone";
		public final static String recordId = "recordId";
		public final static String shiftDate = "shiftDate";
		public final static String startTime = "startTime";
		public final static String endTime = "endTime";
		public final static String scheduleCode = "scheduleCode";
		public final static String DriverId = "DriverId";
		public final static String DriverPin = "DriverPin";
		public final static String DeviceType = "DeviceType";
		public final static String DeviceId = "DeviceId";
		public final static String SessionToken = "SessionToken";
		public final static String ProviderCode = "ProviderCode";
	};
		
	public DeviceTimeZone deviceTimeZone;
	public String recordId;
	public Date shiftDate;
	public Date startTime;
	public Date endTime;
	public String scheduleCode;
	
	
	
	
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken from the stored session's
	 * authentication input. DriverId and DriverPin are not copied, so the caller must set them.
	 */
	public EditDriverWorkingScheduleInput()
	{
		try
		{
			
			// With no session, or no stored authentication input, the constructor returns early
			// and leaves all inherited fields at their defaults instead of failing.
			if (General.session == null || General.session.driverAuthInput == null)
				return;
			
			this.DeviceId = General.session.driverAuthInput.DeviceId;
			this.DeviceType = General.session.driverAuthInput.DeviceType;
			this.ProviderCode = General.session.driverAuthInput.ProviderCode;
			this.SessionToken = General.session.driverAuthInput.SessionToken;
			
			
		}
		catch (Exception ex)
		{
			// An exception during the copy is logged and not rethrown, so construction still
			// completes; fields copied before the error keep their values.
			General.LogError(ex);
		}
	}


	
	@Override
	public Object getProperty(int propertyIndex) {

		switch (propertyIndex)
		{
			case 0:
				return deviceTimeZone;
			case 1:
				return recordId;
			case 2:
				return shiftDate;
			case 3:
				return startTime;
			case 4:
				return endTime;
			case 5:
				return scheduleCode;
			case 6:
				return DriverId;
			case 7:
				return DriverPin;
			case 8:
				return DeviceType;
			case 9:
				return DeviceId;
			case 10:
				return SessionToken;
			case 11:
				return ProviderCode;
		}
		
		// Indexes outside 0 to 11 give null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 12;
	}

	@Override
	public void setProperty(int index, Object value) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. Pattern HH reads a 24-hour hour.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		// Indexes 2 to 4 read their text with the pattern above. Other indexes convert the text
		// directly: index 8 is parsed as an int, and index 0 is cast to DeviceTimeZone, which
		// throws if value is another type.
		switch (index)
		{
			case 0:
				deviceTimeZone = (DeviceTimeZone)value;
				break;
			case 1:
				recordId = value.toString();
                break;
			case 2:
                try {
                    shiftDate = sdf.parse(value.toString());
                } catch (ParseException e) {
 					// unparseable dates leave the field unchanged
                }
                break;
			case 3:
				try {
                    startTime = sdf.parse(value.toString());
                } catch (ParseException e) {
 					// unparseable dates leave the field unchanged
                }
                break;
			case 4:
                try {
                    endTime = sdf.parse(value.toString());
                } catch (ParseException e) {
 					// unparseable dates leave the field unchanged
                }
                break;
			case 5:
				scheduleCode = value.toString();
				break;
			case 6:
				DriverId = value.toString();
				break;
			case 7:
				DriverPin = value.toString();
				break;
			case 8:
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 9:
				DeviceId = value.toString();
				break;
			case 10:
				SessionToken = value.toString();
				break;
			case 11:
				ProviderCode = value.toString();
				break;
		
		}
		
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// Only index 8 is declared as an integer. Index 0 names the DeviceTimeZone class, indexes
		// 2 to 4 name Date, and the rest are strings.
		switch (index)
		{
			case 0:
				info.type = DeviceTimeZone.class;
				info.name = Property.deviceTimeZone;
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.recordId;
				break;
			case 2:
				info.type = Date.class;
				info.name = Property.shiftDate;
				break;
			case 3:
				info.type = Date.class;
				info.name = Property.startTime;
				break;
			case 4:
				info.type = Date.class;
				info.name = Property.endTime;
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.scheduleCode;
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverId;
				break;
			
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverPin;
				break;
			case 8:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DeviceType;
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DeviceId;
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.SessionToken;
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ProviderCode;
				break;
		}
		
	}		
}
