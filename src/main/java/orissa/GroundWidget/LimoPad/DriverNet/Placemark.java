/*
 * Carries the parts of a place's address as eleven strings: name, country and ISO code, postal
 * code, administrative areas, localities, thoroughfares and a formatted address. It implements
 * ksoap2's KvmSerializable, so indices 0–10 map to the same field in getProperty, getPropertyInfo
 * and setProperty, and getPropertyCount bounds the walk. Index order, not the order the fields are
 * declared, fixes the element sequence the library writes.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Placemark implements KvmSerializable, Serializable {

	/**
	 * Returns the field for an index, which is null if it was never set; indices outside 0–10 give
	 * null.
	 */
	@Override
	public Object getProperty(int arg0) {
        switch (arg0) {
        case 0:
          return name;
        case 1:
          return ISOcountryCode;
        case 2:
          return country;
        case 3:
          return postalCode;
        case 4:
          return administrativeArea;
        case 5:
          return subAdministrativeArea;
        case 6:
          return locality;
        case 7:
          return subLocality;
        case 8:
          return thoroughfare;
        case 9:
          return subThoroughfare;
        case 10:
          return formattedAddress;
        }
		return null;
	}

	/**
	 * Every index is typed STRING_CLASS, so the postal code and country code also travel as text.
	 * Other indices leave the PropertyInfo unchanged.
	 */
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        switch (arg0) {
        case 0:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "name";
          break;
        case 1:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "ISOcountryCode";
          break;
        case 2:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "country";
          break;
        case 3:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "postalCode";
          break;
        case 4:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "administrativeArea";
          break;
        case 5:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "subAdministrativeArea";
          break;
        case 6:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "locality";
          break;
        case 7:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "subLocality";
          break;
        case 8:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "thoroughfare";
          break;
        case 9:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "subThoroughfare";
          break;
        case 10:
          arg2.type = PropertyInfo.STRING_CLASS;
          arg2.name = "formattedAddress";
          break;
	}
	}

	/**
	 * Stores whatever toString gives, with none of the "anyType{}" stripping that NameSignCompany
	 * applies, so a null value throws NullPointerException. Out-of-range indices are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
        case 0:
          name = arg1.toString();
          break;
        case 1:
          ISOcountryCode = arg1.toString();
          break;
        case 2:
          country = arg1.toString();
          break;
        case 3:
          postalCode = arg1.toString();
          break;
        case 4:
          administrativeArea = arg1.toString();
          break;
        case 5:
          subAdministrativeArea = arg1.toString();
          break;
        case 6:
          locality = arg1.toString();
          break;
        case 7:
          subLocality = arg1.toString();
          break;
        case 8:
          thoroughfare = arg1.toString();
          break;
        case 9:
          subThoroughfare = arg1.toString();
          break;
        case 10:
          formattedAddress = arg1.toString();
          break;
        }

	}

	/**
	 * Must stay equal to the highest case index plus one: 10 + 1.
	 */
	@Override
	public int getPropertyCount() {
		return 11;
	}
	
	/**
	 * Listed in a different order from the indices: country comes before ISOcountryCode here but
	 * after it in the switches. Position in this class therefore says nothing about a field's
	 * index.
	 */
	public static class Property {
		public static final String name = "name";
		public static final String country = "country";
		public static final String postalCode = "postalCode";
		public static final String ISOcountryCode = "ISOcountryCode";
		public static final String administrativeArea = "administrativeArea";
		public static final String subAdministrativeArea = "subAdministrativeArea";
		public static final String locality = "locality";
		public static final String subLocality = "subLocality";
		public static final String thoroughfare = "thoroughfare";
		public static final String subThoroughfare = "subThoroughfare";
		public static final String formattedAddress = "formattedAddress";
	}
	

		
	/**
	 * Every string below stays null until setProperty or a direct assignment fills it.
	 */
	private static final long serialVersionUID = -4931309349959910700L;
	public String name;
	public String country;
	public String postalCode;
	public String ISOcountryCode;
	public String administrativeArea;
	public String subAdministrativeArea;
	public String locality;
	public String subLocality;
	public String thoroughfare;
	public String subThoroughfare;
	public String formattedAddress;

}
