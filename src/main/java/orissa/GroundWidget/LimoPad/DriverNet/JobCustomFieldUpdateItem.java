/*
 * Carries one changed custom-field value, as an InternalId and FieldValue pair, for ksoap2. Index
 * 0 maps to InternalId and index 1 to FieldValue. It does not implement java.io.Serializable.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobCustomFieldUpdateItem implements KvmSerializable {

    public static class Property {
      public final static String InternalId = "InternalId";
      public final static String FieldValue = "FieldValue";
    }

    /**
     * Both fields start null, so getProperty returns null until they are set.
     */
    public String InternalId;
    public String FieldValue;

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return InternalId;

            case 1:
                return FieldValue;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InternalId";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FieldValue";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Any index other than 0 or 1 is ignored, and a null value throws NullPointerException.
        switch (index) {
            case 0:
                this.InternalId = value.toString();
                break;

            case 1:
                this.FieldValue = value.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }
}
