package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to AddDriverWorkingSchedule. Callers read the reply by hand.
 */
public class AddDriverWorkingScheduleResult extends MethodResultBase
{
	private static final long serialVersionUID = 9077926645179537627L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
