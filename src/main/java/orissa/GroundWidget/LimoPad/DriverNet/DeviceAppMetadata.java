/*
 * Describes the installed app and the device it runs on as a ksoap2 complex type with ten elements
 * indexed 0 to 9. getPropertyCount, getPropertyInfo and getProperty let ksoap2 write the fields in
 * index order. setProperty fills them back by the same indices, converting text to an int for
 * DeviceType and to a Date for AppVersionDateTime.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceAppMetadata extends MethodResultBase implements KvmSerializable{
	
	public static class Property
	{
		public static final String DeviceId = "DeviceId";
		public static final String DeviceType = "DeviceType";
		public static final String AppVersionNumber = "AppVersionNumber";
		public static final String AppVersionDateTime = "AppVersionDateTime";
		public static final String LocaleID = "LocaleID";
		public static final String LanguageID = "LanguageID";
		public static final String PushNotificationToken = "PushNotificationToken";
		public static final String AppId = "AppId";
		public static final String OSVersion = "OSVersion";
		public static final String DeviceModel = "DeviceModel";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";		
	}
	

	private static final long serialVersionUID = 5526832745160332099L;

	public int DeviceType;
	public String DeviceId;
	public String AppVersionNumber;
	/**
	 * Held as a Date; when read back it is parsed from text in month-day-year, 24-hour time form.
	 */
	public Date AppVersionDateTime;
	public String LocaleID;
	public String LanguageID;
	public String PushNotificationToken;
	public String AppId;
	public String OSVersion; //This is the version of the mobile phone OS on which the app is installed 
	public String DeviceModel; //This is the model of the device.
	
	/**
	 * DeviceType comes back as an Integer object and AppVersionDateTime as the Date itself. An
	 * index outside 0 to 9 returns null.
	 */
	@Override
    public Object getProperty(int arg0)
    {
	    switch  (arg0){
	    case 0:
	    	return this.DeviceType;
	    case 1:
	    	return this.DeviceId;
	    case 2:
	    	return this.AppVersionNumber;
	    case 3:
	    	return this.AppVersionDateTime;
	    case 4:
	    	return this.LocaleID;
	    case 5:
	    	return this.LanguageID;
	    case 6:
	    	return this.PushNotificationToken;
	    case 7:
	    	return this.AppId;
	    case 8:
	    	return this.OSVersion;	    	
	    case 9:
	    	return this.DeviceModel;	    	
	    }
	    return null;
    }

	@Override
    public int getPropertyCount()
    {
	    return 10;
    }

	/**
	 * Index 0 is the only integer and index 3 the only Date; the other eight are strings. arg2 is
	 * left as is for an index outside 0 to 9.
	 */
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
    {
    switch  (arg0){
    case 0:
    	arg2.type = PropertyInfo.INTEGER_CLASS;
    	arg2.name = Property.DeviceType;
    	break;
    case 1:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DeviceId;
    	break;
    case 2:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.AppVersionNumber;
    	break;
    case 3:
    	arg2.type = Date.class;
    	arg2.name = Property.AppVersionDateTime;
    	break;        	
    case 4:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.LocaleID;
    	break;        	
    case 5:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.LanguageID;
    	break;        	
    case 6:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.PushNotificationToken;
    	break;        	
    case 7:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.AppId;
    	break;        	
    case 8:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.OSVersion;
    	break;        	    	
    case 9:
    	arg2.type = PropertyInfo.STRING_CLASS;
    	arg2.name = Property.DeviceModel;
    	break;        	
    }
    }


	/**
	 * A new formatter on each call means no SimpleDateFormat state is shared between calls. Only
	 * case 3 uses it. Text matching MM-dd-yyyy HH:mm:ss becomes a Date in the default time zone.
	 * Text that does not match leaves AppVersionDateTime as it was, because the ParseException is
	 * caught and ignored.
	 */
	@Override
    public void setProperty(int arg0, Object arg1)
    {
	SimpleDateFormat des = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss");
    switch  (arg0){
    case 0:
    	// Non-numeric text throws NumberFormatException: "2" gives 2, but "2.0" fails.
    	this.DeviceType = Integer.parseInt(arg1.toString()) ;    	
    	break;
    case 1:
    	// This and every case below call arg1.toString(), so a null arg1 throws
    	// NullPointerException.
    	this.DeviceId = arg1.toString() ;    	
    	break;        	    	
    case 2:
    	this.AppVersionNumber = arg1.toString() ;
    	break;
    case 3:
    	try
        {
	        this.AppVersionDateTime = des.parse(arg1.toString());
        }
        catch (ParseException e)
        {
        }
    	break;        	    	
    case 4:
    	this.LocaleID = arg1.toString() ;    	
    	break;
    case 5:
    	this.LanguageID = arg1.toString() ;    	
    	break;        	    	
    case 6:
    	this.PushNotificationToken = arg1.toString() ;    	
    	break;        	
    case 7:
    	this.AppId = arg1.toString() ;
    	break;        	    	
    case 8:
    	this.OSVersion = arg1.toString() ;    	
    	break;
    case 9:
    	this.DeviceModel = arg1.toString() ;    	
    	break;        	    	
    }
    }	
    	
}
