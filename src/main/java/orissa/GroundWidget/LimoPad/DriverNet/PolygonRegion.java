/*
 * Describes one custom map region: a name, fill and stroke colours held as strings, a type, a
 * selection order, a book-in code, its index in a list, and its outline as an array of Google Maps
 * LatLng points. The fields are public, and the getters and setters read and write them directly,
 * so both routes see the same state. Unlike the other types here, it does not implement
 * KvmSerializable; Property only supplies string keys for the same values.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class PolygonRegion implements Serializable {
	/**
	 * Class that holds info related to a custom map region
	 */

	private static final long serialVersionUID = -3974779541247323438L;

	/**
	 * Starts with empty strings, zeros and a null coordinate array. Code reading
	 * getGeoCoordinateList() must handle null until a setter supplies points.
	 */
	public PolygonRegion() {
		this.setRegionName("");
		this.setFillColor("");
		this.setStrokeColor("");
		this.setRegionType(0);
		this.setSelectionOrder(0);
		this.setBookInCode("");
		this.setGeoCoordinateList(null);
		this.setIndexInList(0);
	}

	public void setIndexInList(int index) {
		this.indexInList = index;
	}

	public int getIndexInList() {
		return this.indexInList;
	}

	public int getRegionType() {
		return regionType;
	}

	public void setRegionType(int regionType) {
		this.regionType = regionType;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	public void setFillColor(int i) {
	}

	public String getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	public int getSelectionOrder() {
		return selectionOrder;
	}

	public void setSelectionOrder(int selectionOrder) {
		this.selectionOrder = selectionOrder;
	}

	public String getBookInCode() {
		return bookInCode;
	}

	public void setBookInCode(String bookInCode) {
		this.bookInCode = bookInCode;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * region.
	 */
	public LatLng[] getGeoCoordinateList() {
		return geoCoordinateList;
	}

	/**
	 * Keeps a reference to the caller's array, not a copy, and accepts null.
	 */
	public void setGeoCoordinateList(LatLng[] coordinates) {
		this.geoCoordinateList = coordinates;
	}

	public int regionType;
	public String regionName;
	public String fillColor;
	public String strokeColor;
	public int selectionOrder;
	public String bookInCode;
	public LatLng[] geoCoordinateList;
	public int indexInList;

	public static class Property {
		public static final String RegionType = "regionType";
		public static final String RegionName = "regionName";
		public static final String FillColor = "fillColor";
		public static final String StrokeColor = "strokeColor";
		public static final String SelectionOrder = "selectionOrder";
		public static final String BookInCode = "bookInCode";
		/**
		 * This key is "coordinates", which differs from the field name geoCoordinateList, unlike
		 * the other keys.
		 */
		public static final String GeoCoordinateList = "coordinates";
		public static final String IndexInList = "indexInList";
	}
}
