package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

/**
 * Plain Serializable state of the driver in one zone's queue, with no ksoap methods of its own.
 * Filled by hand from the zoneBookInState element of a zone.
 */
public class ZoneBookInState implements Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------	
	public ZoneBookInState() { }	

	// ---------------------------------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------------------------------	
	private static final long serialVersionUID = -7449314259452149011L;
	/**
	 * The string fields start as empty strings, so a state that was never filled in reads as
	 * empty rather than null. positionResponseTime stays null when it is missing or unparseable.
	 */
	public String bookInStatusCode = "";
	public int currentListPosition;
	public Date positionResponseTime;
	public int secondsSinceBookInToList;
	public String goingHomeZoneCode = "";
	public String goingHomeZoneUniqueId = "";

	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------	
	public static class Property
	{
		public static final String bookInStatusCode = "bookInStatusCode";
		public static final String currentListPosition = "currentListPosition";
		public static final String positionResponseTime = "positionResponseTime";
		public static final String secondsSinceBookInToList = "secondsSinceBookInToList";
		public static final String goingHomeZoneCode = "goingHomeZoneCode";
		public static final String goingHomeZoneUniqueId = "goingHomeZoneUniqueId";
	}	
	
	
}
