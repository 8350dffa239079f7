/*
 * Carries the request for deleting a driver working schedule record as a ksoap2 complex type with
 * eight elements indexed 0 to 7. The constructor fills the device and session fields from
 * General.session, and the caller sets the driver fields, recordId and the time zone. ksoap2 reads
 * names, types and values through getPropertyCount, getPropertyInfo and getProperty in index
 * order, and writes values back through setProperty. Index 0 is deviceTimeZone and index 1 is
 * recordId, so the time zone element is written before the record id.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.SimpleDateFormat;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class DeleteDriverWorkingScheduleInput extends DriverAuthInput implements KvmSerializable
{
	public static class Property
	{
		public static final String DeviceId = "DeviceId";
		public static final String DeviceType = "DeviceType";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ProviderCode = "ProviderCode";
		public static final String SessionToken = "SessionToken";
		public static final String recordId = "recordId";
		public static final String deviceTimeZone = "deviceTimeZone";
	}

	public String recordId;
	public DeviceTimeZone deviceTimeZone;
	
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken from the session's stored auth
	 * input when both the session and that input exist. DriverId and DriverPin are left for the
	 * caller. Exceptions are logged, so construction never fails here.
	 */
	public DeleteDriverWorkingScheduleInput()
    {
	    try
	    {
	    	if(General.session!=null && General.session.driverAuthInput!=null)
	    	{
		    	DeviceId = General.session.driverAuthInput.DeviceId;
		    	DeviceType = General.session.driverAuthInput.DeviceType;
		    	ProviderCode = General.session.driverAuthInput.ProviderCode;
		    	SessionToken = General.session.driverAuthInput.SessionToken;
	    	}
	    }
	    catch (Exception e)
	    {
		    General.LogError(e);
	    }
    }

	/**
	 * Index 0 returns the time zone object, index 4 returns DeviceType as an Integer object, and
	 * an index outside 0 to 7 returns null.
	 */
	@Override
    public Object getProperty(int arg0)
    {
	    switch  (arg0){
	    case 0:
	    	return this.deviceTimeZone;
	    case 1:
	    	return this.recordId;
	    case 2:
	    	return this.DriverId;
	    case 3:
	    	return this.DriverPin;
	    case 4:
	    	return this.DeviceType;
	    case 5:
	    	return this.DeviceId;
	    case 6:
	    	return this.SessionToken;
	    case 7:
	    	return this.ProviderCode;	    	
	    }
	    return null;
    }

	@Override
    public int getPropertyCount()
    {
	    return 8;
    }

	/**
	 * Index 0 declares DeviceTimeZone.class and index 4 an integer; all other indices are strings,
	 * and arg2 stays untouched for an index outside 0 to 7.
	 */
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
    {
    switch  (arg0){
    case 0:
    	arg2.type = DeviceTimeZone.class;
    	arg2.name = Property.deviceTimeZone;
    	break;    	

    case 1:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.recordId;
    	break;
    case 2:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DriverId;
    	break;
    case 3:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DriverPin;
    	break;        	
    case 4:
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.DeviceType;
    	break;        	
    case 5:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DeviceId;
    	break;        	
    case 6:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.SessionToken;
    	break;        	
    case 7:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.ProviderCode;
    	break;        	    	    	
    }
    }


	/**
	 * Case 0 casts, so arg1 must already be a DeviceTimeZone. The other cases call toString(), so
	 * a null arg1 throws NullPointerException. Case 4 needs numeric text: "3" gives 3.
	 */
	@Override
    public void setProperty(int arg0, Object arg1)
    {
	SimpleDateFormat des = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss");
    switch  (arg0){
    case 0:
    {
    	this.deviceTimeZone = (DeviceTimeZone)arg1;
    	break;    	
    }
    case 1:
    {
    	this.recordId = arg1.toString() ;
    	break;
    }
    	    	
    case 2:
    	this.DriverId = arg1.toString() ;    	
    	break;
    case 3:
    	this.DriverPin = arg1.toString() ;    	
    	break;        	    	
    case 4:
    	this.DeviceType = Integer.parseInt(arg1.toString()) ;    	
    	break;        	    	
    case 5:
    	this.DeviceId = arg1.toString() ;
    	break;        	    	
    case 6:
    	this.SessionToken = arg1.toString() ;    	
    	break;
    case 7:
    	this.ProviderCode = arg1.toString() ;    	
    	break;
    	
    }
    	
    	
    }

}
