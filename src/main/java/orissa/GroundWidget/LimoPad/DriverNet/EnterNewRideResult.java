/*
 * Result of a new-ride request, holding ResNo, a Job and a RidePricingDetail on top of
 * MethodResultBase. Property also names ResultCode and ResultDescription, which this class itself
 * does not declare.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class EnterNewRideResult extends MethodResultBase
{
	private static final long serialVersionUID = 7903895294959252940L;
	public String ResNo;
    public Job JobDetail;
    public RidePricingDetail RidePricingDetail;

    public static class Property
    {
        public final static String ResultCode = "ResultCode";
        public final static String ResultDescription = "ResultDescription";

        public final static String ResNo = "ResNo";
        public final static String JobDetail = "JobDetail";
        public final static String RidePricingDetail = "RidePricingDetail";
    }
}
