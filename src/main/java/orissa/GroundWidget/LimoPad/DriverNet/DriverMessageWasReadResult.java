package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to DriverMessageWasRead. Callers read the reply by hand.
 */
public class DriverMessageWasReadResult extends MethodResultBase
{
	private static final long serialVersionUID = -3692030070762553288L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
