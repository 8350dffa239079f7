package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Name of the reply to UpdateJobETA and UpdateJobEtaForJobOfferAccept. Callers read the reply by
 * hand.
 */
public class UpdateJobStatusResult extends MethodResultBase
{
	private static final long serialVersionUID = -6921692654056874783L;

	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
