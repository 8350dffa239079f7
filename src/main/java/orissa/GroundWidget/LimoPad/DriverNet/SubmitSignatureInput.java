/*
 * Builds the request that submits a passenger's signature, dispute flag, comments and e-receipt
 * choice for a reservation, serialized by ksoap2 through the KvmSerializable index methods. The
 * constructor copies the device and session fields from General.session. DriverId and DriverPin
 * are not copied here, so the caller sets them. ksoap2 reads indexes 0 to 12 in order, pairing
 * getProperty values with the names and types from getPropertyInfo, and setProperty fills fields
 * by the same indexes.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitSignatureInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -7212958188971529027L;

	public String ResNo;
	/**
	 * This is a boxed Boolean, so it stays null until set, and getProperty returns null for index
	 * 1 until then.
	 */
	public Boolean PassengerDisputesCharges;
    public String  Signature;
	public String Comments;
	public Boolean EmailReceiptRequested;
	public String PassengerEmailAddress;
    /**
     * This is a primitive, so it defaults to 0 and index 6 sends a number even when no reason was
     * chosen.
     */
    public int DisagreeWithChargesReasonId;

	public SubmitSignatureInput()
	{
		try
		{
			// Without a session the credentials stay unset. An exception here is logged, not
			// rethrown.
			if((General.session != null) && (General.session.driverAuthInput != null))
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception ex)
		{
			General.LogError(ex);
		}
	}

	@Override
	public Object getProperty(int index)
	{
		// Request fields take indexes 0 to 6 and credentials take 7 to 12; any other index returns
		// null.
		switch(index)
		{
			case 0:
				return ResNo;
			case 1:
				return PassengerDisputesCharges;
			case 2:
				return Signature;
			case 3:
				return Comments;
			case 4:
				return EmailReceiptRequested;
			case 5:
				return PassengerEmailAddress;
			case 6:
				return DisagreeWithChargesReasonId;
			case 7:
				return DriverId;
			case 8:
				return DriverPin;
			case 9:
				return DeviceType;
			case 10:
				return DeviceId;
			case 11:
				return SessionToken;
			case 12:
				return ProviderCode;
		}
		return null;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// Each index gets its element name and type; an index outside 0 to 12 leaves info as
		// passed in.
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ResNo;
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.PassengerDisputesCharges;
				break;
			case 2:
				info.type = byte[].class;
				info.name = Property.Signature;
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.Comments;
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.EmailReceiptRequested;
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.PassengerEmailAddress;
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DisagreeWithChargesReasonId;
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverId;
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DriverPin;
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.DeviceType;
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.DeviceId;
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.SessionToken;
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.ProviderCode;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				ResNo = value.toString();
				break;
			case 1:
				// parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
				// become false. A null value throws NullPointerException at toString.
				PassengerDisputesCharges = Boolean.parseBoolean(value.toString());
				break;
			case 2:
				Signature = value.toString();
				break;
			case 3:
				Comments = value.toString();
				break;
			case 4:
				EmailReceiptRequested = Boolean.parseBoolean(value.toString());
				break;
			case 5:
				PassengerEmailAddress = value.toString();
				break;
			case 6:
				// Integer.parseInt rejects non-numeric text with NumberFormatException: "2" sets
				// 2, but "" throws.
				DisagreeWithChargesReasonId = Integer.parseInt(value.toString());
				break;
			case 7:
				DriverId = value.toString();
				break;
			case 8:
				DriverPin = value.toString();
				break;
			case 9:
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 10:
				DeviceId = value.toString();
				break;
			case 11:
				SessionToken = value.toString();
				break;
			case 12:
				ProviderCode = value.toString();
				break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Thirteen properties, matching cases 0 through 12 in all three index methods.
		return 13;
	}

	/**
	 * Element names returned by getPropertyInfo, one per index.
	 */
	public static class Property
	{
		public static final String ResNo = "ResNo";
		public static final String PassengerDisputesCharges = "PassengerDisputesCharges";
		public static final String Signature = "Signature";
		public static final String Comments = "Comments";
		public static final String EmailReceiptRequested = "EmailReceiptRequested";
		public static final String PassengerEmailAddress = "PassengerEmailAddress";
		public static final String DisagreeWithChargesReasonId = "DisagreeWithChargesReasonId";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
