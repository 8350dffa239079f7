/*
 * Holds one ETA choice as three strings: a minutes value, a long caption and a short caption, each
 * read and written through its own getter and setter.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class EtaInputSegment
{
	private String minutes;
	private String longCaption;
	private String shortCaption;
	
	/**
	 * Name strings for the three fields; each equals its field's name, for code that refers to a
	 * field by name.
	 */
	public static class Property
	{
		public static final String minutes = "minutes";
		public static final String longCaption = "longCaption";
		public static final String shortCaption = "shortCaption";		
	}
	
	/**
	 * Starts every field as an empty string rather than null, so the getters return non-null
	 * values until a setter stores null.
	 */
	public EtaInputSegment()
	{
		setMinutes("");
		setLongCaption("");
		setShortCaption("");
	}
	
	public String getMinutes()
	{
		return minutes;
	}

	public void setMinutes( String minutes )
	{
		this.minutes = minutes;
	}

	public String getLongCaption()
	{
		return longCaption;
	}

	public void setLongCaption( String longCaption )
	{
		this.longCaption = longCaption;
	}

	public String getShortCaption()
	{
		return shortCaption;
	}

	public void setShortCaption( String shortCaption )
	{
		this.shortCaption = shortCaption;
	}
}
