/*
 * Holds the per-account starting values for a new ride: account code, passenger and booking-agent
 * names, pickup and dropoff locations, a minutes-ahead count and three default type ids. It is
 * plain Java-serializable data with public fields. The nested Property class gives each field's
 * name as a string constant spelled exactly like the field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideAccountDefaults implements Serializable
{
	private static final long serialVersionUID = -7931641333045210569L;
	/**
	 * The five name and code strings start as empty strings. The three Default*Id fields below
	 * have no initializer and stay null until assigned.
	 */
	public String AccountCode = "";
    public String PassengerFirstName = "";
    public String PassengerLastName = "";
    public String BookingAgentFirstName = "";
    public String BookingAgentLastName = "";
    /**
     * Each object built with the no-arg constructor gets its own fresh locations, so no two such
     * objects share a Pickup or Dropoff.
     */
    public EnterNewRideLocation Pickup = new EnterNewRideLocation();
    public EnterNewRideLocation Dropoff = new EnterNewRideLocation();
    public int PickupDateTimeMinutesAhead;
    public String DefaultVehicleTypeId;
    public String DefaultSegmentTypeId;
    public String DefaultServiceTypeId;        

    public EnterNewRideAccountDefaults()
    {
    }

    public EnterNewRideAccountDefaults(String sAccountCode, String sPassengerFirstName,
                                       String sPassengerLastName, String sBookingAgentFirstName,
                                       String sBookingAgentLastName, EnterNewRideLocation newPickup,
                                       EnterNewRideLocation newDropoff, int iPickupDateTimeMinutesAhead,
                                       String sDefaultVehicleTypeId, String sDefaultSegmentTypeId,
                                       String sDefaultServiceTypeId)
    {
        this.AccountCode = sAccountCode;
        this.PassengerFirstName = sPassengerFirstName;
        this.PassengerLastName = sPassengerLastName;
        this.BookingAgentFirstName = sBookingAgentFirstName;
        this.BookingAgentLastName = sBookingAgentLastName;
        // The passed location objects are stored as given, not copied, so a caller that later
        // edits them changes these defaults too. Passing null replaces the fresh default locations
        // with null.
        this.Pickup = newPickup;
        this.Dropoff = newDropoff;
        this.PickupDateTimeMinutesAhead = iPickupDateTimeMinutesAhead;
        this.DefaultVehicleTypeId = sDefaultVehicleTypeId;
        this.DefaultSegmentTypeId = sDefaultSegmentTypeId;
        this.DefaultServiceTypeId = sDefaultServiceTypeId;
    }

    public static class Property
    {
        public final static String AccountCode = "AccountCode";
        public final static String PassengerFirstName = "PassengerFirstName";
        public final static String PassengerLastName = "PassengerLastName";
        public final static String BookingAgentFirstName = "BookingAgentFirstName";
        public final static String BookingAgentLastName = "BookingAgentLastName";
        public final static String Pickup = "Pickup";
        public final static String Dropoff = "Dropoff";
        public final static String PickupDateTimeMinutesAhead = "PickupDateTimeMinutesAhead";
        public final static String DefaultVehicleTypeId = "DefaultVehicleTypeId";
        public final static String DefaultSegmentTypeId = "DefaultSegmentTypeId";
        public final static String DefaultServiceTypeId = "DefaultServiceTypeId";

    }

    public static class Variables
    {
        public final static int NoShow = 101;
    }
}
