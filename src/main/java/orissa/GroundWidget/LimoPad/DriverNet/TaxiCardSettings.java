/*
 * Carries taxi card settings as a ksoap2 KvmSerializable object that is also java.io.Serializable.
 * It exposes a feature option, test and production web service URLs and a company id at indexes 0
 * to 3, with getProperty, getPropertyInfo and setProperty sharing that index order.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TaxiCardSettings implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 1051230720257125534L;

	/**
	 * With defaults of 0 and empty strings, an unset object gives zero and empty values instead of
	 * nulls.
	 */
	public int taxiCardFeatureOption = 0;
	public String webServiceTestUrl = "";
	public String webServiceProductionUrl = "";
	public String companyId = "";

	public TaxiCardSettings()
	{
	}

	@Override
	public Object getProperty(int index)
	{
		// Indexes outside 0 to 3 return null.
		switch(index)
		{
			case 0:
				return taxiCardFeatureOption;
			case 1:
				return webServiceTestUrl;
			case 2:
				return webServiceProductionUrl;
			case 3:
				return companyId;
		}

		return null;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("unused") Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = Property.taxiCardFeatureOption;
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.webServiceTestUrl;
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.webServiceProductionUrl;
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = Property.companyId;
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// Integer.parseInt throws NumberFormatException on text such as "" or "on". A null
				// value throws NullPointerException at toString.
				taxiCardFeatureOption = Integer.parseInt(value.toString());
				break;
			case 1:
				webServiceTestUrl = value.toString();
				break;
			case 2:
				webServiceProductionUrl = value.toString();
				break;
			case 3:
				companyId = value.toString();
				break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		// Matches cases 0 through 3 in all three index methods.
		return 4;
	}

	public static class Property
	{
		public static final String taxiCardFeatureOption = "taxiCardFeatureOption";
		public static final String webServiceTestUrl = "webServiceTestUrl";
		public static final String webServiceProductionUrl = "webServiceProductionUrl";
		public static final String companyId = "companyId";
	}
}
