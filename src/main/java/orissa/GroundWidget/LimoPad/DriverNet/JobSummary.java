/*
 * Holds one job segment's summary as a flat record of public fields that callers read and write
 * directly, with no methods and no checks. The nested Property class pairs each field with a
 * constant whose value is exactly that field's name, so code that handles these values by name can
 * use the constants instead of literals. Instances can go through Java serialization, but only if
 * every object held in a field at that moment, including the GeoCoordinate values, is itself
 * serializable; otherwise writing throws NotSerializableException.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

public class JobSummary implements Serializable {

	/**
	 * Each constant's string equals the name of the field of the same name below, in the same
	 * order, so renaming a field without renaming its constant, or the reverse, breaks that match.
	 */
	public static class Property {
		public static final String JobNo = "JobNo";
		public static final String PickupDateTimeScheduled = "PickupDateTimeScheduled";
		public static final String JobEndDateTime = "JobEndDateTime";
		public static final String AccountCode = "AccountCode";
		public static final String PickupLocationType = "PickupLocationType";
		public static final String PickupFlightAirlinePK = "PickupFlightAirlinePK";
		public static final String PickupFlightNo = "PickupFlightNo";
		public static final String PickupFlightTime = "PickupFlightTime";
		public static final String PickupRoomNumber = "PickupRoomNumber";
		public static final String PickupStreetNo = "PickupStreetNo";
		public static final String PickupStreetName = "PickupStreetName";
		public static final String PickupAddressLine2 = "PickupAddressLine2";
		public static final String PickupAddressOnLocation = "PickupAddressOnLocation";
		public static final String PickupAddressCrossStreets = "PickupAddressCrossStreets";
		public static final String PickupCity = "PickupCity";
		public static final String PickupState = "PickupState";
		public static final String PickupZipCode = "PickupZipCode";
		public static final String DropoffDateTimeActual = "DropoffDateTimeActual";
		public static final String DropoffLocationType = "DropoffLocationType";
		public static final String DropoffFlightAirlinePK = "DropoffFlightAirlinePK";
		public static final String DropoffFlightNo = "DropoffFlightNo";
		public static final String DropoffFlightTime = "DropoffFlightTime";
		public static final String DropoffRoomNumber = "DropoffRoomNumber";
		public static final String DropoffStreetNo = "DropoffStreetNo";
		public static final String DropoffStreetName = "DropoffStreetName";
		public static final String DropoffAddressLine2 = "DropoffAddressLine2";
		public static final String DropoffAddressOnLocation = "DropoffAddressOnLocation";
		public static final String DropoffAddressCrossStreets = "DropoffAddressCrossStreets";
		public static final String DropoffCity = "DropoffCity";
		public static final String DropoffState = "DropoffState";
		public static final String DropoffZipCode = "DropoffZipCode";
		public static final String SegmentRowId = "SegmentRowId";
		public static final String PassengerFirstName = "PassengerFirstName";
		public static final String PassengerLastName = "PassengerLastName";
		public static final String NumOfStops = "NumOfStops";
		public static final String NumOfPassengers = "NumOfPassengers";
		public static final String NumOfServices = "NumOfServices";
		public static final String HasSpecialInstructions = "HasSpecialInstructions";
		public static final String DispatchStatus = "DispatchStatus";
		public static final String ResHasChanged = "ResHasChanged";
		public static final String SignatureSubmitted = "SignatureSubmitted";
		public static final String CreditCardSwiped = "CreditCardSwiped";
		public static final String PassengerDisputedCharges = "PassengerDisputedCharges";
		public static final String RideIsPriced = "RideIsPriced";
		public static final String PricingIsMandatory = "PricingIsMandatory";
		public static final String PickupCoordinate = "PickupCoordinate";
		public static final String DropoffCoordinate = "DropoffCoordinate";
		public static final String VehicleType = "VehicleType";
		public static final String VehicleId = "VehicleId";
		public static final String PaymentMethod = "PaymentMethod";
		public static final String VoucherImageOption = "VoucherImageOption";

		public static final String NameSignText = "NameSignText";
		public static final String HasNameSignOverride = "HasNameSignOverride";
		public static final String ResNo = "ResNo";
		public static final String ResType = "ResType";
		public static final String ResStatus = "ResStatus";
		public static final String PickupDispatchZoneCode = "PickupDispatchZoneCode";
		public static final String DropoffDispatchZoneCode = "DropoffDispatchZoneCode";
		public static final String PickupDispatchZoneDesc = "PickupDispatchZoneDesc";
		public static final String DropoffDispatchZoneDesc = "DropoffDispatchZoneDesc";
		public static final String JobStartDateTime = "JobStartDateTime";
		public static final String AccountName = "AccountName";
	}
	
	/**
	 * Fixes the stream version for Java serialization. Changing it makes previously written
	 * instances fail to read back with InvalidClassException. Adding or removing fields under the
	 * same value still lets older data load, with the missing fields left at their defaults.
	 */
	private static final long serialVersionUID = 2441072919033109872L; 

    /**
     * Primitive int fields such as this one start at 0 when never set, so 0 cannot be told apart
     * from an absent value.
     */
    public int JobNo;

    /**
     * Date fields start as null, so anything formatting or comparing them has to handle the null
     * case.
     */
    public Date PickupDateTimeScheduled;

    public Date JobEndDateTime;

    public String AccountCode;

    public int PickupLocationType;

    public String PickupFlightAirlinePK;

    public String PickupFlightNo;

    public Date PickupFlightTime;

    public String PickupRoomNumber;

    public String PickupStreetNo;

    public String PickupStreetName;

    public String PickupAddressLine2;

    public String PickupAddressOnLocation;

    public String PickupAddressCrossStreets;

    public String PickupCity;

    public String PickupState;

    public String PickupZipCode;

    public Date DropoffDateTimeActual;

    public int DropoffLocationType;

    public String DropoffFlightAirlinePK;

    public String DropoffFlightNo;

    public Date DropoffFlightTime;

    public String DropoffRoomNumber;

    public String DropoffStreetNo;

    public String DropoffStreetName;

    public String DropoffAddressLine2;

    public String DropoffAddressOnLocation;

    public String DropoffAddressCrossStreets;

    public String DropoffCity;

    public String DropoffState;

    public String DropoffZipCode;

    public String SegmentRowId;

    public String PassengerFirstName;

    public String PassengerLastName;

    public int NumOfStops;

    public int NumOfPassengers;

    public int NumOfServices;

    /**
     * This is a boxed Boolean, unlike the primitive ResHasChanged, so it is null when unset.
     * Unboxing it in a condition such as if (HasSpecialInstructions) then throws
     * NullPointerException.
     */
    public Boolean HasSpecialInstructions;

    public int DispatchStatus;

    /**
     * This is a primitive boolean, so it is false rather than null until assigned.
     */
    public boolean ResHasChanged;

    /**
     * This field and the four Boolean fields after it share the same three states: true, false or
     * null when never set.
     */
    public Boolean SignatureSubmitted;

    public Boolean CreditCardSwiped;

    public Boolean PassengerDisputedCharges;

    public Boolean RideIsPriced;

    public Boolean PricingIsMandatory;

    /**
     * Holds a reference to a GeoCoordinate that is null until assigned. Plain assignment shares
     * the object rather than copying it, so a change made through another reference shows up here
     * too.
     */
    public GeoCoordinate PickupCoordinate;

    public GeoCoordinate DropoffCoordinate;

    public String VehicleType;

    public String VehicleId;

    public int PaymentMethod;

    public int VoucherImageOption;

    // The display-name to show for this job segment.
     public String NameSignText;

    /**
     * This is a primitive boolean starting at false, while NameSignText above starts at null.
     */
    public boolean HasNameSignOverride;

     public String ResNo;

     /**
      * A char that is never assigned holds the zero character, not a blank or a letter.
      */
     public char ResType;

     public int ResStatus;

     public String PickupDispatchZoneCode;

     public String DropoffDispatchZoneCode;

     public String PickupDispatchZoneDesc;

     public String DropoffDispatchZoneDesc;

     public Date JobStartDateTime;

     public String AccountName;

}
