/*
 * Describes a channel: its id, short and long names, notes, and flags for primary, active,
 * book-in/out, and two booked-in list capabilities. It holds data only, and Property gives the
 * element name for each of the nine fields.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java computes one from the class shape, and it
 * changes whenever fields change.
 */
@SuppressWarnings({"unused","serial"})
public class Channel implements Serializable {

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------
	public Channel() { }
	
	
	// ---------------------------------------------------------------------------------------------------------------------
	// Variables 
	// ---------------------------------------------------------------------------------------------------------------------
	public String channelId = "";
	public String shortName = "";
	public String longName = "";	
	public String notes = "";
	// All flags default to false, so a channel never filled from a response reads as inactive,
	// non-primary and without any capability.
	public boolean isPrimary = false;
	public boolean isActive = false;
	public boolean canBookInOut = false;
	public boolean canGetJobStatsForBookedInList = false;
	public boolean canGetDriversOnBookedInList = false;
	
	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------
	public static class Property {
		public static final String channelId = "channelId";
		public static final String shortName = "shortName";
		public static final String longName = "longName";
		public static final String notes = "notes";
		public static final String isPrimary = "isPrimary";
		public static final String isActive = "isActive";
		public static final String canBookInOut = "canBookInOut";
		public static final String canGetJobStatsForBookedInList = "canGetJobStatsForBookedInList";
		public static final String canGetDriversOnBookedInList = "canGetDriversOnBookedInList";	
	}
}
