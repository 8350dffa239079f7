/*
 * Holds the reply to the booked-in list stats request. It carries the booked-in reservations, the
 * zone code and unique id booked into, per-job stats and a flag for showing a not-eligible
 * message. Property names each of these on the wire, along with ResultCode and ResultDescription.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;

public class GetJobStatsForBookedInListResult extends MethodResultBase
{
	private static final long serialVersionUID = 3078322093951106097L;
 
	/**
	 * Both lists start empty rather than null, so code reading a result can iterate them even when
	 * nothing fills them.
	 */
	public ArrayList<BookedInResListItem> BookedInResList = new ArrayList<BookedInResListItem>();
	public String BookedInZoneCode;
	public String BookedInZoneUniqueId;
	public ArrayList<JobStatsListItem> JobStatsList = new ArrayList<JobStatsListItem>();
	public boolean ShowNotEligibleMessage = false;

	/**
	 * Leaves ShowNotEligibleMessage false, so the message stays hidden unless the response sets
	 * it.
	 */
	public GetJobStatsForBookedInListResult()
	{
		ShowNotEligibleMessage = false;
	}
	
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";

		public static final String BookedInResList = "BookedInResList";
		public static final String BookedInZoneCode = "BookedInZoneCode";
		public static final String BookedInZoneUniqueId = "BookedInZoneUniqueId";
		public static final String JobStatsList = "JobStatsList";
		public static final String ShowNotEligibleMessage = "ShowNotEligibleMessage";
	}
}
