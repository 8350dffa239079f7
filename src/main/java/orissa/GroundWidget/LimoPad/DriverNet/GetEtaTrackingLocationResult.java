/*
 * Holds GetEtaTrackingLocation's reply fields beside the inherited ResultCode and
 * ResultDescription. Property gives each field's SOAP element name.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Reply to GetEtaTrackingLocation: what to track, where it is, and its reference.
 */
public class GetEtaTrackingLocationResult extends MethodResultBase
{
	private static final long serialVersionUID = 3052300788000325047L;
	/**
	 * Defaults to 0 until a reply sets it.
	 */
	public int trackingType;
	public JobLocation location;
	public String trackingReference;

	public static class Property
	{
		public static final String trackingType = "trackingType";
		public static final String location = "location";
		public static final String trackingReference = "trackingReference";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
