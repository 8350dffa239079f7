/*
 * Carries the request data for beginning a stop on a job as a ksoap2 KvmSerializable object: a
 * reservation number, a stop location, a GPS fix and an odometer reading, plus the driver and
 * device credentials inherited from DriverAuthInput. The constructor pre-fills the device and
 * session credentials from General.session. ksoap2 then reads the fourteen properties through
 * getPropertyCount, getPropertyInfo and getProperty, or fills them through setProperty. All four
 * index-based methods share one ordering, 0 to 13, so a field that is moved or added must change
 * in each of them and in the count.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class StopBeginBlackCarInput extends DriverAuthInput implements KvmSerializable {
	private static final long serialVersionUID = 980438489365745884L;
	public String jobResNo;
	public JobLocation stopLocation;
	public Date GPSDateTimeUTC;
    public double LatitudeDegrees;
    public double LongitudeDegrees;
    public double HeadingDegrees;
    public double SpeedKnots;
    public double OdometerReading;

	
	/**
	 * Element names for each property; getPropertyInfo hands these to ksoap2 as info.name, so
	 * their spelling is what the SOAP message uses.
	 */
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String stopLocation = "stopLocation";
		public static final String GPSDateTimeUTC = "GPSDateTimeUTC"; 
		public static final String LatitudeDegrees = "LatitudeDegrees";
	    public static final String LongitudeDegrees = "LongitudeDegrees";
	    public static final String HeadingDegrees = "HeadingDegrees";
	    public static final String SpeedKnots = "SpeedKnots";
	    public static final String OdometerReading = "OdometerReading";
	    public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	public StopBeginBlackCarInput()
	{
		try
		{
			// Both checks guard the chained access; when either is null the copy is skipped and
			// the four fields keep their inherited initial values. DriverId and DriverPin are
			// never copied here, so callers set them.
			if(General.session != null && General.session.driverAuthInput != null)
			{
				this.DeviceId = General.session.driverAuthInput.DeviceId;
				this.DeviceType = General.session.driverAuthInput.DeviceType;
				this.ProviderCode = General.session.driverAuthInput.ProviderCode;
				this.SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch(Exception e)
		{
			// An exception from the copy is logged and swallowed, so construction still completes
			// with whichever fields were assigned before it.
			General.LogError(e);
		}
		
	}
	/**
	 * Returns the field for ksoap2's index; the double fields come back boxed as Double, and an
	 * index outside 0 to 13 returns null.
	 */
	public Object getProperty(int arg0) {
		
		switch(arg0)
		{
		case 0 : return this.jobResNo;
		case 1 : return this.stopLocation;
		case 2 : return this.GPSDateTimeUTC;
		case 3 : return this.LatitudeDegrees;
		case 4 : return this.LongitudeDegrees;
		case 5 : return this.HeadingDegrees;
		case 6 : return this.SpeedKnots;
		case 7 : return this.OdometerReading;
		case 8 : return this.DriverId;
		case 9 : return this.DriverPin;
		case 10 : return this.DeviceType;
		case 11 : return this.DeviceId;
		case 12 : return this.SessionToken;
		case 13 : return this.ProviderCode;
			
		}
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty, getPropertyInfo and setProperty; a larger
	 * value would make ksoap2 ask for indexes that return null.
	 */
	public int getPropertyCount() {
		return 14;
	}

	/**
	 * Sets only the type and element name for the index; the properties table is not used, and an
	 * index outside 0 to 13 leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.jobResNo;
			break;
		case 1 : 
			info.type = JobLocation.class;
			info.name = Property.stopLocation;
			break;
		case 2 : 
			info.type = Date.class;
			info.name = Property.GPSDateTimeUTC;
			break;
		case 3 : 
			info.type = Double.class;
			info.name = Property.LatitudeDegrees;
			break;
		case 4 : 
			info.type = Double.class;
			info.name = Property.LongitudeDegrees;	
			break;
		case 5 : 
			info.type = Double.class;
			info.name = Property.HeadingDegrees;
			break;
		case 6 : 
			info.type = Double.class;
			info.name = Property.SpeedKnots;
			break;
		case 7 : 
			info.type = Double.class;
			info.name = Property.OdometerReading;
			break;
		case 8 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverId;
			break;
		case 9 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DriverPin;
			break;
		case 10 : 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 11 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 12 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 13 : 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ProviderCode;
			break;
			
		}	
		
	}

	/**
	 * Every case except 1 calls value.toString(), so a null value throws NullPointerException.
	 * Case 1 is cast instead and stores a null value as null. Non-numeric text in a numeric case
	 * throws NumberFormatException. An index outside 0 to 13 changes nothing.
	 */
	public void setProperty(int index, Object value) {
		// Built anew on each call, so no formatter state is shared between calls; it expects
		// month, day, four-digit year, then a 24-hour time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss"); 
		switch(index)
		{
		case 0 : 
			this.jobResNo = value.toString();
			break;
		case 1 : 
			this.stopLocation = (JobLocation) value;
			break;
		case 2 : 
			try {
				// If the text does not match MM-dd-yyyy HH:mm:ss, the ParseException is dropped
				// and GPSDateTimeUTC keeps its previous value.
				GPSDateTimeUTC =  format.parse(value.toString());
			} catch (ParseException e) {					
			}
			 break;
		case 3 : 
			LatitudeDegrees = Double.parseDouble(value.toString());
			break;
			
		case 4 : 
			LongitudeDegrees = Double.parseDouble(value.toString());	
			break;
		case 5 : 
			HeadingDegrees = Double.parseDouble(value.toString());
			break;
		case 6 : 
			// Speed is rounded to the nearest whole knot before storing, so "12.6" is stored as
			// 13.0 and "12.4" as 12.0.
			SpeedKnots = Math.round(Double.parseDouble(value.toString()));
			break;
		case 7 : 
			OdometerReading = Double.parseDouble(value.toString());
			break;
		case 8 : 
			DriverId = value.toString();
			break;
		case 9 : 
			DriverPin = value.toString();
			break;
		case 10 : 
			// Integer.parseInt rejects text such as "2.0" with NumberFormatException.
			DeviceType = Integer.parseInt(value.toString());
			break;
		case 11 : 
			DeviceId = value.toString();
			break;
		case 12 : 
			SessionToken = value.toString();
			break;
		case 13 : 
			ProviderCode = value.toString();
			break;
			
		}
	}

}
