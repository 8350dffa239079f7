/*
 * Holds the fixed connection settings and the catalogue of remote operation names that requests to
 * the driver web service are built from. NAMESPACE and URL give the service's XML namespace and
 * endpoint, and AnyType is a marker for empty response values. The nested Methods class lists each
 * operation name as a string constant. Nothing here performs a call: other code reads these
 * constants when it assembles a request. URL stays null until something assigns it.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class Server
{
	/**
	 * Namespaces are compared as literal strings in XML, so any change in case or an added
	 * trailing slash makes this a different namespace.
	 */
	public static final String NAMESPACE = "http://ws.vendor.example/DriverNet";
	/**
	 * Not final and has no initializer, so it is null until assigned. Because it is one shared
	 * static, every reader sees the same endpoint, and reassigning it affects every later read.
	 */
	public static String URL;
	
	/**
	 * Text form that ksoap2 gives an element with no content. Comparing a returned value's string
	 * against it tells an empty element apart from real data, which would otherwise pass through
	 * as this literal text.
	 */
	public static final String AnyType = "anyType{}"; 
	
	/**
	 * Holds only constants, read as Server.Methods.X. Being abstract, it cannot be instantiated
	 * directly. Each string matches its constant's name letter for letter. When adding an entry,
	 * keep the two in step, because the string, not the identifier, is the text other code
	 * receives.
	 */
	public abstract static class Methods
	{
		public static final String ReportLocationEtaTracking = "ReportLocationEtaTracking";
		
		public static final String GetEtaTrackingLocation = "GetEtaTrackingLocation";
		
		
		public static final String UpdateJobLocation = "UpdateJobLocation";
		
		public static final String GetStandbyJobDetail = "GetStandbyJobDetail";
		
		public static final String SubmitStopBeginBlackCar = "SubmitStopBeginBlackCar";
		
		public static final String SubmitStopEndBlackCar = "SubmitStopEndBlackCar";
		
		public static final String SubmitVoucherImage = "SubmitVoucherImage";
		
		public static final String GetVoucherImage = "GetVoucherImage";
		
		public static final String GetQueuePosition = "GetQueuePosition";
		
		public static final String SetDriverReadyToWork = "SetDriverReadyToWork";
				
		public static final String GetZoneBroadcast = "GetZoneBroadcast";
		
		public static final String UpdateRidePricing = "UpdateRidePricing";
		
		public static final String SubmitQRCode = "SubmitQRCode";
		
		/**
		 * Each Channel-prefixed name has an unprefixed counterpart in this list: queue position,
		 * zone broadcast, book in, book out and both booked-in lists. They are separate strings,
		 * so moving a caller from one to the other changes which operation is named.
		 */
		public static final String ChannelGetQueuePosition = "ChannelGetQueuePosition";
		
		public static final String ChannelGetZoneBroadcast = "ChannelGetZoneBroadcast";
		
		public static final String ChannelBookIn = "ChannelBookIn";
		
		public static final String ChannelBookOut = "ChannelBookOut";
		
		public static final String ChannelGetDriversOnBookedInList = "ChannelGetDriversOnBookedInList";
		
		public static final String ChannelGetJobStatsForBookedInList = "ChannelGetJobStatsForBookedInList";
		
		public static final String GetDriversOnBookedInList = "GetDriversOnBookedInList"; 
		
		public static final String GetJobStatsForBookedInList = "GetJobStatsForBookedInList"; 
		
		public static final String GetJobCustomFieldPickList = "GetJobCustomFieldPickList";
		
		public static final String UpdateJobCustomFields = "UpdateJobCustomFields"; 
		
		public static final String GetEnterNewRideAirportsList = "GetEnterNewRideAirportsList";
		
		public static final String GetEnterNewRideLandmarksList = "GetEnterNewRideLandmarksList";
		
		public static final String GetEnterNewRideAccountSegmentTypes = "GetEnterNewRideAccountSegmentTypes";
		
		public static final String GetEnterNewRideAccountServiceTypes = "GetEnterNewRideAccountServiceTypes";
		
		public static final String GetEnterNewRideAccountVehicleTypes = "GetEnterNewRideAccountVehicleTypes";
		
		public static final String GetEnterNewRideAccountsList = "GetEnterNewRideAccountsList";
		
		public static final String GetEnterNewRideAccountPaymentMethodSettings = "GetEnterNewRideAccountPaymentMethodSettings";
		
		public static final String SubmitDriverFeedback = "SubmitDriverFeedback";
		
		public static final String GetFutureJobs = "GetFutureJobs";
		
		public static final String RideReceiptPrinted = "RideReceiptPrinted";
		
		public static final String GetCannedMessageCodes = "GetCannedMessageCodes";
		
		/**
		 * SubmitCannedMessage2 and the unsuffixed SubmitCannedMessage further down are both kept.
		 * A numeric suffix marks a separate entry, not an alias, and the two are never
		 * interchangeable.
		 */
		public static final String SubmitCannedMessage2 = "SubmitCannedMessage2";
		
		public static final String GetFlightInfoWebServiceInfo = "GetFlightInfoWebServiceInfo";
		
		public static final String GetJobDocumentDetail = "GetJobDocumentDetail";
		
		public static final String GetCustomJobOfferText = "GetCustomJobOfferText"; 
		
		public static final String GetDisagreeWithChargesReasonsList = "GetDisagreeWithChargesReasonsList";
		
		public static final String GetDispatchStatusConfigsList = "GetDispatchStatusConfigsList"; 
		
		public static final String DeleteDriverMessagesAll = "DeleteDriverMessagesAll";
		
		public static final String DeleteDriverMessageSingle = "DeleteDriverMessageSingle";
		
		public static final String DriverMessageWasRead = "DriverMessageWasRead";
		
		public static final String GetDriverMessageStats  = "GetDriverMessageStats"; 
				
		public static final String GetDriverMessagesAll  = "GetDriverMessagesAll";
		
		public static final String GetDriverMessageSingle = "GetDriverMessageSingle";
		
		public static final String GetWaypointRegions = "GetWaypointRegions";
		
		public static final String RequestDriverPinReset = "RequestDriverPinReset";
				
		/**
		 * Likewise, SubmitGPSUpdate2 sits alongside the plain SubmitGPSUpdate declared below, and
		 * either may be picked by a caller.
		 */
		public static final String SubmitGPSUpdate2 = "SubmitGPSUpdate2";
		
		public static final String DriverClockOut = "DriverClockOut";
		
		public static final String DriverClockIn = "DriverClockIn";
		
		public static final String GetDriverClockStatus = "GetDriverClockStatus";
		
		public static final String DriverClockBreak = "DriverClockBreak";
		
		public static final String GetDriverWorkingScheduleList = "GetDriverWorkingScheduleList";
		
		public static final String DeleteDriverWorkingSchedule = "DeleteDriverWorkingSchedule";
		
		public static final String ConfirmDriverWorkingSchedule = "ConfirmDriverWorkingSchedule";
		
		public static final String EditDriverWorkingSchedule = "EditDriverWorkingSchedule";
		
		public static final String AddDriverWorkingSchedule = "AddDriverWorkingSchedule";
		
		public static final String GetDriverScheduleCodeList = "GetDriverScheduleCodeList";
		
		public static final String RejectPacketOffer = "RejectPacketOffer";
		
		public static final String AcceptPacketOffer = "AcceptPacketOffer";
		
		public static final String GetPacketDetail = "GetPacketDetail";
		
		public static final String SubmitPackagePOD = "SubmitPackagePOD";
		
		public static final String UpdatePacketStatus = "UpdatePacketStatus";
		
		public static final String GetPacketOfferDetail = "GetPacketOfferDetail";
		
		public static final String GetNameSignCompaniesList = "GetNameSignCompaniesList";
		
		public static final String BailoutRequest = "BailoutRequest";
		
		public static final String GetRegionsMap = "GetRegionsMap";
		
		/**
		 * AcceptJobOffer2 and BookIn3 sit alongside their lower-numbered forms, AcceptJobOffer,
		 * BookIn and BookIn2. A caller chooses the exact variant only through the constant it
		 * references.
		 */
		public static final String AcceptJobOffer2 = "AcceptJobOffer2"; 
		
		public static final String BookIn3 = "BookIn3"; 
		
		public static final String SubmitGPSUpdate = "SubmitGPSUpdate"; 
		
		public static final String UpdateJobETA = "UpdateJobETA";
		
		public static final String UpdateJobEtaForJobOfferAccept = "UpdateJobEtaForJobOfferAccept";
		
		public static final String GetAirlinesList = "GetAirlinesList";
		
		public static final String GetAirportsList = "GetAirportsList";
		
		public static final String LoginDriverAndGetProviderSettings = "LoginDriverAndGetProviderSettings";
		
		public static final String EnterNewRide = "EnterNewRide";
		
		public static final String GetEnterNewRideAccountDefaults = "GetEnterNewRideAccountDefaults";
		
		public static final String GetCompletedJobs = "GetCompletedJobs";
		
		public static final String GetCurrentJobs = "GetCurrentJobs";
		
		public static final String GetBookInStatusCodes = "GetBookInStatusCodes";
		
		public static final String GetRidePricingDetail = "GetRidePricingDetail";
		
		/**
		 * UpdateJobStatus2 and SubmitCreditCardSwipe2 also have unsuffixed counterparts below,
		 * UpdateJobStatus and SubmitCreditCardSwipe.
		 */
		public static final String UpdateJobStatus2 = "UpdateJobStatus2";
		
		public static final String SubmitCreditCardSwipe2 = "SubmitCreditCardSwipe2";
		
		public static final String SubmitNoShow = "SubmitNoShow";
		
		public static final String ReportCurrentWaypoint = "ReportCurrentWaypoint";
		
		public static final String GetFutureRidePricingDetail = "GetFutureRidePricingDetail";
		
		public static final String GetJobListChanges = "GetJobListChanges";
		
		public static final String GetJobStats = "GetJobStats";
		
		public static final String GetArchivedJobs = "GetArchivedJobs";
		
		public static final String GetJobDetails = "GetJobDetails";
		
		public static final String AcceptJobOfferAndGetRidePricingDetail = "AcceptJobOfferAndGetRidePricingDetail";
		
		public static final String SubmitCreditCardSwipe = "SubmitCreditCardSwipe";
		
		public static final String RejectJobOffer = "RejectJobOffer";
		
		public static final String AcceptJobOffer = "AcceptJobOffer";
		
		public static final String GetJobOfferDetail = "GetJobOfferDetail";
				
		public static final String BookOut = "BookOut";
		
		public static final String UpdateJobStatus = "UpdateJobStatus";
		
		public static final String SetRideComplete = "SetRideComplete";
		
		public static final String BookIn = "BookIn";
		
		/**
		 * BookIn2 and BookOut2 pair with BookIn and BookOut, just as LoginDriver2 pairs with
		 * LoginDriver.
		 */
		public static final String BookIn2 = "BookIn2";
		
		public static final String BookOut2 = "BookOut2";
		
		public static final String LoginDriver = "LoginDriver";
		
		public static final String LoginDriver2 = "LoginDriver2";
		
		public static final String SubmitSignature = "SubmitSignature";
		
		public static final String SubmitCannedMessage = "SubmitCannedMessage";
		
		public static final String ScheduledRideConfirmed = "ScheduledRideConfirmed";
		
		public static final String ScheduledRideDeclined = "ScheduledRideDeclined";
				
		public static final String SignoffDriver = "SignoffDriver";
		
		/**
		 * LogoutDriver2 has no unsuffixed counterpart in this list, so a suffix alone does not
		 * mean a lower-numbered form is present.
		 */
		public static final String LogoutDriver2 = "LogoutDriver2";
	}
}
