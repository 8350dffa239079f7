/*
 * Carries the jobs-list display options and GPS reporting settings, and lets the ksoap2 library
 * read and write them as SOAP properties by index. getPropertyCount reports seven properties, and
 * getProperty, getPropertyInfo and setProperty map the same indices 0 to 6 to the same fields.
 * ksoap2 loops over those indices to write each value under the name and type from
 * getPropertyInfo, and calls setProperty to fill an instance when parsing. Any new property
 * therefore has to be added to all four methods under one matching index.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobsListSettings implements KvmSerializable, Serializable {

    public static class Property {
    	public static final String jobTimesOnJobSummariesDisplayOption = "jobTimesOnJobSummariesDisplayOption";
        public static final String accountCodeNameDisplayOption = "accountCodeNameDisplayOption";
        public static final String lastRefreshTimeDisplayOption = "lastRefreshTimeDisplayOption";
        public static final String activeJobGpsReportingAdvanceMinutes = "activeJobGpsReportingAdvanceMinutes";
        public static final String pickupDayDisplayOption = "pickupDayDisplayOption";
    	public static final String activeJobGpsReportingFinalDispatchStatuses = "activeJobGpsReportingFinalDispatchStatuses";
    	public static final String refreshMethodOption = "refreshMethodOption";

    }

    private static final long serialVersionUID = 5553519743533169784L;

    public int activeJobGpsReportingAdvanceMinutes;

    // Comma-separated list of dispatch status codes.
    public String activeJobGpsReportingFinalDispatchStatuses;

    public int refreshMethodOption;

    /**
     * Field initializers run before the constructor body, so these four display options start at
     * 0, 0, 0 and 2, while the constructor sets the other three fields.
     */
    public int jobTimesOnJobSummariesDisplayOption = 0;
    public int accountCodeNameDisplayOption = 0;
    public int lastRefreshTimeDisplayOption = 0;
	public int pickupDayDisplayOption = 2;

    /**
     * The defaults set here are 30 advance minutes, the fixed status list below and refresh option
     * 0.
     */
    public JobsListSettings()
    {
    	activeJobGpsReportingAdvanceMinutes = 30;
        activeJobGpsReportingFinalDispatchStatuses = "175,180";
        refreshMethodOption = 0;
    }

    
	@Override
	public Object getProperty(int arg0) {
		// An index outside 0 to 6 falls through the switch and returns null.
		Object obj = null;
    	switch(arg0)
    	{
    		case 0:
    			obj = jobTimesOnJobSummariesDisplayOption;
    			break;
    			
    		case 1:
    			obj = accountCodeNameDisplayOption;
    			break;
    			
    		case 2:
    			obj = lastRefreshTimeDisplayOption;
    			break;
    		case 3:
    			obj = pickupDayDisplayOption;
    			break;
    			
    		case 4: 
    			obj = activeJobGpsReportingAdvanceMinutes;
    			break;
    			
    		case 5: 
    			obj = activeJobGpsReportingFinalDispatchStatuses;
    			break;
    			
    		case 6:
    			obj = refreshMethodOption;
    			break;
    	}
    	
		return obj;
    	
	}
	

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Index 5 is the only string-typed property and the rest are integers. An index outside 0
		// to 6 leaves arg2 unchanged.
		switch(arg0)
		{
			case 0:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.jobTimesOnJobSummariesDisplayOption;
				break;
				
			case 1:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.accountCodeNameDisplayOption;
				break;
				
			case 2:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.lastRefreshTimeDisplayOption;
				break;
				
			case 3:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.pickupDayDisplayOption;
				break;
				
			case 4:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.activeJobGpsReportingAdvanceMinutes;
				break;
	
			case 5:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.activeJobGpsReportingFinalDispatchStatuses;
				break;
				
			case 6:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.refreshMethodOption;
				break;
				
		}
		
	}
	
	
	@Override
	public void setProperty(int arg0, Object arg1) {
		
		// Integer properties are parsed from arg1.toString(), so a value of 45 or "45" both yield
		// 45. Text such as "abc" throws NumberFormatException, a null arg1 throws
		// NullPointerException for indices 0 to 6, and an unknown index is ignored.
		switch(arg0)
		{
			case 0:
		    	jobTimesOnJobSummariesDisplayOption = Integer.parseInt(arg1.toString());
		    	break;
		    	
			case 1:
		    	accountCodeNameDisplayOption = Integer.parseInt(arg1.toString());
		    	break;
		    	
			case 2:
		    	lastRefreshTimeDisplayOption = Integer.parseInt(arg1.toString());
		    	break;
		    	
			case 3:
				pickupDayDisplayOption = Integer.parseInt(arg1.toString());
				break;
				
			case 4:
				activeJobGpsReportingAdvanceMinutes = Integer.parseInt(arg1.toString());
				break;
				
			case 5:
				// The value is stored as received, without splitting or checking the
				// comma-separated codes.
				activeJobGpsReportingFinalDispatchStatuses = arg1.toString();
				break;
				
			case 6:
				refreshMethodOption = Integer.parseInt(arg1.toString());
				break;
				
		}
	
	}
	
	@Override
	public int getPropertyCount() {
	
		// This must equal the number of cases handled in the three switches above, because ksoap2
		// only visits indices below this count.
		return 7;
	}

}
