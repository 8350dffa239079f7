/*
 * Carries the request for confirming a driver working schedule record as a ksoap2 complex type.
 * The constructor seeds the device and session fields from the shared General.session, and the
 * caller then sets DriverId, DriverPin, the record id and the time zone. ksoap2 walks indices 0 to
 * 7 through getPropertyCount, getPropertyInfo and getProperty to write each element, and uses
 * setProperty with the same indices to read one back. For that reason the three switches must keep
 * one index-to-field mapping.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class ConfirmDriverWorkingScheduleInput extends DriverAuthInput implements KvmSerializable
{
	/**
	 * Element names on the wire; getPropertyInfo copies them into PropertyInfo.name.
	 */
	public static class Property
	{
		public static final String DeviceId = "DeviceId";
		public static final String DeviceType = "DeviceType";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String ProviderCode = "ProviderCode";
		public static final String SessionToken = "SessionToken";
		public static final String DriverWorkingScheduleRecordId = "DriverWorkingScheduleRecordId";
		public static final String deviceTimeZone = "deviceTimeZone";
	}

	
	private static final long serialVersionUID = -2869956942106405831L;
	public String DriverWorkingScheduleRecordId;
	public DeviceTimeZone deviceTimeZone;
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken from the session's stored auth
	 * input, but not DriverId or DriverPin. With no session or no stored input, the inherited
	 * fields keep their defaults. Any exception is logged rather than thrown, so construction
	 * still completes.
	 */
	public ConfirmDriverWorkingScheduleInput()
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
	 * DeviceType comes back as an Integer object, and an index outside 0 to 7 returns null.
	 */
	@Override
    public Object getProperty(int arg0)
    {
	    switch  (arg0){
	    case 0:
	    	return this.DriverWorkingScheduleRecordId;
	    case 1:
	    	return this.deviceTimeZone;

	    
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
	 * Fills arg2 with the type and element name for one index and leaves it untouched for an index
	 * outside 0 to 7; arg1 is not read.
	 */
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
    {
    switch  (arg0){
    
    case 0:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DriverWorkingScheduleRecordId;
    	break;
    case 1:
    	arg2.type = DeviceTimeZone.class;
    	arg2.name = Property.deviceTimeZone;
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
	 * Case 1 is a plain cast, so arg1 must already be a DeviceTimeZone. Every other case calls
	 * arg1.toString(), so a null arg1 throws NullPointerException. Case 4 parses the text: "2"
	 * sets DeviceType to 2, while non-numeric text throws NumberFormatException.
	 */
	@Override
    public void setProperty(int arg0, Object arg1)
    {
    switch  (arg0){
    
    case 0:
    {
    	this.DriverWorkingScheduleRecordId = arg1.toString() ;
    	break;
    }
    case 1:
    {
    	this.deviceTimeZone = (DeviceTimeZone)arg1;
    }	
    break;
	    	    	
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
