/*
 * Gathers the SOAP namespace, the service endpoint and the three operation names that callers
 * combine to address each call.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

public class Server
{
	static public final String NAMESPACE = "http://www.provider-host.example/BrahmaServer";
	static public final String URL = "https://mobile.provider-host.example/BrahmaServer/ServerApi.asmx";

	static abstract public class  Methods
	{
		static public final String GetVersion = "GetVersion";
		static public final String GetProviderInfo = "GetProviderInfo";
		static public final String LogGpsActivity = "LogGpsActivity";
	}
}
