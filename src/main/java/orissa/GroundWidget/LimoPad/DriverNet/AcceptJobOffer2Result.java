/*
 * Holds the reply to accepting a job offer: the job detail and its ride pricing detail.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class AcceptJobOffer2Result extends MethodResultBase {

    /**
     * ResultCode and ResultDescription are listed as names, but no fields with those names are
     * declared in this class.
     */
    public static class Property {
        public static final String JobDetail = "JobDetail";
        public static final String RidePricingDetail = "RidePricingDetail";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }

    private static final long serialVersionUID = 2158063827200770358L;
    public Job JobDetail;
    public RidePricingDetail RidePricingDetail;

    public Job getJobDetails() {
        return JobDetail;
    }

    public void setJobDetails(Job jobDetails) {
        this.JobDetail = jobDetails;
    }

}
