/*
 * Packages the request for a ride account's payment-method settings as a ksoap2 KvmSerializable,
 * so the SOAP layer reads and writes its fields by index instead of by name. The constructor fills
 * the device and session fields from the shared General.session login data. getProperty,
 * getPropertyInfo and setProperty then map the same eight indexes, 0 to 7, to the same fields in
 * the same order. getPropertyCount tells the serializer where to stop.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

@SuppressWarnings("rawtypes")
public class GetEnterNewRideAccountPaymentMethodSettingsInput extends DriverAuthInput implements KvmSerializable{
	private static final long serialVersionUID = 8224120503769154080L;
	
	/**
	 * Copies only DeviceId, DeviceType, ProviderCode and SessionToken from the session; this
	 * constructor leaves DriverId, DriverPin and both account fields unset. With no session, or no
	 * driverAuthInput in it, nothing is copied. Any exception is logged rather than thrown, so
	 * construction still returns an object.
	 */
	public GetEnterNewRideAccountPaymentMethodSettingsInput(){
		super();
		try{		
			if (General.session != null && General.session.driverAuthInput != null){
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
				}
		}catch (Exception ex) { General.LogError(ex); }	
		}
	
	
	/**
	 * Element names used on the wire, assigned per index in getPropertyInfo; renaming one changes
	 * the SOAP request.
	 */
	public static class Property{
		public final static String AccountCode				="AccountCode";
		public final static String AccountDisplayCode		="AccountDisplayCode";
		public final static String DriverId					="DriverId";
		public final static String DriverPin				="DriverPin";
		public final static String DeviceType				="DeviceType";
		public final static String DeviceId					="DeviceId";
		public final static String SessionToken				="SessionToken";
		public final static String ProviderCode				="ProviderCode";
		}
	
	
	/******************************************************************************/
	public String		AccountCode;
	public String		AccountDisplayCode;
	
	/**
	 * The index order here must match getPropertyInfo and setProperty; an index outside 0 to 7
	 * returns null.
	 */
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
		case 0: return AccountCode;
		case 1: return AccountDisplayCode;
		case 2: return DriverId;
		case 3: return DriverPin;
		case 4: return DeviceType;
		case 5: return DeviceId;
		case 6: return SessionToken;
		case 7: return ProviderCode;
			}
		return null;
		}
	
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {	
		switch(index){
		case 0: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.AccountCode; break;
		case 1: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.AccountDisplayCode; break;
		case 2: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverId; break;
		case 3: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverPin; break;
		// DeviceType is the only property declared as an integer; every other index is declared as
		// a string.
		case 4: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
			}
		}
	
	/**
	 * Calls toString on value, so a null value throws. For index 4, "3" becomes DeviceType 3,
	 * while a non-numeric string makes Integer.parseInt throw NumberFormatException. Indexes
	 * outside 0 to 7 change nothing.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0: AccountCode = value.toString(); break;
		case 1: AccountDisplayCode = value.toString(); break;
		case 2: DriverId = value.toString(); break;
		case 3: DriverPin = value.toString(); break;
		case 4: DeviceType = Integer.parseInt (value.toString()); break;
		case 5: DeviceId = value.toString(); break;
		case 6: SessionToken = value.toString(); break;
		case 7: ProviderCode = value.toString(); break;
			}
		}
	
	/**
	 * Must equal the number of switch cases above, because the serializer asks for indexes 0
	 * through count minus one.
	 */
	public int getPropertyCount() { return 8; }
}
