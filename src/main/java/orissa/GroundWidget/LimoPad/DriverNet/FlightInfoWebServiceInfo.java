/*
 * Carries the settings for a flight information web service: its URL, username and password, two
 * flags saying whether the provider specifies airports and airlines, and a default location. All
 * six fields are public. They can be filled one by one after the no-argument constructor, or all
 * at once through the six-argument constructor. The class implements Serializable, so an instance
 * can be written to and read from a Java object stream.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;

public class FlightInfoWebServiceInfo implements Serializable
{
	/**
	 * Fixed stream version identifier; changing it makes instances serialized under the old value
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6981557784587900174L;
	public String FlightInfoWebServiceUrl;
	public String FlightInfoWebServiceUsername;
	public String FlightInfoWebServicePassword;
	public boolean ProviderSpecifiedAirports;
	public boolean ProviderSpecifiedAirlines;
	public GeoCoordinate ProviderDefaultLocation;
	
	//Property names
	public static class Property
	{
		/**
		 * The name strings match the public field names one for one, including their leading
		 * capital letters.
		 */
		public static final String FlightInfoWebServiceUrl = "FlightInfoWebServiceUrl";
		public static final String FlightInfoWebServiceUsername = "FlightInfoWebServiceUsername";
		public static final String FlightInfoWebServicePassword = "FlightInfoWebServicePassword";
		public static final String ProviderSpecifiedAirports = "ProviderSpecifiedAirports";
		public static final String ProviderSpecifiedAirlines = "ProviderSpecifiedAirlines";
		public static final String ProviderDefaultLocation = "ProviderDefaultLocation";
	}
	
	/**
	 * Leaves the three strings and the location null and both flags false.
	 */
	public FlightInfoWebServiceInfo() {}
	
	/**
	 * Copies each argument into the field at the same position, without checking for null.
	 */
	public FlightInfoWebServiceInfo(String sFlightInfoWebServiceUrl, String sFlightInfoWebServiceUsername, String sFlightInfoWebServicePassword,
								    boolean bProviderSpecifiedAirports, boolean bProviderSpecifiedAirlines, GeoCoordinate geoProviderDefaultLocation)
	{
		this.FlightInfoWebServiceUrl = sFlightInfoWebServiceUrl;
		this.FlightInfoWebServiceUsername = sFlightInfoWebServiceUsername;
		this.FlightInfoWebServicePassword = sFlightInfoWebServicePassword;
		this.ProviderSpecifiedAirports = bProviderSpecifiedAirports;
		this.ProviderSpecifiedAirlines = bProviderSpecifiedAirlines;
		this.ProviderDefaultLocation = geoProviderDefaultLocation;
	}
}
