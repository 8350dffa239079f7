package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to GetJobCustomFieldPickList. Callers read the items from the reply by hand.
 */
public class GetJobCustomFieldPickListResult extends MethodResultBase
{
	private static final long serialVersionUID = 6488255561890694923L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
