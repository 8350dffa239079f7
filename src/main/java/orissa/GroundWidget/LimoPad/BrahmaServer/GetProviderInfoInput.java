/*
 * Carries the request fields for the provider-info call as an ordered list of eight properties
 * that ksoap2 reads and writes by index. getPropertyCount bounds the indexes. getPropertyInfo
 * gives each index its element name and type, getProperty returns the current field value, and
 * setProperty parses a value back into the matching field. All four methods must keep the same
 * index order, because moving a field in one switch but not the others would pair a value with the
 * wrong name or type.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetProviderInfoInput implements KvmSerializable
{
    //	CLASSES <BEGIN>
    static public class Property
    {
        static public final String DeviceType = "DeviceType";
        static public final String DeviceId = "DeviceId";
        static public final String ProviderCodeCipher = "ProviderCodeCipher";
        static public final String AppVersionNumber = "AppVersionNumber";
        static public final String AppVersionDateTime = "AppVersionDateTime";
        static public final String AppId = "AppId";
        static public final String OSVersion = "OSVersion";
        static public final String DeviceModel = "DeviceModel";
    }
    //	CLASSES <END>

    //	FIELDS / PROPERTIES <BEGIN>
    public int DeviceType;
    public String DeviceId, ProviderCodeCipher, AppVersionNumber, AppId, OSVersion;
    public Date AppVersionDateTime;
    public String DeviceModel;
    //	<END> FIELDS / PROPERTIES

    //	OVERRIDES
    @Override
    public Object getProperty(int i)
    {
        // Index 0 returns DeviceType boxed as an Integer, and any index outside 0 to 7 falls
        // through to null.
        switch(i)
        {
            case 0: return DeviceType;
            case 1: return DeviceId;
            case 2: return ProviderCodeCipher;
            case 3: return AppVersionNumber;
            case 4: return AppVersionDateTime;
            case 5: return AppId;
            case 6: return OSVersion;
            case 7: return DeviceModel;
        }

        return null;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            // Every case calls value.toString(), so a null value throws NullPointerException. Here
            // a non-numeric string throws NumberFormatException and leaves DeviceType unchanged.
            case 0: DeviceType = Integer.parseInt(value.toString()); break;
            case 1: DeviceId = value.toString(); break;
            case 2: ProviderCodeCipher = value.toString(); break;
            case 3: AppVersionNumber = value.toString(); break;
            case 4:
                // An unparsable date leaves the previous value in place
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                // The pattern expects month-day-year and a 24-hour time, separated by dashes and
                // colons, and parses it in the device's default time zone.
                try {AppVersionDateTime = sdf.parse(value.toString());} catch(ParseException e) {}
                break;
            case 5: AppId = value.toString(); break;
            case 6: OSVersion = value.toString(); break;
            case 7: DeviceModel = value.toString(); break;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Indexes outside 0 to 7 leave propertyInfo as it was passed in, and the hashtable
        // argument is not read.
        switch(i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.DeviceType;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.DeviceId;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.ProviderCodeCipher;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.AppVersionNumber;
                break;
            case 4:
                // Date has no PropertyInfo constant, so it is given as its class.
                propertyInfo.type = Date.class;
                propertyInfo.name = Property.AppVersionDateTime;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.AppId;
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.OSVersion;
                break;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.DeviceModel;
                break;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases in the switches above; a larger value would make callers
        // ask for an index that has no name or type.
        return 8;
    }

}
