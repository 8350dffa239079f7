/*
 * Pairs a book-in status code with its description as a plain serializable value. It has no ksoap2
 * accessors, and Property only records the element names of the two fields.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class BookInStatus implements Serializable{

	// ---------------------------------------------------------------------------------------------------------------------
	// Constructor 
	// ---------------------------------------------------------------------------------------------------------------------	
	public BookInStatus() { }	

	// ---------------------------------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------------------------------	
	private static final long serialVersionUID = 6911142727472811635L;
	/**
	 * Both fields start as empty strings rather than null. A status built with the no-argument
	 * constructor can therefore be shown or compared without a null check.
	 */
	public String bookInStatusCode = "";
	public String bookInStatusDescription = "";

	
	// ---------------------------------------------------------------------------------------------------------------------
	// Property Classes 
	// ---------------------------------------------------------------------------------------------------------------------	
	public static class Property
	{
		public static final String bookInStatusCode = "bookInStatusCode";
		public static final String bookInStatusDescription = "bookInStatusDescription";
	}	
	
	
}
