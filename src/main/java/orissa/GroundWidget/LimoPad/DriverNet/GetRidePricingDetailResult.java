package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * A job with its pricing, as returned when a job offer is accepted or a job's detail is fetched.
 * Kept as General.session.SelectedJobDetail. Unlike AcceptJobOffer2Result, the pricing field
 * starts with a lower-case r.
 */
public class GetRidePricingDetailResult extends MethodResultBase {

    public static class Property {
        public static final String JobDetail = "JobDetail";
        public static final String ridePricingDetail = "ridePricingDetail";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }

    private static final long serialVersionUID = -9022796373018519420L;
    public Job JobDetail;
    public RidePricingDetail ridePricingDetail;

}
