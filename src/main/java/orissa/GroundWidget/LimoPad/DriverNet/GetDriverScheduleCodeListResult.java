package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;

/**
 * Result of the schedule-code-list call.
 */
public class GetDriverScheduleCodeListResult extends MethodResultBase
{
	private static final long serialVersionUID = -4843450691681147260L;
	public ArrayList<DriverScheduleCode> DriverScheduleCodeList;
	
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String DriverScheduleCodeList = "DriverScheduleCodeList";
	}
	
	/**
	 * Starts with an empty list, so callers can check it or iterate it without a null check.
	 */
	public GetDriverScheduleCodeListResult()
	{
		this.DriverScheduleCodeList = new ArrayList<DriverScheduleCode>();
	}
}
