/*
 * Holds the address, flight, passenger, timing, zone and coordinate fields of one job location. It
 * exposes them to ksoap2 as a KvmSerializable, so a SOAP envelope can read and write the object
 * field by field through an integer index. It is also java.io.Serializable, so the whole object
 * can travel as a Java object stream. The four KvmSerializable methods share one index map from 0
 * to 31: getPropertyCount bounds it, getPropertyInfo names and types each slot, getProperty reads
 * it and setProperty writes it from the incoming value's text. The index order does not follow the
 * field declaration order, so a slot that is added or moved must change in all four methods
 * together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The Class JobLocation.
 */
public class JobLocation implements KvmSerializable,Serializable {
	/**
	 * Fixed stream version, so objects written by Java serialization can be read back after
	 * compatible edits to the class; changing it makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 2943863599314720195L;
	
	/**
	 * Starts false both here and in the constructor; on the wire it is slot 31, the last index.
	 */
	public boolean CanChangeLocation=false;
	
	/**
	 * Slot 0 of the property map; setProperty fills it by parsing the value's text as a decimal
	 * int.
	 */
	public int LocationIndex;
    public String AddressLine2;
    public String AddressOnLocation;
    public String City;
    public String DispatchZoneCode;
    public String DispatchZoneDesc;
    public String FlightAirlinePK;
    /**
     * Date fields stay null until setProperty parses a value in the MM-dd-yyyy HH:mm:ss form;
     * getProperty then returns the Date object itself.
     */
    public Date FlightTime;
    public String FlightNo;
    public String FlightCity;
    public int JobLocationType;
    /**
     * Slot 30, a nested KvmSerializable object, null until a JobLocationDisplayFormat instance is
     * passed to setProperty.
     */
    public JobLocationDisplayFormat DisplayFormat;
    public String State;
    public String StreetName;
    public String StreetNo;
    public String Directions;
    public String ZoneMDTArea;
    public String ZipCode;
    public String LandmarkName;
    public String AddressCrossStreets;
    public String PassengerFirstName;
    public String PassengerLastName;
    public String RoomNumber;
    public String PhoneNumber;
    /**
     * Slots 23 and 24 are typed as integers; a non-numeric value makes setProperty throw
     * NumberFormatException instead of setting the field.
     */
    public int ActualWTMinutes;
    public int BilledWTMinutes;
    public Date LocationStartTime;
    /**
     * The field is spelled LocationEndtime, while slot 26 is published under the name
     * LocationEndTime with a capital T; a SOAP peer sees the wire name, not the field name.
     */
    public Date LocationEndtime;
    /**
     * Slot 27, a nested object, null until setProperty receives a GeoCoordinate.
     */
    public GeoCoordinate Coordinate;

    public String PhaseName;
    public String CountryCode;
    
    /**
     * Gives every String field an empty string and leaves the Date, Coordinate and DisplayFormat
     * references null, so getProperty returns "" rather than null for text slots that were never
     * set.
     */
    public JobLocation(){
    	
    	LocationIndex=0;
    	AddressLine2="";
        AddressOnLocation="";
        City="";
        DispatchZoneCode="";
        DispatchZoneDesc="";
        FlightAirlinePK="";
        FlightNo="";
        FlightCity="";;
        JobLocationType=0;
        CanChangeLocation=false;
        State="";
        StreetName="";
        StreetNo="";
        Directions="";
        PhoneNumber="";
        
        ZoneMDTArea="";
        FlightTime=null;
        ZipCode="";
        LandmarkName="";
        AddressCrossStreets="";
        PassengerFirstName="";
        PassengerLastName="";
        RoomNumber="";
        PhoneNumber="";
        ActualWTMinutes=0;
        BilledWTMinutes=0;
        LocationStartTime=null;
        LocationEndtime=null;
        Coordinate=null;

        PhaseName="";
        CountryCode="";
        DisplayFormat=null;
    }
    /**
     * The Class Property.
     */
    public static class Property
    {
    	 /**
    	  * String constants spelling each property's wire name, matching the literals that
    	  * getPropertyInfo assigns to info.name; LocationEndTime here carries the capital T used
    	  * on the wire.
    	  */
    	 public static final String CanChangeLocation = "CanChangeLocation";
    	
