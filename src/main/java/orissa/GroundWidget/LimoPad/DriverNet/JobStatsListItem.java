/*
 * Holds one row of job statistics, a category code and description with two counts. It exposes
 * them to ksoap2 as slots 0 to 3 named by the Property constants, with getProperty,
 * getPropertyInfo and setProperty sharing that index order.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobStatsListItem implements KvmSerializable,Serializable {

	private static final long serialVersionUID = 4898042280108004861L;
	
	public static class Property{
    	public static final String CategoryCode="CategoryCode";
    	public static final String CategoryDescription="CategoryDescription";
    	public static final String ResCount="ResCount";
    	public static final String AsapCount = "AsapCount";
    }

    public String CategoryCode;
    public String CategoryDescription;
    public int ResCount;
    public int AsapCount;
    
    
    /**
     * Text fields start empty and counts start at zero, so unset slots read as "" and 0 rather
     * than null.
     */
    public JobStatsListItem(){
	    CategoryCode = "";
	    CategoryDescription = "";
	    ResCount=0;
	    AsapCount=0;
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
	switch (propertyIndex) {
	case 0: return CategoryCode;
	case 1: return CategoryDescription;
	case 2: return ResCount;
	case 3: return AsapCount;
	default: return null;
	}

    }

    @Override
    public int getPropertyCount() { return 4;}

    @Override
    public void getPropertyInfo(int index, Hashtable list, PropertyInfo info) {
	switch (index) {
	case 0:
	    info.type = String.class;
	    info.name = Property.CategoryCode;
	    break;
	case 1:
	    info.type = String.class;
	    info.name = Property.CategoryDescription;
	    break;
	case 2:
	    info.type = Integer.class;
	    info.name = Property.ResCount;
	    break;
	case 3:
	    info.type = Integer.class;
	    info.name = Property.AsapCount;
	    break;
	default:
	    break;

	}

    }

    /**
     * Counts go through Integer.valueOf and are unboxed into the int fields, so "7" stores 7,
     * while "" or "7.5" throws NumberFormatException. A null value throws NullPointerException at
     * toString for slots 0 to 3, and other indices are ignored.
     */
    @Override
    public void setProperty(int index, Object value) {
	switch (index) {
	case 0:
	    this.CategoryCode = value.toString();
	    break;
	case 1:
	    this.CategoryDescription = value.toString();
	    break;
	case 2:
	    this.ResCount = Integer.valueOf(value.toString());
	    break;
	case 3:
	    this.AsapCount = Integer.valueOf(value.toString());
	    break;
	default:
	    break;
	}
    }

}
