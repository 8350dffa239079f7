/*
 * Java-serializable pair of a segment type id and its display text, both starting as empty
 * strings, with Property naming each field.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideSegmentType implements Serializable
{
    public String SegmentTypeId = "";
    public String SegmentTypeDisplayText = "";

    public static class Property
    {
        public final static String SegmentTypeId = "SegmentTypeId";
        public final static String SegmentTypeDisplayText = "SegmentTypeDisplayText";
    }        
}
