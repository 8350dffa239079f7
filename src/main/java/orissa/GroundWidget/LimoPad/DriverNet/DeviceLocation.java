/*
 * Holds one position reading of the device as a ksoap2 complex type with eight elements indexed 0
 * to 7: a coordinate, altitude, two accuracies, a time, speed, course and a geocoded placemark.
 * getPropertyInfo and getProperty give ksoap2 the name, type and value of each index when writing.
 * setProperty converts incoming values back by the same indices.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.LimoPad.General;

public class DeviceLocation implements KvmSerializable, Serializable
{
	public static class Property
	{
		public static final String coordinate = "coordinate";
		public static final String altitudeMeters = "altitudeMeters";
		public static final String horizontalAccuracyMeters = "horizontalAccuracyMeters";
		public static final String verticalAccuracyMeters = "verticalAccuracyMeters";
		public static final String timestampUtc = "timestampUtc";
		public static final String speedMetersPerSecond = "speedMetersPerSecond";
		public static final String courseDegrees = "courseDegrees";
		public static final String geocodedPlacemark = "geocodedPlacemark";
	}

	private static final long serialVersionUID = 4898042280108004861L;

	public GeoCoordinate coordinate;
	public double altitudeMeters;
	public double horizontalAccuracyMeters;
	public double verticalAccuracyMeters;
	public Date timestampUtc;
	public double speedMetersPerSecond;
	public double courseDegrees;
	/**
	 * Starts as an empty Placemark, and the constructor assigns a new one again. Index 7 therefore
	 * returns a non-null placemark until setProperty replaces it.
	 */
	public Placemark geocodedPlacemark = new Placemark();

	public DeviceLocation()
	{
		geocodedPlacemark = new Placemark();
	}

	/**
	 * The double fields come back as Double objects, and an index outside 0 to 7 returns null.
	 */
	@Override
	public Object getProperty(int arg0)
	{
		switch (arg0)
			{
				case 0:
					return coordinate;
				case 1:
					return this.altitudeMeters;
				case 2:
					return this.horizontalAccuracyMeters;
				case 3:
					return this.verticalAccuracyMeters;
				case 4:
					return this.timestampUtc;
				case 5:
					return this.speedMetersPerSecond;
				case 6:
					return this.courseDegrees;
				case 7:
					return this.geocodedPlacemark;
			}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 8;
	}

	/**
	 * Indices 0 and 7 declare the complex types GeoCoordinate and Placemark, index 4 declares
	 * Date, and the remaining five declare Float.
	 */
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2)
	{
		switch (arg0)
			{
				case 0:
					arg2.type = GeoCoordinate.class;
					arg2.name = Property.coordinate;
					break;
				case 1:
					arg2.type = Float.class;
					arg2.name = Property.altitudeMeters;
					break;
				case 2:
					arg2.type = Float.class;
					arg2.name = Property.horizontalAccuracyMeters;
					break;
				case 3:
					arg2.type = Float.class;
					arg2.name = Property.verticalAccuracyMeters;
					break;
				case 4:
					arg2.type = Date.class;
					arg2.name = Property.timestampUtc;
					break;
				case 5:
					arg2.type = Float.class;
					arg2.name = Property.speedMetersPerSecond;
					break;
				case 6:
					arg2.type = Float.class;
					arg2.name = Property.courseDegrees;
					break;
				case 7:
					arg2.type = Placemark.class;
					arg2.name = Property.geocodedPlacemark;
					break;
			}
	}

	/**
	 * Cases 1 to 3 parse text with Double.valueOf, and cases 5 and 6 with Float.valueOf widened to
	 * double, so "12.5" gives 12.5 in either; non-numeric text throws NumberFormatException. The
	 * timestamp is parsed with General's format, and a ParseException leaves it unchanged. The
	 * coordinate and placemark are casts, so arg1 must already be of those types.
	 */
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		switch (arg0)
			{
				case 0:
					this.coordinate = (GeoCoordinate) arg1;
					break;
				case 1:
					this.altitudeMeters = Double.valueOf(arg1.toString());
					break;
				case 2:
					this.horizontalAccuracyMeters = Double.valueOf(arg1.toString());
					break;
				case 3:
					this.verticalAccuracyMeters = Double.valueOf(arg1.toString());
					break;
				case 4:
					try
					{
						this.timestampUtc = General.fullDateFormatMilitary().parse(arg1.toString());
					}
					catch (ParseException e)
					{
					}
					break;
				case 5:
					this.speedMetersPerSecond = Float.valueOf(arg1.toString());
					break;
				case 6:
					this.courseDegrees = Float.valueOf(arg1.toString());
					break;
				case 7:
					this.geocodedPlacemark = (Placemark) arg1;
					break;
			}

	}
}
