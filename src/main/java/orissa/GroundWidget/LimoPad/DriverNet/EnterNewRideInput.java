/*
 * Carries the request for booking a new ride as a ksoap2 KvmSerializable object, so the SOAP
 * serializer can walk its 24 properties by index. The constructor first copies device and session
 * fields from the shared General.session, and callers then fill in the ride fields. To serialize,
 * the library calls getPropertyCount, then getPropertyInfo and getProperty for each index from 0
 * up; setProperty takes received values back in by index. The three index switches and the count
 * must stay in step. The nested location and payment objects are written through their own
 * property methods.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class EnterNewRideInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 7894326113784386773L;

	public String AccountCode;
    public EnterNewRideLocation Pickup;
    public EnterNewRideLocation Dropoff;

    /**
     * Sent only as a flag at index 3; nothing in this class ties it to whether the name fields are
     * filled.
     */
    public boolean DidPromptForPassengerName;
    public String PassengerFirstName;
    public String PassengerLastName;

    public boolean DidPromptForBookingAgent;
    public String BookingAgentFirstName;
    public String BookingAgentLastName;

    /**
     * Nested complex value at index 9; it stays null until a caller assigns it.
     */
    public EnterNewRidePaymentInput PaymentInput;

    public int BookingType;

    public String EmailAddress;
    public String CellPhone;
    /**
     * Null until set; setProperty fills it only from text in the pattern noted at index 15.
     */
    public Date PickupDateTime;
    public String VehicleTypeId;
    public String SpecialInstructions;
    public String SegmentTypeId;
    public String ServiceTypeId;

    public EnterNewRideInput()
    {
        try
        {
            // If either the session or its auth input is null, the four session fields keep
            // whatever DriverAuthInput set. DriverId and DriverPin are not copied here in any
            // case.
            if (General.session != null && General.session.driverAuthInput != null)
            {
                super.DeviceId = General.session.driverAuthInput.DeviceId;
                super.DeviceType = General.session.driverAuthInput.DeviceType;
                super.ProviderCode = General.session.driverAuthInput.ProviderCode;
                super.SessionToken = General.session.driverAuthInput.SessionToken;
            }
        }
        catch (Exception e)
        {
            // Any exception while copying is logged and swallowed, so construction still
            // completes, possibly with only some session fields copied.
            General.LogError(e);
        }            
    }

    public Object getProperty(int index)
    {
        // The indexes fall in four runs: 0 to 9 are ride fields, 10 and 11 the inherited DriverId
        // and DriverPin, 12 to 19 more ride fields, and 20 to 23 the inherited device and session
        // fields. Each number must mean the same field in getPropertyInfo and setProperty, or
        // values go out under the wrong element name.
        switch (index)
        {
            case 0:
                return this.AccountCode;
            case 1:
                return this.Pickup;
            case 2:
                return this.Dropoff;
            case 3:
                // Primitive booleans and ints are autoboxed here, so the serializer receives
                // Boolean and Integer objects.
                return this.DidPromptForPassengerName;
            case 4:
                return this.PassengerFirstName;
            case 5:
                return this.PassengerLastName;
            case 6:
                return this.DidPromptForBookingAgent;
            case 7:
                return this.BookingAgentFirstName;
            case 8:
                return this.BookingAgentLastName;
            case 9:
                return this.PaymentInput;
            case 10:
                return super.DriverId;
            case 11:
                return super.DriverPin;
            case 12:
                return this.BookingType;
            case 13:
                return this.EmailAddress;
            case 14:
                return this.CellPhone;
            case 15:
                return this.PickupDateTime;
            case 16:
                return this.VehicleTypeId;
            case 17:
                return this.SpecialInstructions;
            case 18:
                return this.SegmentTypeId;
            case 19:
                return this.ServiceTypeId;
            case 20:
                  return super.DeviceType;
            case 21:
                return super.DeviceId;
            case 22:
                return super.SessionToken;
            case 23:
                return super.ProviderCode;
        }
        // Indexes outside 0 to 23 return null.
        return null;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Each case sets the element name and type that the serializer writes for the value
        // getProperty returns at the same index. An index outside 0 to 23 leaves info as the
        // caller passed it.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccountCode";
                break;
            case 1:
                // Pickup, Dropoff and PaymentInput are typed by their own KvmSerializable classes,
                // so they go out as nested elements built from their own property lists.
                info.type = EnterNewRideLocation.class;
                info.name = "Pickup";
                break;
            case 2:
                info.type = EnterNewRideLocation.class;
                info.name = "Dropoff";
                break; 
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DidPromptForPassengerName";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassengerFirstName";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PassengerLastName";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DidPromptForBookingAgent";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BookingAgentFirstName";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BookingAgentLastName";
                break;
            case 9:
                info.type = EnterNewRidePaymentInput.class;
                info.name = "PaymentInput";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DriverId";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DriverPin";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "BookingType";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmailAddress";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CellPhone";
                break;
            case 15:
                info.type = Date.class;
                info.name = "PickupDateTime";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VehicleTypeId";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SpecialInstructions";
                break;
               case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SegmentTypeId";
                break;
                case 19:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "ServiceTypeId";
                    break;
            case 20:
                    // DeviceType is the one inherited field declared as an integer; the other
                    // three session fields at 21 to 23 are strings.
                    info.type = PropertyInfo.INTEGER_CLASS;
                    info.name = "DeviceType";
                    break;

                case 21:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "DeviceId";
                    break;

                case 22:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "SessionToken";
                    break;

                case 23:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "ProviderCode";
                    break;
        }
    }

    /**
     * Every index except 1, 2 and 9 goes through toString, so a null value there throws
     * NullPointerException. Indexes 1, 2 and 9 are cast instead and store a null value as null.
     * Text that is not numeric for an int field throws NumberFormatException.
     */
    public void setProperty(int index, Object value)
    {
        // Indexes outside 0 to 23 fall through and change nothing.
        switch (index)
        {
            case 0:
                AccountCode = value.toString();
                break;
            case 1:
                // A value of any other type throws ClassCastException here; the same holds for
                // Dropoff and PaymentInput.
                Pickup = (EnterNewRideLocation) value;
                break;
            case 2:
                Dropoff = (EnterNewRideLocation) value;
                break;
            case 3:
                // parseBoolean gives true only for the text true in any letter case, so a value of
                // "1" or "yes" sets false.
                DidPromptForPassengerName = Boolean.parseBoolean(value.toString());
                break;
            case 4:
                PassengerFirstName = value.toString();
                break;
            case 5:
                PassengerLastName = value.toString();
                break;
            case 6:
                DidPromptForBookingAgent = Boolean.parseBoolean(value.toString());
                break;
            case 7:
                BookingAgentFirstName = value.toString();
                break;
            case 8:
                BookingAgentLastName = value.toString();
                break;
            case 9:
                PaymentInput = (EnterNewRidePaymentInput) value;
                break;
            case 10:
                DriverId = value.toString();
                break;
            case 11:
                DriverPin = value.toString();
                break;
            case 12:
                // Text such as "3" becomes 3, but " 3" with a space or "3.0" throws
                // NumberFormatException.
                BookingType = Integer.parseInt(value.toString());
                break;
            case 13:
                EmailAddress = value.toString();
                break;
            case 14:
                CellPhone = value.toString();
                break;
            case 15:
                // The pattern is month-day-year, then HH (a 24-hour field) with minutes and
                // seconds. Text that does not parse leaves PickupDateTime at
                // its previous value.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                // The formatter is created inside each call, so no SimpleDateFormat instance is
                // shared between calls. SimpleDateFormat is lenient by default and uses the
                // default time zone, so an out-of-range field such as month 13 rolls into the next
                // year instead of failing.
                try {
                    PickupDateTime = formatter.parse(value.toString());
                } catch (ParseException e) {
                }
                break;
            case 16:
                VehicleTypeId = value.toString();
                break;
            case 17:
                SpecialInstructions = value.toString();
                break;
            case 18:
                SegmentTypeId = value.toString();
                break;
            case 19:
                ServiceTypeId = value.toString();
                break;

            case 20:
                // Parsed the same way as BookingType at index 12.
                DeviceType = Integer.parseInt(value.toString());
                 break;

            case 21:
                DeviceId = value.toString();
                 break;

            case 22:
                SessionToken = value.toString();
                 break;

            case 23:
                ProviderCode = value.toString();
                 break;
        }
    }

    public int getPropertyCount()
    {
        // Must equal the number of cases in the three switches. A larger count would make the
        // serializer ask for indexes the switches do not handle, and a smaller one would drop the
        // last fields.
        return 24;
    }

    /**
     * String constants spelled exactly like the element names set in getPropertyInfo, for code
     * that refers to these properties by name.
     */
    public static class Property
    {
        public final static String AccountCode = "AccountCode";
        public final static String Pickup = "Pickup";
        public final static String Dropoff = "Dropoff";

        public final static String DidPromptForPassengerName = "DidPromptForPassengerName";
        public final static String PassengerFirstName = "PassengerFirstName";
        public final static String PassengerLastName = "PassengerLastName";

        public final static String DidPromptForBookingAgent = "DidPromptForBookingAgent";
        public final static String BookingAgentFirstName = "BookingAgentFirstName";
        public final static String BookingAgentLastName = "BookingAgentLastName";

        public final static String PaymentInput = "PaymentInput";

        public final static String DriverId = "DriverId";
        public final static String DriverPin = "DriverPin";

        public final static String BookingType = "BookingType";

        public final static String EmailAddress = "EmailAddress";
        public final static String CellPhone = "CellPhone";
        public final static String PickupDateTime = "PickupDateTime";

        public final static String VehicleTypeId = "VehicleTypeId";
        public final static String SpecialInstructions = "SpecialInstructions";

        public final static String SegmentTypeId = "SegmentTypeId";
        public final static String ServiceTypeId = "ServiceTypeId";

        public final static String DeviceType = "DeviceType";
        public final static String DeviceId = "DeviceId";
        public final static String SessionToken = "SessionToken";
        public final static String ProviderCode = "ProviderCode";
    }    
}
