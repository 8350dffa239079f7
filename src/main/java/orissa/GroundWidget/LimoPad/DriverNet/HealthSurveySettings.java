/*
 * Carries health-survey settings as a ksoap2 KvmSerializable, so a SOAP reply can fill the fields
 * by index through setProperty. getPropertyInfo and getProperty expose the same index-to-field
 * mapping. Until set, the three ints are zero, feedbackId is empty and buttonText is "Covid-19
 * Survey".
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class HealthSurveySettings implements KvmSerializable, Serializable 
{

	public int surveyFeatureOption=0;
	public int requiredBeforePickupMinutes=0;
	public int photoOption=0;
	public String feedbackId="";
	public String buttonText="Covid-19 Survey";
	
	public static class Property
	{
		public static final String surveyFeatureOption="surveyFeatureOption";
		public static final String requiredBeforePickupMinutes="requiredBeforePickupMinutes";
		public static final String photoOption="photoOption";
		public static final String feedbackId="feedbackId";
		public static final String buttonText="buttonText";
	}
	
	/**
	 * Sets the same defaults as the field initializers, so a new object starts with these values
	 * before any property is read or written.
	 */
	public HealthSurveySettings()
	{
		this.surveyFeatureOption=0;
		this.requiredBeforePickupMinutes=0;
		this.photoOption=0;
		this.feedbackId="";
		this.buttonText = "Covid-19 Survey";
	}
	
	@Override
	public Object getProperty(int arg0) 
	{
		// Index order differs from declaration order: feedbackId is 2, buttonText is 3 and
		// photoOption is 4. getPropertyInfo and setProperty follow the same mapping, and any
		// change must be made in all three switches.
		switch (arg0)
		{
		case 0:
			return this.surveyFeatureOption;
		case 1:
			return this.requiredBeforePickupMinutes;
		case 2:
			return this.feedbackId;
		case 3:
			return this.buttonText;
		case 4:
			return this.photoOption;
		}
		// Indices outside 0 to 4 return null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.surveyFeatureOption;			
			break;
		case 1:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.requiredBeforePickupMinutes;			
			break;	
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.feedbackId;
			break;			
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.buttonText;
			break;			
		case 4:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = Property.photoOption;
			break;			
			
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		// Indices 0, 1 and 4 go through Integer.parseInt. For example, "15" at index 1 stores 15
		// in requiredBeforePickupMinutes, while non-numeric text throws NumberFormatException. A
		// null arg1 throws NullPointerException, and unknown indices are ignored.
		switch (arg0)
		{
		case 0:
			this.surveyFeatureOption=Integer.parseInt(arg1.toString());
			break;
		case 1:
			this.requiredBeforePickupMinutes=Integer.parseInt(arg1.toString());
			break;
		case 2:
			this.feedbackId=arg1.toString();
			break;			
		case 3:
			this.buttonText=arg1.toString();
			break;			
		case 4:
			this.photoOption=Integer.parseInt(arg1.toString());
			break;			
		}
		
	}
	@Override
	public int getPropertyCount() 
	{
		// Five, one per case, covering indices 0 to 4.
		return 5;
	}

}