    	 public static final String LocationIndex= "LocationIndex";
         public static final String AddressLine2 = "AddressLine2";
         public static final String AddressOnLocation= "AddressOnLocation";
         public static final String City= "City";
         public static final String DispatchZoneCode= "DispatchZoneCode";
         public static final String DispatchZoneDesc  = "DispatchZoneDesc";
         public static final String FlightAirlinePK= "FlightAirlinePK";
         public static final String FlightTime=   "FlightTime";
         public static final String FlightNo   = "FlightNo";
         public static final String FlightCity= "FlightCity";
         public static final String JobLocationType= "JobLocationType";
         public static final String DisplayFormat="DisplayFormat";
         public static final String State= "State";
         public static final String StreetName= "StreetName";
         public static final String StreetNo= "StreetNo";
         public static final String Directions= "Directions";
         public static final String ZoneMDTArea= "ZoneMDTArea";
         public static final String ZipCode= "ZipCode";
         public static final String LandmarkName= "LandmarkName";
         public static final String AddressCrossStreets= "AddressCrossStreets";
         public static final String PassengerFirstName= "PassengerFirstName";
         public static final String PassengerLastName= "PassengerLastName";
         public static final String RoomNumber= "RoomNumber";
         public static final String PhoneNumber= "PhoneNumber";
         public static final String ActualWTMinutes= "ActualWTMinutes";
         public static final String BilledWTMinutes= "BilledWTMinutes";
         public static final String LocationStartTime= "LocationStartTime";
         public static final String LocationEndTime= "LocationEndTime";
         public static final String Coordinate= "Coordinate";

         public static final String PhaseName= "PhaseName";
         public static final String CountryCode= "CountryCode";
    }
    /**
     * Returns the field for a slot, with int and boolean fields boxed into Integer and Boolean; an
     * index outside 0 to 31 matches no case and returns null. For example, index 30 yields the
     * DisplayFormat object and index 31 the CanChangeLocation flag, not the positions of those
     * fields in the declaration list.
     */
    @Override
    public Object getProperty(int propertyIndex) {
                	Object result=null;
                	switch(propertyIndex){
                	case 0:
                		result=LocationIndex;
                		break;
                	case 1:
                		result=AddressLine2;
                		break;
                	case 2:
                		result=AddressOnLocation;
                		break;
                	case 3:
                		result=City;
                		break;
                	case 4:
                		result=DispatchZoneCode;
                		break;
                	case 5:
                		result=DispatchZoneDesc;
                		break;
                	case 6:
                		result=FlightAirlinePK;
                		break;
                	case 7:
                		result=FlightTime;
                		break;
                	case 8:
                		result=FlightNo;
                		break;
                	case 9:
                		result=FlightCity;
                		break;
                	case 10:
                		result=JobLocationType;
                		break;
                	case 11:
                		result=State;
                		break;
                	case 12:
                		result=StreetName;
                		break;
                	case 13:
                		result=StreetNo;
                		break;
                	case 14:
                		result=Directions;
                		break;
                	case 15:
                		result=ZoneMDTArea;
                		break;
                	case 16:
                		result=ZipCode;
                		break;
                	case 17:
                		result=LandmarkName;
                		break;
                	case 18:
                		result=AddressCrossStreets;
                		break;
                	case 19:
                		result=PassengerFirstName;
                		break;
                	case 20:
                		result=PassengerLastName;
                		break;
                	case 21:
                		result=RoomNumber;
                		break;
                	case 22:
                		result=PhoneNumber;
                		break;
                	case 23:
                		result=ActualWTMinutes;
                		break;
                	case 24:
                		result=BilledWTMinutes;
                		break;
                	case 25:
                		result=LocationStartTime;
                		break;
                	case 26:
                		result=LocationEndtime;
                		break;
                	case 27:
                		result=Coordinate;
                		break;
                	case 28:
                		result=PhaseName;
                		break;
                	case 29:
                		result=CountryCode;
                		break;
                	case 30:
                		result=DisplayFormat;
                		break;
                	case 31:
                		result=CanChangeLocation;
                		break;
                	}
                	return result;
        }

