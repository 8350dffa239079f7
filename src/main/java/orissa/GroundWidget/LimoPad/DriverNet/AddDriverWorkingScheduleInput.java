/*
 * Carries the request for adding a driver working schedule in ksoap2 KvmSerializable form. A
 * device time zone, four dates (the shift range plus start and end times) and a schedule code sit
 * at indices 0 to 5, followed by six credential fields from DriverAuthInput at 6 to 11.
 * Serialization reads getPropertyCount, then getPropertyInfo and getProperty for each index.
 * Deserialization writes through setProperty, which turns date text back into Date objects. The
 * count, the Property names and the three switches share one index numbering and must be edited
 * together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AddDriverWorkingScheduleInput extends DriverAuthInput implements KvmSerializable {

    public DeviceTimeZone deviceTimeZone;
    /**
     * startTime and endTime are separate Date fields from the fromShiftDate to toShiftDate range.
     * All four stay null until assigned.
     */
    public Date endTime;
    public Date fromShiftDate;
    public String scheduleCode;
    public Date startTime;
    public Date toShiftDate;

    public static class Property {
        public static final String deviceTimeZone = "deviceTimeZone";
        public static final String endTime = "endTime";
        public static final String fromShiftDate = "fromShiftDate";
        public static final String scheduleCode = "scheduleCode";
        public static final String startTime = "startTime";
        public static final String toShiftDate = "toShiftDate";
        public static final String DriverId = "DriverId";
        public static final String DriverPin = "DriverPin";
        public static final String DeviceType = "DeviceType";
        public static final String DeviceId = "DeviceId";
        public static final String SessionToken = "SessionToken";
        public static final String ProviderCode = "ProviderCode";
    }
    
    /**
     * Copies only the device, provider and session values; DriverId and DriverPin are not taken
     * from input. A null input leaves every field unset, and any exception is logged instead of
     * thrown.
     */
    public AddDriverWorkingScheduleInput(DriverAuthInput input){
        if(input != null)
        {
        try {
            this.DeviceId = input.DeviceId;
            this.DeviceType = input.DeviceType;
            this.ProviderCode = input.ProviderCode;
            this.SessionToken = input.SessionToken;
        } catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.LogError(e);
        }
        }
    }

    @Override
    public Object getProperty(int arg0) {
        // Dates are returned as Date objects, not in the text form that setProperty parses.
        // Indices outside 0 to 11 return null.
        switch (arg0) {
        case 0:
            return this.deviceTimeZone;
        case 1:
            return this.fromShiftDate;
        case 2:
            return this.toShiftDate;
        case 3:
            return this.startTime;
        case 4:
            return this.endTime;
        case 5:
            return this.scheduleCode;
        case 6:
            return this.DriverId;
        case 7:
            return this.DriverPin;
        case 8:
            return this.DeviceType;
        case 9:
            return this.DeviceId;
        case 10:
            return this.SessionToken;
        case 11:
            return this.ProviderCode;
        }

        
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Matches the twelve cases, 0 to 11, in each switch.
        return 12;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
        // The four date elements carry Date.class as their type and the time zone carries its own
        // class. Everything else uses ksoap2's string or integer marker.
        switch(arg0){
            case 0:            
			info.type = DeviceTimeZone.class;
			info.name = Property.deviceTimeZone;
			break;

		case 1:
			info.type = Date.class;
			info.name = Property.fromShiftDate;
			break;
		case 2:
			info.type = Date.class;
			info.name = Property.toShiftDate;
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

    /**
     * Date indices parse text in the form "MM-dd-yyyy HH:mm:ss" using the default locale and time
     * zone. A new formatter is built on every call, so no SimpleDateFormat instance is shared
     * between threads.
     */
    @Override
    public void setProperty(int index, Object arg1) {

                 // Expects month, day and four-digit year separated by dashes, then 24-hour time
                 // separated by colons. SimpleDateFormat is lenient by default, so a month of 13
                 // rolls into the next year instead of failing.
                 SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
        switch (index) {
            case 0:
                this.deviceTimeZone = (DeviceTimeZone)arg1;
                break;
            case 1:
                try {
                // A ParseException leaves fromShiftDate at its previous value, so a bad string
                // does not clear an earlier date. A null arg1 still throws NullPointerException,
                // which this catch does not cover.
                this.fromShiftDate = df.parse(arg1.toString());
            } catch (ParseException e) {
                // unparsable dates are ignored
            }
                break;
            case 2:
                try {
                this.toShiftDate = df.parse(arg1.toString());
            } catch (ParseException e) {
                // unparsable dates are ignored
            }
                break;
            case 3:
                try {
                // Text after the seconds is ignored, because parse reads only as much of the
                // string as the pattern needs.
                this.startTime = df.parse(arg1.toString());
                 
            } catch (ParseException e) {
                // unparsable dates are ignored
            }
                break;
            case 4:
                try {
                this.endTime = df.parse(arg1.toString());
                 
            } catch (ParseException e) {
                // unparsable dates are ignored
            }
                break;
            case 5:
                // scheduleCode is stored as the given text, with no check on its content.
                this.scheduleCode = arg1.toString(); 
                break;
            case 6:
                this.DriverId = arg1.toString(); 
                break;
            case 7:
                this.DriverPin = arg1.toString();
                break;
            case 8:
                 // Non-numeric text throws NumberFormatException, which, unlike in the date cases,
                 // is not caught here.
                 this.DeviceType = Integer.parseInt(arg1.toString());
                 break;
            case 9:
                 this.DeviceId = arg1.toString();
                break;
            case 10:
                 this.SessionToken = arg1.toString();
                break;
            case 11:
                 this.ProviderCode = arg1.toString();
                break;           
        }
    }
}
