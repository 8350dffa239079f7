/*
 * Carries the request for the GPS logging call. Indexes 0 to 7 hold the same eight device and app
 * fields as the provider-info request, followed by a driver id, user info text and a
 * DeviceLocation object. ksoap2 walks indexes 0 to 10, using getPropertyInfo for each element's
 * name and type and getProperty for its value, while setProperty writes a value back into the
 * field at that index. The three switches and the count of 11 must stay in step.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.DriverNet.DeviceLocation;

public class LogGpsActivityInput implements KvmSerializable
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
        static public final String DriverId = "DriverId";
        static public final String UserInfo = "UserInfo";
        /**
         * Unlike the other names, this one starts with a lower-case letter, matching the field,
         * and the element is sent under exactly this spelling.
         */
        static public final String deviceLocation = "deviceLocation";
    }
    //	CLASSES <END>

    //	FIELDS / PROPERTIES <BEGIN>
    public int DeviceType;
    public String DeviceId, ProviderCodeCipher, AppVersionNumber, AppId, OSVersion, DeviceModel;
    public Date AppVersionDateTime;
    public String DriverId, UserInfo;
    /**
     * Stays null until assigned, in which case getProperty returns null for index 10.
     */
    public DeviceLocation deviceLocation;
    //	<END> FIELDS / PROPERTIES

    //	OVERRIDES
    @Override
    public Object getProperty(int i)
    {
        // Indexes 0 to 7 mirror GetProviderInfoInput in name, type and order. Values past 10
        // return null.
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
            case 8: return DriverId;
            case 9: return UserInfo;
            case 10: return deviceLocation;

        }

        return null;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            case 0: DeviceType = Integer.parseInt(value.toString()); break;
            case 1: DeviceId = value.toString(); break;
            case 2: ProviderCodeCipher = value.toString(); break;
            case 3: AppVersionNumber = value.toString(); break;
            case 4:
                // An unparsable date leaves the previous value in place
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                // Uses the same pattern as the provider-info request: month-day-year and a 24-hour
                // time, parsed in the device's default time zone.
                try {AppVersionDateTime = sdf.parse(value.toString());} catch(ParseException e) {}
                break;
            case 5: AppId = value.toString(); break;
            case 6: OSVersion = value.toString(); break;
            case 7: DeviceModel = value.toString(); break;
            // Both text fields store value.toString(), so a number or any other object arrives in
            // its text form.
            case 8: DriverId = value.toString(); break;
            case 9: UserInfo = value.toString(); break;
            // The value is cast, not parsed. A DeviceLocation instance or null is stored as it is,
            // while any other type throws ClassCastException.
            case 10: deviceLocation = (DeviceLocation) value; break;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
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
                // Date and DeviceLocation are given as classes because no PropertyInfo constant
                // covers them.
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
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.DriverId;
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.UserInfo;
                break;
            case 10:
                propertyInfo.type = DeviceLocation.class;
                propertyInfo.name = Property.deviceLocation;
                break;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // One more than the last index, 10. Adding a property means a new case in all three
        // switches and raising this number.
        return 11;
    }

}
