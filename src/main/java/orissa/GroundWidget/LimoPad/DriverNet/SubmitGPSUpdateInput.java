/*
 * Holds the fields of a single GPS fix and exposes them to ksoap2 through KvmSerializable. The fix
 * is sent as flat fields (a timestamp, latitude, longitude, heading and speed in knots), together
 * with a segment row id, a vehicle id and the driver's credentials. The constructor copies the
 * device and session credentials from General.session, and the caller supplies the rest.
 * getProperty, getPropertyInfo and setProperty share thirteen indices, 0-12. When setProperty
 * converts incoming text, it parses the timestamp with a fixed pattern, narrows both coordinates
 * through float and rounds the speed to a whole number.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitGPSUpdateInput extends DriverAuthInput implements KvmSerializable {

    private static final long serialVersionUID = 7775108877931447827L;


    public static class Property{


        public final static String GPSDateTimeUTC = "GPSDateTimeUTC";
        public final static String LatitudeDegrees = "LatitudeDegrees";
        public final static String LongitudeDegrees = "LongitudeDegrees";
        public final static String HeadingDegrees = "HeadingDegrees";
        public final static String SpeedKnots = "SpeedKnots";


        public final static String DriverId = "DriverId";
        public final static String DriverPin = "DriverPin";
        public final static String DeviceType = "DeviceType";
        public final static String DeviceId = "DeviceId";
        public final static String SessionToken = "SessionToken";
        public final static String ProviderCode = "ProviderCode";
        public final static String SegmentRowId = "SegmentRowId";
        public final static String VehicleId = "VehicleId";

    }


    public Date GPSDateTimeUTC;
    /**
     * These four numbers are primitive doubles, so an unset value reads as 0.0 rather than null.
     */
    public double LatitudeDegrees;
    public double LongitudeDegrees;
    public double HeadingDegrees;
    public double SpeedKnots;
    public String SegmentRowId;
    public String VehicleId;

    /**
     * The constructor copies four credentials only when both General.session and its
     * driverAuthInput are non-null; DriverId, DriverPin and all GPS fields stay for the caller to
     * set. An exception during copying is logged and not rethrown.
     */
    public SubmitGPSUpdateInput() {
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
    public int getPropertyCount() {

        // Thirteen, matching cases 0-12 in all three switches.
        return 13;
    }

    @Override
    public Object getProperty(int index) {


        switch(index){
            case 0:
                return GPSDateTimeUTC;

            case 1:
                return LatitudeDegrees;

            case 2:
                return LongitudeDegrees;

            case 3:
                return HeadingDegrees;

            case 4:
                return SpeedKnots;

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

            case 11:
                return SegmentRowId;

            case 12:
                return VehicleId;

            default:
                break;
        }

        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = Date.class;
                info.name = Property.GPSDateTimeUTC;
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.LatitudeDegrees;
                break;

            case 2:
                info.type = Float.class;
                info.name = Property.LongitudeDegrees;
                break;

            case 3:
                info.type = Double.class;
                info.name = Property.HeadingDegrees;
                break;

            case 4:
                info.type = Double.class;
                info.name = Property.SpeedKnots;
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
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.SegmentRowId;
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.VehicleId;
                break;


        }
    }

    @Override
    public void setProperty(int index, Object value) {

        switch(index){
            case 0:
                // The formatter sets no time zone, so the text is read in the JVM's default zone.
                // It is also lenient by default, so an out-of-range field rolls over instead of
                // failing. Text that does not match the pattern raises ParseException, which the
                // empty catch absorbs, leaving GPSDateTimeUTC at its previous value.
                try {
                    // Expects dash-separated month, day and four-digit year, then HH:mm:ss. The HH
                    // field is the 24-hour clock, with no AM/PM marker.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                    this.GPSDateTimeUTC = sdf.parse(value.toString());
                } catch (ParseException e) {

                }

                break;

            case 1:
                // Parsed as a float and then widened to double, so the stored latitude keeps only
                // float precision, about seven significant digits, however many decimals the text
                // had.
                this.LatitudeDegrees = Float.parseFloat(value.toString());
                break;

            case 2:
                // Narrowed through float in the same way as latitude.
                this.LongitudeDegrees = Float.parseFloat(value.toString());
                break;

            case 3:
                this.HeadingDegrees = Double.parseDouble(value.toString());
                break;

            case 4:
                // Math.round returns the nearest long, which is stored back as a double. For
                // example, "12.5" becomes 13.0 and "12.4" becomes 12.0, so fractional knots are
                // lost.
                this.SpeedKnots = Math.round(Double.parseDouble(value.toString()));
                break;

            case 5:
                this.DriverId = value.toString();
                break;

            case 6:
                this.DriverPin = value.toString();
                break;

            case 7:
                // Integer.parseInt accepts only whole-number text: "3" stores 3, and "3.0" throws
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
            case 11:
                this.SegmentRowId = value.toString();
                break;
            case 12:
                this.VehicleId = value.toString();
                break;
        }
    }



}
