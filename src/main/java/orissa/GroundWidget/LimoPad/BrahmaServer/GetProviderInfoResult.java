/*
 * Holds the reply of the provider-info call. It carries the provider name and service address,
 * login behavior options, map service keys, logging switches and a GPS idle setting, plus the
 * result code and description inherited from MethodResultBase. ksoap2 fills it index by index,
 * calling getPropertyInfo to learn the element name and type for each of the 21 indexes and
 * setProperty to parse the received text into the field. getProperty reads the fields back by the
 * same indexes. The four overrides share one index order, so adding a field means adding a case to
 * each switch and raising the count.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetProviderInfoResult extends MethodResultBase implements KvmSerializable
{
    //	CLASSES <BEGIN>
    static public class Property
    {
        static public final String ProviderName = "ProviderName";
        static public final String DriverNetWebServiceUrl = "DriverNetWebServiceUrl";
        static public final String ProviderApiVersion = "ProviderApiVersion";
        static public final String LoginDriverIdDefaultKeyboardType = "LoginDriverIdDefaultKeyboardType";
        static public final String LoginPinDefaultKeyboardType = "LoginPinDefaultKeyboardType";

        static public final String ResultCode = "ResultCode";
        static public final String ResultDescription = "ResultDescription";

        static public final String LocationServicesRequired = "LocationServicesRequired";
        static public final String LogConnectionFailures = "LogConnectionFailures";
        static public final String NameSignAppDriverId = "NameSignAppDriverId";
        static public final String LoginMethodOption = "LoginMethodOption";
        static public final String LoginPinResetOption = "LoginPinResetOption";
        static public final String LoginHelpOption = "LoginHelpOption";
        static public final String LoginHelpUrl = "LoginHelpUrl";
        static public final String LoginDriverIdSaveOption = "LoginDriverIdSaveOption";
        static public final String GoogleDirectionsApiKey = "GoogleDirectionsApiKey";
        static public final String GoogleDistanceMatrixApiKey = "GoogleDistanceMatrixApiKey";
        static public final String GoogleGeocodingApiKey = "GoogleGeocodingApiKey";
        static public final String GooglePlacesApiKey = "GooglePlacesApiKey";
        static public final String LogGpsActivity = "LogGpsActivity";
        static public final String GpsIdleResetMinimumSeconds = "GpsIdleResetMinimumSeconds";
    }
    //	CLASSES <END>

    //	FIELDS / PROPERTIES <BEGIN>
    public String ProviderName, DriverNetWebServiceUrl;
    /**
     * Integer settings stay 0 until setProperty assigns them, since int fields default to zero;
     * the boolean fields below likewise start as false.
     */
    public int ProviderApiVersion, LoginDriverIdDefaultKeyboardType, LoginPinDefaultKeyboardType;
    public boolean LocationServicesRequired, LogConnectionFailures;
    public String NameSignAppDriverId, LoginHelpUrl;
    public int LoginMethodOption, LoginPinResetOption, LoginHelpOption, LoginDriverIdSaveOption;
    /**
     * Keys for the Google map services, stored as the received strings; they stay null until the
     * reply sets them.
     */
    public String GoogleDirectionsApiKey, GoogleDistanceMatrixApiKey, GoogleGeocodingApiKey, GooglePlacesApiKey;
    public boolean LogGpsActivity;
    public int GpsIdleResetMinimumSeconds;
    //	<END> FIELDS / PROPERTIES

    //	OVERRIDES
    @Override
    public Object getProperty(int i)
    {
        // The two inherited result fields sit at indexes 5 and 6, between the keyboard types and
        // LocationServicesRequired. Index 21 and above return null.
        switch(i)
        {
            case 0: return ProviderName;
            case 1: return DriverNetWebServiceUrl;
            case 2: return ProviderApiVersion;
            case 3: return LoginDriverIdDefaultKeyboardType;
            case 4: return LoginPinDefaultKeyboardType;

            case 5: return ResultCode;
            case 6: return ResultDescription;

            case 7: return LocationServicesRequired;
            case 8: return LogConnectionFailures;
            case 9: return NameSignAppDriverId;
            case 10: return LoginMethodOption;
            case 11: return LoginPinResetOption;
            case 12: return LoginHelpOption;
            case 13: return LoginHelpUrl;
            case 14: return LoginDriverIdSaveOption;
            case 15: return GoogleDirectionsApiKey;
            case 16: return GoogleDistanceMatrixApiKey;
            case 17: return GoogleGeocodingApiKey;
            case 18: return GooglePlacesApiKey;
            case 19: return LogGpsActivity;
            case 20: return GpsIdleResetMinimumSeconds;
        }

        return null;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each case first turns the value into text, so any object whose toString yields the
        // expected text is accepted. A null value throws NullPointerException.
        switch(index)
        {
            case 0: ProviderName = value.toString(); break;
            case 1: DriverNetWebServiceUrl = value.toString(); break;
            case 2: ProviderApiVersion = Integer.parseInt(value.toString()); break;
            case 3: LoginDriverIdDefaultKeyboardType = Integer.parseInt(value.toString()); break;
            case 4: LoginPinDefaultKeyboardType = Integer.parseInt(value.toString()); break;

            // Integer.parseInt accepts a leading minus sign, so a code such as -1 parses. Text
            // such as 1.0 or an empty string throws NumberFormatException.
            case 5: ResultCode = Integer.parseInt(value.toString()); break;
            case 6: ResultDescription = value.toString(); break;

            // Boolean.parseBoolean yields true only for the text true in any letter case. Values
            // such as 1, yes or an empty string give false without throwing.
            case 7: LocationServicesRequired = Boolean.parseBoolean(value.toString()); break;
            case 8: LogConnectionFailures = Boolean.parseBoolean(value.toString()); break;
            case 9: NameSignAppDriverId = value.toString(); break;
            case 10: LoginMethodOption = Integer.parseInt(value.toString()); break;
            case 11: LoginPinResetOption = Integer.parseInt(value.toString()); break;
            case 12: LoginHelpOption = Integer.parseInt(value.toString()); break;
            case 13: LoginHelpUrl = value.toString(); break;
            case 14: LoginDriverIdSaveOption = Integer.parseInt(value.toString()); break;
            case 15: GoogleDirectionsApiKey = value.toString(); break;
            case 16: GoogleDistanceMatrixApiKey = value.toString(); break;
            case 17: GoogleGeocodingApiKey = value.toString(); break;
            case 18: GooglePlacesApiKey = value.toString(); break;
            case 19: LogGpsActivity = Boolean.parseBoolean(value.toString()); break;
            // Parsed as an int, so text beyond 2147483647 throws NumberFormatException and leaves
            // the field unchanged.
            case 20: GpsIdleResetMinimumSeconds = Integer.parseInt(value.toString()); break;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Only three type constants appear here: STRING_CLASS, INTEGER_CLASS and BOOLEAN_CLASS,
        // each matching how setProperty parses the same index. An index outside 0 to 20 leaves
        // propertyInfo as passed in.
        switch(i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.ProviderName;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.DriverNetWebServiceUrl;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.ProviderApiVersion;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginDriverIdDefaultKeyboardType;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginPinDefaultKeyboardType;
                break;
            // Indexes 5 and 6 describe the inherited fields, and their position must stay the same
            // as in getProperty and setProperty.
            case 5:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.ResultCode;
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.ResultDescription;
                break;
            case 7:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = Property.LocationServicesRequired;
                break;
            case 8:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = Property.LogConnectionFailures;
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.NameSignAppDriverId;
                break;
            case 10:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginMethodOption;
                break;
            case 11:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginPinResetOption;
                break;
            case 12:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginHelpOption;
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.LoginHelpUrl;
                break;
            case 14:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.LoginDriverIdSaveOption;
                break;
            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.GoogleDirectionsApiKey;
                break;
            case 16:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.GoogleDistanceMatrixApiKey;
                break;
            case 17:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.GoogleGeocodingApiKey;
                break;
            case 18:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.GooglePlacesApiKey;
                break;
            case 19:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = Property.LogGpsActivity;
                break;
            case 20:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.GpsIdleResetMinimumSeconds;
                break;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Equals the highest case, 20, plus one. A smaller value would skip the last properties,
        // and a larger one would ask for indexes that have no name.
        return 21;
    }

}
