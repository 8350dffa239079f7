/*
 * Groups pricing options: integer option codes, three show-all-pricing flags and two money input
 * limits, exchanged with ksoap2 through KvmSerializable by index 0–10. getPropertyInfo names each
 * index and gives its SOAP type, getProperty hands back the current value, and setProperty parses
 * the incoming text into the field's Java type. The three switches and getPropertyCount must agree
 * on the same eleven indices. Declarations and the constructor start every int at 0, every flag at
 * false and both limits at 0.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PricingSettings implements KvmSerializable, Serializable {
	private static final long serialVersionUID = -2210868020824939856L;

	/**
	 * Returns ints boxed as Integer, the flags as Boolean and the two money limits as Float.
	 * Unknown indices give null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return updateRidePricingSubmitOption;
		case 1:
			return suppressPricingOption;
		case 2:
			return updateRidePricingShowAllPricing;
		case 3:
			return reviewRidePricingShowAllPricing;
		case 4:
			return serviceAckSignatureShowAllPricing;
		case 5:
			return setRideCompletePricingOption;
		case 6:
			return serviceAckSignatureGratuityOption;
		case 7:
			return updateRidePricingEditOption;
		case 8:
			return moneyFieldInputTypingOption;
		case 9:
			return moneyFieldInputMaximumValue;
		case 10:
			return moneyFieldInputWarningValue;
		}
		return null;
	}

	/**
	 * Indices 2–4 are typed as booleans and 9–10 as Double; the rest are integers. Out-of-range
	 * indices leave the PropertyInfo unchanged, and the Hashtable is never read.
	 */
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "updateRidePricingSubmitOption";
			break;
		case 1:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "suppressPricingOption";
			break;
		case 2:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "updateRidePricingShowAllPricing";
			break;
		case 3:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "reviewRidePricingShowAllPricing";
			break;
		case 4:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "serviceAckSignatureShowAllPricing";
			break;
		case 5:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "setRideCompletePricingOption";
			break;
		case 6:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "serviceAckSignatureGratuityOption";
			break;
		case 7:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "updateRidePricingEditOption";
			break;
		case 8:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "moneyFieldInputTypingOption";
			break;
		case 9:
			arg2.type = Double.class;
			arg2.name = "moneyFieldInputMaximumValue";
			break;
		case 10:
			arg2.type = Double.class;
			arg2.name = "moneyFieldInputWarningValue";
			break;
		}

	}

	/**
	 * Each value is turned into text with toString before parsing, so a null value throws
	 * NullPointerException. Unknown indices are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		// Integer.parseInt accepts only whole-number text: "2" gives 2, while "2.0" or an empty
		// element throws NumberFormatException.
		case 0:
			updateRidePricingSubmitOption = Integer.parseInt(arg1.toString());
			break;
		case 1:
			suppressPricingOption = Integer.parseInt(arg1.toString());
			break;
		// Boolean.parseBoolean returns true only for "true" in any letter case. "1", "yes" or an
		// empty element all give false rather than an error.
		case 2:
			updateRidePricingShowAllPricing = Boolean.parseBoolean(arg1.toString());
			break;
		case 3:
			reviewRidePricingShowAllPricing = Boolean.parseBoolean(arg1.toString());
			break;
		case 4:
			serviceAckSignatureShowAllPricing = Boolean.parseBoolean(arg1.toString());
			break;
		case 5:
			setRideCompletePricingOption = Integer.parseInt(arg1.toString());
			break;
		case 6:
			serviceAckSignatureGratuityOption = Integer.parseInt(arg1.toString());
			break;
		case 7:
			updateRidePricingEditOption = Integer.parseInt(arg1.toString());
			break;
		case 8:
			moneyFieldInputTypingOption = Integer.parseInt(arg1.toString());
			break;
		// Float.parseFloat accepts decimal and exponent forms, so "150.75" becomes 150.75f and
		// "1e3" becomes 1000.0f. Non-numeric text throws NumberFormatException.
		case 9:
			moneyFieldInputMaximumValue = Float.parseFloat(arg1.toString());
			break;
		case 10:
			moneyFieldInputWarningValue = Float.parseFloat(arg1.toString());
			break;
		}

	}

	/**
	 * Must equal the highest case index plus one (10 + 1), or the library skips or overruns
	 * fields.
	 */
	@Override
	public int getPropertyCount() {
		return 11;
	}

	/**
	 * The same element names that getPropertyInfo reports, for code that refers to these settings
	 * by name.
	 */
	public static class Property {
		public static final String updateRidePricingSubmitOption = "updateRidePricingSubmitOption";
		public static final String suppressPricingOption = "suppressPricingOption";
		public static final String updateRidePricingShowAllPricing = "updateRidePricingShowAllPricing";
		public static final String reviewRidePricingShowAllPricing = "reviewRidePricingShowAllPricing";
		public static final String serviceAckSignatureShowAllPricing = "serviceAckSignatureShowAllPricing";
		public static final String setRideCompletePricingOption = "setRideCompletePricingOption";
		public static final String serviceAckSignatureGratuityOption = "serviceAckSignatureGratuityOption";
		public static final String updateRidePricingEditOption = "updateRidePricingEditOption";
		public static final String moneyFieldInputTypingOption = "moneyFieldInputTypingOption";
		public static final String moneyFieldInputMaximumValue = "moneyFieldInputMaximumValue";
		public static final String moneyFieldInputWarningValue = "moneyFieldInputWarningValue";
	}

	public int moneyFieldInputTypingOption = 0;
	public float moneyFieldInputMaximumValue = 0;
	public int updateRidePricingSubmitOption = 0;
	public int suppressPricingOption = 0;
	public boolean updateRidePricingShowAllPricing = false;
	public boolean reviewRidePricingShowAllPricing = false;
	public boolean serviceAckSignatureShowAllPricing = false;
	public int setRideCompletePricingOption = 0;
	public int serviceAckSignatureGratuityOption = 0;
	public int updateRidePricingEditOption = 0;
	public float moneyFieldInputWarningValue = 0;
	
	/**
	 * The field initializers have already run when the body starts, so these three assignments
	 * leave the values unchanged. Every other field keeps its declared default.
	 */
	public PricingSettings()
	{
		//set defaults
		this.moneyFieldInputTypingOption = 0;
		this.moneyFieldInputMaximumValue = 0;
		this.moneyFieldInputWarningValue = 0;
	}
}
