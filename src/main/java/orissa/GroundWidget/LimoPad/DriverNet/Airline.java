package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Plain Serializable pair of IATA airline code and airline name, with no ksoap methods of its own.
 */
public class Airline implements Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------	
	public Airline() { }	

	// ---------------------------------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------------------------------	
	private static final long serialVersionUID = 2846152933075186934L;
	/**
	 * Both fields start as empty strings, so a value that was never filled in reads as empty
	 * rather than null.
	 */
	public String airlineCodeIATA = "";
	public String airlineName = "";

	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------	
	public static class Property
	{
		public static final String airlineCodeIATA = "airlineCodeIATA";
		public static final String airlineName = "airlineName";
	}	
	
	
}
