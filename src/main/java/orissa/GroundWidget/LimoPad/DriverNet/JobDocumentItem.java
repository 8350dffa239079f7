package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One document item of a job (Job.DocumentItems). A type only so far; Serializable, because a Job
 * goes into a Bundle.
 */
public class JobDocumentItem implements Serializable {

	private static final long serialVersionUID = 1948036707414384203L;

	public JobDocumentItem() { }

}
