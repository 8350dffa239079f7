/*
 * Holds the payment part of a new-ride request, the index-9 property of EnterNewRideInput, as a
 * ksoap2 KvmSerializable object with six indexed properties. These are a back-office method code
 * and a credit card's number, holder name, expiry month and year, and security code.
 * getPropertyCount, getPropertyInfo, getProperty and setProperty must keep the same index order so
 * the serializer pairs each name with its value.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRidePaymentInput implements KvmSerializable
{
    /**
     * Every field starts as an empty string or 0, so a fresh object sends empty strings and zeros
     * rather than nulls.
     */
    public String backofficePaymentMethodCode = "";
    public String creditCardNo = "";
    public String creditCardHolderName = "";
    public int creditCardExpMonth = 0;
    public int creditCardExpYear = 0;
    public String creditCardSecurityCode = "";

    public EnterNewRidePaymentInput()
    {
    }

    public Object getProperty(int index)
    {
        switch (index)
        {
            case 0:
                return this.backofficePaymentMethodCode;
            case 1:
                return this.creditCardNo;
            case 2:
                return this.creditCardHolderName;
            case 3:
                // The int expiry fields come back autoboxed as Integer.
                return this.creditCardExpMonth;
            case 4:
                return this.creditCardExpYear;
            case 5:
                return this.creditCardSecurityCode;
        }
        return null;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Names here begin with a lower-case letter, unlike the other request classes, and the
        // serializer writes them exactly as given.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "backofficePaymentMethodCode";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "creditCardNo";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "creditCardHolderName";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "creditCardExpMonth";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "creditCardExpYear";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "creditCardSecurityCode";
                break;
        }
    }

    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                backofficePaymentMethodCode = value.toString();
                break;
            case 1:
                creditCardNo = value.toString();
                break;
            case 2:
                creditCardHolderName = value.toString();
                break;
            case 3:
                // A value of "07" parses to 7, so the leading zero is not kept when the month is
                // read back through getProperty. Non-numeric text throws NumberFormatException.
                creditCardExpMonth = Integer.parseInt(value.toString());
                break;
            case 4:
                creditCardExpYear = Integer.parseInt(value.toString());
                break;
            case 5:
                creditCardSecurityCode = value.toString();
                break;
        }
    }

    public int getPropertyCount()
    {
        // Must match the six cases in each switch.
        return 6;
    }

    public static class Property
    {
        public final static String backofficePaymentMethodCode = "backofficePaymentMethodCode";
        public final static String creditCardNo = "creditCardNo";
        public final static String creditCardHolderName = "creditCardHolderName";
        public final static String creditCardExpMonth = "creditCardExpMonth";
        public final static String creditCardExpYear = "creditCardExpYear";
        public final static String creditCardSecurityCode = "creditCardSecurityCode";
    }      
}
