/*
 * Describes the request for one job document as a ksoap2 KvmSerializable object with thirteen
 * properties addressed by index. Indexes 0–6 hold the job and screen-size fields, and indexes 7–12
 * hold the credentials inherited from DriverAuthInput. getProperty, getPropertyInfo and
 * setProperty all switch on this same order, and getPropertyCount must equal the number of cases.
 * Adding a field therefore needs a new case in all three switches, a new Property name and a
 * higher count. The constructor seeds device and session credentials from General.session, so an
 * instance built before a session exists carries none of them.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetJobDocumentDetailInput extends DriverAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = -3349240426369571427L;
	/**
	 * Copies DeviceId, DeviceType, ProviderCode and SessionToken from the session's stored
	 * credentials; DriverId and DriverPin are not set here. Any exception is logged rather than
	 * thrown, so construction still returns an object.
	 */
	public GetJobDocumentDetailInput()
	{
		try
		{
			if (General.session != null && General.session.driverAuthInput != null)
			{
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
			}
		}
		catch (Exception ex)
		{
			General.LogError(ex);
		} 
	}

	/**
	 * The job and screen fields start as null or 0 until a caller fills them before serialisation;
	 * getProperty exposes them at indexes 0–6 in this declaration order.
	 */
	public String jobResNo = null;
	public String jobDocumentInternalId = null;
	public int jobDocumentType = 0;
	public int screenLandscapeWidth = 0;
	public int screenLandscapeHeight = 0;
	public int screenPortraitWidth = 0;
	public int screenPortraitHeight = 0;

	/**
	 * Returns the value for an index in the same order getPropertyInfo describes. int fields come
	 * back boxed as Integer, and any index outside 0–12 yields null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0)
		{
		case 0:
			return jobResNo;
		case 1:
			return jobDocumentInternalId;
		case 2: 
			return jobDocumentType;
		case 3: 
			return screenLandscapeWidth;
		case 4: 
			return screenLandscapeHeight;
		case 5:
			return screenPortraitWidth;
		case 6:
			return screenPortraitHeight;
		case 7:
			return DriverId;
		case 8:
			return DriverPin;
		case 9:
			return DeviceType;
		case 10:
			return DeviceId;
		case 11:
			return SessionToken;
		case 12:
			return ProviderCode;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 13;
	}

	/**
	 * Fills the supplied PropertyInfo with the wire name from Property and a type for the index.
	 * For example, index 9 reports DeviceType as an integer while index 10 reports DeviceId as a
	 * string. An index outside 0–12 leaves the PropertyInfo untouched.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.jobResNo;
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.jobDocumentInternalId;
			break;
		case 2: 
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.jobDocumentType;
			break;
		case 3: 
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.screenLandscapeWidth;
			break;
		case 4: 
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.screenLandscapeHeight;
			break;
		case 5:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.screenPortraitWidth;
			break;
		case 6:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.screenPortraitHeight;
			break;
		case 7:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverId;
			break;
		case 8:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverPin;
			break;
		case 9:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.DeviceType;
			break;
		case 10:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DeviceId;
			break;
		case 11:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.SessionToken;
			break;
		case 12:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.ProviderCode;
			break;
		}
	}

	/**
	 * Stores an incoming value by index after converting it with toString, so a null value throws
	 * NullPointerException.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0)
		{
		case 0:
			jobResNo = arg1.toString();
			break;
		case 1:
			jobDocumentInternalId = arg1.toString();
			break;
		case 2: 
			// Integer.parseInt turns "3" into 3 but throws NumberFormatException for text such as
			// "abc" or an empty string, and nothing here catches it.
			jobDocumentType = Integer.parseInt(arg1.toString());
			break;
		case 3: 
			screenLandscapeWidth = Integer.parseInt(arg1.toString());
			break;
		case 4: 
			screenLandscapeHeight = Integer.parseInt(arg1.toString());
			break;
		case 5:
			screenPortraitWidth = Integer.parseInt(arg1.toString());
			break;
		case 6:
			screenPortraitHeight = Integer.parseInt(arg1.toString());
			break;
		case 7:
			DriverId = arg1.toString();
			break;
		case 8:
			DriverPin = arg1.toString();
			break;
		case 9:
			DeviceType = Integer.parseInt(arg1.toString());
			break;
		case 10:
			DeviceId = arg1.toString();
			break;
		case 11:
			SessionToken = arg1.toString();
			break;
		case 12:
			ProviderCode = arg1.toString();
			break;
		}
	}

	/**
	 * Wire element names for each property; getPropertyInfo takes its names from here, so changing
	 * a string changes the element name on the wire.
	 */
	public static class Property
	{
		public static final String jobResNo = "jobResNo";
		public static final String jobDocumentInternalId = "jobDocumentInternalId";
		public static final String jobDocumentType = "jobDocumentType";
		public static final String screenLandscapeWidth = "screenLandscapeWidth";
		public static final String screenLandscapeHeight = "screenLandscapeHeight";
		public static final String screenPortraitWidth = "screenPortraitWidth";
		public static final String screenPortraitHeight = "screenPortraitHeight";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
}
