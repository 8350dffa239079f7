package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Reply to ReportLocationEtaTracking. Only the result code and description are read.
 */
public class ReportLocationEtaTrackingResult extends MethodResultBase
{
	private static final long serialVersionUID = 6733131366023003391L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
