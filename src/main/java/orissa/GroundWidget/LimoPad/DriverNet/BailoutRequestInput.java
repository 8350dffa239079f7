/*
 * Builds the request payload for a bailout on a reservation: a job reservation number, the device
 * location, and the driver and device fields inherited from DriverAuthInput. The constructor
 * copies device and session fields from an existing DriverAuthInput, and the caller then sets
 * jobResNo and deviceLocation. ksoap2 walks indices 0 to 7 through getPropertyInfo and
 * getProperty, and setProperty fills the same indices when reading. The three switches and the
 * Property names must therefore stay aligned.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BailoutRequestInput extends DriverAuthInput implements KvmSerializable{
	// --------------------------------------------------------------------------------------------
	// Property setup
	// --------------------------------------------------------------------------------------------	
	public static class Property {
		public static final String jobResNo = "jobResNo";
		public static final String deviceLocation = "deviceLocation";
		public static final String DriverId = "DriverId";
		public static final String DriverPin = "DriverPin";	
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ProviderCode = "ProviderCode";
	}
	
	// --------------------------------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------------------------------	
	public String jobResNo;
	/**
	 * Sent as a nested complex element, because getPropertyInfo types slot 1 as
	 * DeviceLocation.class rather than a primitive.
	 */
	public DeviceLocation deviceLocation;
	
	// --------------------------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------------------------	
	public BailoutRequestInput(DriverAuthInput authInput)
	{
		// A null authInput is skipped, leaving the four copied fields at their inherited initial
		// values. Any exception while copying is logged through General.LogError, and construction
		// still completes.
		try
		{
			// Set auth info
			if(authInput != null)
			{
				this.DeviceId = authInput.DeviceId;				
				this.DeviceType = authInput.DeviceType;
				this.ProviderCode = authInput.ProviderCode;
				this.SessionToken = authInput.SessionToken;
			}				
		}
		catch (Exception ex) {orissa.GroundWidget.LimoPad.General.LogError(ex);}		
	}
	
	// --------------------------------------------------------------------------------------------
	// ksoap methods
	// --------------------------------------------------------------------------------------------	
	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:	return this.jobResNo;
			case 1:	return this.deviceLocation;
			case 2:	return this.DriverId;
			case 3: return this.DriverPin;
			case 4:	return this.DeviceType;
			case 5:	return this.DeviceId;
			case 6:	return this.SessionToken;
			case 7:	return this.ProviderCode;		
			default: return null;
		}
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable ht, PropertyInfo info) {
		switch (index) {
			case 0: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.jobResNo; break;
			case 1: info.type = DeviceLocation.class; 	info.name = Property.deviceLocation; break;
			case 2: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.DriverId; break;
			case 3: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.DriverPin; break;
			// DeviceType is the only integer slot. setProperty index 4 parses its text form with
			// Integer.parseInt, so "3" becomes 3 and non-numeric text throws
			// NumberFormatException.
			case 4: info.type = PropertyInfo.INTEGER_CLASS; info.name = Property.DeviceType; break;	
			case 5: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.DeviceId; break;					
			case 6: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.SessionToken; break;
			case 7: info.type = PropertyInfo.STRING_CLASS; 	info.name = Property.ProviderCode; break;
			default:break;
		}
	}

	@Override
	public void setProperty(int index, Object data) {
		switch (index) {
		case 0: this.jobResNo = data.toString(); break;	
		// Casts rather than converting, so data must already be a DeviceLocation. Any other type
		// throws ClassCastException, while null passes and clears the field.
		case 1: this.deviceLocation = (DeviceLocation)data; break;	
		case 2: this.DriverId = data.toString(); break;	
		case 3:	this.DriverPin = data.toString(); break;
		case 4:	this.DeviceType = Integer.parseInt(data.toString()); break;
		case 5:	this.DeviceId = data.toString(); break;
		case 6:	this.SessionToken = data.toString(); break;
		case 7:	this.ProviderCode = data.toString(); break;
		default: break;
		}		
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}	
	
}
