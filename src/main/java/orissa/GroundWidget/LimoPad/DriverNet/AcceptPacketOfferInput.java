/*
 * Carries the request for accepting a packet offer in ksoap2 KvmSerializable form. packetId and
 * deviceLocation sit at indices 0 and 1, and the six credential fields from DriverAuthInput sit at
 * 2 to 7. The serializer reads getPropertyCount, then calls getPropertyInfo and getProperty for
 * each index, and setProperty writes values back by the same index. The count, the Property names
 * and the switches must therefore agree.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AcceptPacketOfferInput extends DriverAuthInput implements KvmSerializable {

	private static final long serialVersionUID = 2111337213598390664L;
	public String packetId;
    public DeviceLocation deviceLocation;

    /**
     * These are the element names used in the SOAP message; changing a string changes what the
     * service receives.
     */
    public static class Property {
        public static final String packetId = "packetId";
        public static final String deviceLocation = "deviceLocation";
        public static final String DriverId = "DriverId";
        public static final String DriverPin = "DriverPin";
        public static final String DeviceType = "DeviceType";
        public static final String DeviceId = "DeviceId";
        public static final String SessionToken = "SessionToken";
        public static final String ProviderCode = "ProviderCode";

    }
    
    /**
     * Copies only the device, provider and session values from the given credentials, leaving
     * DriverId and DriverPin for the caller to assign. A null input leaves every field at its
     * default, and an exception while copying is logged instead of propagated.
     */
    public AcceptPacketOfferInput(DriverAuthInput input){
        if(input != null)
        {
        try {
            this.DeviceId = input.DeviceId;
            this.DeviceType = input.DeviceType;
            this.ProviderCode = input.ProviderCode;
            this.SessionToken = input.SessionToken;
        } catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.LogError(e);
        }
        }
    }

    @Override
    public Object getProperty(int arg0) {
        // Indices above 7 or below 0 fall through and return null.
        switch (arg0) {
           case 0:
               return this.packetId;
           case 1:
               return this.deviceLocation;
           case 2:
               return this.DriverId;
           case 3:
               return this.DriverPin;
           case 4:
               return this.DeviceType;
           case 5:
               return this.DeviceId;
           case 6:
               return this.SessionToken;
           case 7:
               return this.ProviderCode;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Equals the number of cases in each switch; the two must change together.
        return 8;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // DeviceType is declared as an integer element and the other credentials as strings.
        // deviceLocation is typed by its own class.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.packetId;
                break;
            case 1:
                info.type = DeviceLocation.class;
                info.name = Property.deviceLocation;
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverId;
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DriverPin;
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.DeviceType;
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DeviceId;
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.SessionToken;
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.ProviderCode;
                break;

        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
        // String fields use toString, so a null value throws NullPointerException. Index 1 casts
        // directly and throws ClassCastException for any other type.
        switch (index) {
            case 0:
                this.packetId = arg1.toString();
                break;
            case 1:
                this.deviceLocation = (DeviceLocation)arg1;
                break;
            case 2:
                this.DriverId = arg1.toString(); 
                break;
            case 3:
                this.DriverPin = arg1.toString();
                break;
            case 4:
                 // Parses the text form, so both an Integer and a numeric string are accepted.
                 // Non-numeric text throws NumberFormatException.
                 this.DeviceType = Integer.parseInt(arg1.toString());
                 break;
            case 5:
                 this.DeviceId = arg1.toString();
                break;
            case 6:
                 this.SessionToken = arg1.toString();
                break;
            case 7:
                 this.ProviderCode = arg1.toString();
                break;           
        }
    }
}
