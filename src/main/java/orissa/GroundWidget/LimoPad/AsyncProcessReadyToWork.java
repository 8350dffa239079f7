/*
 * Sends the driver's ready-to-work or unavailable state to the DriverNet SOAP service off the UI
 * thread and passes the outcome to one of two receivers. onPreExecute shows a progress dialog.
 * doInBackground builds the request from the session's driver credentials and stores the reply's
 * code and description in fields. onPostExecute then dismisses the dialog and calls a success or
 * fail callback on General.za or General.ja. Callers must pass two Booleans: the requested state,
 * then whether the zones screen started the call.
 */
package orissa.GroundWidget.LimoPad;

import android.os.AsyncTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.SetDriverReadyToWorkInput;
import orissa.GroundWidget.LimoPad.DriverNet.SetDriverReadyToWorkResult;

class AsyncProcessReadyToWork extends AsyncTask<Boolean, Long, Void> {

    // Declare Variables
    MyCustomProgressBar dialog = null;
    /**
     * Stays 0 when the request throws, so a failed call reaches the fail callbacks with a null
     * description.
     */
    int ResultCode;
    String ResultDescription;
    boolean isZonesActivity;
    boolean readyToWork;


    @Override
    protected void onPreExecute() {
        try {

            // If this throws, dialog stays null, which the null check in onPostExecute allows for.
            dialog = General.showProgressDialog(General._CurrentActivity, "Please wait...");

        } catch (Exception ex) {

            General.SendError(ex);

        }
    }//end pre execute method

    @Override
    protected Void doInBackground(Boolean... params) {
        // Create Request
        try {

            // params needs at least two values; otherwise the index error is caught and reported,
            // and the fields keep their defaults.
            readyToWork = params[0];
            isZonesActivity = params[1];

            SetDriverReadyToWorkInput setDriverReadyToWorkInput = new SetDriverReadyToWorkInput();
            setDriverReadyToWorkInput.DriverId = General.session.getDriverAuthInput().DriverId;
            setDriverReadyToWorkInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
            // Same value as readyToWork, taken again from params[0].
            setDriverReadyToWorkInput.isReadyToWork = params[0];

            PropertyInfo piReadyToWork = new PropertyInfo();
            piReadyToWork.type = SetDriverReadyToWorkInput.class;
            piReadyToWork.name = "setDriverReadyToWorkInput";
            piReadyToWork.setNamespace("http://www.company.example/DriverNet");
            piReadyToWork.setValue(setDriverReadyToWorkInput);

            SoapObject soReadyToWork = General.CreateSoapRequest(
                    "http://www.company.example/DriverNet",
                    General.session.getDriverNetServerURL(),
                    "SetDriverReadyToWork",
                    SetDriverReadyToWorkResult.class.getSimpleName(),
                    SetDriverReadyToWorkResult.class,
                    false,
                    false,
                    false,
                    piReadyToWork
            );

            // Throws if the reply has no numeric code; the catch below reports it and leaves
            // ResultCode at 0.
            this.ResultCode = Integer.parseInt(soReadyToWork.getProperty("ResultCode").toString());
            // ksoap2 renders an empty element as "anyType{}", so stripping it gives "" for a blank
            // description.
            this.ResultDescription = soReadyToWork.getProperty("ResultDescription").toString().replace("anyType{}","");

        } catch (Exception ex) {

            General.SendError(ex);

        }

        return null;
    }// end doInBackground

    @Override
    protected void onProgressUpdate(Long... value) {

    }// end onProgressUpdate

    @Override
    protected void onPostExecute(Void unused) {

        try {

            // Close progressdialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception ex) {

            // If reporting the dismiss error itself throws, that second error is reported and the
            // method returns before any callback runs.
            try {
                General.SendError(ex);
            }catch (Exception ex2){
                General.SendError(ex2);
                return;
            }

        }

        try {

            // The requested state and the screen flag pick one of four receivers, and only code
            // 999 counts as success. For example, ResultCode 999 with readyToWork false and
            // isZonesActivity true calls General.za.readyToWorkUnavailableSuccess().
            if (this.readyToWork) {
                if (isZonesActivity) {
                    if (ResultCode == 999) {
                        General.za.readyToWorkSuccess();
                    } else {
                        General.za.readyToWorkFail(ResultDescription);
                    }
                }

                if (!isZonesActivity) {
                    if (ResultCode == 999) {
                        General.ja.readyToWorkSuccess();
                    } else {
                        General.ja.readyToWorkFail(ResultDescription);
                    }
                }

            } else {

                if (isZonesActivity) {
                    if (ResultCode == 999) {
                        General.za.readyToWorkUnavailableSuccess();
                    } else {
                        General.za.readyToWorkUnavailableFail(ResultDescription);
                    }
                }

                if (!isZonesActivity) {
                    if (ResultCode == 999) {
                        General.ja.readyToWorkUnavailableSuccess();
                    } else {
                        General.ja.readyToWorkUnavailableFail(ResultDescription);
                    }
                }
            }

        }catch (Exception ex){
            General.SendError(ex);
        }

    }

}// end AsyncProcessReadyToWork
