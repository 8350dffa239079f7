/*
 * Groups integer code constants into nested abstract holder classes for display options, result
 * codes, location types, card types, dispatch and res statuses, and payment methods. Several
 * holders pair their codes with a getType or getStatus switch that turns a code into display text,
 * returning an empty string for any value it does not list. DispatchStatus.getStatusDesc combines
 * both status sets. It first looks for a custom description in General.DispatchCodes when the
 * provider settings say such configs exist, then falls back to text chosen by res status. Some of
 * these texts come from the session's string resources and the provider's job detail settings, so
 * those lookups need General.session set up before they are called.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import orissa.GroundWidget.LimoPad.R;

/**
 * Outer holder that declares no members of its own; it only scopes the nested code groups, which
 * are read through their static fields.
 */
public abstract class Variables {
	/**
	 * A set of values to show account name and/or account code or not.
	 */
	public static abstract class AccountCodeNameDisplayOption {
        /**
         * Use the HideAccountOnJobs setting
         */
        public static final int USE_HideAccountOnJobs = 0;
        /**
         * Do not show account code or account name
         */
        public static final int DO_NOT_SHOW = 1;
        /**
         * Show both account code and name
         */
        public static final int SHOW_BOTH = 2;
        /**
         * Show account code only
         */
        public static final int SHOW_CODE_ONLY = 3;
        /**
         * Show account name only
         */
        public static final int SHOW_NAME_ONLY = 4;
    }

    /**
     * Position of the navigate button relative to PU/DO/Stop/Route lines
     */
    public static abstract class LocationsNavigateOption {
        /**
         * Do not show navigate button on PU/DO/Stop/Route lines
         */
        public static final int HIDDEN = 0;
        /**
         * Show navigate button above PU/DO/Stop/Route address lines
         */
        public static final int ABOVE_LOCATION = 1;
        /**
         * Show navigate button below PU/DO/Stop/Route address lines
         */
        public static final int BELOW_LOCATION = 2;
    }

    /**
     * A set of values to configure the position of COMPLIANCE section
     */
    public static abstract class ComplianceSectionOption {
        /**
         * Zero hides the section, the same meaning zero has in LocationsNavigateOption.
         */
        public static final int HIDDEN = 0;
        /**
         * Show COMPLIANCE section on top of PU/DO/Stop/Route information
         */
        public static final int TOP = 1;
        /**
         * Show COMPLIANCE section at the bottom
         */
        public static final int BOTTOM = 2;
    }

    /**
     * A set of values to configure the device location used for the ride over method
     */
    public static abstract class RideOverDeviceLocationOption {
        /**
         * Follow provider settings.
         */
        public static final int Default = 0;
        /**
         * Send device location in SetRideCompleteInput
         */
        public static final int Send_Device_Location_In_SetRideCompleteInput = 1;
    }

    /**
     * Codes for the kind of dropoff location the driver is asked to type for a ride over; 0 asks
     * for the coarser zip or city/state and 1 asks for a full address.
     */
    public static abstract class RideOverDropoffLocationOption {
        /**
         * Prompts driver to enter zip or city/state as dropoff location for the ride over
         */
        public static final int Prompt_For_Zip_Or_City_State = 0;
        /**
         * Prompts driver to enter full address as dropoff location for the ride over
         */
        public static final int Prompt_For_Full_Address = 1;
    }

    /**
     * Codes for how the gratuity field is shown; 0 defers to provider settings, and 1 to 3 step
     * from hidden through read-only to editable.
     */
    public static abstract class GratuityHandlingMethod {
        /**
         * The default handling method - follow provider settings to handle gratuity field.
         */
        public static final int Default = 0;
        /**
         * Do not show gratuity field.
         */
        public static final int Dont_Show_Gratuity = 1;
        /**
         * Show gratuity field but drivers cannot edit it.
         */
        public static final int Show_Gratuity_Cannot_Edit = 2;
        /**
         * Show gratuity field and drivers can edit it.
         */
        public static final int Show_Gratuity_Can_Edit = 3;
    }

