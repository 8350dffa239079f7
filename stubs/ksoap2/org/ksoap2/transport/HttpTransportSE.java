/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (ksoap2-android is not served
 * by any registry reachable here). Only what this project calls, written from its callers: one
 * SOAP 1.1 POST over HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE
{
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException
	{
		byte[] request = envelope.createRequest().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			con.setRequestProperty("Connection", "close");
			try (OutputStream os = con.getOutputStream())
			{
				os.write(request);
			}
			// A SOAP fault arrives with status 500; its body is read like any other reply.
			InputStream is = con.getResponseCode() >= 400 ? con.getErrorStream() : con.getInputStream();
			if (is == null)
				throw new IOException("HTTP " + con.getResponseCode());
			try (InputStream in = is)
			{
				envelope.parseResponse(in);
			}
		}
		finally
		{
			con.disconnect();
		}
	}
}
