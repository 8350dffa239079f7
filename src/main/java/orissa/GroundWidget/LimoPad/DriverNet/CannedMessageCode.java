/*
 * Describes one predefined message code: the code, its description and three flags. The flags say
 * whether extra input is required, whether it is possible, and whether the code may be used in
 * replies. It also carries the inherited result code and description. The five-argument
 * constructor copies each value as given.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class CannedMessageCode extends MethodResultBase implements Serializable 
{	
	private static final long serialVersionUID = -7931641333045210569L;

	// Constructor
	public CannedMessageCode() { }
	public CannedMessageCode(String sDriverNetCode,String sDescription,Boolean blExtraInputRequired,Boolean blExtraInputPossible,Boolean blCanUseForReplies)
	{
		DriverNetCode = sDriverNetCode;
		Description = sDescription;
		ExtraInputRequired = blExtraInputRequired;
		ExtraInputPossible = blExtraInputPossible;
		CanUseForReplies = blCanUseForReplies;
	}

	// Properties
	public String DriverNetCode;
	public String Description;
	/**
	 * These are Boolean wrappers, so each flag is null when left unset. Unboxing a null in a
	 * condition throws NullPointerException.
	 */
	public Boolean ExtraInputRequired;
	public Boolean ExtraInputPossible;
	public Boolean CanUseForReplies;
	
	// Property Classes
	public static class Property 
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";	
		public static final String Description = "Description";
		public static final String DriverNetCode = "DriverNetCode";
		public static final String ExtraInputRequired = "ExtraInputRequired";
		public static final String ExtraInputPossible = "ExtraInputPossible";
		public static final String CanUseForReplies = "CanUseForReplies";
	}
	
	// variables
	public static class Variables 
	{
		public static final int NoShow = 101;
	}	
	
}
