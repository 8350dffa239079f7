package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to GetJobStats. Callers read the reply by hand.
 */
public class GetJobStatsResult extends MethodResultBase
{
	private static final long serialVersionUID = -1566622676683807415L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
