/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable (ksoap2-android is not
 * served by any registry reachable here). Only what this project calls, written from its callers.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object that the envelope writes by index: one element per property, in index order. */
public interface KvmSerializable
{
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	@SuppressWarnings("rawtypes")
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
