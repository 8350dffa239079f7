/*
 * Holds the fields of a driver feedback submission and exposes them to ksoap2 through
 * KvmSerializable. The constructor pre-fills the device and session credentials from the shared
 * General.session. The caller supplies the job reservation number, the feedback text, the feedback
 * id, the image data and the driver's id and pin. When ksoap2 writes the SOAP body it walks
 * indices 0 to getPropertyCount()-1, taking each element's name and type from getPropertyInfo and
 * its value from getProperty. setProperty writes values back by the same indices, so the three
 * switches and the count must stay in step.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitDriverFeedbackInput extends DriverAuthInput implements KvmSerializable {


    /**
     * Element names that getPropertyInfo hands to ksoap2; it is these strings, not the Java field
     * names, that name each element in the SOAP body.
     */
    public static class Property{

        public final static String jobResNo = "jobResNo";
        public final static String feedbackText = "feedbackText";

        public final static String DriverId = "DriverId";
        public final static String DriverPin = "DriverPin";
        public final static String DeviceType = "DeviceType";
        public final static String DeviceId = "DeviceId";
        public final static String SessionToken = "SessionToken";
        public final static String ProviderCode = "ProviderCode";
        public final static String feedbackId = "feedbackId";
        public final static String imageBytes = "imageBytes";

    }


    public String jobResNo;
    public String feedbackText;
    public String feedbackId;
    /**
     * The image data is carried as a String and declared STRING_CLASS, so it travels as text
     * rather than as a byte array.
     */
    public String imageBytes;

    /**
     * The constructor copies four credentials only when both General.session and its
     * driverAuthInput are non-null; otherwise they keep whatever the superclass constructor set.
     * DriverId and DriverPin are never copied here, so the caller must set them.
     */
    public SubmitDriverFeedbackInput() {
        super();

        // Any exception raised while copying is logged through General.LogError and not rethrown,
        // so the object is still created; fields copied before the failure keep their new values.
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
                return DriverId;

            case 1:
                return DriverPin;

            case 2:
                return jobResNo;

            case 3:
                return feedbackText;

            case 4:
                return DeviceType;

            case 5:
                return DeviceId;

            case 6:
                return SessionToken;

            case 7:
                return ProviderCode;

            case 8:
                return feedbackId;

            case 9:
                return imageBytes;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in the three switches. With 10, indices 0-9 are
        // serialized; a larger count would make getProperty return null for the extra index.
        return 10;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverId;
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverPin;
                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.jobResNo;
                break;

            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.feedbackText;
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

            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.feedbackId;
                break;

            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.imageBytes;
                break;

        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch(index){
            case 0:
                this.DriverId = value.toString();
                break;

            case 1:
                this.DriverPin = value.toString();
                break;

            case 2:
                this.jobResNo = value.toString();
                break;

            case 3:
                this.feedbackText = value.toString();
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

            case 8:
                this.feedbackId = value.toString();
                break;

            case 9:
                this.imageBytes = value.toString();
                break;
        }
    }
}
