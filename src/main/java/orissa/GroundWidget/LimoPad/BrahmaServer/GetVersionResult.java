/*
 * Holds the reply of the version call as three indexed properties for ksoap2: the version text at
 * index 0, followed by the result code and description inherited from MethodResultBase at indexes
 * 1 and 2. getPropertyInfo names and types each index, setProperty parses incoming text into the
 * field, and getProperty reads it back.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetVersionResult extends MethodResultBase implements KvmSerializable
{
    //	CLASSES <BEGIN>
    static public class Property
    {
        static public final String GetVersionResult = "GetVersionResult";
        static public final String ResultCode = "ResultCode";
        static public final String ResultDescription = "ResultDescription";
    }
    //	CLASSES <END>

    //	FIELDS / PROPERTIES <BEGIN>
    public String GetVersionResult;
    //	<END> FIELDS / PROPERTIES

    //	OVERRIDES
    @Override
    public Object getProperty(int i)
    {
        switch(i)
        {
            case 0: return GetVersionResult;
            case 1: return ResultCode;
            case 2: return ResultDescription;
        }

        return null;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            case 0: GetVersionResult = value.toString(); break;
            // A non-numeric code throws NumberFormatException, and a null value fails on toString
            // in every case.
            case 1: ResultCode = Integer.parseInt(value.toString()); break;
            case 2: ResultDescription = value.toString(); break;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        switch(i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.GetVersionResult;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.ResultCode;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.ResultDescription;
                break;
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Matches the three cases in each switch. Any other index returns null from getProperty,
        // is ignored by setProperty and leaves propertyInfo unchanged.
        return 3;
    }

}
