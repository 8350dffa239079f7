package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;

/**
 * Response listing the drivers on the channel zone the driver is booked into. The list starts
 * empty rather than null, so it can be iterated before anything fills it, unless it is replaced
 * with null.
 */
public class ChannelGetDriversOnBookedInListResult extends MethodResultBase
{
	private static final long serialVersionUID = 774678826663027296L;
 
	public String BookedInZoneCode;
	public String LoggedInVehicleNo;
	public String bookedInZoneUniqueId;
	public ArrayList<DispatchListItem> DriversOnBookedInList = new ArrayList<DispatchListItem>();

	public ChannelGetDriversOnBookedInListResult()
	{
	}
	
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";

		public static final String BookedInZoneCode = "BookedInZoneCode";
		public static final String LoggedInVehicleNo = "LoggedInVehicleNo";
		public static final String bookedInZoneUniqueId = "bookedInZoneUniqueId";
		public static final String DriversOnBookedInList = "DriversOnBookedInList";
	}
}
