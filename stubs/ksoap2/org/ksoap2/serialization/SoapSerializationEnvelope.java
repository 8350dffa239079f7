/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android
 * is not served by any registry reachable here). Only what this project calls, written from its
 * callers: it writes a SOAP 1.1 request from a SoapObject whose values may be strings, numbers,
 * dates, byte arrays, lists and nested KvmSerializable objects, and parses the reply into
 * SoapObject / SoapPrimitive.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	/**
	 * Never read in this stub, so the request is written the same way whatever is set; in ksoap2
	 * this flag changes how the request is encoded.
	 */
	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	/** The result element of the reply: the first child of the response element. */
	public Object getResponse()
	{
		SoapObject body = (SoapObject) bodyIn;
		// This stub returns only the first child even when the response element has several;
		// ksoap2 returns a list of all of them in that case.
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public String createRequest()
	{
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		sb.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++)
		{
			PropertyInfo pi = request.getPropertyInfo(i);
			writeElement(sb, pi.name, pi.namespace, pi.value);
		}
		sb.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	private void writeElement(StringBuilder sb, String name, String namespace, Object value)
	{
		if (value == null)
			return;
		sb.append('<').append(name);
		if (namespace != null && !namespace.isEmpty())
			sb.append(" xmlns=\"").append(escape(namespace)).append('"');
		sb.append('>');
		if (value instanceof KvmSerializable)
		{
			KvmSerializable kvm = (KvmSerializable) value;
			for (int i = 0; i < kvm.getPropertyCount(); i++)
			{
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, new Hashtable(), info);
				writeElement(sb, info.name, null, kvm.getProperty(i));
			}
		}
		else if (value instanceof List)
		{
			for (Object item : (List) value)
				writeElement(sb, item.getClass().getSimpleName(), null, item);
		}
		else if (value instanceof Date)
			sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format((Date) value));
		else if (value instanceof byte[])
			sb.append(android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP));
		else
			sb.append(escape(value.toString()));
		sb.append("</").append(name).append('>');
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply; a SOAP fault becomes an IOException with the fault's text. */
	public void parseResponse(InputStream is) throws IOException
	{
		Element root;
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(is).getDocumentElement();
		}
		catch (Exception ex)
		{
			throw new IOException("Invalid SOAP reply: " + ex.getMessage(), ex);
		}
		Element body = firstChild(root);
		while (body != null && !"Body".equals(body.getLocalName()))
			body = nextSibling(body);
		Element response = body == null ? null : firstChild(body);
		if (response == null)
			throw new IOException("Invalid SOAP reply: no body");
		// A fault ends parsing here with a plain IOException; ksoap2 instead keeps the fault as
		// the body and throws a SoapFault from getResponse.
		if ("Fault".equals(response.getLocalName()))
			throw new IOException("SOAP fault: " + response.getTextContent().trim());
		Object parsed = read(response);
		bodyIn = parsed instanceof SoapObject ? parsed : new SoapObject(response.getNamespaceURI(), "anyType");
	}

	private static Object read(Element e)
	{
		Element child = firstChild(e);
		if (child == null && !e.getTextContent().isEmpty())
			return new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent());
		SoapObject so = new SoapObject(e.getNamespaceURI(), "anyType");
		for (; child != null; child = nextSibling(child))
			so.addProperty(child.getLocalName(), read(child));
		return so;
	}

	private static Element firstChild(Node n)
	{
		Node c = n.getFirstChild();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE)
			c = c.getNextSibling();
		return (Element) c;
	}

	private static Element nextSibling(Node n)
	{
		Node c = n.getNextSibling();
		while (c != null && c.getNodeType() != Node.ELEMENT_NODE)
			c = c.getNextSibling();
		return (Element) c;
	}
}
