/*
 * Describes one payment method choice, with a back-office code, display text, a credit-card flag
 * and a display order, as a ksoap2 KvmSerializable object with four indexed properties.
 * setProperty lets a parsed response fill it index by index, in the order getPropertyInfo names
 * the properties. getProperty returns the values in that same order.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRidePaymentMethod implements KvmSerializable
{
    /**
     * No field has an initializer: the strings start null, IsCreditCard false and DisplayOrder 0.
     */
    public String BackofficePaymentMethodCode;
    public String DisplayDescription;
    public boolean IsCreditCard;
    public int DisplayOrder;    

    public EnterNewRidePaymentMethod()
    {
    }
    
    public Object getProperty(int index)
    {
        switch (index)
        {
            case 0:
                return this.BackofficePaymentMethodCode;
            case 1:
                return this.DisplayDescription;
            case 2:
                return this.IsCreditCard;
            case 3:
                return this.DisplayOrder;
        }
        return null;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BackofficePaymentMethodCode";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DisplayDescription";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsCreditCard";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DisplayOrder";
                break;
        }
    }

    public void setProperty(int index, Object value)
    {
        // Indexes outside 0 to 3 change nothing. A null value at any index throws
        // NullPointerException through toString.
        switch (index)
        {
            case 0:
                BackofficePaymentMethodCode = value.toString();
                break;
            case 1:
                DisplayDescription = value.toString();
                break;
            case 2:
                // Only the text true, in any letter case, sets the flag; "1" or any other text
                // clears it.
                IsCreditCard = Boolean.parseBoolean(value.toString());
                break;
            case 3:
                // "2" gives 2; a blank or non-numeric value throws NumberFormatException.
                DisplayOrder = Integer.parseInt(value.toString());
                break;
        }
    }

    public int getPropertyCount()
    {
        // Must match the four cases in each switch.
        return 4;
    }

    public static class Property
    {
        public final static String BackofficePaymentMethodCode = "BackofficePaymentMethodCode";
        public final static String DisplayDescription = "DisplayDescription";
        public final static String IsCreditCard = "IsCreditCard";
        public final static String DisplayOrder = "DisplayOrder";
    }    
}
