/*
 * Holds the provider settings that shape the driver screens: integer option codes, on/off
 * switches, two texts, a wrapped ready-to-work flag and eight nested settings objects. The fields
 * are public so that General.FillFromSoap can copy a reply element into the field of the same
 * name. It parses ints and booleans, and it fills a nested element into whatever object the field
 * already holds. The Property constants give the element names, and each one is spelled exactly
 * like its field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * The provider's settings for the logged-in driver, read through General.session. Plain
 * Serializable holder with no ksoap methods of its own. Every nested settings object starts as its
 * own instance, so callers can read it without a null check before the server's values arrive.
 */
public class ProviderSettings implements Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------	
	public ProviderSettings() { }	

	// ---------------------------------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------------------------------	
	private static final long serialVersionUID = 806516501083447196L;

	/**
	 * Primitive settings read 0 until the server sets them, so a setting the reply leaves out acts
	 * as the option coded 0.
	 */
	public int AcceptJobOfferVersion;
	public int AccountDiscountDisplayOption;
	public int BookInMethod;
	public int DistanceDisplayUnitOption;
	public int EtaInputMethod;
	public int EtaOnJobOfferAcceptMethod;
	public int JobDetailPaymentSectionDetailLevel;
	/**
	 * General.ShowJobOffer subtracts the seconds already passed since the offer from this value to
	 * get session.NewJobOfferSecondsRemaining. For example, 60 with 15 seconds passed leaves 45. A
	 * background countdown is started only when this value is above 0.
	 */
	public int JobOfferAcceptRejectTimeoutPeriodInSeconds;
	public int JobOfferDataSource;
	public int NameSignLogoMethod;
	public int PaymentMethodChangeOnSignatureOption;
	/**
	 * See Variables.PricingFlowMethod for the values.
	 */
	public int PricingFlowMethod;
	public int ReadyToWorkOption;
	public int ReviewRidePricingWTLayoutOption;
	public int ServiceAckSubmitButtonOption;
	public int UpdateJobStatusVersion;
	public int VehicleLocationUpdateFrequency;
	public int ZonesInfoRefreshRateInSeconds;

	/**
	 * These switches read false until set, so a switch the reply omits stays off.
	 */
	public boolean HasCustomDispatchStatusConfigs;
	public boolean HasCustomJobOfferText;
	public boolean HideEtaOptions;
	public boolean HideRejectJobOfferOption;
	public boolean JobOfferShowDropoffLocation;
	public boolean JobOfferShowPickupDateTime;
	public boolean JobOfferShowPickupLocation;
	public boolean JobOfferShowVehicleType;
	public boolean SkipReceiptAfterSignature;
	public boolean SkipSignatureAndReceiptAfterPricing;

	/**
	 * Segments separated by "|". Starts empty, so it can be split before it is set.
	 */
	public String EtaInputSegments = "";
	/**
	 * Null until set; callers check for null before isEmpty().
	 */
	public String JobOfferAcceptButtonTitle;

	/**
	 * Wrapped in its own class rather than a plain boolean. It starts false and changes only
	 * through the wrapper's setter.
	 */
	public ReadyToWorkFlag DriverIsSignedOnReadyToWork = new ReadyToWorkFlag();

	/**
	 * Each nested object is created here because FillFromSoap fills a nested element only into an
	 * object the field already holds. A field left null is skipped, and its settings would never
	 * arrive.
	 */
	public ZonesTabSettings zonesTabSettings = new ZonesTabSettings();
	public JobDetailSettings jobDetailSettings = new JobDetailSettings();
	public JobOfferSettings jobOfferSettings = new JobOfferSettings();
	public PricingSettings pricingSettings = new PricingSettings();
	public DriverWorldSettings driverWorldSettings = new DriverWorldSettings();
	public FlightInfoWebServiceInfo flightInfoWebServiceInfo = new FlightInfoWebServiceInfo();
	public AutoLogoutSettings autoLogoutSettings = new AutoLogoutSettings();
	public LocationEtaTrackingSettings locationEtaTrackingSettings = new LocationEtaTrackingSettings();

	/**
	 * Whether the driver is signed on as ready to work, as the provider settings hold it. This is
	 * not the session's driverReadyToWork.
	 */
	public static class ReadyToWorkFlag implements Serializable
	{
		/**
		 * The nested class has its own serialVersionUID because it is serialized as a separate
		 * object inside the settings.
		 */
		private static final long serialVersionUID = 9172171085272833124L;
		/**
		 * Private, so the setter and getter below are the only access.
		 */
		private boolean driverIsSignedOnReadyToWork = false;

		/**
		 * Replaces the stored flag with the given value; nothing else changes it after
		 * construction.
		 */
		public void setDriverIsSignedOnReadyToWork(boolean blDriverIsSignedOnReadyToWork)
		{
			this.driverIsSignedOnReadyToWork = blDriverIsSignedOnReadyToWork;
		}

		/**
		 * Reads false until the setter has been called.
		 */
		public boolean getDriverIsSignedOnReadyToWork()
		{
			return this.driverIsSignedOnReadyToWork;
		}
	}

	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------	
	public static class Property
	{
		/**
		 * Each constant is exactly the name of the field it matches, the same name FillFromSoap
		 * looks elements up by. Renaming a field means changing its constant too, or that element
		 * is no longer read into it.
		 */
		public static final String AcceptJobOfferVersion = "AcceptJobOfferVersion";
		public static final String AccountDiscountDisplayOption = "AccountDiscountDisplayOption";
		public static final String BookInMethod = "BookInMethod";
		public static final String DistanceDisplayUnitOption = "DistanceDisplayUnitOption";
		public static final String EtaInputMethod = "EtaInputMethod";
		public static final String EtaOnJobOfferAcceptMethod = "EtaOnJobOfferAcceptMethod";
		public static final String JobDetailPaymentSectionDetailLevel = "JobDetailPaymentSectionDetailLevel";
		public static final String JobOfferAcceptRejectTimeoutPeriodInSeconds = "JobOfferAcceptRejectTimeoutPeriodInSeconds";
		public static final String JobOfferDataSource = "JobOfferDataSource";
		public static final String NameSignLogoMethod = "NameSignLogoMethod";
		public static final String PaymentMethodChangeOnSignatureOption = "PaymentMethodChangeOnSignatureOption";
		public static final String PricingFlowMethod = "PricingFlowMethod";
		public static final String ReadyToWorkOption = "ReadyToWorkOption";
		public static final String ReviewRidePricingWTLayoutOption = "ReviewRidePricingWTLayoutOption";
		public static final String ServiceAckSubmitButtonOption = "ServiceAckSubmitButtonOption";
		public static final String UpdateJobStatusVersion = "UpdateJobStatusVersion";
		public static final String VehicleLocationUpdateFrequency = "VehicleLocationUpdateFrequency";
		public static final String ZonesInfoRefreshRateInSeconds = "ZonesInfoRefreshRateInSeconds";
		public static final String HasCustomDispatchStatusConfigs = "HasCustomDispatchStatusConfigs";
		public static final String HasCustomJobOfferText = "HasCustomJobOfferText";
		public static final String HideEtaOptions = "HideEtaOptions";
		public static final String HideRejectJobOfferOption = "HideRejectJobOfferOption";
		public static final String JobOfferShowDropoffLocation = "JobOfferShowDropoffLocation";
		public static final String JobOfferShowPickupDateTime = "JobOfferShowPickupDateTime";
		public static final String JobOfferShowPickupLocation = "JobOfferShowPickupLocation";
		public static final String JobOfferShowVehicleType = "JobOfferShowVehicleType";
		public static final String SkipReceiptAfterSignature = "SkipReceiptAfterSignature";
		public static final String SkipSignatureAndReceiptAfterPricing = "SkipSignatureAndReceiptAfterPricing";
		public static final String EtaInputSegments = "EtaInputSegments";
		public static final String JobOfferAcceptButtonTitle = "JobOfferAcceptButtonTitle";
		/**
		 * Names the wrapper field, not the private boolean inside ReadyToWorkFlag.
		 */
		public static final String DriverIsSignedOnReadyToWork = "DriverIsSignedOnReadyToWork";
		/**
		 * The nested-settings names start in lower case like their fields, unlike the other
		 * settings.
		 */
		public static final String zonesTabSettings = "zonesTabSettings";
		public static final String jobDetailSettings = "jobDetailSettings";
		public static final String jobOfferSettings = "jobOfferSettings";
		public static final String pricingSettings = "pricingSettings";
		public static final String driverWorldSettings = "driverWorldSettings";
		public static final String flightInfoWebServiceInfo = "flightInfoWebServiceInfo";
		public static final String autoLogoutSettings = "autoLogoutSettings";
		public static final String locationEtaTrackingSettings = "locationEtaTrackingSettings";
	}	
	
	
}
