package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to ChannelGetZoneBroadcast. Callers read the zones from the reply by hand.
 */
public class ChannelGetZoneBroadcastResult extends MethodResultBase
{
	private static final long serialVersionUID = 4590918294016240934L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
