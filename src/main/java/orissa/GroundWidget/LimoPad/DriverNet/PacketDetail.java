package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * Detail of an offered packet. A type only so far: General.ParsePacketDetail fills it and
 * GetPacketDetailResult carries it. Serializable, as it may be kept in the session.
 */
public class PacketDetail implements Serializable {

	private static final long serialVersionUID = 4417206392511728356L;

	public PacketDetail() { }

}