        /**
         * Must equal the number of cases in getProperty, getPropertyInfo and setProperty; ksoap2
         * walks indices 0 to count minus 1, so a slot numbered past 31 would not be visited.
         */
        @Override
        public int getPropertyCount() {
                return 32;
        }

        /**
         * Fills in the name and type ksoap2 uses for each slot; the Hashtable argument is not
         * read. An index outside 0 to 31 leaves info untouched. Date, GeoCoordinate,
         * JobLocationDisplayFormat and Boolean are given as plain classes, while ints use
         * PropertyInfo.INTEGER_CLASS and text uses PropertyInfo.STRING_CLASS.
         */
        @Override
        public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        	switch(index){
        	case 0:
        		info.type=PropertyInfo.INTEGER_CLASS;
        		info.name="LocationIndex";
            	break;
        	case 1:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="AddressLine2";
            	break;
        	case 2:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="AddressOnLocation";
            	break;
        	case 3:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="City";
            	break;
        	case 4:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="DispatchZoneCode";
            	break;
        	case 5:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="DispatchZoneDesc";
            	break;
        	case 6:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="FlightAirlinePK";
            	break;
        	case 7:
        		info.type=Date.class;
        		info.name="FlightTime";
            	break;
        	case 8:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="FlightNo";
            	break;
        	case 9:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="FlightCity";
            	break;
        	case 10:
        		info.type=PropertyInfo.INTEGER_CLASS;
        		info.name="JobLocationType";
            	break;
        	case 11:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="State";
            	break;
        	case 12:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="StreetName";
            	break;
        	case 13:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="StreetNo";
            	break;
        	case 14:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="Directions";
            	break;
        	case 15:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="ZoneMDTArea";
            	break;
        	case 16:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="ZipCode";
            	break;
        	case 17:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="LandmarkName";
            	break;
        	case 18:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="AddressCrossStreets";
            	break;
        	case 19:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="PassengerFirstName";
            	break;
        	case 20:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="PassengerLastName";
            	break;
        	case 21:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="RoomNumber";
            	break;
        	case 22:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="PhoneNumber";
            	break;
        	case 23:
        		info.type=PropertyInfo.INTEGER_CLASS;
        		info.name="ActualWTMinutes";
            	break;
        	case 24:
        		info.type=PropertyInfo.INTEGER_CLASS;
        		info.name="BilledWTMinutes";
            	break;
        	case 25:
        		info.type=Date.class;
        		info.name="LocationStartTime";
            	break;
        	case 26:
        		info.type=Date.class;
        		info.name="LocationEndTime";
            	break;
        	case 27:
        		info.type=GeoCoordinate.class;
        		info.name="Coordinate";
            	break;
        	case 28:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="PhaseName";
            	break;
        	case 29:
        		info.type=PropertyInfo.STRING_CLASS;
        		info.name="CountryCode";
            	break;
        	case 30:
        		info.type=JobLocationDisplayFormat.class;
        		info.name="DisplayFormat";
            	break;
        	case 31:
        		info.type=Boolean.class;
        		info.name="CanChangeLocation";
            	break;

        	}
        }
        /**
         * Converts most incoming values through their toString text, so a null value throws
         * NullPointerException for every slot except 27 and 30, which cast the value directly and
         * accept null. Number slots 0, 10, 23 and 24 use Integer.parseInt, so text such as "12"
         * becomes 12, but "12.0" or "" throws NumberFormatException and leaves the field as it
         * was.
         */
        @Override
        public void setProperty(int index, Object value) {
          	// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
          	// The pattern is month-day-year, with hours read by HH, the 24-hour field, and no
          	// AM/PM marker. Parsing is lenient by default and uses the default time zone.
          	SimpleDateFormat sdf1=new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        	
        	// Uses the same index order as getProperty and getPropertyInfo; an index outside 0 to
        	// 31 matches no case and changes nothing.
        	switch(index){
        	case 0:
        		LocationIndex= Integer.parseInt(value.toString());
        		break;
        	case 1:
        		AddressLine2= value.toString();
        		break;
        	case 2:
        		AddressOnLocation= value.toString();
        		break;
        	case 3:
        		City= value.toString();
        		break;
        	case 4:
        		DispatchZoneCode= value.toString();
        		break;
        	case 5:
        		DispatchZoneDesc= value.toString();
        		break;
        	case 6:
        		FlightAirlinePK= value.toString();
        		break;
        	case 7:
        		try {
					// SimpleDateFormat.parse reads from the start of the text and ignores anything
					// after a full match, so trailing characters such as a zone suffix are
					// dropped. Lenient parsing also means a month of 13 rolls into January of the
					// next year.
					FlightTime= sdf1.parse(value.toString());
				} catch (ParseException e1) {
					// unparseable dates leave the field unchanged
				} 
        		break;
        	case 8:
        		FlightNo= value.toString();
        		break;
        	case 9:
        		FlightCity= value.toString();
        		break;
        	case 10:
        		JobLocationType= Integer.parseInt(value.toString());
        		break;
        	case 11:
        		State= value.toString();
        		break;
        	case 12:
        		StreetName= value.toString();
        		break;
        	case 13:
        		StreetNo= value.toString();
        		break;
        	case 14:
        		Directions= value.toString();
        		break;
        	case 15:
        		ZoneMDTArea= value.toString();
        		break;
        	case 16:
        		ZipCode= value.toString();
        		break;
        	case 17:
        		LandmarkName= value.toString();
        		break;
        	case 18:
        		AddressCrossStreets= value.toString();
        		break;
        	case 19:
        		PassengerFirstName= value.toString();
        		break;
        	case 20:
        		PassengerLastName= value.toString();
        		break;
        	case 21:
        		RoomNumber= value.toString();
        		break;
        	case 22:
        		PhoneNumber= value.toString();
        		break;
        	case 23:
        		ActualWTMinutes= Integer.parseInt(value.toString());
        		break;
        	case 24:
        		BilledWTMinutes= Integer.parseInt(value.toString());
        		break;
        	case 25:
        		try {
        			// Uses the same pattern and default time zone as FlightTime. On a
        			// ParseException the start time keeps its earlier value, which is null for a
        			// freshly constructed object.
        			LocationStartTime= sdf1.parse(value.toString());
        		} catch (ParseException e) {
        			// unparseable dates leave the field unchanged
				}
        		break;
        	case 26:
        		try {
					LocationEndtime= sdf1.parse(value.toString());
				} catch (ParseException e) {
					// unparseable dates leave the field unchanged
				}
        		break;
        	case 27:
        		try {
        			// A null value passes the cast and clears Coordinate; a non-GeoCoordinate
        			// value throws ClassCastException, which the catch below absorbs.
        			Coordinate= (GeoCoordinate) value;

				} catch (Exception e) {
					// values of another type leave the field unchanged
				}
        		break;
        	case 28:
        		PhaseName= value.toString();
        		break;
        	case 29:
        		CountryCode= value.toString();
        		break;
        	case 30:
        		// Unlike slot 27, this cast has no try, so a value of another type passes a
        		// ClassCastException up to the caller; null clears DisplayFormat.
        		DisplayFormat= (JobLocationDisplayFormat) value;
        		break;
        	case 31:
        		// Boolean.parseBoolean gives true only for the text "true" in any letter case;
        		// "1", "yes" or "" all give false.
        		CanChangeLocation=Boolean.parseBoolean(value.toString());
        		break;
        	}
    }
}
