/*
 * Plain holder for one landmark's id, name and default flag, with Property naming each field; it
 * implements no serialization interface.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class EnterNewRideLandmark 
{    
    public int LandmarkId;
    public String LandmarkName;
    public boolean IsDefault;

    public static class Property
    {
        public final static String LandmarkId = "LandmarkId";
        public final static String LandmarkName = "LandmarkName";
        public final static String IsDefault = "IsDefault";
    }    
}
