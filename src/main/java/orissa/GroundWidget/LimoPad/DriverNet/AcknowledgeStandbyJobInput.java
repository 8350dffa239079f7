/*
 * Carries the request for acknowledging a standby job in ksoap2 KvmSerializable form.
 * standbyJobId, deviceLocation, metricsToDestination and etaMinutes sit at indices 0 to 3, and the
 * six credential fields from DriverAuthInput sit at 4 to 9. Serialization asks getPropertyCount
 * for 10 and reads each index through getPropertyInfo and getProperty; deserialization writes each
 * index through setProperty. Adding an element means updating the Property names, the count and
 * all three switches together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AcknowledgeStandbyJobInput extends DriverAuthInput implements KvmSerializable {

    public DeviceLocation deviceLocation;
    /**
     * Sent as an integer element; if it is never assigned, it goes out as 0.
     */
    public int etaMinutes;
    public DrivingMetrics metricsToDestination;
    public String standbyJobId;

    public static class Property {
        public static final String deviceLocation = "deviceLocation";
        public static final String etaMinutes = "etaMinutes";
        public static final String metricsToDestination = "metricsToDestination";
        public static final String standbyJobId = "standbyJobId";
        public static final String DriverId = "DriverId";
        public static final String DriverPin = "DriverPin";
        public static final String DeviceType = "DeviceType";
        public static final String DeviceId = "DeviceId";
        public static final String SessionToken = "SessionToken";
        public static final String ProviderCode = "ProviderCode";
    }
    
    /**
     * Takes over the device, provider and session values from existing credentials, leaving
     * DriverId and DriverPin unassigned. A null input copies nothing, and an exception while
     * copying is logged rather than thrown.
     */
    public AcknowledgeStandbyJobInput(DriverAuthInput input){
        if(input != null)
        {
        try {
            {
                this.DeviceId = input.DeviceId;
                this.DeviceType = input.DeviceType;
                this.ProviderCode = input.ProviderCode;
                this.SessionToken = input.SessionToken;
            }
            
        } catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.LogError(e);
        }
        }
    }

    @Override
    public Object getProperty(int arg0) {
        // Index order sets element order, so standbyJobId goes first even though it is declared
        // last. etaMinutes is returned boxed as an Integer, and unknown indices return null.
        switch (arg0) {
            case 0:
                return this.standbyJobId;
            case 1:
                return this.deviceLocation;
            case 2:
                return this.metricsToDestination;
            case 3:
                return this.etaMinutes;
            case 4:
                return this.DriverId;
            case 5:
                return this.DriverPin;
            case 6:
                return this.DeviceType;
            case 7:
                return this.DeviceId;
            case 8:
                return this.SessionToken;
            case 9:
                return this.ProviderCode;

        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // One more than the highest index handled by the switches.
        return 10;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // Both etaMinutes and DeviceType are marked as integer elements, matching the
        // Integer.parseInt used for them in setProperty.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.standbyJobId;
                break;
            case 1:
                info.type = DeviceLocation.class;
                info.name = Property.deviceLocation;
                break;
            case 2:
                info.type = DrivingMetrics.class;
                info.name = Property.metricsToDestination;
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.etaMinutes;
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverId;
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverPin;
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.DeviceType;
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DeviceId;
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.SessionToken;
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.ProviderCode;
                break;
        }
    }
    
    @Override
    public void setProperty(int index, Object arg1) {
        // String fields use toString, so a null value throws NullPointerException. Indices 1 and 2
        // cast straight to their classes and throw ClassCastException for anything else.
        switch (index) {
            case 0:
                this.standbyJobId = arg1.toString();
                break;
            case 1:
                this.deviceLocation = (DeviceLocation)arg1;
                break;
            case 2:
                this.metricsToDestination = (DrivingMetrics)arg1; 
                break;
            case 3:
                // Parses the value's text: an Integer 12 or the string "12" both give 12. "12.5"
                // or an empty string throws NumberFormatException, and the old value stays.
                this.etaMinutes =Integer.parseInt(arg1.toString());
                break;
            case 4:
                this.DriverId = arg1.toString(); 
                break;
            case 5:
                this.DriverPin = arg1.toString();
                break;
            case 6:
                 this.DeviceType = Integer.parseInt(arg1.toString());
                 break;
            case 7:
                 this.DeviceId = arg1.toString();
                break;
            case 8:
                 this.SessionToken = arg1.toString();
                break;
            case 9:
                 this.ProviderCode = arg1.toString();
                break;           
        }
    }
}
