/*
 * Holds one idle period of the device as a ksoap2 complex type with four indexed elements: a
 * coordinate, start and end times, and a duration in seconds. getPropertyInfo names each element,
 * getProperty reads it and setProperty writes it, all by the same index.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceIdleEvent implements KvmSerializable, Serializable
{
	public static class Property
	{
		public static final String coordinate = "coordinate";
		public static final String startTime = "startTime";
		public static final String endTime = "endTime";
		public static final String durationSeconds = "durationSeconds";
	}

	private static final long serialVersionUID = -1763538678439548375L;
	public GeoCoordinate coordinate = null;
	public Date startTime = null;
	public Date endTime = null;
	public int durationSeconds = 0;
	
	/**
	 * durationSeconds comes back as an Integer object, and an index outside 0 to 3 returns null.
	 */
	@Override
    public Object getProperty(int arg0)
    {
	    switch(arg0){
	    case 0:
	    	return coordinate;
	    case 1:
	    	return startTime;
	    case 2:
	    	return endTime;
	    case 3:
	    	return durationSeconds;	    	
	    }
	    return null;
    }

	@Override
    public int getPropertyCount()
    {
	    return 4;
    }

	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
    {
    switch(arg0){
    case 0:
    	arg2.type = GeoCoordinate.class;
    	arg2.name = Property.coordinate;
    	break;
    case 1:
    	arg2.type = Date.class;
    	arg2.name = Property.startTime;
    	break;
    case 2:
    	arg2.type = Date.class;
    	arg2.name = Property.endTime;
    	break;
    case 3:
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.durationSeconds;
    	break;        	    	
    }
    }

	/**
	 * The coordinate and both times are plain casts, so arg1 must already be a GeoCoordinate or a
	 * Date; a string there throws ClassCastException. Only durationSeconds is parsed from text:
	 * "90" gives 90.
	 */
	@Override
    public void setProperty(int arg0, Object arg1)
    {
	    switch(arg0){
	    case 0:
	    	coordinate = (GeoCoordinate)arg1;
	    	break;
	    case 1:
	    	startTime = (Date)arg1;    	
	    	break;
		case 2:
			endTime = (Date)arg1;    	
			break;	    	    	
      case 3:
    	  durationSeconds = Integer.parseInt((arg1.toString()));
      	break;		    	    	    	
	    }
	    
    }	
}
