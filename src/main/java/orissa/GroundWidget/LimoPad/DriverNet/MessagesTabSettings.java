/*
 * Holds the Messages tab settings and exposes them to ksoap2 as eight indexed SOAP properties.
 * getProperty, getPropertyInfo and setProperty all use the same index map: 0 to 3 are the four
 * row-colour strings, 4 is lastRefreshTimeDisplayOption, 5 is submitCannedMessageVersion, 6 is the
 * refresh rate and 7 is the fleet-message removal time. That order differs from both the field
 * order and the Property declaration order, so a new property must get one index and be added to
 * all four methods together.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MessagesTabSettings implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 3862357597082312802L;
	
	
	public static class Property {
		public static final String messagesListRefreshRateSeconds = "messagesListRefreshRateSeconds";
		public static final String removeFleetMessagesAfterMinutes = "removeFleetMessagesAfterMinutes";    
		public static final String messagesListRowColorMessageTypeNormal = "messagesListRowColorMessageTypeNormal";
		public static final String messagesListRowColorMessageTypePersonal  = "messagesListRowColorMessageTypePersonal";
		public static final String messagesListRowColorMessageTypeFleetManual  = "messagesListRowColorMessageTypeFleetManual";
	   
		public static final String messagesListRowColorMessageTypeFleetAuto  = "messagesListRowColorMessageTypeFleetAuto";
		/**
		 * This is the same name string as JobsListSettings.Property.lastRefreshTimeDisplayOption,
		 * but each class has its own constant and its own field.
		 */
		public static final String lastRefreshTimeDisplayOption  = "lastRefreshTimeDisplayOption";
		public static final String submitCannedMessageVersion = "submitCannedMessageVersion";
    
	}
	
    // How frequently the Messages list is refreshed.
    public int messagesListRefreshRateSeconds;

    // Row background color for each message type.
    public String messagesListRowColorMessageTypeNormal;
    public String messagesListRowColorMessageTypePersonal;
    public String messagesListRowColorMessageTypeFleetManual;
    public String messagesListRowColorMessageTypeFleetAuto;


    /**
     * The constructor sets this to 30, and no method here acts on the value.
     */
    public int removeFleetMessagesAfterMinutes;

    public int submitCannedMessageVersion;

    public int lastRefreshTimeDisplayOption;

    /**
     * Colours default to empty strings rather than null, so getProperty at indices 0 to 3 returns
     * a value that ksoap2 can write without a null check. The refresh rate starts at 60 and the
     * removal time at 30.
     */
    public MessagesTabSettings()
    {

    	messagesListRefreshRateSeconds = 60;
        removeFleetMessagesAfterMinutes = 30;
        messagesListRowColorMessageTypeNormal = "";
        messagesListRowColorMessageTypePersonal = "";
        messagesListRowColorMessageTypeFleetManual = "";
        messagesListRowColorMessageTypeFleetAuto = "";
        lastRefreshTimeDisplayOption = 0;
        submitCannedMessageVersion = 0;
        
    }
    
	@Override
	public Object getProperty(int arg0) {
		// An index outside 0 to 7 returns null.
		Object obj = null;
		
		switch(arg0)
		{
			
		case 0:
			obj = messagesListRowColorMessageTypeNormal;
			break;
			
		case 1:
			obj = messagesListRowColorMessageTypePersonal;
			break;

		case 2:
			obj = messagesListRowColorMessageTypeFleetManual;
			break;

		case 3:
			obj = messagesListRowColorMessageTypeFleetAuto;
			break;

		case 4:
			obj = lastRefreshTimeDisplayOption;
			break;

		case 5:
			obj = submitCannedMessageVersion;
			break;
			
		case 6:
			obj = messagesListRefreshRateSeconds;
			break;
			
		case 7:
			obj = removeFleetMessagesAfterMinutes;
			break;
		}
		
		return obj;
	}




	
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		
		switch(arg0)
		{
			case 0:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.messagesListRowColorMessageTypeNormal;
				break;
				
			case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.messagesListRowColorMessageTypePersonal;
			break;
			
			case 2:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.messagesListRowColorMessageTypeFleetManual;
				break;
				
			case 3:
				arg2.type = PropertyInfo.STRING_CLASS;
				arg2.name = Property.messagesListRowColorMessageTypeFleetAuto;
				break;
				
			case 4:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.lastRefreshTimeDisplayOption;
				break;
				
			case 5:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.submitCannedMessageVersion;
				break;
				
			case 6:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.messagesListRefreshRateSeconds;
				break;
				
			case 7:
				arg2.type = PropertyInfo.INTEGER_CLASS;
				arg2.name = Property.removeFleetMessagesAfterMinutes;
				break;
					
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// Colour values are stored through toString() without validation, and integer values are
		// parsed. For example, setProperty(6, 120) stores 120, while "1m" throws
		// NumberFormatException. A null arg1 throws NullPointerException for indices 0 to 7.
		switch(arg0)
		{
		
			case 0:
				messagesListRowColorMessageTypeNormal = arg1.toString();
				break;
				
			case 1:
				messagesListRowColorMessageTypePersonal = arg1.toString();
				break;
				
			case 2:
				messagesListRowColorMessageTypeFleetManual = arg1.toString();
				break;
				
			case 3:
				messagesListRowColorMessageTypeFleetAuto = arg1.toString();
				break;
				
			case 4:
				lastRefreshTimeDisplayOption = Integer.parseInt(arg1.toString());
				break;
				
			case 5:
				submitCannedMessageVersion = Integer.parseInt(arg1.toString());
				break;
			case 6:
				messagesListRefreshRateSeconds = Integer.parseInt(arg1.toString());
				break;
				
			case 7:
				removeFleetMessagesAfterMinutes = Integer.parseInt(arg1.toString());
				break;
				
		}
		
	}

	@Override
	public int getPropertyCount() {
		// This must stay equal to the number of cases in the switches, because ksoap2 reads only
		// indices below it.
		return 8;
			
	}

}
