package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to DeleteDriverWorkingSchedule. Callers read the reply by hand.
 */
public class DeleteDriverWorkingScheduleResult extends MethodResultBase
{
	private static final long serialVersionUID = -2391255910322615627L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
