/*
 * Holds the response to a QR code submission, adding a passenger count (default 0) to
 * MethodResultBase.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class SubmitQRCodeResult extends MethodResultBase
{
	private static final long serialVersionUID = 329453498543126624L;
	public int NumOfPassengers = 0;

	public static class Property
	{
		public static final String NumOfPassengers = "NumOfPassengers";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
