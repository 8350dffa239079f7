package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One packet in GetJobListChangesResult.packetSummaries. A type only so far; Serializable, as the
 * result may go into a Bundle.
 */
public class PacketSummary implements Serializable {

	private static final long serialVersionUID = -6634318027441236120L;

	public PacketSummary() { }

}
