package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One custom field of a job, as listed in Job.JobCustomFields. Plain Serializable holder, since a
 * list of them is passed in a Bundle. InternalId and FieldValue are what a
 * JobCustomFieldUpdateItem sends back. EditOption 2 means a value is required; PickListOption 1
 * means the value is chosen from pickListItems.
 */
public class JobCustomField implements Serializable {
    
    private static final long serialVersionUID = -2085396167004541842L;

	public static class Property {
      public final static String InternalId = "InternalId";
      public final static String DisplayName = "DisplayName";
      public final static String FieldValue = "FieldValue";
      public final static String EditOption = "EditOption";
      public final static String PickListOption = "PickListOption";
      public final static String pickListItems = "pickListItems";
    }

    public JobCustomField() { }

    public String InternalId = "";
    public String DisplayName = "";
    public String FieldValue = "";
    public int EditOption = 0;
    public int PickListOption = 0;
    /**
     * Starts empty; filled from the pick-list call when the field is edited.
     */
    public ArrayList<JobCustomFieldPickListItem> pickListItems = new ArrayList<JobCustomFieldPickListItem>();
}
