/*
 * Carries the bailout outcome: the inherited result code and description plus an undispatchedRide
 * flag that starts false.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class BailoutRequestResult extends MethodResultBase
{
	// properties
	public boolean undispatchedRide = false;
			
	// Property Classes
	public static class Property 
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String undispatchedRide = "undispatchedRide";
	}	

}
