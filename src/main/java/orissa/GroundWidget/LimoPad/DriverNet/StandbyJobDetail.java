package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Detail of an offered standby job, filled by General.ParseStandbyJobDetail and shown by
 * General.ShowStandbyJobOfferDetails.
 */
public class StandbyJobDetail implements Serializable {

	private static final long serialVersionUID = -3769126080442557391L;

	/**
	 * The constant's value is exactly the name of the field it matches.
	 */
	public static class Property {
		public static final String standbyJobId = "standbyJobId";
	}

	public StandbyJobDetail() { }

	public String standbyJobId = "";

}
