/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (ksoap2-android is not
 * served by any registry reachable here). Only what this project calls, written from its callers.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * An element with child elements: the request the envelope writes, or a parsed reply element whose
 * children are SoapObjects (nested elements) and SoapPrimitives (text). A parsed element's type is
 * "anyType", so an empty element prints as "anyType{}".
 */
public class SoapObject
{
	String namespace, name;
	final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject()
	{
		this("", "");
	}

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() { return name; }
	public String getNamespace() { return namespace; }

	public SoapObject addProperty(PropertyInfo propertyInfo)
	{
		properties.add(propertyInfo);
		return this;
	}

	public SoapObject addProperty(String name, Object value)
	{
		PropertyInfo pi = new PropertyInfo();
		pi.name = name;
		pi.value = value;
		pi.type = value == null ? Object.class : value.getClass();
		return addProperty(pi);
	}

	public int getPropertyCount() { return properties.size(); }

	public Object getProperty(int index) { return properties.get(index).value; }

	public PropertyInfo getPropertyInfo(int index) { return properties.get(index); }

	public boolean hasProperty(String name) { return find(name) != null; }

	/** Throws a RuntimeException when no child has that name, as ksoap2 does. */
	public Object getProperty(String name)
	{
		PropertyInfo pi = find(name);
		if (pi == null)
			throw new RuntimeException("illegal property: " + name);
		return pi.value;
	}

	private PropertyInfo find(String name)
	{
		for (PropertyInfo pi : properties)
			if (pi.name != null && pi.name.equals(name))
				return pi;
		return null;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("anyType{");
		for (PropertyInfo pi : properties)
			sb.append(pi.name).append('=').append(pi.value).append("; ");
		return sb.append('}').toString();
	}
}
