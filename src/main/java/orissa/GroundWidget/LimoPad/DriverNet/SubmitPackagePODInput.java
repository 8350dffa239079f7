/*
 * Holds the fields of a delivery-confirmation submission and exposes them to ksoap2 through
 * KvmSerializable. Besides the job reservation number and a DeviceLocation, it carries the
 * recipient's name, a timestamp and notes, plus the driver's credentials. The constructor copies
 * the device and session credentials from General.session, and the caller fills in the rest.
 * getProperty, getPropertyInfo and setProperty share eleven indices, 0-10, matching
 * getPropertyCount. When setProperty receives the timestamp as text, it parses it with a fixed
 * pattern.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitPackagePODInput extends DriverAuthInput implements KvmSerializable {

	
	public static class Property{
		
		public final static String jobResNo = "jobResNo";
		public final static String deviceLocation = "deviceLocation";
		public final static String podRecipientName = "podRecipientName";
		public final static String podDateTime = "podDateTime";
		public final static String podNotes = "podNotes";
		
		public final static String DriverId = "DriverId";
		public final static String DriverPin = "DriverPin";
		public final static String DeviceType = "DeviceType";
		public final static String DeviceId = "DeviceId";
		public final static String SessionToken = "SessionToken";
		public final static String ProviderCode = "ProviderCode";
		
	}

	
	public String jobResNo;
	public DeviceLocation deviceLocation;
	public String podRecipientName;
	/**
	 * Stays null until set, so getProperty index 3 returns null for an unset timestamp.
	 */
	public Date   podDateTime;
	public String podNotes;
	
	/**
	 * The constructor copies four credentials only when both General.session and its
	 * driverAuthInput are non-null; DriverId, DriverPin and the delivery fields are left to the
	 * caller. An exception during copying is logged and not rethrown.
	 */
	public SubmitPackagePODInput() {
		super();

        try {
            if (General.session != null && General.session.driverAuthInput != null) {

                this.DeviceId = General.session.driverAuthInput.DeviceId;
                this.DeviceType = General.session.driverAuthInput.DeviceType;
                this.ProviderCode = General.session.driverAuthInput.ProviderCode;
                this.SessionToken = General.session.driverAuthInput.SessionToken;
            }

        }
        catch (Exception err) {
            General.LogError(err);
        }
	}

	@Override
	public Object getProperty(int arg0) {
		
		switch(arg0){
        case 0:
            return jobResNo;
        
        case 1:
            return deviceLocation;
            
        case 2:
            return podRecipientName;
            
        case 3:
            return podDateTime;
            
        case 4:
            return podNotes;
            
        case 5:
            return DriverId;
            
        case 6:
            return DriverPin;
            
        case 7:
            return DeviceType;
            
        case 8:
            return DeviceId;
         
        case 9:
            return SessionToken;
            
        case 10:
            return ProviderCode;
            
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		
		// Eleven, matching cases 0-10 in each switch.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		
		switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.jobResNo;
            break;
            
        case 1:
        	info.type = DeviceLocation.class;
            info.name = Property.deviceLocation;
            break;
            
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.podRecipientName;
            break;
            
        case 3:
            info.type = Date.class;
            info.name = Property.podDateTime;
            break;
            
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.podNotes;
            break;
            
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DriverId;
            break;
            
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DriverPin;
            break;
            
        case 7:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.DeviceType;
            break;
            
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DeviceId;
            break;
            
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.SessionToken;
            break;
            
        case 10:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.ProviderCode;
            break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
        case 0:
            this.jobResNo = value.toString();
            break;
        
        case 1:
        	this.deviceLocation = (DeviceLocation)value;
            break;
            
        case 2:
            this.podRecipientName = value.toString();
            break;
            
        case 3:
            // No time zone is set on the formatter, so the text is read in the JVM's default zone,
            // and out-of-range fields roll over because the formatter is lenient by default. Text
            // that does not match the pattern raises ParseException, which the empty catch
            // absorbs, leaving podDateTime at its previous value.
            try {
                // Expects dash-separated month, day and four-digit year, then HH:mm:ss. The HH
                // field is the 24-hour clock, with no AM/PM marker.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                this.podDateTime = sdf.parse(value.toString());
            }
            catch (ParseException err) {
            
            }
            
            break;
            
        case 4:
            this.podNotes = value.toString();
            break;
            
        case 5:
            this.DriverId = value.toString();
            break;
            
        case 6:
            this.DriverPin = value.toString();
            break;
            
        case 7:
            // Integer.parseInt needs whole-number text: "1" stores 1, and "x" throws
            // NumberFormatException.
            this.DeviceType = Integer.parseInt(value.toString());
            break;
            
        case 8:
            this.DeviceId = value.toString();
            break;
     
        case 9:
            this.SessionToken = value.toString();
            break;
            
            
        case 10:
            this.ProviderCode = value.toString();
            break;
		}
	}


}
