/*
 * Builds the SOAP request for a ride account's segment types as a ksoap2 KvmSerializable with
 * seven indexed properties, 0 to 6. The constructor takes device and session values from
 * General.session. The three index methods share one fixed order: the account code first, then the
 * driver, device and session fields. getPropertyCount reports 7 so the serializer walks exactly
 * those indexes.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

@SuppressWarnings("rawtypes")
public class GetEnterNewRideAccountSegmentTypesInput extends DriverAuthInput implements KvmSerializable{
	
	/**
	 * Fills DeviceId, DeviceType, ProviderCode and SessionToken only when both General.session and
	 * its driverAuthInput exist. DriverId, DriverPin and AccountCode must be set by the caller.
	 * Exceptions are logged, not rethrown.
	 */
	public GetEnterNewRideAccountSegmentTypesInput(){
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
	 * Names are written as SOAP element names by getPropertyInfo, so they must match what the
	 * service expects.
	 */
	public static class Property{
		public final static String AccountCode				="AccountCode";
		public final static String DriverId					="DriverId";
		public final static String DriverPin				="DriverPin";
		public final static String DeviceType				="DeviceType";
		public final static String DeviceId					="DeviceId";
		public final static String SessionToken				="SessionToken";
		public final static String ProviderCode				="ProviderCode";
		}
	
	
	/******************************************************************************/
	public String		AccountCode;
	
	
	/**
	 * Index 3 returns DeviceType, the one non-string field; any index past 6 returns null.
	 */
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
		case 0: return AccountCode;
		case 1: return DriverId;
		case 2: return DriverPin;
		case 3: return DeviceType;
		case 4: return DeviceId;
		case 5: return SessionToken;
		case 6: return ProviderCode;
			}
		return null;
		}
	
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {	
		switch(index){
		case 0: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.AccountCode; break;
		case 1: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverId; break;
		case 2: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverPin; break;
		// Declaring index 3 as INTEGER_CLASS matches the int parse in setProperty at the same
		// index.
		case 3: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
			}
		}
	
	/**
	 * For index 3, "2" becomes DeviceType 2, and text such as "abc" throws NumberFormatException.
	 * A null value throws on toString. Unknown indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0: AccountCode = value.toString(); break;
		case 1: DriverId = value.toString(); break;
		case 2: DriverPin = value.toString(); break;
		case 3: DeviceType = Integer.parseInt (value.toString()); break;
		case 4: DeviceId = value.toString(); break;
		case 5: SessionToken = value.toString(); break;
		case 6: ProviderCode = value.toString(); break;
			}
		}
	
	/**
	 * Keep this at 7, the number of cases handled above; a larger count would make the serializer
	 * see null entries.
	 */
	public int getPropertyCount() { return 7; }
}
