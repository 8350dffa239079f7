package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One extra passenger of a job (Job.ExtraPassengers). A type only so far; Serializable, because a
 * Job goes into a Bundle.
 */
public class JobExtraPassenger implements Serializable {

	private static final long serialVersionUID = -8061736311780683215L;

	public JobExtraPassenger() { }

}
