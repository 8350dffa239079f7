package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One standby job in GetJobListChangesResult.StandbyJobSummaries. A type only so far;
 * Serializable, as the result may go into a Bundle.
 */
public class StandbyJobSummary implements Serializable {

	private static final long serialVersionUID = 5830283562043910283L;

	public StandbyJobSummary() { }

}
