/*
 * Prepares the request for a ride account's service types as a ksoap2 KvmSerializable. On
 * construction it copies the device and session identity from General.session. It then exposes
 * seven fields by index, 0 to 6, through getProperty, getPropertyInfo and setProperty, which must
 * all list them in one order. getPropertyCount returns 7 to bound that walk.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

@SuppressWarnings("rawtypes")
public class GetEnterNewRideAccountServiceTypesInput extends DriverAuthInput implements KvmSerializable{
	
	
	/**
	 * Only the four session-derived fields are filled, and only if General.session and its
	 * driverAuthInput are both non-null. A thrown exception is passed to General.LogError and
	 * swallowed.
	 */
	public GetEnterNewRideAccountServiceTypesInput(){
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
	 * The strings below become element names in the outgoing request through getPropertyInfo.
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
	 * Index-to-field order: 0 AccountCode, 1 DriverId, 2 DriverPin, 3 DeviceType, 4 DeviceId, 5
	 * SessionToken, 6 ProviderCode; other indexes return null.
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
		// The integer type at index 3 agrees with getProperty returning the int DeviceType there.
		case 3: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
			}
		}
	
	/**
	 * Each value is turned into text with toString, and index 3 is further parsed as an int. For
	 * example, "5" gives DeviceType 5, and a null value throws.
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
	 * Has to match the seven cases above, since the serializer iterates indexes 0 to 6 from this
	 * count.
	 */
	public int getPropertyCount() { return 7; }
}
