/*
 * Carries the reply to a job offer detail request: the job itself, the provider's current time in
 * GMT, a system-estimated ETA in minutes and two flags for showing driving metrics. The public
 * fields are mirrored by getter and setter pairs that read and write them directly, without
 * checks. Property gives the wire names, whose capitalisation does not always match the field
 * names.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import orissa.GroundWidget.LimoPad.FlightInfo;

public class GetJobOfferDetailResult extends MethodResultBase
{
	
	private static final long serialVersionUID = 1956033638765215000L;
	public FlightInfo.DateTime providerCurrentDateTimeGMT;
	public int systemEstimatedEtaMinutes;
	public Job JobDetail;
	public boolean showAppleDrivingMetrics;
	public boolean showGoogleDrivingMetrics;
	
	public Job getJobDetails()
	{
		return JobDetail;
	}
	
	public void setJobDetails(Job jobDetail)
	{
		JobDetail = jobDetail;
	}
	
	public FlightInfo.DateTime getProviderCurrentDateTimeGMT()
	{
		return providerCurrentDateTimeGMT;
	}
	
	public void setProviderCurrentDateTimeGMT(FlightInfo.DateTime providerCurrentDateTimeGMT)
	{
		this.providerCurrentDateTimeGMT = providerCurrentDateTimeGMT;
	}
	
	public int getSystemEstimatedEtaMinutes()
	{
		return systemEstimatedEtaMinutes;
	}
	
	public void setSystemEstimatedEtaMinutes(int systemEstimatedEtaMinutes)
	{
		this.systemEstimatedEtaMinutes = systemEstimatedEtaMinutes;
	}
	
	public boolean isShowAppleDrivingMetrics()
	{
		return showAppleDrivingMetrics;
	}
	
	public void setShowAppleDrivingMetrics(boolean showAppleDrivingMetrics)
	{
		this.showAppleDrivingMetrics = showAppleDrivingMetrics;
	}
	
	/**
	 * This pair reads and writes the showGoogleDrivingMetrics field.
	 */
	public boolean isShowGoogleDrivingMetics()
	{
		return showGoogleDrivingMetrics;
	}
	
	public void setShowGoogleDrivingMetics(boolean showGoogleDrivingMetics)
	{
		this.showGoogleDrivingMetrics = showGoogleDrivingMetics;
	}
	
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";

		/**
		 * The wire name starts with a capital P while the field starts lowercase, so lookups must
		 * use this constant rather than the field name.
		 */
		public static final String providerCurrentDateTimeGMT = "ProviderCurrentDateTimeGMT";
		public static final String systemEstimatedEtaMinutes = "systemEstimatedEtaMinutes";
		
		public static final String JobDetail = "JobDetail";
		
		/**
		 * Capitalised on the wire, unlike the field and unlike showGoogleDrivingMetrics below.
		 */
		public static final String showAppleDrivingMetrics = "ShowAppleDrivingMetrics";
		public static final String showGoogleDrivingMetrics = "showGoogleDrivingMetrics";
	}
}
