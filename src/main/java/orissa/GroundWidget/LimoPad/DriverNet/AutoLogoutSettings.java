/*
 * Holds the auto-logout configuration: an idle limit in minutes, the warning and button texts, and
 * a countdown in seconds. It hands these values to the ksoap2 serializer through index-based
 * accessors. getPropertyCount reports five slots, getPropertyInfo names and types each slot,
 * getProperty reads it and setProperty writes it. All three must share the index order 0 to 4. The
 * field initializers supply defaults that stay in place for any slot a response never sets.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AutoLogoutSettings implements KvmSerializable,Serializable{
	
	private static final long serialVersionUID = 2163101942005550030L;

	// properties
	public int sessionIdleMaximumMinutes = 0;  
    public String autoLogoutWarningText = "WARNING: There has been no activity...you will be automatically logged out...";
    public String stillWorkingButtonText = "Still Working";
    public String logoutButtonText = "Logout";
	public int autoLogoutCountdownSeconds = 60;
	
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0: return this.sessionIdleMaximumMinutes;	
		case 1: return this.autoLogoutWarningText;
		case 2: return this.stillWorkingButtonText;
		case 3: return this.logoutButtonText;
		case 4: return this.autoLogoutCountdownSeconds;			
		default: return null;
		}		
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in each switch. A larger count would reach the default
		// branches, which return null or leave info untouched.
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.sessionIdleMaximumMinutes; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = Property.autoLogoutWarningText; break;
		case 2: info.type = PropertyInfo.STRING_CLASS; info.name = Property.stillWorkingButtonText; break;	
		case 3: info.type = PropertyInfo.STRING_CLASS; info.name = Property.logoutButtonText; break;
		case 4: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.autoLogoutCountdownSeconds; break;	
		default: break;
		}
	}

	@Override
	public void setProperty(int index, Object data) {
		switch (index) {
		// data.toString() lets both numeric and string primitives from the response parse. A null
		// data throws NullPointerException.
		case 0: this.sessionIdleMaximumMinutes = Integer.parseInt(data.toString()); break;
		case 1: this.autoLogoutWarningText = data.toString(); break;	
		case 2: this.stillWorkingButtonText = data.toString(); break;
		case 3: this.logoutButtonText = data.toString(); break;
		case 4: this.autoLogoutCountdownSeconds = Integer.parseInt(data.toString()); break;	
		default: break;
		}
	}


	
	public static class Property {
		public static final String sessionIdleMaximumMinutes = "sessionIdleMaximumMinutes";
		public static final String autoLogoutWarningText = "autoLogoutWarningText";
		public static final String stillWorkingButtonText = "stillWorkingButtonText";
		public static final String logoutButtonText = "logoutButtonText";
		public static final String autoLogoutCountdownSeconds = "autoLogoutCountdownSeconds";
		
	}	

}
