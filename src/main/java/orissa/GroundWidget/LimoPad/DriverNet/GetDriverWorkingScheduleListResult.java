/*
 * Holds the reply to a working-schedule list request: a list of DriverWorkingSchedule entries and
 * a CanRequestAdd flag, on top of whatever MethodResultBase carries.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;

public class GetDriverWorkingScheduleListResult extends MethodResultBase
{
	private static final long serialVersionUID = -6441747117130407585L;
	public ArrayList<DriverWorkingSchedule> DriverWorkingScheduleList;
	public boolean CanRequestAdd;
	
	/**
	 * ResultCode and ResultDescription are listed with this class's two fields, although this
	 * class declares no fields of those names.
	 */
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String DriverWorkingScheduleList = "DriverWorkingScheduleList";
		public static final String CanRequestAdd = "CanRequestAdd";
	}
	
	/**
	 * Starts with an empty list rather than null, so callers can iterate over it or add to it
	 * without a null check; CanRequestAdd starts false.
	 */
	public GetDriverWorkingScheduleListResult()
	{
		this.DriverWorkingScheduleList = new ArrayList<DriverWorkingSchedule>();
		this.CanRequestAdd = false;
	}
}
