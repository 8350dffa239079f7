package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One extra service of a job (Job.ExtraServices). A type only so far; Serializable, because a Job
 * goes into a Bundle.
 */
public class JobExtraService implements Serializable {

	private static final long serialVersionUID = 3177546408870946219L;

	public JobExtraService() { }

}