    /**
     * Codes 0 to 7 choosing which pricing inputs drivers are asked for; 0 defers to provider
     * settings and 7 leaves the choice to each job, while 1 to 6 fix the inputs.
     */
    public static abstract class PricingFlowMethod {
        /**
         * The default handling method - follow provider settings to handle pricing.
         */
        public static final int Default = 0;
        /**
         * No pricing and no signature.
         */
        public static final int NoPricingNoSignature = 1;
        /**
         * Drivers are asked to enter tolls/parking only.
         */
        public static final int TollsParking = 2;
        /**
         * Drivers are asked to enter all extras.
         */
        public static final int AllExtras = 3;
        /**
         * Drivers are asked to enter miscellaneous text describing what was paid by the driver.
         */
        public static final int MiscPaidByDriver = 4;
        /**
         * Drivers are asked to enter tolls/parking and miscellaneous text describing what was paid by the driver.
         */
        public static final int TollsParkingAndMiscPaidByDriver = 5;
        /**
         * Drivers are asked to enter tolls/parking/wait time, followed by 'Submit'.
         */
        public static final int SubmitTollsParkingWT = 6;
        /**
         * Custom pricing per job.
         */
        public static final int CustomPricingPerJob = 7;

    }

    /**
     * Codes for the navigation app; 0 to 2 pick an app the user may change and 3 to 5 pick the
     * same three apps in the same order but locked. Subtracting 3 maps a locked code to its
     * changeable one, e.g. Waze_Locked 4 - 3 = 1 = Waze_UserCanChange.
     */
    public static abstract class MapNavigationLaunchOption {
        /**
         * String key whose text equals the class name, kept next to the int codes.
         */
        public static final String MapNavigationLaunchOption = "MapNavigationLaunchOption";
        /**
         * Google Maps
         */
        public static final int GoogleMaps_UserCanChange = 0;
        /**
         * Waze
         */
        public static final int Waze_UserCanChange = 1;
        /**
         * Sygic
         */
        public static final int Sygic_UserCanChange = 2;

        /**
         * First of the locked codes: Google Maps, which the user cannot change.
         */
        public static final int GoogleMaps_Locked = 3;
        /**
         * Waze
         */
        public static final int Waze_Locked = 4;
        /**
         * Sygic
         */
        public static final int Sygic_Locked = 5;
    }

    /**
     * Holds only the ResultCode set used to report the outcome of a method call.
     */
    public abstract static class MethodResultBase {

        /**
         * Success is the only positive code (999); GenericFailure is its negation (-999), and the
         * specific failures count down from -1.
         */
        public abstract static class ResultCode {
            public final static int Success = 999;
            /**
             * Generic failure result code
             */
            public final static int GenericFailure = -999;
            /**
             * Specific failure codes numbered -1, -2 and -3, each with its own text in getType.
             */
            public final static int DriverOrPinIsIncorrect = -1;
            public final static int RequestedDriverMessageNotFound = -2;
            public final static int RequestedJobNotFound = -3;

            /**
             * Will return the description of one of the ResultCode values
             */
            public static String getType(int DescType) {

                // Maps each known code to fixed English text. Any other code, e.g. -4 or 0, falls
                // to default and yields an empty string rather than null, so callers can test the
                // result with isEmpty.
                switch (DescType) {
                    case Success:
                        return "Success";
                    case GenericFailure:
                        return "Generic Failure";
                    case DriverOrPinIsIncorrect:
                        return "Driver# or Pin# is incorrect";
                    case RequestedDriverMessageNotFound:
                        return "Requested Driver Message not found";
                    case RequestedJobNotFound:
                        return "Requested Job not found";
                    default:
                        return "";
                }
            }
        }
    }

    /**
     * Set of values which configure the position of listed locations.
     */
    public static abstract class LocationsDisplayOption {
        /**
         * 0 lists extra locations after the dropoff line, and 1 lists them between the pickup and
         * dropoff lines.
         */
        public static final int AFTER_DROPOFF = 0;
        public static final int BETWEEN_PU_DO = 1;
    }

    /**
     * Holds only the Type codes for a job location.
     */
    public abstract static class JobLocation {

        /**
         * Codes 0 to 3 for the kind of location; getType returns each constant's own name as text.
         */
        public abstract static class Type {
            public static final int StreetAddress = 0;
            public static final int Airport = 1;
            public static final int Landmark = 2;
            public static final int AsDirected = 3;

            public static String getType(int DescType) {
                // A code outside 0 to 3, e.g. 4 or -1, returns an empty string.
                switch (DescType) {
                    case StreetAddress:
                        return "StreetAddress";
                    case Airport:
                        return "Airport";
                    case Landmark:
                        return "Landmark";
                    case AsDirected:
                        return "AsDirected";
                    default:
                        return "";
                }
            }
        }

    }

