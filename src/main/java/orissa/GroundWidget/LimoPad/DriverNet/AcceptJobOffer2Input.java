/*
 * Carries the request for accepting a job offer as a ksoap2 KvmSerializable object. The serializer
 * asks getPropertyCount for the count, then walks indices 0 to 9, using getPropertyInfo for each
 * element's name and type and getProperty for its value. setProperty fills the fields back by the
 * same indices. The four job fields come first, followed by six credential fields inherited from
 * DriverAuthInput. The Property names, the count and the three switches must stay in step, because
 * one index means the same element in each.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AcceptJobOffer2Input extends DriverAuthInput implements KvmSerializable {


	private static final long serialVersionUID = 2696586065994955351L;
	public DrivingMetrics appleMetricsToPickup;
    public DeviceLocation deviceLocation;
    public DrivingMetrics googleMetricsToPickup;
    public String jobResNo;

    /**
     * These are the element names written to and matched from the SOAP message. DriverId through
     * ProviderCode name inherited fields, so renaming any string changes what the service
     * receives.
     */
    public static class Property {
        public static final String appleMetricsToPickup = "appleMetricsToPickup";
        public static final String deviceLocation = "deviceLocation";
        public static final String googleMetricsToPickup = "googleMetricsToPickup";
        public static final String jobResNo = "jobResNo";
        public static final String DriverId = "DriverId";
        public static final String DriverPin = "DriverPin";
        public static final String DeviceType = "DeviceType";
        public static final String DeviceId = "DeviceId";
        public static final String SessionToken = "SessionToken";
        public static final String ProviderCode = "ProviderCode";

    }
    
    /**
     * Copies DeviceId, DeviceType, ProviderCode and SessionToken from existing credentials.
     * DriverId and DriverPin are not copied and keep whatever value DriverAuthInput starts them
     * with. With a null input nothing is copied, and an exception while copying is logged through
     * General.LogError instead of being thrown.
     */
    public AcceptJobOffer2Input(DriverAuthInput input){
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
        // Index order here, not field declaration order, decides element order: jobResNo is sent
        // first although appleMetricsToPickup is declared first. An index outside 0 to 9 falls
        // through and returns null.
        switch (arg0) {
            case 0:
                return  this.jobResNo;
            case 1:
                return this.deviceLocation;
            case 2:
                return this.googleMetricsToPickup;
            case 3:
                return this.appleMetricsToPickup;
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
        // Must equal the highest case index plus one. Raising it without adding cases makes
        // getProperty return null for the new index.
        return 10;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // The two DrivingMetrics entries and the DeviceLocation entry are typed by their own
        // classes rather than by a ksoap2 string or integer marker. An out-of-range index leaves
        // info unchanged.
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
                info.type = DrivingMetrics.class;
                info.name = Property.googleMetricsToPickup;
                break;
            case 3:
                info.type = DrivingMetrics.class;
                info.name = Property.appleMetricsToPickup;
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
        // String fields are set through toString, so a null value throws NullPointerException.
        // Indices 1 to 3 cast directly and throw ClassCastException for any other type. Unknown
        // indices are ignored.
        switch (index) {
            case 0:
                this.jobResNo = arg1.toString();
                break;
            case 1:
                this.deviceLocation = (DeviceLocation)arg1;
                break;
            case 2:
                this.googleMetricsToPickup = (DrivingMetrics)arg1; 
                break;
            case 3:
                this.appleMetricsToPickup = (DrivingMetrics)arg1; 
                break;
            case 4:
                this.DriverId = arg1.toString(); 
                break;
            case 5:
                this.DriverPin = arg1.toString();
                break;
            case 6:
                 // Text that is not a whole integer, such as "2.0", throws NumberFormatException,
                 // and DeviceType keeps its old value.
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
