/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive (ksoap2-android is not
 * served by any registry reachable here). Only what this project calls, written from its callers.
 */
package org.ksoap2.serialization;

/** A reply element that holds text only; toString() is that text. */
public class SoapPrimitive
{
	String namespace, name, value;

	public SoapPrimitive(String namespace, String name, String value)
	{
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getName() { return name; }

	@Override
	public String toString() { return value; }
}
