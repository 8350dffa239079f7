/*
 * Describes one ride endpoint, used for Pickup and Dropoff in the new-ride request and account
 * defaults, as a ksoap2 KvmSerializable object with eight indexed properties. The serializer asks
 * getPropertyCount for the size, then uses getPropertyInfo and getProperty at each index to write
 * the element. setProperty reads values back in. JobLocationType and LandmarkId are ints; the
 * other six fields are strings that start null.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRideLocation implements KvmSerializable
{
    /**
     * Both int fields default to 0, so an unset location still sends 0 for JobLocationType and
     * LandmarkId, while its unset strings are null.
     */
    public int JobLocationType;
    public String AirportCode;
    public int LandmarkId;
    public String StreetNo;
    public String StreetName;
    public String City;
    public String State;
    public String PostalCode;

    public static class Property
    {
        public final static String JobLocationType = "JobLocationType";
        public final static String AirportCode = "AirportCode";
        public final static String LandmarkId = "LandmarkId";
        public final static String StreetNo = "StreetNo";
        public final static String StreetName = "StreetName";
        public final static String City = "City";
        public final static String State = "State";
        public final static String PostalCode = "PostalCode";
    }

    public EnterNewRideLocation()
    {
    }

    // Returns the value of the property at the given index
    public Object getProperty(int i)
    {
        // Index order is 0 JobLocationType, 1 AirportCode, 2 LandmarkId, then the five
        // street-address parts at 3 to 7. The same order must hold in getPropertyInfo and
        // setProperty. Ints come back autoboxed as Integer.
        switch (i)
        {
            case 0:
                return this.JobLocationType;
            case 1:
                return this.AirportCode;
            case 2:
                return this.LandmarkId;
            case 3:
                return this.StreetNo;
            case 4:
                return this.StreetName;
            case 5:
                return this.City;
            case 6:
                return this.State;
            case 7:
                return this.PostalCode;
        }
        // Any index outside 0 to 7 returns null.
        return null;
    }

    // Fills in the type and name of the property at the given index
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // An index outside 0 to 7 leaves info unchanged.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JobLocationType";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AirportCode";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LandmarkId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StreetNo";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StreetName";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "City";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "State";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PostalCode";
                break;
        }
    }

    // Sets the property at the given index from the passed value
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                // Integer.parseInt needs plain decimal text: "12" gives 12, while "12a" throws
                // NumberFormatException. A null value throws NullPointerException here and in
                // every string case, because of toString.
                JobLocationType = Integer.parseInt(value.toString());
                break;
            case 1:
                AirportCode = value.toString();
                break;
            case 2:
                LandmarkId = Integer.parseInt(value.toString());
                break;
            case 3:
                StreetNo = value.toString();
                break;
            case 4:
                StreetName = value.toString();
                break;
            case 5:
                City = value.toString();
                break;
            case 6:
                State = value.toString();
                break;
            case 7:
                PostalCode = value.toString();
                break;
        }
    }

    public int getPropertyCount()
    {
        // Must match the eight cases in each switch.
        return 8;
    }
}
