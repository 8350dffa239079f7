/*
 * Carries ConfirmDriverWorkingSchedule's reply: the inherited ResultCode and ResultDescription
 * plus the updated schedule. Property gives the element names used to read each of them.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Reply to ConfirmDriverWorkingSchedule. UpdatedDriverWorkingSchedule is set only on success.
 */
public class ConfirmDriverWorkingScheduleResult extends MethodResultBase
{
	private static final long serialVersionUID = -1730142987879398416L;
	public DriverWorkingSchedule UpdatedDriverWorkingSchedule;

	public static class Property
	{
		public static final String UpdatedDriverWorkingSchedule = "UpdatedDriverWorkingSchedule";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
