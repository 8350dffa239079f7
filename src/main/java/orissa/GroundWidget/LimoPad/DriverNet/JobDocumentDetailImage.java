package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

/**
 * One orientation's image of a job document. imageBytes is base64 text; buttonColor is
 * "hex,opacity;..." and may be null or empty.
 */
public class JobDocumentDetailImage implements Serializable
{
	private static final long serialVersionUID = -1520440412404470906L;

	public JobDocumentDetailImage() { }

	public static class Property
	{
		public final static String imageBytes="imageBytes";
		public final static String buttonColor="buttonColor";
	}
	public String imageBytes;
	public String buttonColor;
}
