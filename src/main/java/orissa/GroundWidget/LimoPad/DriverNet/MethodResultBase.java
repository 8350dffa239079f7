package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Common base of the DriverNet results: the result code and its description. 999 means success
 * (see Variables.MethodResultBase.ResultCode for the codes). ResultCode is a primitive int, so an
 * unset result reads as 0; ResultDescription stays null until it is set.
 */
public class MethodResultBase implements Serializable
{
	private static final long serialVersionUID = -3307521806384958837L;

	// Constructor
	public MethodResultBase() { }

	// properties
	public int ResultCode;
	public String ResultDescription;

	// Property Classes
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
