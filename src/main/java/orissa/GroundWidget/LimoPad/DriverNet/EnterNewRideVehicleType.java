/*
 * Java-serializable pair of a vehicle type id and its display text, both starting as empty
 * strings, with Property naming each field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideVehicleType implements Serializable
{
    public String VehicleTypeId = "";
    public String VehicleTypeDisplayText = "";

    public static class Property
    {
        public final static String VehicleTypeId = "VehicleTypeId";
        public final static String VehicleTypeDisplayText = "VehicleTypeDisplayText";
    }       
}
