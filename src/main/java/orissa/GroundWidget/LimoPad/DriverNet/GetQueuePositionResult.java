package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to GetQueuePosition; AsyncBookInOut also passes it for BookIn, BookIn2 and
 * BookOut. Callers read the reply by hand.
 */
public class GetQueuePositionResult extends MethodResultBase
{
	private static final long serialVersionUID = 1739443552384596695L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
