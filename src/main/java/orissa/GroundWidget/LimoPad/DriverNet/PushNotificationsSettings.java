/*
 * Holds two integer push-notification settings and exposes them to ksoap2 by index: 0 for
 * pushNotificationsOptions and 1 for willPushNewMessages. The matching switches in getProperty,
 * getPropertyInfo and setProperty handle the same two indices, and both values start at 0.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PushNotificationsSettings implements KvmSerializable, Serializable {
	private static final long serialVersionUID = 1051230720257125534L;

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return pushNotificationsOptions;
		case 1:
			return willPushNewMessages;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "pushNotificationsOptions";
			break;
		case 1:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "willPushNewMessages";
			break;
		}

	}

	/**
	 * Parses each value with Integer.parseInt from its text, so a value sent as "true" throws
	 * NumberFormatException. Indices other than 0 and 1 are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			pushNotificationsOptions = Integer.parseInt(arg1.toString());
			break;
		case 1:
			willPushNewMessages = Integer.parseInt(arg1.toString());
			break;
		}

	}

	/**
	 * Must match the two cases handled in each switch.
	 */
	@Override
	public int getPropertyCount() {
		return 2;
	}

	public static class Property {
		public static final String pushNotificationsOptions = "pushNotificationsOptions";
		public static final String willPushNewMessages = "willPushNewMessages";
	}

	public int pushNotificationsOptions = 0;
	public int willPushNewMessages = 0;
}
