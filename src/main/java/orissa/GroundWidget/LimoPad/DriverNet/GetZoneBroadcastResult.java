package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Zone broadcast part of the book-in and book-out replies. Callers read the zones from the
 * reply by hand, so no member of its own is needed yet.
 */
public class GetZoneBroadcastResult extends MethodResultBase
{
	private static final long serialVersionUID = 3283504794315334565L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
