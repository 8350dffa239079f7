/*
 * Holds display and behaviour options for the job detail screen, with defaults, and maps them to
 * ksoap2 as sixteen indexed properties. Most are int option codes. Index 3 is a nested
 * JobDetailComplianceSectionSettings object, index 14 is a boolean, and indexes 5 to 9 are display
 * texts. getProperty, getPropertyInfo and setProperty must agree on the index-to-field order, and
 * getPropertyCount must match it, for values to land in the right fields.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobDetailSettings implements KvmSerializable, Serializable {
    
    /**
     * This UID is checked only against serialized forms of this class, so sharing the same number
     * with JobDetailComplianceSectionSettings has no effect.
     */
    private static final long serialVersionUID = 5553519743533169784L;

    public static class Property {
        public final static String jobTimesDisplayOption = "jobTimesDisplayOption";
        public final static String stopTimesDisplayOption = "stopTimesDisplayOption";
        public final static String locationsDisplayOption = "locationsDisplayOption";
        public final static String complianceSectionSettings = "complianceSectionSettings";
        public final static String locationsNavigateOption = "locationsNavigateOption";
        public final static String resStatusDriverScheduledText = "resStatusDriverScheduledText";
        public final static String resStatusDriverConfirmedText = "resStatusDriverConfirmedText";
        public final static String resStatusDriverDeclinedText = "resStatusDriverDeclinedText";
        public final static String actionButtonConfirmTitle = "actionButtonConfirmTitle";
        public final static String actionButtonDeclineTitle = "actionButtonDeclineTitle";
        public final static String rideOverDropoffLocationOption = "rideOverDropoffLocationOption";
        public final static String rideOverDeviceLocationOption = "rideOverDeviceLocationOption";
        public final static String pickupDayDisplayOption = "pickupDayDisplayOption";
        public final static String bailoutOption = "bailoutOption";
        public final static String forceCurrentLocationOnEditDropoff = "forceCurrentLocationOnEditDropoff";
        public final static String rideOverAsDirectedDropoffOption = "rideOverAsDirectedDropoffOption";
    }

    /**
     * Field initializers run before this body, so every field listed here is assigned twice with
     * the same value. If a default is changed in only one place, the constructor's value is the
     * one that remains.
     */
    public JobDetailSettings() {
        this.resStatusDriverScheduledText = "Scheduled";
        this.resStatusDriverConfirmedText = "Confirmed";
        this.resStatusDriverDeclinedText = "Declined";
        this.actionButtonConfirmTitle = "Confirm";
        this.actionButtonDeclineTitle = "Decline";
        this.rideOverDropoffLocationOption = 0;
        this.rideOverDeviceLocationOption = 0;
        this.pickupDayDisplayOption = 0;
        this.bailoutOption = 0;
        this.forceCurrentLocationOnEditDropoff = false;
        this.rideOverAsDirectedDropoffOption = 0;
    }

    public int jobTimesDisplayOption = 0;
    public int stopTimesDisplayOption = 0;
    public int locationsDisplayOption = 0;
    /**
     * Starts as a fresh instance, so it is not null before the server sends one.
     */
    public JobDetailComplianceSectionSettings complianceSectionSettings = new JobDetailComplianceSectionSettings();
    public int locationsNavigateOption = 0;
    public String resStatusDriverScheduledText = "Scheduled";
    public String resStatusDriverConfirmedText = "Confirmed";
    public String resStatusDriverDeclinedText = "Declined";
    public String actionButtonConfirmTitle = "Confirm";
    public String actionButtonDeclineTitle = "Decline";
    public int rideOverDropoffLocationOption = 0;
    public int rideOverDeviceLocationOption = 0;
    public int pickupDayDisplayOption = 0;
    public int bailoutOption = 0;
    public boolean forceCurrentLocationOnEditDropoff = false;
    public int rideOverAsDirectedDropoffOption = 0;

    /**
     * ints and the boolean come back boxed. Index 3 returns the nested object itself. Any index
     * outside 0 to 15 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return jobTimesDisplayOption;

            case 1:
                return stopTimesDisplayOption;

            case 2:
                return locationsDisplayOption;

            case 3:
                return complianceSectionSettings;

            case 4:
                return locationsNavigateOption;

            case 5:
                return resStatusDriverScheduledText;

            case 6:
                return resStatusDriverConfirmedText;

            case 7:
                return resStatusDriverDeclinedText;

            case 8:
                return actionButtonConfirmTitle;

            case 9:
                return actionButtonDeclineTitle;
                
            case 10:
                return rideOverDropoffLocationOption;
                
            case 11:
                return rideOverDeviceLocationOption;
                
            case 12:
                return pickupDayDisplayOption;
                
            case 13:
                return bailoutOption;
                
            case 14:
                return forceCurrentLocationOnEditDropoff;
                
            case 15:
                return rideOverAsDirectedDropoffOption;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "jobTimesDisplayOption";
                break;

            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "stopTimesDisplayOption";
                break;

            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsDisplayOption";
                break;

            case 3:
                // Setting a class here instead of a primitive type tells ksoap2 that this property
                // is a nested complex object rather than a simple value.
                info.type = JobDetailComplianceSectionSettings.class;
                info.name = "complianceSectionSettings";
                break;

            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "locationsNavigateOption";
                break;

            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resStatusDriverScheduledText";
                break;

            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resStatusDriverConfirmedText";
                break;

            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resStatusDriverDeclinedText";
                break;

            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "actionButtonConfirmTitle";
                break;

            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "actionButtonDeclineTitle";
                break;
                
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "rideOverDropoffLocationOption";
                break;
                
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "rideOverDeviceLocationOption";
                break;
            
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "pickupDayDisplayOption";
                break;
            
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "bailoutOption";
                break;
                
            case 14:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "forceCurrentLocationOnEditDropoff";
                break;
                
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "rideOverAsDirectedDropoffOption";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Numeric options are parsed from the value's string form, so "1" becomes 1. A non-numeric
        // string throws NumberFormatException, and a null value throws NullPointerException.
        switch (index) {
            case 0:
                this.jobTimesDisplayOption = Integer.parseInt(value.toString());
                break;

            case 1:
                this.stopTimesDisplayOption = Integer.parseInt(value.toString());
                break;

            case 2:
                this.locationsDisplayOption = Integer.parseInt(value.toString());
                break;

            case 3:
                // This is a direct cast, so the deserializer must already have built a
                // JobDetailComplianceSectionSettings. Any other type, such as a raw SOAP object,
                // throws ClassCastException.
                this.complianceSectionSettings = (JobDetailComplianceSectionSettings)value;
                break;

            case 4:
                this.locationsNavigateOption = Integer.parseInt(value.toString());
                break;

            case 5:
                this.resStatusDriverScheduledText = value.toString();
                break;

            case 6:
                this.resStatusDriverConfirmedText = value.toString();
                break;

            case 7:
                this.resStatusDriverDeclinedText = value.toString();
                break;

            case 8:
                this.actionButtonConfirmTitle = value.toString();
                break;

            case 9:
                this.actionButtonDeclineTitle = value.toString();
                break;
                
            case 10:
                this.rideOverDropoffLocationOption = Integer.parseInt(value.toString());
                break;
                
            case 11:
                this.rideOverDeviceLocationOption = Integer.parseInt(value.toString());
                break;
                
            case 12:
                this.pickupDayDisplayOption = Integer.parseInt(value.toString());
                break;
                
            case 13:
                this.bailoutOption = Integer.parseInt(value.toString());
                break;
            
            case 14:
                // Boolean.parseBoolean returns true only for "true", in any letter case. So "1" or
                // "yes" sets the field to false.
                this.forceCurrentLocationOnEditDropoff = Boolean.parseBoolean(value.toString());
                break;
                
            case 15:
                this.rideOverAsDirectedDropoffOption = Integer.parseInt(value.toString());
                break;
        }
    }

    /**
     * Must equal the number of indexes handled above (0 to 15). A larger count would make ksoap2
     * ask for an index that returns null and has no name.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }
}
