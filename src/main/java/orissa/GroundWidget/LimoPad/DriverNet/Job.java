package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Job implements Serializable {
  
	/**
	 * Fixed so that serialized Jobs still load after compatible changes to the class. Altering it
	 * makes earlier serialized Jobs fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2368735484406713548L;
	
	// Property names
	public static class Property{
	  /**
	   * Each constant's value equals its own identifier, which is also the name of the Job field
	   * with that identifier. For example, Property.VehicleId is "VehicleId", matching the
	   * VehicleId field.
	   */
	  public final static String ResNo = "ResNo";
		public final static String JobNo = "JobNo";
		public final static String DispatchDateTimeActualLocal = "DispatchDateTimeActualLocal";
		public final static String DispatchDateTimeActualGMT = "DispatchDateTimeActualGMT";
		public final static String DispatchStatus = "DispatchStatus";
		public final static String PickupDateTimeScheduled = "PickupDateTimeScheduled";
		public final static String DriverReportDateTime = "DriverReportDateTime";
		public final static String JobStartDateTime = "JobStartDateTime";
		public final static String JobEndDateTime = "JobEndDateTime";
		public final static String DriverSpotDateTime = "DriverSpotDateTime";
		public final static String PassengerFirstName = "PassengerFirstName";
		public final static String PassengerLastName = "PassengerLastName";
		public final static String VehicleType = "VehicleType";
		public final static String AccountName = "AccountName";
		public final static String AccountCode = "AccountCode";
		public final static String CreditCardType = "CreditCardType";
		public final static String CreditCardCode = "CreditCardCode";
		public final static String CreditCardNumberEnding = "CreditCardNumberEnding";
		public final static String CreditCardExpDate = "CreditCardExpDate";
		public final static String ChangedFieldIdsList = "ChangedFieldIdsList";
		public final static String RunType = "RunType";
		public final static String AccountDriverNotes = "AccountDriverNotes";
		public final static String PassengerDriverNotes = "PassengerDriverNotes";
		public final static String SpecialInstructions = "SpecialInstructions";
		public final static String PassengerPhoneNumber = "PassengerPhoneNumber";
		public final static String CallerPhoneNumber = "CallerPhoneNumber";
		public final static String Pickup = "Pickup";
		public final static String Dropoff = "Dropoff";
		public final static String NumOfPassengers = "NumOfPassengers";
		public final static String NumOfStops = "NumOfStops";
		public final static String Stops = "Stops";
		public final static String DropoffDateTimeActual = "DropoffDateTimeActual";
		public final static String DriverEta = "DriverEta";
	    public final static String ExtraServices = "ExtraServices";
	    public final static String PricingIsMandatory = "PricingIsMandatory";
	    public final static String RideIsPriced = "RideIsPriced";
	    public final static String SignatureSubmitted = "SignatureSubmitted";
	    public final static String CreditCardSwiped = "CreditCardSwiped";
	    public final static String FlatRateRaw = "FlatRateRaw";
	    public final static String ResStatus = "ResStatus";
	    public final static String ExtraPassengers = "ExtraPassengers";
	    public final static String PassengerDisputedCharges = "PassengerDisputedCharges";
	    public final static String EmailAddress = "EmailAddress";
	    public final static String SuppressPricingOnServiceAck = "SuppressPricingOnServiceAck";
	    public final static String VehicleNumber = "VehicleNumber";
	    public final static String DocumentItems = "DocumentItems";
	    public final static String JobCustomFields = "JobCustomFields";
	    public final static String GratuityHandlingMethod = "GratuityHandlingMethod";
	    public final static String ServiceAckDisplayOption = "ServiceAckDisplayOption";
	    public final static String PackagePODOption = "PackagePODOption";
	    public final static String ProfileId = "ProfileId";
	    public final static String isExtraDriver = "isExtraDriver";
	    public final static String healthSurveyCompleted = "healthSurveyCompleted";
	    public final static String PaymentMethod = "PaymentMethod";
	    public final static String PaymentMethodCode = "PaymentMethodCode";
	    public final static String CellPhoneNumber = "CellPhoneNumber";
	    public final static String ShowCollectVoucherFromPassenger = "ShowCollectVoucherFromPassenger";
	    public final static String BackofficePaymentMethodCode = "BackofficePaymentMethodCode";
	    public final static String NameSignOverride = "NameSignOverride";
	    public final static String NameSignText = "NameSignText";
	    public final static String ResType = "ResType";
	    public final static String CurrencyCode = "CurrencyCode";
	    public final static String CurrencySymbol = "CurrencySymbol";
	    public final static String SegmentRowId = "SegmentRowId";
	    public final static String VehicleId = "VehicleId";
	}

	/**
	 * String fields default to "" rather than null, so callers can call methods such as length()
	 * on them before any data has been filled in.
	 */
	public String ResNo = "";
	/**
	 * JobNo, DispatchStatus and ResStatus have no initializer, so each reads 0, the int default,
	 * until something assigns it.
	 */
	public int JobNo;
	/**
	 * java.util.Date carries no time zone, so nothing in this class tells the Local value from the
	 * GMT one except the field name.
	 */
	public Date DispatchDateTimeActualLocal;
	public Date DispatchDateTimeActualGMT;
	/**
	 * These Date fields, like CreditCardExpDate and DropoffDateTimeActual, are null until
	 * assigned, so readers must check for null before formatting them.
	 */
	public Date PickupDateTimeScheduled;
	public Date DriverReportDateTime;
	public Date JobStartDateTime;
	public Date JobEndDateTime;
	public Date DriverSpotDateTime;
	public int DispatchStatus;
	public String PassengerFirstName = "";
	public String PassengerLastName = "";
	public String ProfileId = "";
	/**
	 * Neither count is tied to a list. NumOfStops is not derived from Stops.size(), and
	 * NumOfPassengers is not derived from ExtraPassengers, so each count must be set on its own.
	 */
	public int NumOfPassengers = 0;
	public int NumOfStops = 0;
	public String AccountName = "";
	public String AccountCode = "";
	/**
	 * PaymentMethod and CreditCardType are plain int codes that start at 0.
	 */
	public int PaymentMethod = 0;
	public int CreditCardType = 0; 
	public String CreditCardCode = "";
	public String CreditCardNumberEnding = "";
	public Date CreditCardExpDate;
	public float FlatRateRaw = 0;
	public String AccountDriverNotes = "";
	public String PassengerDriverNotes = "";
	public String SpecialInstructions = "";
	/**
	 * Pickup and Dropoff start null, unlike Stops, which starts as an empty list.
	 */
	public JobLocation Pickup;
	public JobLocation Dropoff;
	public Date DropoffDateTimeActual;
	public ArrayList<JobLocation> Stops = new ArrayList<JobLocation>();
	
	public int ResStatus;
	
	public ArrayList<JobExtraService> ExtraServices = new ArrayList<JobExtraService>();
	/**
	 * These are boxed Boolean values, unlike the primitive booleans further down. They can hold
	 * null if null is assigned, and unboxing a null in a condition throws NullPointerException.
	 */
	public Boolean PricingIsMandatory = false;
	public Boolean RideIsPriced = false;
	public Boolean SignatureSubmitted = false;
	public Boolean CreditCardSwiped = false;
	public Boolean PassengerDisputedCharges = false;
	
	public String VehicleType = "";
        public char ResType;
        public String EmailAddress = "";
        public ArrayList<JobExtraPassenger> ExtraPassengers = new ArrayList<JobExtraPassenger>();
        public boolean SuppressPricingOnServiceAck = false;
        public String ChangedFieldIdsList = "";
        public String PassengerPhoneNumber = "";
        public String CallerPhoneNumber = "";
        public String VehicleNumber = "";
        public String DriverEta = "";
        public ArrayList<JobDocumentItem> DocumentItems = new ArrayList<JobDocumentItem>();
        public ArrayList<JobCustomField> JobCustomFields = new ArrayList<JobCustomField>();
        public int GratuityHandlingMethod = 0;
        public int ServiceAckDisplayOption = 0;
        public int PackagePODOption = 0;
        public boolean isExtraDriver = false;
        public boolean healthSurveyCompleted = false;
        public String RunType = "";
        public String PaymentMethodCode = "";
        public String CellPhoneNumber = "";
        public boolean ShowCollectVoucherFromPassenger = false;
        public String BackofficePaymentMethodCode = "";
        /**
         * Starts as a fresh NameSignCompany instance, so it is never null unless null is assigned.
         */
        public NameSignCompany NameSignOverride = new NameSignCompany();
        public String NameSignText = "";
        /**
         * Unlike every other field, these three have no matching constant in Property. They also
         * start at 0 and false.
         */
        public int SystemEstimatedEtaMinutes;
        public boolean showGoogleDrivingMetics;
        public boolean showAppleDrivingMetrics;
        public String CurrencyCode = "";
        public String CurrencySymbol = "";
        public String SegmentRowId = "";
        public String VehicleId = "";
}
