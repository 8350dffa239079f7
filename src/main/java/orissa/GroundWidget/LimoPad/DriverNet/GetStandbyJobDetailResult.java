package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to GetStandbyJobDetail. Callers read the reply by hand.
 */
public class GetStandbyJobDetailResult extends MethodResultBase
{
	private static final long serialVersionUID = 3017375220482498139L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
