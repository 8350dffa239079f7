/*
 * Wraps one PacketDetail beside the inherited result fields, and Property names its element
 * "packetDetail" for callers that read the reply.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

/**
 * Reply to GetPacketDetail; kept as General.session.SelectedPacketDetail.
 */
public class GetPacketDetailResult extends MethodResultBase
{
	private static final long serialVersionUID = 4003377155545844410L;
	public PacketDetail packetDetail;

	public static class Property
	{
		public static final String packetDetail = "packetDetail";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
}
