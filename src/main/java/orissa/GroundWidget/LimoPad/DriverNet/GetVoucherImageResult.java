/*
 * Holds the jobResNo and imageBytes strings of a reply, with name constants for those fields and
 * for ResultCode and ResultDescription.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class GetVoucherImageResult extends MethodResultBase
{
	public static class Property
	{
		public final static String jobResNo="jobResNo";
		public final static String imageBytes="imageBytes";
		public final static String ResultCode="ResultCode";
		public final static String ResultDescription="ResultDescription";
	}
	public String jobResNo;
	public String imageBytes;
}
