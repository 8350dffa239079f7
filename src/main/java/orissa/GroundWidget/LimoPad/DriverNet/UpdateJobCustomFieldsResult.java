package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Reply to UpdateJobCustomFields. 999 and 998 both count as success.
 */
public class UpdateJobCustomFieldsResult extends MethodResultBase
{
	private static final long serialVersionUID = -8907186339906318643L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
