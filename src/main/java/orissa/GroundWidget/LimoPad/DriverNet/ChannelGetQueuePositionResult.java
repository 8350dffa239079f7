package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to ChannelGetQueuePosition. Callers read the reply by hand.
 */
public class ChannelGetQueuePositionResult extends MethodResultBase
{
	private static final long serialVersionUID = -8302193421795284035L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
