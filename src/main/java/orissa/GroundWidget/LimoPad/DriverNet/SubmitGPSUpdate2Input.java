/*
 * Holds the fields of a location update and exposes them to ksoap2 through KvmSerializable. The
 * position travels as a nested DeviceLocation object, alongside a segment row id, a vehicle id and
 * the driver's credentials. The constructor copies the device and session credentials from
 * General.session, and the caller fills in everything else. getProperty, getPropertyInfo and
 * setProperty share nine indices, 0-8, and getPropertyCount must keep returning that same count.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitGPSUpdate2Input extends DriverAuthInput implements KvmSerializable {

    private static final long serialVersionUID = 8254501198735062428L;


    public static class Property{


        /**
         * The Java constant is capitalised, but the element name it supplies begins with a
         * lowercase letter.
         */
        public final static String DeviceLocation = "deviceLocation";

        public final static String DriverId = "DriverId";
        public final static String DriverPin = "DriverPin";
        public final static String DeviceType = "DeviceType";
        public final static String DeviceId = "DeviceId";
        public final static String SessionToken = "SessionToken";
        public final static String ProviderCode = "ProviderCode";
        public final static String segmentRowId = "segmentRowId";
        public final static String vehicleId = "vehicleId";

    }


    /**
     * Set as an object by the caller, not built from text; it stays null until assigned.
     */
    public DeviceLocation deviceLocation;
    public String segmentRowId;
    public String vehicleId;


    /**
     * The constructor copies four credentials only when both General.session and its
     * driverAuthInput are non-null. DriverId, DriverPin, deviceLocation, segmentRowId and
     * vehicleId are left for the caller.
     */
    public SubmitGPSUpdate2Input() {
        super();

        // An exception while copying is logged and swallowed, so creation continues; fields copied
        // before the failure keep their values.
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
    public Object getProperty(int index) {

        switch(index){
            case 0:
                return deviceLocation;

            case 1:
                return DriverId;

            case 2:
                return DriverPin;

            case 3:
                return DeviceType;

            case 4:
                return DeviceId;

            case 5:
                return SessionToken;

            case 6:
                return ProviderCode;

            case 7:
                return segmentRowId;

            case 8:
                return vehicleId;

            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Nine properties, matching cases 0-8 in each switch.
        return 9;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = DeviceLocation.class;
                info.name = Property.DeviceLocation;
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverId;
                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverPin;
                break;

            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.DeviceType;
                break;

            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DeviceId;
                break;

            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.SessionToken;
                break;

            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.ProviderCode;
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.segmentRowId;
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.vehicleId;
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch(index){
            case 0:
                this.deviceLocation = (DeviceLocation)value;
                break;

            case 1:
                this.DriverId = value.toString();
                break;

            case 2:
                this.DriverPin = value.toString();
                break;

            case 3:
                this.DeviceType = Integer.parseInt(value.toString());
                break;

            case 4:
                this.DeviceId = value.toString();
                break;

            case 5:
                this.SessionToken = value.toString();
                break;

            case 6:
                this.ProviderCode = value.toString();
                break;
            case 7:
                this.segmentRowId = value.toString();
                break;
            case 8:
                this.vehicleId = value.toString();
                break;
        }
    }
}
