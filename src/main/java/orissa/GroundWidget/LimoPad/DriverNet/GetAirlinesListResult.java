package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to GetAirlinesList. Callers read the airlines from the reply by hand.
 */
public class GetAirlinesListResult extends MethodResultBase
{
	private static final long serialVersionUID = 631200871636111610L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
