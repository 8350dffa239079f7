/*
 * Holds the heading, body and an integer option code for a compliance section, exposed to ksoap2
 * as three indexed properties. JobDetailSettings carries an instance of this class at its index 3.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobDetailComplianceSectionSettings implements KvmSerializable, Serializable {

    private static final long serialVersionUID = 5553519743533169784L;

    public static class Property {
        public final static String complianceSectionOption = "complianceSectionOption";
        public final static String headingText = "headingText";
        public final static String bodyText = "bodyText";
    }

    public int complianceSectionOption = 0;
    public String headingText = "";
    public String bodyText = "";

    @Override
    public Object getProperty(int index) {
        // Index 0 returns the int boxed as an Integer. Indexes other than 0 to 2 return null.
        switch (index) {
            case 0:
                return complianceSectionOption;

            case 1:
                return headingText;

            case 2:
                return bodyText;
        }

        return null;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "complianceSectionOption";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "headingText";
                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "bodyText";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The value is parsed from its string form, so "2" becomes 2. A non-numeric string
                // throws NumberFormatException and leaves the old value in place.
                this.complianceSectionOption = Integer.parseInt(value.toString());
                break;

            case 1:
                this.headingText = value.toString();
                break;

            case 2:
                this.bodyText = value.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases (0 to 2) handled by the three methods above. ksoap2 walks
        // indexes up to this count.
        return 3;
    }
}
