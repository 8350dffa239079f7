package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to ChannelBookOut. Callers read the reply by hand.
 */
public class ChannelBookOutResult extends MethodResultBase
{
	private static final long serialVersionUID = 1876632572181650306L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
