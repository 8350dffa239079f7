/*
 * Holds the fields of a submission that names a job by its reservation number and attaches a
 * DeviceLocation together with the driver's credentials, and exposes them to ksoap2 through
 * KvmSerializable. The constructor copies the device and session credentials from General.session,
 * and the caller sets the job number, the location and the driver's id and pin. getProperty,
 * getPropertyInfo and setProperty share eight indices, 0-7, matching getPropertyCount.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitNoShowInput extends DriverAuthInput implements KvmSerializable {

	
	public static class Property{
		
		public final static String jobResNo = "jobResNo";
		public final static String deviceLocation = "deviceLocation";
		
		public final static String DriverId = "DriverId";
		public final static String DriverPin = "DriverPin";
		public final static String DeviceType = "DeviceType";
		public final static String DeviceId = "DeviceId";
		public final static String SessionToken = "SessionToken";
		public final static String ProviderCode = "ProviderCode";
		
	}

	
	public String jobResNo;
	/**
	 * Set as an object by the caller; it stays null until assigned.
	 */
	public DeviceLocation deviceLocation;
	
	/**
	 * The constructor copies four credentials only when both General.session and its
	 * driverAuthInput are non-null. An exception is logged through General.LogError and not
	 * rethrown, so the object is still created.
	 */
	public SubmitNoShowInput() {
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
            return DriverId;
            
        case 3:
            return DriverPin;
            
        case 4:
            return DeviceType;
            
        case 5:
            return DeviceId;
            
        case 6:
            return SessionToken;
            
        case 7:
            return ProviderCode;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		
		// Eight, matching cases 0-7 in each switch.
		return 8;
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
            info.name = Property.DriverId;
            break;
            
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DriverPin;
            break;
            
        case 4:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.DeviceType;
            break;
            
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DeviceId;
            break;
            
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.SessionToken;
            break;
            
        case 7:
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
            this.DriverId = value.toString();
            break;
            
        case 3:
            this.DriverPin = value.toString();
            break;
            
        case 4:
            this.DeviceType = Integer.parseInt(value.toString());
            break;
            
        case 5:
            this.DeviceId = value.toString();
            break;
            
        case 6:
            this.SessionToken = value.toString();
            break;
            
        case 7:
            this.ProviderCode = value.toString();
            break;
		}
	}

}
