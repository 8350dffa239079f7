/*
 * Holds three integer option codes for job offers, each 0 by default, and exposes them to ksoap2
 * as slots 0 to 2 whose wire names come from the Property constants.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobOfferSettings implements KvmSerializable,Serializable{
	private static final long serialVersionUID = 18378438855438019L;
	
	/**
	 * The constants are listed in reverse of slot order: jobTimesDisplayOption is slot 0 and
	 * googleDrivingMetricsApiOption is slot 2.
	 */
	public static class Property{
		public static final String googleDrivingMetricsApiOption="googleDrivingMetricsApiOption";
		public static final String etaPromptOption="etaPromptOption";
		public static final String jobTimesDisplayOption="jobTimesDisplayOption";
	}
	public int jobTimesDisplayOption=0;
	public int etaPromptOption=0;
	public int googleDrivingMetricsApiOption=0;
	

	
	/**
	 * Returns boxed Integers, or null for an index outside 0 to 2.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		switch (propertyIndex){
			case 0: return jobTimesDisplayOption;
			case 1: return etaPromptOption;
			case 2: return googleDrivingMetricsApiOption;
			default: return null;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index){
		case 0: 
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name=Property.jobTimesDisplayOption;
			break;
		case 1: 
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name=Property.etaPromptOption;
			break;
		case 2: 
			info.type=PropertyInfo.INTEGER_CLASS;
			info.name=Property.googleDrivingMetricsApiOption;
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	/**
	 * Each slot parses the value's text with Integer.parseInt, so "2" stores 2, while a
	 * non-numeric or null value throws; indices above 2 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index){
		case 0: 
			jobTimesDisplayOption=Integer.parseInt(value.toString());				
			break;
		case 1: 
			etaPromptOption=Integer.parseInt(value.toString());				
			break;
		case 2:
			googleDrivingMetricsApiOption=Integer.parseInt(value.toString());
			break;
		}
	}

}