    /**
     * Groups the per-job code sets: card type, dispatch status, res status and payment method.
     */
    public abstract static class Job {

        /**
         * Card type codes 0 to 5, where 0 means the type is not known; getType returns each
         * constant's name.
         */
        public abstract static class CreditCardType {

            /**
             * Credit Card type not known
             */
            public static final int Unknown = 0;
            /**
             * Known card brands, numbered 1 to 5.
             */
            public static final int Amex = 1;
            public static final int DinersClub = 2;
            public static final int Discover = 3;
            public static final int MasterCard = 4;
            public static final int VISA = 5;

            /**
             * Will return the name of one of the Credit Card Types from list above
             */
            public static String getType(int DescType) {

                // A value outside 0 to 5 returns an empty string, so an unlisted code gives
                // different text from Unknown (0), which returns the word Unknown.
                switch (DescType) {
                    case Unknown:
                        return "Unknown";
                    case Amex:
                        return "Amex";
                    case DinersClub:
                        return "DinersClub";
                    case Discover:
                        return "Discover";
                    case MasterCard:
                        return "MasterCard";
                    case VISA:
                        return "VISA";
                    default:
                        return "";
                }
            }
        }

        /**
         * Dispatch status codes from 100 to 200 that roughly follow the steps of a ride, with
         * in-between values such as 108, 109, 112, 125 and 175. getStatus and getStatusDesc match
         * them only by exact value, never by range.
         */
        public abstract static class DispatchStatus {

            public static final int DispatchedAwaitingDriverAck = 100;
            public static final int DriverRejected = 108;
            public static final int Timeout = 109;
            public static final int DriverAcknowledged = 110;
            /**
             * 112 sits between acknowledged (110) and on location (120); getStatus labels it
             * Waiting For Ack.
             */
            public static final int DriverAcknowledgedAwaitingDriverETA = 112;
            public static final int OnLocation = 120;
            public static final int Callout = 125;
            public static final int PassengerOnBoard = 130;
            public static final int StopBegin = 140;
            public static final int StopEnd = 150;
            public static final int EnRoute = 160;
            public static final int NearDropoff = 170;
            public static final int ArrivedAtDropoff = 175;
            public static final int Completed = 180;
            public static final int Receipted = 190;
            public static final int Circling = 200;

