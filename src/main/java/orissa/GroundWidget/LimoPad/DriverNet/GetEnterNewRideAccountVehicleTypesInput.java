/*
 * Holds the request for a ride account's vehicle types as a ksoap2 KvmSerializable. The
 * constructor seeds device and session fields from the global General.session. The serializer then
 * reads getPropertyCount, here 7. For each index below that count, it calls getPropertyInfo for
 * the name and type and getProperty for the value. setProperty writes back by the same indexes.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

@SuppressWarnings("rawtypes")
public class GetEnterNewRideAccountVehicleTypesInput extends DriverAuthInput implements KvmSerializable{
	private static final long serialVersionUID = 8224120503769154080L;
	
	/******************************************************************************/
	public GetEnterNewRideAccountVehicleTypesInput(){
		super();
		try{		
			// Both checks guard against a missing login session; without them the chained field
			// reads would throw before the catch could log anything useful. DriverId, DriverPin
			// and AccountCode are not filled here.
			if (General.session != null && General.session.driverAuthInput != null){
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
				}
		}catch (Exception ex) { General.LogError(ex); }	
		}
	
	
	/**
	 * Used by getPropertyInfo as the request's element names, one per index.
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
	 * Index 0 is AccountCode and indexes 1 to 6 are the inherited driver, device and session
	 * fields; outside that range the result is null.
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
		// Index 3 is sent as an integer type because DeviceType is held as an int.
		case 3: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
			}
		}
	
	/**
	 * Values are stored through toString. At index 3, "4" sets DeviceType to 4, while non-numeric
	 * text throws NumberFormatException. A null value throws before any field changes.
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
	 * The serializer reads this to know how many indexes to visit; it must match the seven cases.
	 */
	public int getPropertyCount() { return 7; }
}
