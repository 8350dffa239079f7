/*
 * Carries a ride's pricing breakdown (charges, surcharges, wait minutes and totals) plus driver
 * and session credentials as a ksoap2 SOAP request object. The constructor seeds the device and
 * session fields from the current session, and the caller fills in the pricing fields. ksoap2
 * walks indices 0 to getPropertyCount() - 1. For each index it asks getPropertyInfo for the
 * element name and type and getProperty for the value, and setProperty applies values in the other
 * direction. The same index must mean the same field in all four methods, or names, types and
 * values drift apart on the wire.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class UpdateRidePricingInput extends DriverAuthInput implements KvmSerializable {
	
	/**
	 * Element names handed to ksoap2 by getPropertyInfo. Each string equals its field name, so
	 * editing a constant changes the element name the service receives, not the Java field.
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
		public final static String DriverId = "DriverId";
		public final static String DriverPin = "DriverPin";
		public final static String AccountDiscount = "AccountDiscount";
		public final static String AcctSvcChg = "AcctSvcChg";
		public final static String AirportFee = "AirportFee";
		public final static String BalanceDue = "BalanceDue";
		public final static String DropoffZipCode = "DropoffZipCode";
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
		public final static String DeviceType = "DeviceType";
		public final static String DeviceId = "DeviceId";
		public final static String SessionToken = "SessionToken";
		public final static String ProviderCode = "ProviderCode";
	}
	/**
	 * Copies device id, device type, provider code and session token from the logged-in session so
	 * each request carries the current session's credentials. DriverId and DriverPin are not
	 * copied here and keep whatever the superclass constructor left in them.
	 */
	public UpdateRidePricingInput() {
		super();
		try {
			// Both null checks let an instance be built before any login. The four session fields
			// then keep their inherited defaults instead of throwing.
			if (General.session != null)
			{
				if (General.session.driverAuthInput != null)
				{
					DeviceId = General.session.driverAuthInput.DeviceId;
					DeviceType = General.session.driverAuthInput.DeviceType;
					ProviderCode = General.session.driverAuthInput.ProviderCode;
					SessionToken = General.session.driverAuthInput.SessionToken;
				}
			}
		} catch (Exception ex) {
			// Any exception while reading the session is logged and swallowed, so construction
			// never fails. The object comes back with whichever fields were copied before the
			// failure.
			General.LogError(ex);
		}
	}
	public String ResNo;
	public String VoucherNo;
	/**
	 * Money amounts are stored as float. getProperty autoboxes them, so BaseCharge = 12.5f is
	 * returned as a Float.
	 */
	public float BaseCharge;
	public float TollsBilled;
	public float StopChgTotal;
	/**
	 * Minute counts are whole ints, parsed with Integer.parseInt in setProperty.
	 */
	public int WaitTimeAtPUMinutesActual;
	public float GratuityBilled;
	public float ParkingBilled;
	public float MeetGreetChg;
	public float MiscChg1PaidByCompany;
	public float MiscChg1PaidByDriver;
	public String DropoffZipCode;
	/**
	 * Fixed serialization id, so serialized instances stay readable after compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 872408631609813705L;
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
	@Override
	public Object getProperty(int arg0) {
		// The case order sets the element order in the request. Cases 12 and 13 return the
		// inherited DriverId and DriverPin, and cases 37–40 return the session fields the
		// constructor copied. DropoffZipCode sits at 11, so wire order differs from field
		// declaration order. Primitive fields are autoboxed, so WaitTimeAtPUMinutesActual 15 comes
		// back as Integer 15.
		switch (arg0) {
		case 0: return ResNo;
		case 1: return VoucherNo;
		case 2: return BaseCharge; 
		case 3: return TollsBilled;
		case 4: return StopChgTotal;
		case 5: return WaitTimeAtPUMinutesActual;
		case 6: return GratuityBilled;
		case 7: return ParkingBilled;
		case 8: return MeetGreetChg;
		case 9: return MiscChg1PaidByCompany;
		case 10: return MiscChg1PaidByDriver;
		case 11: return DropoffZipCode;
		case 12: return DriverId;
		case 13: return DriverPin;
		case 14: return AccountDiscount;
		case 15: return AcctSvcChg;
		case 16: return AirportFee;
		case 17: return BalanceDue;
		case 18: return ExtraServiceCharges;
		case 19: return FuelSurcharge;
		case 20: return GratuityBase;
		case 21: return GratuityPercent;
		case 22: return HolidaySurcharge;
		case 23: return HourlyRideMinutesRequested;
		case 24: return InvoiceTotal;
		case 25: return OffHourSurcharge;
		case 26: return OtherCharges;
		case 27: return SalesTax;
		case 28: return STCCharge;
		case 29: return VehicleHourlyRate;
		case 30: return VoucherTotal;
		case 31: return WaitTimeAtPUChg;
		case 32: return WaitTimeAtPUMinutesBilled;
		case 33: return WaitTimeAtStopChg;
		case 34: return WaitTimeAtStopsMinutesActual;
		case 35: return WaitTimeAtStopsMinutesBilled;
		case 36: return WorkCompTax;
		case 37: return DeviceType;
		case 38: return DeviceId;
		case 39: return SessionToken;
		case 40: return ProviderCode;
		}

		// Indices outside 0–40 yield null instead of throwing.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest case index plus one (40 + 1). ksoap2 only queries indices below
		// this count, so a field added as case 41 without raising this number would never be sent
		// or read.
		return 41;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Fills only info.name and info.type for the index; the Hashtable argument is not read.
		// For example, index 2 sets name "BaseCharge" with type Double.class, and index 5 sets
		// name "WaitTimeAtPUMinutesActual" with PropertyInfo.INTEGER_CLASS. For an index outside
		// 0–40, info is left untouched.
		switch (index) {
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ResNo; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = Property.VoucherNo; break;
		case 2: info.type = Double.class; info.name = Property.BaseCharge; break;
		case 3: info.type = Double.class; info.name = Property.TollsBilled; break;
		case 4: info.type = Double.class; info.name = Property.StopChgTotal; break;
		case 5: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.WaitTimeAtPUMinutesActual; break;
		case 6: info.type = Double.class; info.name = Property.GratuityBilled; break;
		case 7: info.type = Double.class; info.name = Property.ParkingBilled; break;
		case 8: info.type = Double.class; info.name = Property.MeetGreetChg; break;
		case 9: info.type = Double.class; info.name = Property.MiscChg1PaidByCompany; break;
		case 10: info.type = Double.class; info.name = Property.MiscChg1PaidByDriver; break;
		case 11: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DropoffZipCode; break;
		case 12: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverId; break;
		case 13: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverPin; break;
        case 14: info.type = Double.class; info.name = Property.AccountDiscount; break;
        case 15: info.type = Double.class; info.name = Property.AcctSvcChg; break;
        case 16: info.type = Double.class; info.name = Property.AirportFee; break;
        case 17: info.type = Double.class; info.name = Property.BalanceDue; break;
        case 18: info.type = Double.class; info.name = Property.ExtraServiceCharges; break;
        case 19: info.type = Double.class; info.name = Property.FuelSurcharge; break;
        case 20: info.type = Double.class; info.name = Property.GratuityBase; break;
        case 21: info.type = Double.class; info.name = Property.GratuityPercent; break;
        case 22: info.type = Double.class; info.name = Property.HolidaySurcharge; break;
        // The minute-count entries (23, 32, 34, 35) use Integer.class, matching the int fields
        // parsed with Integer.parseInt in setProperty.
        case 23: info.type = Integer.class; info.name = Property.HourlyRideMinutesRequested; break;
        case 24: info.type = Double.class; info.name = Property.InvoiceTotal; break;
        case 25: info.type = Double.class; info.name = Property.OffHourSurcharge; break;
        case 26: info.type = Double.class; info.name = Property.OtherCharges; break;
        case 27: info.type = Double.class; info.name = Property.SalesTax; break;
        case 28: info.type = Double.class; info.name = Property.STCCharge; break;
        case 29: info.type = Double.class; info.name = Property.VehicleHourlyRate; break;
        case 30: info.type = Double.class; info.name = Property.VoucherTotal; break;
        case 31: info.type = Double.class; info.name = Property.WaitTimeAtPUChg; break;
        case 32: info.type = Integer.class; info.name = Property.WaitTimeAtPUMinutesBilled; break;
        case 33: info.type = Double.class; info.name = Property.WaitTimeAtStopChg; break;
        case 34: info.type = Integer.class; info.name = Property.WaitTimeAtStopsMinutesActual; break;
        case 35: info.type = Integer.class; info.name = Property.WaitTimeAtStopsMinutesBilled; break;
        case 36: info.type = Double.class; info.name = Property.WorkCompTax; break;
		// DeviceType is declared an integer element, consistent with the Integer.parseInt in
		// setProperty case 37.
		case 37: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 38: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 39: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 40: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		// Each value is converted through its toString, so either a boxed number or its text form
		// works. For example, "12.50" at index 2 sets BaseCharge to 12.5f, and "45" at index 5
		// sets WaitTimeAtPUMinutesActual to 45. A null value throws NullPointerException, and
		// unparsable text throws NumberFormatException, leaving that field unchanged. Indices
		// outside 0–40 are ignored.
		switch (index) {
		// String fields take the text as is, so an empty string stays empty instead of becoming
		// null.
		case 0: ResNo = value.toString(); break;
		case 1: VoucherNo = value.toString(); break;
		case 2: BaseCharge = Float.parseFloat(value.toString()); break;
		case 3: TollsBilled = Float.parseFloat(value.toString()); break;
		case 4: StopChgTotal = Float.parseFloat(value.toString()); break;
		case 5: WaitTimeAtPUMinutesActual = Integer.parseInt(value.toString()); break;
		case 6: GratuityBilled = Float.parseFloat(value.toString()); break;
		case 7: ParkingBilled = Float.parseFloat(value.toString()); break;
		case 8: MeetGreetChg = Float.parseFloat(value.toString()); break;
		case 9: MiscChg1PaidByCompany = Float.parseFloat(value.toString()); break;
		case 10: MiscChg1PaidByDriver = Float.parseFloat(value.toString()); break;
		case 11: DropoffZipCode = value.toString(); break;
		case 12: DriverId = value.toString(); break;
		case 13: DriverPin = value.toString(); break;
		case 14: AccountDiscount = Float.parseFloat(value.toString()); break;
        case 15: AcctSvcChg = Float.parseFloat(value.toString()); break;
        case 16: AirportFee = Float.parseFloat(value.toString()); break;
        case 17: BalanceDue = Float.parseFloat(value.toString()); break;
        case 18: ExtraServiceCharges = Float.parseFloat(value.toString()); break;
        case 19: FuelSurcharge = Float.parseFloat(value.toString()); break;
        case 20: GratuityBase = Float.parseFloat(value.toString()); break;
        case 21: GratuityPercent = Float.parseFloat(value.toString()); break;
        case 22: HolidaySurcharge = Float.parseFloat(value.toString()); break;
        // Integer.parseInt rejects decimal text such as "30.0" with NumberFormatException, whereas
        // the float cases accept both "30" and "30.0".
        case 23: HourlyRideMinutesRequested = Integer.parseInt(value.toString()); break;
        case 24: InvoiceTotal = Float.parseFloat(value.toString()); break;
        case 25: OffHourSurcharge = Float.parseFloat(value.toString()); break;
        case 26: OtherCharges = Float.parseFloat(value.toString()); break;
        case 27: SalesTax = Float.parseFloat(value.toString()); break;
        case 28: STCCharge = Float.parseFloat(value.toString()); break;
        case 29: VehicleHourlyRate = Float.parseFloat(value.toString()); break;
        case 30: VoucherTotal = Float.parseFloat(value.toString()); break;
        case 31: WaitTimeAtPUChg = Float.parseFloat(value.toString()); break;
        case 32: WaitTimeAtPUMinutesBilled = Integer.parseInt(value.toString()); break;
        case 33: WaitTimeAtStopChg = Float.parseFloat(value.toString()); break;
        case 34: WaitTimeAtStopsMinutesActual = Integer.parseInt(value.toString()); break;
        case 35: WaitTimeAtStopsMinutesBilled = Integer.parseInt(value.toString()); break;
        case 36: WorkCompTax = Float.parseFloat(value.toString()); break;
        // DeviceType is parsed as int, so its incoming text must be a whole number or setProperty
        // throws.
        case 37: DeviceType = Integer.parseInt(value.toString()); break;
	    case 38: DeviceId = value.toString(); break;
	    case 39: SessionToken = value.toString(); break;
	    case 40: ProviderCode = value.toString(); break;
		}
	}

}