            /**
             * Returns the status description for a job. A custom dispatch status description is used
             * when configured; otherwise the description is derived from the res status.
             *
             * @param ResStatus      the job's res status
             * @param DispatchStatus the job's dispatch status
             * @param JobType        the selected job type
             */
            public static String getStatusDesc(int ResStatus, int DispatchStatus, int JobType) {
                // Starts empty, and an empty string is the marker that no custom description was
                // found, which the fallback below tests.
                String StatusDescription = "";

                // custom dispatch status configs are not used for job type 4
                if (orissa.GroundWidget.LimoPad.General.session.providerSettings.HasCustomDispatchStatusConfigs && JobType != 4) {
                    // Linear scan of the dispatch codes; the first config whose dispatchStatus
                    // equals the given code wins, so a later entry with the same code is never
                    // used.
                    for (DispatchStatusConfig DispatchConfig : orissa.GroundWidget.LimoPad.General.DispatchCodes) {
                        if (DispatchConfig.dispatchStatus == DispatchStatus) {
                            // If the matching config's longDescription is itself empty, the
                            // res-status fallback below still runs, because it tests the text for
                            // emptiness rather than whether a match was found.
                            StatusDescription = DispatchConfig.longDescription;
                            break;
                        }
                    }
                }

                // Fallback by res status. Dispatched and in-progress jobs show the text of the
                // current dispatch step, while the other res statuses fold into shared labels;
                // e.g. res status 13 and 16 both show the AdvanceDispatched text.
                if (StatusDescription.isEmpty()) {
                    if (ResStatus == Job.ResStatus.Dispatched || ResStatus == Job.ResStatus.RideInProgress) {
                        // getStatus returns an empty string for an unlisted dispatch code such as
                        // 0, so the result can still be empty here.
                        StatusDescription = getStatus(DispatchStatus);
                    } else if (ResStatus == Job.ResStatus.AdvanceDispatched
                            || ResStatus == Job.ResStatus.AdvanceDispatchedWaitingAck
                            || ResStatus == Job.ResStatus.AdvanceDispatchedList) {
                        // The three advance-dispatch states (12, 13, 16) share the
                        // AdvanceDispatched label, which getType reads from the string resources.
                        StatusDescription = Job.ResStatus.getType(Job.ResStatus.AdvanceDispatched);
                    } else if (ResStatus == Job.ResStatus.DriverAssigned
                            || ResStatus == Job.ResStatus.VehicleAssigned
                            || ResStatus == Job.ResStatus.DriverVehicleAssigned) {
                        // Vehicle assigned, driver assigned and both assigned (110, 120, 130) all
                        // show one Assigned resource string.
                        StatusDescription = orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_Assigned);
                    } else if (ResStatus == Job.ResStatus.Canceled
                            || ResStatus == Job.ResStatus.CanceledAwaitingDispatchAck) {
                        // Canceled while awaiting dispatch ack (11) shows the same text as
                        // Canceled (200).
                        StatusDescription = Job.ResStatus.getType(Job.ResStatus.Canceled);
                    } else if (ResStatus == Job.ResStatus.NoShow) {
                        StatusDescription = Job.ResStatus.getType(Job.ResStatus.NoShow);
                    } else if (ResStatus == Job.ResStatus.Completed) {
                        StatusDescription = Job.ResStatus.getType(Job.ResStatus.Completed);
                    } else if (ResStatus == Job.ResStatus.Unassigned
                            || ResStatus == Job.ResStatus.WillCall
                            || ResStatus == Job.ResStatus.CreditHold
                            || ResStatus == Job.ResStatus.FarmInReview
                            || ResStatus == Job.ResStatus.FarmInDeclined) {
                        // Five not-yet-dispatched states (10, 14, 15, 40, 50) share one resource
                        // label.
                        StatusDescription = orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_NotDispatched);
                    } else if (ResStatus == Job.ResStatus.Scheduled) {
                        // Reads the provider's scheduled text. If any object on that field path is
                        // null, the NullPointerException is caught, reported with SendError and
                        // replaced by a resource string.
                        try {
                            StatusDescription =
                                    orissa.GroundWidget.LimoPad.General.session.providerSettings.jobDetailSettings.resStatusDriverScheduledText;
                        } catch (Exception Ex) {
                            orissa.GroundWidget.LimoPad.General.SendError(Ex);
                            StatusDescription = orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsScheduledTime);
                        }
                    } else if (ResStatus == Job.ResStatus.Confirmed) {
                        // Same pattern as Scheduled, but the fallback is the fixed text Confirmed.
                        try {
                            StatusDescription =
                                    orissa.GroundWidget.LimoPad.General.session.providerSettings.jobDetailSettings.resStatusDriverConfirmedText;
                        } catch (Exception Ex) {
                            orissa.GroundWidget.LimoPad.General.SendError(Ex);
                            StatusDescription = "Confirmed";
                        }
                    } else if (ResStatus == Job.ResStatus.Declined) {
                        // Same pattern again, with the fixed text Declined as the fallback.
                        try {
                            StatusDescription =
                                    orissa.GroundWidget.LimoPad.General.session.providerSettings.jobDetailSettings.resStatusDriverDeclinedText;
                        } catch (Exception Ex) {
                            orissa.GroundWidget.LimoPad.General.SendError(Ex);
                            StatusDescription = "Declined";
                        }
                    } else
                        StatusDescription = "Other";
                }

