/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2-android is not served by any
 * registry reachable here). Only what this project calls, written from its callers.
 */
package org.ksoap2;

/** SOAP version constants and the envelope's namespaces. */
public class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}
}
