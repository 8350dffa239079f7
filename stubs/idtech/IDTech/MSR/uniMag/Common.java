/*
 * Stand-in for IDTech's uniMag card-reader SDK (a vendor jar for a device that is not available
 * here): only what TestCardReaderActivity uses.
 */
package IDTech.MSR.uniMag;

import java.io.File;

public class Common
{
	/** Whether a file exists at that path (false for null). */
	public static boolean isFileExist(String sPath)
	{
		return sPath != null && new File(sPath).isFile();
	}
}
