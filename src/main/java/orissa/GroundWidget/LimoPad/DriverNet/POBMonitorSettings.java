/*
 * Holds the geofence radii, the required exit times for airport and address pickups, and the alert
 * popup's message, button titles and timeout. As a ksoap2 KvmSerializable, the library walks
 * indices 0 to getPropertyCount()-1. It asks getPropertyInfo for each index's element name and
 * type, then calls getProperty when writing or setProperty when reading. Index i must mean the
 * same field in all three switches, so adding a field means a new case in each and a higher count.
 * The field initializers are the values an instance holds until setProperty overwrites them.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class POBMonitorSettings implements KvmSerializable, Serializable {
	/**
	 * Returns int fields boxed as Integer and the strings as they are; an index outside 0–8 yields
	 * null.
	 */
	@Override
	public Object getProperty(int arg0) {
        switch (arg0) {
        case 0:
          return mainOption;
        case 1:
          return geofenceAirportRadiusMeters;
        case 2:
          return geofenceAddressRadiusMeters;
        case 3:
          return geofenceAirportExitMinutesRequired;
        case 4:
          return geofenceAddressExitMinutesRequired;
        case 5:
          return alertPopupMessage;
        case 6:
          return alertPopupCirclingButtonTitle;
        case 7:
          return alertPopupPOBButtonTitle;
        case 8:
          return alertPopupTimeoutSeconds;
        }
        return null;
	}

	/**
	 * Fills the caller's PropertyInfo with the element name and type for an index. For an index
	 * outside 0–8 the PropertyInfo is left as passed in, and the Hashtable argument is never read.
	 */
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        switch (arg0) {
        case 0:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "mainOption";
          break;
        case 1:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "geofenceAirportRadiusMeters";
          break;
        case 2:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "geofenceAddressRadiusMeters";
          break;
        case 3:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "geofenceAirportExitMinutesRequired";
          break;
        case 4:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "geofenceAddressExitMinutesRequired";
          break;
        case 5:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "alertPopupMessage";
          break;
        case 6:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "alertPopupCirclingButtonTitle";
          break;
        case 7:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "alertPopupPOBButtonTitle";
          break;
        case 8:
          arg2.type = PropertyInfo.INTEGER_CLASS;
          arg2.name = "alertPopupTimeoutSeconds";
          break;
        }
	}

	/**
	 * Every incoming value goes through toString. The numeric cases therefore accept numbers or
	 * numeric text, while text such as "abc" or "2.5" makes parseInt/valueOf throw
	 * NumberFormatException. Unknown indices are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
        case 0:
          mainOption = Integer.parseInt(arg1.toString());
          break;
        case 1:
          geofenceAirportRadiusMeters = Integer.valueOf(arg1.toString());
          break;
        case 2:
          geofenceAddressRadiusMeters = Integer.valueOf(arg1.toString());
          break;
        case 3:
          geofenceAirportExitMinutesRequired = Integer.valueOf(arg1.toString());
          break;
        case 4:
          geofenceAddressExitMinutesRequired = Integer.valueOf(arg1.toString());
          break;
        case 5:
          alertPopupMessage = arg1.toString();
          break;
        case 6:
          alertPopupCirclingButtonTitle = arg1.toString();
          break;
        case 7:
          alertPopupPOBButtonTitle = arg1.toString();
          break;
        case 8:
          alertPopupTimeoutSeconds = Integer.valueOf(arg1.toString());
         break;
        }
	}

	/**
	 * Must equal the number of cases, 0 through 8, or the library skips or overruns fields.
	 */
	@Override
	public int getPropertyCount() {
		return 9;
	}
	
	/**
	 * The same element names that getPropertyInfo reports, for code that refers to these settings
	 * by name.
	 */
	public static class Property {
        public static final String mainOption = "mainOption";
        public static final String geofenceAirportRadiusMeters = "geofenceAirportRadiusMeters";
        public static final String geofenceAddressRadiusMeters = "geofenceAddressRadiusMeters";
        public static final String geofenceAirportExitMinutesRequired = "geofenceAirportExitMinutesRequired";
        public static final String geofenceAddressExitMinutesRequired = "geofenceAddressExitMinutesRequired";
        public static final String alertPopupMessage = "alertPopupMessage";
        public static final String alertPopupCirclingButtonTitle = "alertPopupCirclingButtonTitle";
        public static final String alertPopupPOBButtonTitle = "alertPopupPOBButtonTitle";
        public static final String alertPopupTimeoutSeconds = "alertPopupTimeoutSeconds";
	}
	
    public int mainOption = 0;
    public int geofenceAirportRadiusMeters = 2000;
    public int geofenceAddressRadiusMeters = 300;
    public int geofenceAirportExitMinutesRequired = 5;
    public int geofenceAddressExitMinutesRequired = 1;
    /**
     * In this Java literal "\\n" is a backslash followed by the letter n, not a line break. The
     * stored text therefore holds those two characters at three points.
     */
    public String alertPopupMessage = "You have left the pickup location but the POB status is not selected.\\nTap Circling if you are circling the pickup location.\\nOr, tap POB to send the POB status now.";
    public String alertPopupCirclingButtonTitle = "Circling";
    public String alertPopupPOBButtonTitle = "OK (POB)";
    public int alertPopupTimeoutSeconds = 120;
}
