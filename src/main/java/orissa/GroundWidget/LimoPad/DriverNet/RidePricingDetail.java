package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Pricing of one ride as the service returns it. Plain Serializable holder with no ksoap methods
 * of its own. The names and types are those of UpdateRidePricingInput (without DriverId,
 * DriverPin and DropoffZipCode), so each field can be copied across one to one, plus
 * CustomPricingFields.
 */
public class RidePricingDetail implements Serializable {
	
	/**
	 * Element names. Each string is exactly the name of the field it matches.
	 */
	public static class Property {
		public final static String ResNo = "ResNo";
		public final static String VoucherNo = "VoucherNo";
		public final static String BaseCharge = "BaseCharge";
		public final static String TollsBilled = "TollsBilled";
		public final static String StopChgTotal = "StopChgTotal";
		public final static String WaitTimeAtPUMinutesActual = "WaitTimeAtPUMinutesActual";
		public final static String GratuityBilled = "GratuityBilled";
		public final static String ParkingBilled = "ParkingBilled";
		public final static String MeetGreetChg = "MeetGreetChg";
		public final static String MiscChg1PaidByCompany = "MiscChg1PaidByCompany";
		public final static String MiscChg1PaidByDriver = "MiscChg1PaidByDriver";
		public final static String AccountDiscount = "AccountDiscount";
		public final static String AcctSvcChg = "AcctSvcChg";
		public final static String AirportFee = "AirportFee";
		public final static String BalanceDue = "BalanceDue";
		public final static String ExtraServiceCharges = "ExtraServiceCharges";
		public final static String FuelSurcharge = "FuelSurcharge";
		public final static String GratuityBase = "GratuityBase";
		public final static String GratuityPercent = "GratuityPercent";
		public final static String HolidaySurcharge = "HolidaySurcharge";
		public final static String HourlyRideMinutesRequested = "HourlyRideMinutesRequested";
		public final static String InvoiceTotal = "InvoiceTotal";
		public final static String OffHourSurcharge = "OffHourSurcharge";
		public final static String OtherCharges = "OtherCharges";
		public final static String SalesTax = "SalesTax";
		public final static String STCCharge = "STCCharge";
		public final static String VehicleHourlyRate = "VehicleHourlyRate";
		public final static String VoucherTotal = "VoucherTotal";
		public final static String WaitTimeAtPUChg = "WaitTimeAtPUChg";
		public final static String WaitTimeAtPUMinutesBilled = "WaitTimeAtPUMinutesBilled";
		public final static String WaitTimeAtStopChg = "WaitTimeAtStopChg";
		public final static String WaitTimeAtStopsMinutesActual = "WaitTimeAtStopsMinutesActual";
		public final static String WaitTimeAtStopsMinutesBilled = "WaitTimeAtStopsMinutesBilled";
		public final static String WorkCompTax = "WorkCompTax";
		public final static String CustomPricingFields = "CustomPricingFields";
	}
	
	public RidePricingDetail() { }

	private static final long serialVersionUID = 8917310627725508513L;
	/**
	 * Primitive fields default to 0. ResNo and VoucherNo default to null.
	 */
	public String ResNo;
	public String VoucherNo;
	public float BaseCharge;
	public float TollsBilled;
	public float StopChgTotal;
	public int WaitTimeAtPUMinutesActual;
	public float GratuityBilled;
	public float ParkingBilled;
	public float MeetGreetChg;
	public float MiscChg1PaidByCompany;
	public float MiscChg1PaidByDriver;
	public float AccountDiscount;
	public float AcctSvcChg;
	public float AirportFee;
	public float BalanceDue;
	public float ExtraServiceCharges;
	public float FuelSurcharge;
	public float GratuityBase;
	public float GratuityPercent;
	public float HolidaySurcharge;
	public int HourlyRideMinutesRequested;
	public float InvoiceTotal;
	public float OffHourSurcharge;
	public float OtherCharges;
	public float SalesTax;
	public float STCCharge;
	public float VehicleHourlyRate;
	public float VoucherTotal;
	public float WaitTimeAtPUChg;
	public int WaitTimeAtPUMinutesBilled;
	public float WaitTimeAtStopChg;
	public int WaitTimeAtStopsMinutesActual;
	public int WaitTimeAtStopsMinutesBilled;
	public float WorkCompTax;
	/**
	 * Comma-separated list of pricing field numbers in display order. Starts empty, so it can be
	 * split before it is set.
	 */
	public String CustomPricingFields = "";

}
