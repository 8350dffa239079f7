/*
 * Carries the request for a job custom field's pick list as a ksoap2 KvmSerializable, keyed by a
 * job reservation number and a custom-field internal id. The constructor pre-fills the device and
 * session identity from General.session. getProperty, getPropertyInfo and setProperty map the same
 * eight indexes, 0 to 7, to the same fields. getPropertyCount returns 8 to bound the serializer's
 * walk.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

@SuppressWarnings("rawtypes")
public class GetJobCustomFieldPickListInput extends DriverAuthInput implements KvmSerializable{
	private static final long serialVersionUID = 6233072053498869520L;
	
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken only when General.session and its
	 * driverAuthInput are present. JobResNo, JobCustomFieldInternalId, DriverId and DriverPin stay
	 * unset for the caller to fill. Exceptions are logged, not propagated.
	 */
	public GetJobCustomFieldPickListInput(){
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
	 * Element names written by getPropertyInfo; a change here changes the request sent to the
	 * service.
	 */
	public static class Property{
		public final static String JobResNo						="JobResNo";
		public final static String JobCustomFieldInternalId		="JobCustomFieldInternalId";
		public final static String DriverId						="DriverId";
		public final static String DriverPin					="DriverPin";
		public final static String DeviceType					="DeviceType";
		public final static String DeviceId						="DeviceId";
		public final static String SessionToken					="SessionToken";
		public final static String ProviderCode					="ProviderCode";
		}
	
	
	/******************************************************************************/
	public String		JobResNo;
	public String		JobCustomFieldInternalId;
	
	/**
	 * The two job fields come first at 0 and 1, then the driver, device and session fields at 2 to
	 * 7; other indexes return null.
	 */
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
		case 0: return JobResNo;
		case 1: return JobCustomFieldInternalId;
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
		case 0: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.JobResNo; break;
		case 1: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.JobCustomFieldInternalId; break;
		case 2: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverId; break;
		case 3: info.type = PropertyInfo.STRING_CLASS;  info.name = Property.DriverPin; break;
		// DeviceType at index 4 is the only integer-typed entry, matching the int parse in
		// setProperty.
		case 4: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
			}
		}
	
	/**
	 * Any object is stored as its toString text, so an Integer 42 at index 1 becomes "42". Index 4
	 * parses that text, so "1" gives DeviceType 1 and non-numeric text throws
	 * NumberFormatException. A null value throws, and indexes outside 0 to 7 are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0: JobResNo = value.toString(); break;
		case 1: JobCustomFieldInternalId = value.toString(); break;
		case 2: DriverId = value.toString(); break;
		case 3: DriverPin = value.toString(); break;
		case 4: DeviceType = Integer.parseInt (value.toString()); break;
		case 5: DeviceId = value.toString(); break;
		case 6: SessionToken = value.toString(); break;
		case 7: ProviderCode = value.toString(); break;
			}
		}
	
	/**
	 * Must stay equal to the eight cases above, or the serializer will skip fields or hit unmapped
	 * indexes.
	 */
	public int getPropertyCount() { return 8; }
}
