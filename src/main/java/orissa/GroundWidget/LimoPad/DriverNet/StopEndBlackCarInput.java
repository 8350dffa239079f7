/*
 * Carries the request data for ending a stop as a ksoap2 KvmSerializable object: the reservation
 * number and a GPS fix of time, position, heading and speed, plus the driver and device
 * credentials inherited from DriverAuthInput. No constructor is declared, so nothing here
 * pre-fills credentials from General.session. getPropertyCount, getPropertyInfo, getProperty and
 * setProperty share one ordering of twelve indexes, 0 to 11, which must stay in step.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StopEndBlackCarInput extends DriverAuthInput implements KvmSerializable  {
	private static final long serialVersionUID = -3838243479240819779L;
	public String jobResNo;
	public Date GPSDateTimeUTC;
    public double LatitudeDegrees;
    public double LongitudeDegrees;
    public double HeadingDegrees;
    public double SpeedKnots;
    
	
	/**
	 * Element names handed to ksoap2 by getPropertyInfo; there is no stop location, so index 1 is
	 * the GPS time.
	 */
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String GPSDateTimeUTC = "GPSDateTimeUTC"; 
		public static final String LatitudeDegrees = "LatitudeDegrees";
	    public static final String LongitudeDegrees = "LongitudeDegrees";
	    public static final String HeadingDegrees = "HeadingDegrees";
	    public static final String SpeedKnots = "SpeedKnots";
	    public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}

	/**
	 * Maps an index to its field; doubles return boxed as Double and any index outside 0 to 11
	 * returns null.
	 */
	public Object getProperty(int arg0) {
		
		switch(arg0)
		{
		case 0 : return this.jobResNo;
		case 1 : return this.GPSDateTimeUTC;
		case 2 : return this.LatitudeDegrees;
		case 3 : return this.LongitudeDegrees;
		case 4 : return this.HeadingDegrees;
		case 5 : return this.SpeedKnots;
		case 6 : return this.DriverId;
		case 7 : return this.DriverPin;
		case 8 : return this.DeviceType;
		case 9 : return this.DeviceId;
		case 10 : return this.SessionToken;
		case 11 : return this.ProviderCode;
		}
		return null;
	}

	/**
	 * Must match the twelve cases in each index-based method in this class.
	 */
	public int getPropertyCount() {
		return 12;
	}

	/**
	 * Sets the type and name for the index; the properties table is ignored and an out-of-range
	 * index leaves info as it was.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.jobResNo;
			break;
		case 1 : 
			info.type = Date.class;
			info.name = Property.GPSDateTimeUTC;
			break;
		case 2 : 
			info.type = Double.class;
			info.name = Property.LatitudeDegrees;
			break;
		case 3 : 
			info.type = Double.class;
			info.name = Property.LongitudeDegrees;	
			break;
		case 4 : 
			info.type = Double.class;
			info.name = Property.HeadingDegrees;
			break;
		case 5 : 
			info.type = Double.class;
			info.name = Property.SpeedKnots;
			break;
		case 6 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
			break;
		case 7 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
			break;
		case 8 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 9 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 10 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 11 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
			break;
			
		}	
		
	}

	/**
	 * A null value throws NullPointerException through toString in every case. Non-numeric text in
	 * cases 2 to 5 or 8 throws NumberFormatException, and an index outside 0 to 11 does nothing.
	 */
	public void setProperty(int index, Object value) {
		// Created on each call; the pattern is month, day, four-digit year, then a 24-hour time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss"); 
		switch(index)
		{
		case 0 : 
			this.jobResNo = value.toString();
			break;
		case 1 : 
			try {
				// Text that does not match MM-dd-yyyy HH:mm:ss is ignored, and GPSDateTimeUTC
				// keeps its previous value.
				GPSDateTimeUTC =  format.parse(value.toString());
			} catch (ParseException e) {					
			}
			 break;
		case 2 : 
			LatitudeDegrees = Double.parseDouble(value.toString());
			break;
			
		case 3 : 
			LongitudeDegrees = Double.parseDouble(value.toString());	
			break;
		case 4 : 
			HeadingDegrees = Double.parseDouble(value.toString());
			break;
		case 5 : 
			// Rounded to the nearest whole knot: "7.5" is stored as 8.0 and "7.4" as 7.0.
			SpeedKnots = Math.round(Double.parseDouble(value.toString()));
			break;
		case 6 : 
			DriverId = value.toString();
			break;
		case 7 : 
			DriverPin = value.toString();
			break;
		case 8 : 
			DeviceType = Integer.parseInt(value.toString());
			break;
		case 9 : 
			DeviceId = value.toString();
			break;
		case 10 : 
			SessionToken = value.toString();
			break;
		case 11 : 
			ProviderCode = value.toString();
			break;
			
		}
	}

}
