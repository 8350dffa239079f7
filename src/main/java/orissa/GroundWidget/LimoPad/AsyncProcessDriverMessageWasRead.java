/*
 * Tells the DriverNet SOAP service that a driver message was read. doInBackground takes the
 * message id as its first argument, adds the session driver's id and PIN, wraps the input in a
 * PropertyInfo and sends it through General.CreateSoapRequest. A ResultCode of 999 is only logged;
 * any exception goes to General.SendError, and nothing is passed back to the UI thread.
 */
package orissa.GroundWidget.LimoPad;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.DriverMessageWasReadInput;
import orissa.GroundWidget.LimoPad.DriverNet.DriverMessageWasReadResult;

public class AsyncProcessDriverMessageWasRead extends AsyncTask<Integer, Void, Void> {
    // Subclass of AsyncTask class to perform web service calls asynchronously
    String sError = "";

    // Runs on UI before background thread is started
    @Override
    protected void onPreExecute() {
        General.LogTaskName(this);
        if (General.isDebugging)
            Log.e("DriverMessageWasRead", "DriverMessageWasRead running");
    }

    // Runs in the background
    @Override
    protected Void doInBackground(Integer... params) {
        // string constants
        String sMethodName = "DriverMessageWasRead";
        // The result class's simple name is passed as the SOAP object name, so the response
        // element name is tied to the class name.
        String sSoapObjectName = DriverMessageWasReadResult.class.getSimpleName();
        Class<DriverMessageWasReadResult> classResultName = DriverMessageWasReadResult.class;

        try {
            // Calling execute with no arguments throws here; the outer catch reports it and the
            // request is never sent.
            int messageId = params[0];

            // prepare input object
            DriverMessageWasReadInput input = new DriverMessageWasReadInput();
            input.DriverId = General.session.driverAuthInput.DriverId;
            input.DriverPin = General.session.driverAuthInput.DriverPin;
            input.messageId = messageId;

            // get object property info
            PropertyInfo pi = new PropertyInfo();
            pi.setType(DriverMessageWasReadInput.class);
            // This parameter name and namespace label the serialized input in the request body.
            pi.setName("driverMessageWasReadInput");
            pi.setNamespace("http://www.driver-service.example/DriverNet");
            pi.setValue(input);

            // get SoapObject response
            SoapObject soapResult = General.CreateSoapRequest(
                    "http://www.driver-service.example/DriverNet",
                    General.session.getDriverNetServerURL(),
                    sMethodName,
                    sSoapObjectName,
                    classResultName,
                    false,
                    false,
                    false,
                    pi);

            // process results (999 - success)
            if (soapResult != null) {
                // A missing or non-numeric ResultCode throws here and is caught below; a null
                // soapResult is silently ignored.
                int nResultCode = Integer.parseInt(soapResult.getProperty("ResultCode").toString());
                if (nResultCode == 999) {
                    Log.e("DriverMessageWasRead", "Success");
                }
            }
        } catch (Exception e) {
            General.SendError(e);
        }
        return null;
    }

    // Runs on UI after background process completed running
    @Override
    protected void onPostExecute(final Void unused) {

    }

}
