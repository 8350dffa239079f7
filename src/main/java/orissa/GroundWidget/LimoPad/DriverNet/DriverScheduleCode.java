package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Plain Serializable pair of schedule code and description, with no ksoap methods of its own.
 */
public class DriverScheduleCode implements Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------	
	public DriverScheduleCode() { }	

	// ---------------------------------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------------------------------	
	private static final long serialVersionUID = -4682297019463383271L;
	/**
	 * Both fields start as empty strings, so a value that was never filled in reads as empty
	 * rather than null.
	 */
	public String ScheduleCode = "";
	public String ScheduleDescription = "";

	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------	
	public static class Property
	{
		public static final String ScheduleCode = "ScheduleCode";
		public static final String ScheduleDescription = "ScheduleDescription";
	}	
	
	
}
