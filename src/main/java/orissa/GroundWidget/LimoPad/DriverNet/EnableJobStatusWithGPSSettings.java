/*
 * Holds the settings for GPS-driven job status changes and moves them to and from SOAP through
 * ksoap2's KvmSerializable methods. Eighteen properties share one index order across getProperty,
 * setProperty and getPropertyInfo. Indexes 0 to 3 and 15 are the OL flag, airport and address
 * distances, display format and auto-send flag, and 4 is the calculation option. Indexes 5 to 9
 * and 16 are the NDO group, 10 to 14 the OVER group, and 17 a nested POBMonitorSettings object.
 * The no-argument constructor builds a full default set, while the four-argument one sets only the
 * OL values.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnableJobStatusWithGPSSettings implements KvmSerializable, Serializable {
	
	public static class Property {
		public final static String enableJobStatusWithGPSForOL = "enableJobStatusWithGPSForOL";
		public final static String minimumAirportMeters = "minimumAirportMeters";
		public final static String minimumAddressMeters = "minimumAddressMeters";
		public final static String distanceDisplayFormat = "distanceDisplayFormat";
        public final static String distanceCalculationOption = "distanceCalculationOption";
        public final static String enableJobStatusWithGPSOptionForNDO = "enableJobStatusWithGPSOptionForNDO";
        public final static String minimumAirportMetersForNDO = "minimumAirportMetersForNDO";
        public final static String minimumAddressMetersForNDO = "minimumAddressMetersForNDO";
        public final static String minimumAirportMinutesForNDO = "minimumAirportMinutesForNDO";
        public final static String minimumAddressMinutesForNDO = "minimumAddressMinutesForNDO";
        public final static String enableJobStatusWithGPSOptionForOVER = "enableJobStatusWithGPSOptionForOVER";
        public final static String minimumAirportMetersForOVER = "minimumAirportMetersForOVER";
        public final static String minimumAddressMetersForOVER = "minimumAddressMetersForOVER";
        public final static String minimumAirportMinutesForOVER = "minimumAirportMinutesForOVER";
        public final static String minimumAddressMinutesForOVER = "minimumAddressMinutesForOVER";
		public final static String autoSendJobStatusOL = "autoSendJobStatusOL";
        public final static String autoSendJobStatusNDO = "autoSendJobStatusNDO";
        public final static String pobMonitorSettings = "pobMonitorSettings";
	};
	private static final long serialVersionUID = 4699676203687752895L;
	public boolean enableJobStatusWithGPSForOL = false;
	/**
	 * The NDO and OVER enable options are ints, while the OL enable flag is a boolean, so the two
	 * kinds are converted and described differently in the switches below.
	 */
	public int minimumAirportMeters;
	public int minimumAddressMeters;
	public int distanceDisplayFormat;
    public int distanceCalculationOption;
    public int enableJobStatusWithGPSOptionForNDO;
    public int minimumAirportMetersForNDO;
    public int minimumAddressMetersForNDO;
    public int minimumAirportMinutesForNDO;
    public int minimumAddressMinutesForNDO;
    public int enableJobStatusWithGPSOptionForOVER;
    public int minimumAirportMetersForOVER;
    public int minimumAddressMetersForOVER;
    public int minimumAirportMinutesForOVER;
    public int minimumAddressMinutesForOVER;
	public boolean autoSendJobStatusOL;
    public boolean autoSendJobStatusNDO;
    /**
     * This is the nested settings object at index 17. The no-argument constructor creates one; the
     * four-argument constructor leaves it null.
     */
    public POBMonitorSettings pobMonitorSettings;
    
	
	/**
	 * The defaults are 1500 and 50 for the OL airport and address distances, false for every flag,
	 * and zero for each NDO and OVER value and for the display and calculation options. A new
	 * POBMonitorSettings is also created, so index 17 is not null.
	 */
	public EnableJobStatusWithGPSSettings()
	{
		enableJobStatusWithGPSForOL = false;
		minimumAirportMeters = 1500;
		minimumAddressMeters = 50;
        distanceDisplayFormat = 0;
        distanceCalculationOption = 0;
        enableJobStatusWithGPSOptionForNDO = 0;
        minimumAirportMetersForNDO = 0;
        minimumAddressMetersForNDO = 0;
        minimumAirportMinutesForNDO = 0;
        minimumAddressMinutesForNDO = 0;
        enableJobStatusWithGPSOptionForOVER = 0;
        minimumAirportMetersForOVER = 0;
        minimumAddressMetersForOVER = 0;
        minimumAirportMinutesForOVER = 0;
        minimumAddressMinutesForOVER = 0;
		autoSendJobStatusOL = false;
        autoSendJobStatusNDO = false;
        pobMonitorSettings = new POBMonitorSettings();
	}

	/**
	 * Sets only the OL flag, the two OL distances and the display format. Every other field keeps
	 * its Java default: 0 for the ints, false for the auto-send flags and null for
	 * pobMonitorSettings, so getProperty(17) returns null for such an instance.
	 */
	public EnableJobStatusWithGPSSettings(boolean bEnableJobStatusWithGPSForOL,int iMinimumAirportMeters,int iMinimumAddressMeters,int iDistanceDisplayFormat)
	{
		enableJobStatusWithGPSForOL = bEnableJobStatusWithGPSForOL;
		minimumAirportMeters = iMinimumAirportMeters;
		minimumAddressMeters = iMinimumAddressMeters;
		distanceDisplayFormat = iDistanceDisplayFormat;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Primitive fields come back boxed as Integer or Boolean, index 17 returns the nested
		// object itself, and indexes outside 0 to 17 return null.
		switch (propertyIndex)
		{
			case 0:
				return enableJobStatusWithGPSForOL;
			case 1:
				return minimumAirportMeters;
			case 2:
				return minimumAddressMeters;
			case 3:
				return distanceDisplayFormat;
            case 4:
                return distanceCalculationOption;
            case 5:
                return enableJobStatusWithGPSOptionForNDO;
            case 6:
                return minimumAirportMetersForNDO;
            case 7:
                return minimumAddressMetersForNDO;
            case 8:
                return minimumAirportMinutesForNDO;
            case 9:
                return minimumAddressMinutesForNDO;
            case 10:
                return enableJobStatusWithGPSOptionForOVER;
            case 11:
                return minimumAirportMetersForOVER;
            case 12:
                return minimumAddressMetersForOVER;
            case 13:
                return minimumAirportMinutesForOVER;
            case 14:
                return minimumAddressMinutesForOVER;
			case 15:
				return autoSendJobStatusOL;
            case 16:
                return autoSendJobStatusNDO;
            case 17:
                return pobMonitorSettings;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases each switch handles. Adding a property means raising
		// this count and adding the same index to all three switches.
		return 18;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each value is converted from its text, so the incoming object may be a string or a boxed
		// value; "1500" at index 1 gives 1500. Integer.valueOf throws on non-numeric text, a null
		// value throws when toString is called, and indexes outside 0 to 17 are ignored.
		switch (index)
		{
			case 0:
				// Boolean.valueOf on text is true only for "true" in any letter case; "1", "yes"
				// or an empty string all give false.
				enableJobStatusWithGPSForOL = Boolean.valueOf(value.toString());
				break;
			case 1:
				minimumAirportMeters = Integer.valueOf(value.toString());
				break;
			case 2:
				minimumAddressMeters = Integer.valueOf(value.toString());
				break;
			case 3:
				distanceDisplayFormat = Integer.valueOf(value.toString());
				break;
            // Index 4 applies to no single group and sits between the OL values and the NDO block.
            // Inserting a property anywhere but the end renumbers every later case in all three
            // switches.
            case 4:
                distanceCalculationOption = Integer.valueOf(value.toString());
                break;
            case 5:
                enableJobStatusWithGPSOptionForNDO = Integer.valueOf(value.toString());
                break;
            case 6:
                minimumAirportMetersForNDO = Integer.valueOf(value.toString());
                break;
            case 7:
                minimumAddressMetersForNDO = Integer.valueOf(value.toString());
                break;
            case 8:
                minimumAirportMinutesForNDO = Integer.valueOf(value.toString());
                break;
            case 9:
                minimumAddressMinutesForNDO = Integer.valueOf(value.toString());
                break;
            case 10:
                enableJobStatusWithGPSOptionForOVER = Integer.valueOf(value.toString());
                break;
            case 11:
                minimumAirportMetersForOVER = Integer.valueOf(value.toString());
                break;
            case 12:
                minimumAddressMetersForOVER = Integer.valueOf(value.toString());
                break;
            case 13:
                minimumAirportMinutesForOVER = Integer.valueOf(value.toString());
                break;
            case 14:
                minimumAddressMinutesForOVER = Integer.valueOf(value.toString());
                break;
			// The OL auto-send flag is at 15, apart from the other OL values at 0 to 3.
			case 15:
				autoSendJobStatusOL = Boolean.valueOf(value.toString());
				break;
            case 16:
                autoSendJobStatusNDO = Boolean.valueOf(value.toString());
                break;
            case 17:
                // The nested object is cast, not parsed, so the caller must pass a
                // POBMonitorSettings; any other type throws ClassCastException.
                pobMonitorSettings = (POBMonitorSettings)value;
                break;
		}

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Supplies the element name and declared type for each index: booleans at 0, 15 and 16,
		// the POBMonitorSettings class at 17, and ints everywhere else. Names come from Property,
		// so renaming an element only needs that constant changed.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.enableJobStatusWithGPSForOL;
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.minimumAirportMeters;
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.minimumAddressMeters;
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.distanceDisplayFormat;
				break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.distanceCalculationOption;
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.enableJobStatusWithGPSOptionForNDO;
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAirportMetersForNDO;
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAddressMetersForNDO;
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAirportMinutesForNDO;
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAddressMinutesForNDO;
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.enableJobStatusWithGPSOptionForOVER;
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAirportMetersForOVER;
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAddressMetersForOVER;
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAirportMinutesForOVER;
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.minimumAddressMinutesForOVER;
                break;
			case 15:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = Property.autoSendJobStatusOL;
				break;
            case 16:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = Property.autoSendJobStatusNDO;
                break;
            case 17:
                info.type = POBMonitorSettings.class;
                info.name = Property.pobMonitorSettings;
                break;
		}

	}

}
