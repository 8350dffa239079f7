package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to SetDriverReadyToWork. Callers read the reply by hand.
 */
public class SetDriverReadyToWorkResult extends MethodResultBase
{
	private static final long serialVersionUID = -3196725921109904760L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
