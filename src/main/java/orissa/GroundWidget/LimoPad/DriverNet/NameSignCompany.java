/*
 * Builds one company's name-sign display record from a ksoap2 SoapObject, reading each element by
 * the key strings in Property. The id is parsed as an int. Every text field has the literal
 * "anyType{}" removed, so an element that came back empty ends up as an empty string. The
 * no-argument constructor leaves all fields at Java defaults, for callers that fill them in by
 * hand.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class NameSignCompany implements Serializable {
	private static final long serialVersionUID = 8907988352571967858L;
	public int CompanyId;
    public String CompanyName;
    public String LandscapeImageUrl;
    public String PortraitImageUrl;
    public String ButtonTextColor;
    public String CompanyTextColor;
    public String PassengerTextColor;
    public String BackgroundColor;

    public NameSignCompany(SoapObject namesignvalues) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text. The id gets
        // no "anyType{}" cleanup, so an empty CompanyId element makes construction fail.
        CompanyId = Integer.parseInt(namesignvalues.getProperty(Property.CompanyId).toString());
        CompanyName = namesignvalues.getProperty(Property.CompanyName).toString().replace("anyType{}", "");
        LandscapeImageUrl = namesignvalues.getProperty(Property.LandscapeImageUrl).toString().replace("anyType{}", "");
        PortraitImageUrl = namesignvalues.getProperty(Property.PortraitImageUrl).toString().replace("anyType{}", "");
        ButtonTextColor = namesignvalues.getProperty(Property.ButtonTextColor).toString().replace("anyType{}", "");
        CompanyTextColor = namesignvalues.getProperty(Property.CompanyTextColor).toString().replace("anyType{}", "");
        PassengerTextColor = namesignvalues.getProperty(Property.PassengerTextColor).toString().replace("anyType{}", "");
        BackgroundColor = namesignvalues.getProperty(Property.BackgroundColor).toString().replace("anyType{}", "");
    }

    /**
     * Leaves CompanyId at 0 and every string null.
     */
    public NameSignCompany() {

    }

    /**
     * Element names used for the lookups in the SOAP constructor; each must match the response's
     * element name exactly, including letter case.
     */
    public static class Property {
        public static final String CompanyId ="CompanyId";
    	public static final String CompanyName = "CompanyName";
        public static final String LandscapeImageUrl ="LandscapeImageUrl";
        public static final String PortraitImageUrl ="PortraitImageUrl";
        public static final String ButtonTextColor ="ButtonTextColor";
        public static final String CompanyTextColor ="CompanyTextColor";
        public static final String PassengerTextColor ="PassengerTextColor";
        public static final String BackgroundColor ="BackgroundColor";
    }

    /**
     * Constant id and name pair; nothing in this class reads them, so callers decide where -1 and
     * "Other" apply.
     */
    public static class Default {
        public static final int CompanyID = -1;
        public static final String CompanyName = "Other";
    }
}
