/*
 * Holds the reply to a job-list changes request. It carries the changed job summaries, the deleted
 * job segment row ids as one string, packet summaries and standby job summaries. Property lists
 * their wire names together with ResultCode and ResultDescription.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.ArrayList;

public class GetJobListChangesResult extends MethodResultBase
{
	private static final long serialVersionUID = 6558568081019724817L;

	public ArrayList<JobSummary> jobSummariesChanged;
	/**
	 * Defaults to an empty string, so readers get "" rather than null when no deletions are filled
	 * in.
	 */
	public String jobSegmentRowIdsDeleted = "";
	public ArrayList<PacketSummary> packetSummaries;
	public ArrayList<StandbyJobSummary> StandbyJobSummaries;
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String jobSummariesChanged = "jobSummariesChanged";
		public static final String jobSegmentRowIdsDeleted = "jobSegmentRowIdsDeleted";
		public static final String packetSummaries = "packetSummaries";
		public static final String standbyJobSummaries = "standbyJobSummaries";
	}
}
