package orissa.GroundWidget.LimoPad;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import android.os.AsyncTask;
import orissa.GroundWidget.LimoPad.DriverNet.Server;
import orissa.GroundWidget.LimoPad.DriverNet.SubmitCannedMessageInput;

/**
 * Sends a canned message (SubmitCannedMessage2) with the device's location. Params: the code, the
 * extra text, the job's res no and the id of the message replied to ("" for none). The reply (null
 * when the call failed) and that id reach processFinish on the main thread.
 */
public class AsyncProcessSendMessage extends AsyncTask<String, Long, SoapObject>
{
	public interface AsyncProcessSendMessageResponse
	{
		void processFinish(SoapObject response, String messageId);
	}

	AsyncProcessSendMessageResponse delegate;
	MyCustomProgressBar dialog = null;
	String sMessageId = "";

	public AsyncProcessSendMessage(AsyncProcessSendMessageResponse delegate)
	{
		this.delegate = delegate;
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			dialog = General.showProgressDialog(General._CurrentActivity, "Sending message...");
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	@Override
	protected SoapObject doInBackground(String... params)
	{
		try
		{
			sMessageId = params[3];
			SubmitCannedMessageInput input = new SubmitCannedMessageInput();
			input.DriverId = General.session.getDriverAuthInput().DriverId;
			input.DriverPin = General.session.getDriverAuthInput().DriverPin;
			input.cannedMessageCode = params[0];
			input.extraInput = params[1];
			input.jobResNo = params[2];
			input.replyToMessageId = sMessageId.length() > 0 ? Integer.parseInt(sMessageId) : 0;
			input.deviceLocation = General.session.getDeviceLocation();

			PropertyInfo pi = new PropertyInfo();
			pi.setName("submitCannedMessageInput");
			pi.setValue(input);
			pi.setType(SubmitCannedMessageInput.class);
			pi.setNamespace(Server.NAMESPACE);
			return General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.SubmitCannedMessage2,
					"SubmitCannedMessage2Result", null, true, true, false, pi);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
			return null;
		}
	}

	@Override
	protected void onPostExecute(SoapObject response)
	{
		try
		{
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
		delegate.processFinish(response, sMessageId);
	}
}
