/*
 * Holds three string settings and exposes them to ksoap2 by index 0 to 2, so a SOAP reply can fill
 * them through setProperty and a request can read them through getPropertyInfo and getProperty. It
 * also implements java.io.Serializable.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GoogleDirectionsApiSettings implements KvmSerializable, Serializable 
{
	
	private static final long serialVersionUID = 5553519743533169784L;
	/**
	 * All three fields start as empty strings, so reading them before any value is set gives ""
	 * rather than null.
	 */
	public String apiKey="";
	public String businessClientId="";
	public String businessSignature="";
	public static class Property
	{
		public final static String apiKey="apiKey";
		public final static String businessClientId="businessClientId";
		public final static String businessSignature="businessSignature";
	}
	
	@Override
	public Object getProperty(int arg0) {
		switch (arg0)
		{
		case 0:
			return this.apiKey;
		case 1:
			return this.businessClientId;
		case 2:
			return this.businessSignature;
		}
		// Any index outside 0 to 2 returns null.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0)
		{
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.apiKey;			
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.businessClientId;			
			break;	
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = Property.businessSignature;
			break;					
			
		}
		
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
		// Each value is stored through toString, so a null arg1 throws NullPointerException.
		// Indices outside 0 to 2 are ignored.
		switch (arg0)
		{
		case 0:
			this.apiKey=arg1.toString();
			break;
		case 1:
			this.businessClientId=arg1.toString();
			break;
		case 2:
			this.businessSignature=arg1.toString();
			break;			
		}
		
	}
	@Override
	public int getPropertyCount() 
	{
		// Three, matching the cases in each switch.
		return 3;
	}

	
}