                // The result is the custom text when one was found and is non-empty, and otherwise
                // the res-status label. For example, res status 20 with dispatch status 120 and no
                // custom config gives On Location.
                return StatusDescription;
            }

            /**
             * Will return the description of one of the Dispatch status codes
             */
            public static String getStatus(int DescType) {

                // Labels differ from the constant names in places: 110 shows Accepted and 190
                // shows Print Receipt. Codes that are not listed return an empty string.
                switch (DescType) {
                    case DispatchedAwaitingDriverAck:
                        return "Dispatched Awaiting Driver Ack";
                    case DriverAcknowledged:
                        return "Accepted";
                    case DriverAcknowledgedAwaitingDriverETA:
                        return "Waiting For Ack";
                    case DriverRejected:
                        return "Rejected";
                    case Timeout:
                        return "Timeout No Ack";
                    case OnLocation:
                        return "On Location";
                    case Callout:
                        return "Callout";
                    case PassengerOnBoard:
                        return "Pax On Board";
                    case StopBegin:
                        return "Stop Begin";
                    case StopEnd:
                        return "Stop End";
                    case EnRoute:
                        return "En Route";
                    case NearDropoff:
                        return "Near Dropoff";
                    case ArrivedAtDropoff:
                        return "Arrived At Dropoff";
                    case Completed:
                        return "Completed";
                    case Receipted:
                        return "Print Receipt";
                    case Circling:
                        return "Circling";
                    default:
                        return "";
                }
            }
        }

        /**
         * Res status codes from 10 to 320; getStatusDesc folds them into shared labels, while
         * getType gives the label of a single code.
         */
        public abstract static class ResStatus {
            public static final int Unassigned = 10;
            public static final int CanceledAwaitingDispatchAck = 11;
            public static final int AdvanceDispatched = 12;
            public static final int AdvanceDispatchedWaitingAck = 13;
            public static final int WillCall = 14;
            public static final int CreditHold = 15;
            public static final int AdvanceDispatchedList = 16;
            public static final int Dispatched = 20;
            public static final int RideInProgress = 30;
            public static final int FarmInReview = 40;
            public static final int FarmInDeclined = 50;
            public static final int VehicleAssigned = 110;
            public static final int DriverAssigned = 120;
            public static final int DriverVehicleAssigned = 130;
            public static final int Canceled = 200;
            public static final int NoShow = 210;
            public static final int Completed = 220;
            public static final int Scheduled = 300;
            public static final int Confirmed = 310;
            public static final int Declined = 320;

            /**
             * Returns the text of one of the res status values
             */
            public static String getType(int Type) {
                // Five codes (12, 200, 210, 220, 300) read localized text from the session's
                // string resources and so need General.session ready. The rest return fixed
                // English text, and unknown codes return an empty string.
                switch (Type) {
                    case Unassigned:
                        return "Unassigned";
                    case CanceledAwaitingDispatchAck:
                        return "Canceled, Awaiting Dispatch Ack";
                    case AdvanceDispatched:
                        return orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_AdvanceDispatched);
                    case AdvanceDispatchedWaitingAck:
                        return "Adv, Awaiting Dispatch Ack";
                    case WillCall:
                        return "Will Call";
                    case CreditHold:
                        return "Credit Hold";
                    case AdvanceDispatchedList:
                        return "Adv Dispatch List";
                    case Dispatched:
                        return "Dispatched";
                    case VehicleAssigned:
                        return "Vehicle Assigned";
                    case DriverAssigned:
                        return "Driver Assigned";
                    case DriverVehicleAssigned:
                        return "Driver+Vehicle Assigned";
                    case Scheduled:
                        return orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_Scheduled);
                    case Declined:
                        return "Declined";
                    case Confirmed:
                        return "Confirmed";
                    case Canceled:
                        return orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_Canceled);
                    case NoShow:
                        return orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_NoShow);
                    case Completed:
                        return orissa.GroundWidget.LimoPad.General.session.getResources().getString(R.string.Global_ResStatus_Completed);
                    case RideInProgress:
                        return "Ride In Progress";
                    case FarmInReview:
                        return "Farm In Review";
                    case FarmInDeclined:
                        return "Farm In Declined";
                    default:
                        return "";
                }
            }
        }

        /**
         * Payment method codes 0 to 8; getType returns each constant's name, e.g. 7 gives
         * CorporateID, and a code outside the range gives an empty string.
         */
        public abstract static class PaymentMethod {
            public static final int Voucher = 0;
            public static final int CreditCard = 1;
            public static final int Cash = 2;
            public static final int Bill = 3;
            public static final int Check = 4;
            public static final int FrequentRider = 5;
            public static final int Complimentary = 6;
            public static final int CorporateID = 7;
            public static final int Other = 8;

            public static String getType(int Type) {
                switch (Type) {
                    case Voucher:
                        return "Voucher";
                    case CreditCard:
                        return "CreditCard";
                    case Cash:
                        return "Cash";
                    case Bill:
                        return "Bill";
                    case Check:
                        return "Check";
                    case FrequentRider:
                        return "FrequentRider";
                    case Complimentary:
                        return "Complimentary";
                    case CorporateID:
                        return "CorporateID";
                    case Other:
                        return "Other";
                    default:
                        return "";
                }
            }
        }
    }

}
