/*
 * Carries a standby job's status change as a ksoap2 SOAP request object: job id, dispatch status
 * code, device location and a UTC timestamp, plus driver and session credentials. The constructor
 * seeds the session fields from the current session. ksoap2 reads the ten elements by index
 * through getPropertyCount, getPropertyInfo and getProperty, and writes them back through
 * setProperty, so each index must map to the same field in every switch.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class UpdateStandbyJobStatusInput extends DriverAuthInput implements KvmSerializable{
	public static class Property {
		public static final String standbyJobId = "standbyJobId";
		public static final String deviceLocation = "deviceLocation";
		public static final String dispatchStatus = "dispatchStatus";
		public static final String jobStatusDateTimeUtc= "jobStatusDateTimeUtc";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";

	}

	/**
	 * Copies session credentials only when both the session and its auth input exist. Exceptions
	 * are logged rather than rethrown, so construction always returns an object.
	 */
	public UpdateStandbyJobStatusInput() {
		super();
		try {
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
			General.LogError(ex);
		}
	}

	
	public int dispatchStatus;
	public Date jobStatusDateTimeUtc;
	/**
	 * Sent at index 1 as a nested complex element typed DeviceLocation, not a scalar.
	 */
	public DeviceLocation deviceLocation;
	public String standbyJobId;
	@Override
	public Object getProperty(int index) {
		// Cases 4–9 return fields inherited from DriverAuthInput. Any index outside 0–9 yields
		// null.
		switch (index) {
		case 0: return standbyJobId;
		case 1: return deviceLocation;
		case 2: return dispatchStatus;
		case 3: return jobStatusDateTimeUtc;
		case 4: return DriverId;
		case 5: return DriverPin;
		case 6: return DeviceType;
		case 7: return DeviceId;
		case 8: return SessionToken;
		case 9: return ProviderCode;
		}

		return null;
	}

	@Override
	public int getPropertyCount() {
		// Ten elements, indices 0–9; a new case needs this count raised to be sent.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = Property.standbyJobId; break;
		case 1: info.type = DeviceLocation.class; info.name = Property.deviceLocation; break;
		case 2: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.dispatchStatus; break;
		// The timestamp is typed Date.class, while the other scalars use the string and integer
		// classes.
		case 3: info.type = Date.class; info.name = Property.jobStatusDateTimeUtc; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverId; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DriverPin; break;
		case 6: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = Property.DeviceId; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = Property.SessionToken; break;
		case 9: info.type = PropertyInfo.STRING_CLASS; info.name = Property.ProviderCode; break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: standbyJobId = value.toString(); break;
		// Direct cast: a value of any other type throws ClassCastException, and null is stored as
		// null.
		case 1: deviceLocation = (DeviceLocation) value; break;
		// Non-numeric text throws NumberFormatException and leaves dispatchStatus unchanged.
		case 2: dispatchStatus = Integer.parseInt(value.toString()); break;
		// Only a Date instance is accepted. Anything else, such as a timestamp string, is skipped
		// silently, and the field keeps its previous value.
		case 3: if (value instanceof Date) jobStatusDateTimeUtc = (Date) value; break;
		case 4: DriverId = value.toString(); break;
		case 5: DriverPin = value.toString(); break;
		case 6: DeviceType = Integer.parseInt(value.toString()); break;
		case 7: DeviceId = value.toString(); break;
		case 8: SessionToken= value.toString(); break;
		case 9: ProviderCode= value.toString(); break;
		}
	}

}
