/*
 * Carries six integer zone-tab options that can be sent as a SOAP object through ksoap2's
 * KvmSerializable interface and can also be Java-serialized. For each index below
 * getPropertyCount, ksoap2 takes the name and type from getPropertyInfo and the value from
 * getProperty; when parsing, it passes each value to setProperty by the same index. The three
 * switches must therefore keep the same index-to-field order. Property repeats the names as string
 * keys.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ZonesTabSettings implements KvmSerializable, Serializable {
    private static final long serialVersionUID = -8494284342322075625L;

    /**
     * Declared first, but it is index 5 in the serialization order.
     */
    public int jobStatsDisplayOption = 0;

    public int listPositionDisplayOption = 0;

    public int bookInStatusOption = 0;

    public int autoBookOnZoneChangeDelaySeconds = 0;

    public int priorityColumnOption = 0;

    public int bookOutMethodOption = 0;

    /**
     * Sets jobStatsDisplayOption to 0, the value its initializer already gives it.
     */
    public ZonesTabSettings() {
        jobStatsDisplayOption = 0;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in the switches below; a higher count with no matching
        // case would make getProperty return null for the extra index.
        return 6;
    }

    @Override
    public Object getProperty(int index) {
        // Index order is 0 listPosition, 1 bookInStatus, 2 autoBook delay, 3 priorityColumn, 4
        // bookOutMethod and 5 jobStats; an index outside 0 to 5 returns null.
        switch (index) {
            case 0:
                return listPositionDisplayOption;
            case 1:
                return bookInStatusOption;
            case 2:
                return autoBookOnZoneChangeDelaySeconds;
            case 3:
                return priorityColumnOption;
            case 4:
                return bookOutMethodOption;
            case 5:
                return jobStatsDisplayOption;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "listPositionDisplayOption";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "bookInStatusOption";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "autoBookOnZoneChangeDelaySeconds";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "priorityColumnOption";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "bookOutMethodOption";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "jobStatsDisplayOption";
                break;

        }
    }

    @Override
    public void setProperty(int index, Object obj) {
        // Parses through toString, so both a String and an Integer from the parser work; e.g. the
        // text 15 sets 15. A non-numeric value throws NumberFormatException and a null throws
        // NullPointerException, and neither is caught here.
        switch (index) {
            case 0:
                listPositionDisplayOption = Integer.parseInt(obj.toString());
                break;
            case 1:
                bookInStatusOption = Integer.parseInt(obj.toString());
                break;
            case 2:
                autoBookOnZoneChangeDelaySeconds = Integer.parseInt(obj.toString());
                break;
            case 3:
                priorityColumnOption = Integer.parseInt(obj.toString());
                break;
            case 4:
                bookOutMethodOption = Integer.parseInt(obj.toString());
                break;
            case 5:
                jobStatsDisplayOption = Integer.parseInt(obj.toString());
                break;

        }
    }

    /**
     * Key strings that equal the field names and the wire names used in getPropertyInfo.
     */
    public static class Property {

        /**
         * Key for the job stats option, the field serialized at index 5.
         */
        public static final String jobStatsDisplayOption = "jobStatsDisplayOption";
        /**
         * Position of item in the list
         */
        public static final String listPositionDisplayOption = "listPositionDisplayOption";
        /**
         * The method of displaying Book In Status button in book list panel
         */
        public static final String bookInStatusOption = "bookInStatusOption";
        /**
         * The delay before auto Book In is executed when the zone changes
         */
        public static final String autoBookOnZoneChangeDelaySeconds = "autoBookOnZoneChangeDelaySeconds";
        /**
         * The method of displaying Priority column
         */
        public static final String priorityColumnOption = "priorityColumnOption";
        /**
         * The method of displaying 'Book Out' button
         */
        public static final String bookOutMethodOption = "bookOutMethodOption";
    }
}
