/*
 * Java-serializable pair of a service type id and its display text, both starting as empty
 * strings, with Property naming each field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideServiceType implements Serializable
{
    public String ServiceTypeId = "";
    public String ServiceTypeDisplayText = "";


    public static class Property
    {
        public final static String ServiceTypeId = "ServiceTypeId";
        public final static String ServiceTypeDisplayText = "ServiceTypeDisplayText";
    }    
}
