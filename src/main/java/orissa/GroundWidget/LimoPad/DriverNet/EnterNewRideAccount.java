/*
 * Holds one account's settings for entering a new ride: its code, display code and name, a default
 * flag, a default booking type and a set of boolean prompts. Unlike the other classes here, it
 * does not implement KvmSerializable, so it has no index-based property methods. Its Property
 * class only provides matching element names as string constants, plus Account, which has no
 * field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideAccount implements Serializable {
	
	/**
	 * Strings start empty and booleans false, so the no-argument constructor gives empty strings
	 * rather than nulls.
	 */
	public String AccountCode="", AccountName="";
	public boolean IsDefault = false, PromptForPassengerName= false,
			PromptForBookingAgent= false, HasDefaults= false,
			PromptForPaymentMethod= false, PromptForEmailAddress= false,
			PromptForCellPhone= false, PromptForPickupDateTime= false,
			PromptForVehicleType= false,
			PromptForSpecialInstructions= false,
			PromptForSegmentType= false,
			PromptForServiceType= false,
			CanChooseBookingType= false;

    public int DefaultBookingType = 0;
    public String ListGroupId="",AccountDisplayCode="";
	
	public EnterNewRideAccount()
	{}
	
	/**
	 * Sets only ListGroupId from the given header and leaves every other field at its initial
	 * value, so AccountCode and AccountName stay empty; a null header makes ListGroupId null.
	 */
	public EnterNewRideAccount(String sectionHeader)
	{
		ListGroupId = sectionHeader;
	}
	
	public static class Property {
		
		public final static String AccountCode = "AccountCode";
		public final static String AccountName = "AccountName";
		public final static String IsDefault = "IsDefault";
		public final static String PromptForPassengerName = "PromptForPassengerName";
		public final static String PromptForBookingAgent = "PromptForBookingAgent";
		public final static String HasDefaults = "HasDefaults";
		public final static String PromptForPaymentMethod = "PromptForPaymentMethod";
		public final static String PromptForEmailAddress = "PromptForEmailAddress";
		public final static String PromptForCellPhone = "PromptForCellPhone";
		public final static String PromptForPickupDateTime = "PromptForPickupDateTime";
		public final static String PromptForVehicleType = "PromptForVehicleType";
		public final static String PromptForSpecialInstructions = "PromptForSpecialInstructions";
		public final static String PromptForSegmentType = "PromptForSegmentType";
		public final static String PromptForServiceType = "PromptForServiceType";
		public final static String CanChooseBookingType = "CanChooseBookingType";
        public final static String DefaultBookingType = "DefaultBookingType";
        public final static String ListGroupId = "ListGroupId";
        public final static String Account = "Account";
        public final static String AccountDisplayCode = "AccountDisplayCode";

	};

}
