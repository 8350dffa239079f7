/*
 * Carries a swiped credit card for a reservation as a ksoap2 KvmSerializable object: card number,
 * expiry month and year, holder name, security code, an availability flag and a payment method
 * code, plus the driver and device credentials inherited from DriverAuthInput. The constructor
 * copies the device and session credentials from General.session. ksoap2 then reads the fourteen
 * properties by index through getPropertyCount, getPropertyInfo and getProperty, or writes them
 * through setProperty. All four methods share the index order 0 to 13, with DriverId, DriverPin
 * and BackofficePaymentMethodCode at 7 to 9, between the card fields and the remaining
 * credentials.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class SubmitCreditCardSwipeInput extends DriverAuthInput implements KvmSerializable {
	private static final long serialVersionUID = 3899870625038777280L;
	
	public String ResNo;
	public String CreditCardNumber;
	/**
	 * The expiry parts are primitive ints, so an unset month or year is returned by getProperty as
	 * Integer 0.
	 */
	public int CreditCardExpMonth;
	public int CreditCardExpYear;
	public String CreditCardHolderName;
	public String CreditCardSecurityCode;
	/**
	 * A Boolean object, so unlike the int fields it stays null until set, and getProperty then
	 * returns null for index 6.
	 */
	public Boolean CreditCardAvailable;
	public String BackofficePaymentMethodCode;
	
	public static class Property
	{
		public static final String ResNo = "ResNo"; 
		public static final String CreditCardNumber = "CreditCardNumber";
		public static final String CreditCardExpMonth = "CreditCardExpMonth";
		public static final String CreditCardExpYear = "CreditCardExpYear";
		public static final String CreditCardHolderName = "CreditCardHolderName";
		public static final String CreditCardSecurityCode = "CreditCardSecurityCode";
		public static final String CreditCardAvailable = "CreditCardAvailable";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String BackofficePaymentMethodCode = "BackofficePaymentMethodCode";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	/**
	 * Copies the four credential values only when both General.session and its driverAuthInput
	 * exist. DriverId and DriverPin are left for the caller, and an exception is logged without
	 * stopping construction.
	 */
	public SubmitCreditCardSwipeInput()
	{
		try
		{
			if(General.session != null && General.session.driverAuthInput != null)
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception e)
		{
			General.LogError(e);
		}
		
	}
	
	/**
	 * Index order must match getPropertyInfo and setProperty; 9 is BackofficePaymentMethodCode and
	 * 10 is DeviceType. Any index outside 0 to 13 returns null.
	 */
	public Object getProperty(int arg0) {
		
		switch(arg0)
		{
		case 0 : return this.ResNo;
		case 1 : return this.CreditCardNumber;
		case 2 : return this.CreditCardExpMonth;
		case 3 : return this.CreditCardExpYear;
		case 4 : return this.CreditCardHolderName;
		case 5 : return this.CreditCardSecurityCode;
		case 6 : return this.CreditCardAvailable;
		case 7 : return this.DriverId;
		case 8 : return this.DriverPin;
		case 9 : return this.BackofficePaymentMethodCode;
		case 10 : return this.DeviceType;
		case 11 : return this.DeviceId;
		case 12 : return this.SessionToken;
		case 13 : return this.ProviderCode;
		}
		return null;
	}	
	/**
	 * Must equal the fourteen cases in each index-based method; ksoap2 asks for indexes 0 up to
	 * this count minus one.
	 */
	public int getPropertyCount() {
		return 14;
	}

	/**
	 * The properties table is unused; each index sets only info.type and info.name, and an unknown
	 * index leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ResNo;
			break;
		case 1 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.CreditCardNumber;
			break;
		case 2 : 
			info.type = Integer.class;
			info.name = Property.CreditCardExpMonth;
			break;
		case 3 : 
			info.type = Integer.class;
			info.name = Property.CreditCardExpYear;
			break;
		case 4 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.CreditCardHolderName;
			break;
		case 5 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.CreditCardSecurityCode;
			break;
		case 6 : 
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = Property.CreditCardAvailable;
			break;
		case 7 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
			break;
		case 8 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
			break;
		case 9 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.BackofficePaymentMethodCode;
			break;
		case 10 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 11 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 12 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 13 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
			break;
		}	
	}
	
	/**
	 * Every case calls value.toString(), so a null value throws NullPointerException, and an index
	 * outside 0 to 13 changes nothing.
	 */
	public void setProperty(int index, Object value) {
		
		switch(index)
		{
		case 0 : 
			this.ResNo = value.toString();
			break;
		case 1 : 
			this.CreditCardNumber = value.toString();
			break;
		case 2 : 
			// Integer.parseInt accepts "7" or "07" as 7 but throws NumberFormatException on "7.0"
			// or blank text; the same holds for the year below.
			this.CreditCardExpMonth = Integer.parseInt(value.toString());
			break;
		case 3 : 
			this.CreditCardExpYear = Integer.parseInt(value.toString());
			break;
		case 4 : 
			this.CreditCardHolderName = value.toString();
			break;
		case 5 : 
			this.CreditCardSecurityCode = value.toString();
			break;
		case 6 : 
			// Boolean.valueOf gives true only for "true" in any letter case; "yes", "1" or any
			// other text becomes false.
			this.CreditCardAvailable = Boolean.valueOf(value.toString());
			break;
		case 7 : 
			this.DriverId = value.toString();
			break;
		case 8 : 
			this.DriverPin = value.toString();
			break;
		case 9 : 
			this.BackofficePaymentMethodCode = value.toString();
			break;
		case 10 : 
			// Non-integer text throws NumberFormatException, leaving DeviceType as it was.
			this.DeviceType = Integer.parseInt(value.toString());
			break;
		case 11 : 
			this.DeviceId = value.toString();
			break;
		case 12 : 
			this.SessionToken = value.toString();
			break;
		case 13 : 
			this.ProviderCode = value.toString();
			break;
			
		}
	}

}
