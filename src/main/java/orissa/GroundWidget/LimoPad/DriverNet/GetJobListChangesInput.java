/*
 * Builds the request for job-list changes since a given moment, in ksoap2's index-addressed
 * KvmSerializable form with nine properties. Index 0 is the last refresh time, 1–6 are the
 * inherited driver and device credentials, and 7–8 are the list type and a string of job segment
 * row ids. The three switches and the count of 9 must keep this order in step. The constructor
 * copies six credentials from General.session, DriverId and DriverPin included.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class GetJobListChangesInput extends DriverAuthInput implements KvmSerializable
{
	/**
	 * Exceptions while reading the session are logged and swallowed, leaving any credential not
	 * yet copied at its default.
	 */
	public GetJobListChangesInput()
	{
		try
		{
			if (General.session != null && General.session.driverAuthInput != null)
			{
				DeviceId = General.session.driverAuthInput.DeviceId;
				DeviceType = General.session.driverAuthInput.DeviceType;
				ProviderCode = General.session.driverAuthInput.ProviderCode;
				SessionToken = General.session.driverAuthInput.SessionToken;
				DriverId = General.session.driverAuthInput.DriverId;
				DriverPin = General.session.driverAuthInput.DriverPin;
			}
		}
		catch (Exception ex)
		{
			General.LogError(ex);
		} 
	}

	/**
	 * Has no initialiser, so it stays null unless set, and getProperty(0) then returns null.
	 */
	public Date lastRefreshDateTimeUtc;
	public int listType = 0;
	/**
	 * Starts as an empty string rather than null, so index 8 is sent as an empty value when no ids
	 * are given.
	 */
	public String jobSegmentRowIds = "";
	
	@Override
	public Object getProperty(int arg0) {
		switch (arg0)
		{
		case 0:
			return lastRefreshDateTimeUtc;
		case 1:
			return DriverId;
		case 2:
			return DriverPin;
		case 3: 
			return DeviceType;
		case 4:
			return DeviceId;
		case 5:
			return SessionToken;
		case 6:
			return ProviderCode;
		case 7:
			return listType;
		case 8:
			return jobSegmentRowIds;
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0)
		{
		case 0:
			// Reported as Date.class rather than a PropertyInfo constant, making this the only
			// property here with a non-primitive, non-string type.
			arg2.type = Date.class;
			arg2.name = Property.lastRefreshDateTimeUtc;
			break;
		case 1: 
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverId;
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DriverPin;
			break;
		case 3: 
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.DeviceType;
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.DeviceId;
			break;
		case 5:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.SessionToken;
			break;
		case 6:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.ProviderCode;
			break;
		case 7:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.listType;
			break;
		case 8:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.jobSegmentRowIds;
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0)
		{
		case 0:
		{
			// Expects month-day-year with a 24-hour clock. No time zone is set on the formatter,
			// so the text is read in its default zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
			try {
				lastRefreshDateTimeUtc = dateFormat.parse(arg1.toString());
			} catch (ParseException e) { }
			break;
		}
		case 1: 
			DriverId = arg1.toString();
			break;
		case 2:
			DriverPin = arg1.toString();
			break;
		case 3: 
			// Unlike the date case, a non-numeric value here throws NumberFormatException out of
			// setProperty.
			DeviceType = Integer.parseInt(arg1.toString());
			break;
		case 4: 
			DeviceId = arg1.toString();
			break;
		case 5:
			SessionToken = arg1.toString();
			break;
		case 6:
			ProviderCode = arg1.toString();
			break;
		case 7:
			listType = Integer.parseInt(arg1.toString());
			break;
		case 8:
			jobSegmentRowIds = arg1.toString();
			break;
		}		
	}

	@Override
	public int getPropertyCount() {
		return 9;
	}
	
	/**
	 * Wire element names that getPropertyInfo assigns for each index.
	 */
	public static class Property
	{
		public static final String lastRefreshDateTimeUtc = "lastRefreshDateTimeUtc";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
		public static final String listType = "listType";
		public static final String jobSegmentRowIds = "jobSegmentRowIds";
	}
}
