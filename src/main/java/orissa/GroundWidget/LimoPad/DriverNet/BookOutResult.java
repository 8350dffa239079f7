/*
 * Holds the reply to a book-out request: the inherited result code and description, a zone
 * broadcast, and whether auto book-in may be used.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class BookOutResult extends MethodResultBase
{
	// properties
	public GetZoneBroadcastResult ZoneBroadcastResult;
	public boolean CanUseAutoBookIn;
			
	// Property Classes
	public static class Property 
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String ZoneBroadcastResult = "ZoneBroadcastResult";
		public static final String CanUseAutoBookIn = "CanUseAutoBookIn";
	}

}
