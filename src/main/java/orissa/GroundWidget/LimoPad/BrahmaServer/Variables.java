/*
 * Maps the three known result codes to readable labels. getType returns an empty string for any
 * other code and throws NullPointerException when given null.
 */
package orissa.GroundWidget.LimoPad.BrahmaServer;

public abstract class Variables
{
	static public abstract class MethodResultBase
	{
		static public abstract class ResultCode
		{
			static public final Integer Success = 999;
			static public final Integer ProviderNotfound = -1;
			static public final Integer GenericFailure = -999;

			static public String getType(Integer ID)
			{
				switch(ID)
				{
					case -999: return "Generic Failure";
					case -1: return "Provider not found";

					case 999: return "Success";
				}
				return "";
			}
		}
	}
}
