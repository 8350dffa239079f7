/*
 * Holds one driver message as a plain Serializable object with public fields and a fixed set of
 * type codes; it has no ksoap2 index mapping of its own. Property lists the field names as
 * strings.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

public class DriverMessage 
implements Serializable {
	/**
	 * Integer codes for MessageType, from 0 for a normal message to 3.
	 */
	public class DriverMessageType {
		public static final int Normal = 0;
		public static final int Personal = 1;
		public static final int FleetManual = 2;
		public static final int FleetAuto = 3;
	}
	
	public static class Property {
		public static final String MessageFrom = "MessageFrom";
		public static final String MessageTo = "MessageTo";
		public static final String MessageType = "MessageType";
		public static final String MessageDetail = "MessageDetail";
		public static final String DeliveryType = "DeliveryType";
		public static final String MessageId = "MessageId";
		public static final String InsertDateTime = "InsertDateTime";
		public static final String OutputStatus = "OutputStatus";		
		public static final String JobNumber = "JobNumber";
		public static final String isSelected = "isSelected";
		public static final String isRead = "isRead";
	}
	
	public String MessageFrom;
	public String MessageTo;
	public int MessageType;
	public String MessageDetail;
	public int DeliveryType;
	public int MessageId;
	public Date InsertDateTime;
	public String OutputStatus;	
	public String JobNumber;	
	public boolean isSelected;
	public boolean isRead;
	
	/**
	 * Returns the numeric id as text, e.g. 42 gives "42", while setMessageId takes the int form.
	 */
	public String getMessageId() {
		return String.valueOf(this.MessageId);
	}

	public void setMessageId(int messageId) {
		this.MessageId = messageId;
	}
}
