/*
 * Represents one choice in a custom field's pick list and exposes it to ksoap2 as two string
 * properties, ItemKey at index 0 and ItemValue at index 1. ksoap2 reads and writes these through
 * the index-based KvmSerializable methods.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobCustomFieldPickListItem implements KvmSerializable, Serializable {
    
    private static final long serialVersionUID = 508357130306152738L;

	public static class Property {
      public final static String ItemKey = "ItemKey";
      public final static String ItemValue = "ItemValue";
    }

    public String ItemKey = "";
    public String ItemValue = "";
    
    /**
     * This is not among the indexed properties, so SOAP never sends or fills it. It is still kept
     * by Java serialization.
     */
    public boolean isSelected = false;

    @Override
    public Object getProperty(int index) {
        // Any index other than 0 or 1 returns null, and getPropertyInfo leaves info unchanged for
        // such an index.
        switch (index) {
            case 0:
                return ItemKey;

            case 1:
                return ItemValue;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ItemKey";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ItemValue";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // A null value throws NullPointerException from toString().
                this.ItemKey = value.toString();
                break;

            case 1:
                this.ItemValue = value.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }
}
