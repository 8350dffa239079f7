/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (ksoap2-android is not
 * served by any registry reachable here). Only what this project calls, written from its callers.
 */
package org.ksoap2.serialization;

/** Name, type, namespace and value of one element of a request or a reply. */
public class PropertyInfo
{
	public static final Class<String> STRING_CLASS = String.class;
	public static final Class<Integer> INTEGER_CLASS = Integer.class;
	public static final Class<Boolean> BOOLEAN_CLASS = Boolean.class;

	public String name;
	public String namespace;
	public Object type = Object.class;
	public Object value;

	public PropertyInfo()
	{
	}

	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	public void setNamespace(String namespace) { this.namespace = namespace; }
	public String getNamespace() { return namespace; }
	public void setType(Object type) { this.type = type; }
	public Object getType() { return type; }
	public void setValue(Object value) { this.value = value; }
	public Object getValue() { return value; }
}
