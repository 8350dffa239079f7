/*
 * Builds a SubmitGPSUpdate2Input from the session's driver id and PIN and from getDeviceLocation.
 * It wraps the input as the submitGPSUpdate2Input parameter and sends it through
 * General.CreateSoapRequest on a background thread, returning nothing to the caller.
 */
package orissa.GroundWidget.LimoPad;

import org.ksoap2.serialization.PropertyInfo;

import android.os.AsyncTask;
import orissa.GroundWidget.LimoPad.DriverNet.Server;
import orissa.GroundWidget.LimoPad.DriverNet.SubmitGPSUpdate2Input;

/**
 * Reports the device's current location to the server (SubmitGPSUpdate2) before a book-in or
 * book-out. Fire and forget: a failure is only reported.
 */
public class AsyncProcessReportDeviceLoation extends AsyncTask<Void, Long, Void>
{
	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			SubmitGPSUpdate2Input input = new SubmitGPSUpdate2Input();
			// Throws if the driver's credentials are not set yet; the catch below reports it and
			// the update is skipped.
			input.DriverId = General.session.getDriverAuthInput().DriverId;
			input.DriverPin = General.session.getDriverAuthInput().DriverPin;
			input.deviceLocation = General.session.getDeviceLocation();

			PropertyInfo pi = new PropertyInfo();
			pi.setName("submitGPSUpdate2Input");
			pi.setValue(input);
			pi.setType(SubmitGPSUpdate2Input.class);
			pi.setNamespace(Server.NAMESPACE);
			General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.SubmitGPSUpdate2, "", null, true, true, false, pi);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
		return null;
	}
}
