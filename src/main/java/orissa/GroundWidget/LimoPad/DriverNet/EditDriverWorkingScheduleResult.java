package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to EditDriverWorkingSchedule. Callers read the reply by hand.
 */
public class EditDriverWorkingScheduleResult extends MethodResultBase
{
	private static final long serialVersionUID = 3889521338961411446L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
