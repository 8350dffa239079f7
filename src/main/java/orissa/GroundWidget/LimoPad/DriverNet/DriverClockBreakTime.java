/*
 * Reads one break period (UTC start, UTC end, break type) out of a SOAP response object. It is
 * only constructed from a SoapObject and has no path back to SOAP.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.General;

public class DriverClockBreakTime implements Serializable
{
	public static class Property
	{
		public static final String startDateTimeUtc = "startDateTimeUtc";
		public static final String endDateTimeUtc = "endDateTimeUtc";
		public static final String breakType = "breakType";
	}
   
    public Date startDateTimeUtc;
    public Date endDateTimeUtc;
    public int breakType;
   
    public DriverClockBreakTime(SoapObject soBreakTimes)
    {
    	try
    	{
    		// Each date passes through General.getDate and is then parsed with
    		// fullDateFormatMilitary; if getProperty returns null or anything throws, the field
    		// stays null.
    		if(soBreakTimes.getProperty(Property.startDateTimeUtc) != null)
    			startDateTimeUtc = General.fullDateFormatMilitary().parse(General.getDate(String.valueOf(soBreakTimes.getProperty(Property.startDateTimeUtc))));
    	}
    	catch(Exception ex){}
    	
    	try
    	{
    		if(soBreakTimes.getProperty(Property.endDateTimeUtc) != null)
    			endDateTimeUtc = General.fullDateFormatMilitary().parse(General.getDate(String.valueOf(soBreakTimes.getProperty(Property.endDateTimeUtc))));
    	}
    	catch(Exception ex){}
    	
    	// Unlike the dates, a null or non-numeric breakType makes the constructor throw.
    	breakType = Integer.parseInt(soBreakTimes.getProperty(Property.breakType).toString());
    }

}
