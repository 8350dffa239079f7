/*
 * Carries three display values for a job location: an indentation width, a background color text
 * and an extra service description. They are exchanged through ksoap2 as slots 0, 1 and 2 of the
 * KvmSerializable index map, which getPropertyCount bounds at 3.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The Class JobLocationDisplayFormat.
 */
public final class JobLocationDisplayFormat implements Serializable, KvmSerializable {
	
	/** The Indentation width. */
    public int IndentationWidth;
    
    /** The Background color. */
    public String BackgroundColor;
    
    /**
	 * The Class Property.
	 */
    public static class Property {
		
		/** The Indentation width. */
		public static final String IndentationWidth = "IndentationWidth";
		
		/** The Background color. */
		public static final String BackgroundColor = "BackgroundColor";
		/**
		 * Third wire name; its field is declared after this class but sits at slot 2 of the map.
		 */
		public static final String ExtraServiceDescription = "ExtraServiceDescription";
    }


	public String ExtraServiceDescription;

    /**
     * Instantiates a new job location display format.
     */
    public JobLocationDisplayFormat() {
	{
	    IndentationWidth = 0;
	    BackgroundColor = "";
	    ExtraServiceDescription="";
	}
    }

    /**
     * Indices outside 0 to 2 return null here, and getPropertyInfo and setProperty ignore them.
     */
    @Override
    public Object getProperty(int propertyIndex) {
	switch (propertyIndex) {
	case 0:
	    return this.IndentationWidth;
	case 1:
	    return this.BackgroundColor;
	case 2:
	    return this.ExtraServiceDescription;
	default:
	    return null;
	}
    }

    @Override
    public int getPropertyCount() {
	return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable list, PropertyInfo info) {
	switch (index) {
	case 0:
	    info.type = Integer.class;
	    info.name = "IndentationWidth";
	    break;
	case 1:
	    info.type = String.class;
	    info.name = "BackgroundColor";
	    break;
	case 2:
	    info.type = String.class;
	    info.name = "ExtraServiceDescription";
	    break;
	default:
	    break;

	}
    }

    /**
     * Slot 0 parses the text with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException; slots 0 to 2 each call toString, so a null value there throws
     * NullPointerException.
     */
    @Override
    public void setProperty(int index, Object value) {
	switch (index) {
	case 0:
	    this.IndentationWidth = Integer.parseInt(value.toString());
	    break;
	case 1:
	    this.BackgroundColor = value.toString();
	    break;
	case 2:
	    this.ExtraServiceDescription= value.toString();
	    break;
	default:
	    break;
	}
    }

	
}
