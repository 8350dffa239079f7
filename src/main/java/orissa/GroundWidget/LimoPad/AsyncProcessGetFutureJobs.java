package orissa.GroundWidget.LimoPad;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;

/**
 * Reloads the future jobs (job group 4) into General.myFutureJobs.
 */
public class AsyncProcessGetFutureJobs extends AsyncTask<Void, Void, Void> {
	// Subclass of AsyncTask class to perform web service calls asynchronously
	String sError = "";

	// Runs on UI before background thread is started
	@Override
	protected void onPreExecute() {
            General.LogTaskName(this);
            if (General.isDebugging)
	            Log.e("GetCurrentJobs", "GetFutureJobs running");
        }

	// Runs in the background
	@Override
	protected Void doInBackground(Void... params) {
		try {
            // get already loaded jobs (if any loaded)
            ArrayList<JobSummary> jobsLoaded = null;
            // The previous list is kept so that a failed or null load restores it instead of
            // leaving the list empty.
            jobsLoaded = General.myFutureJobs;
            
            // load new jobs (job group 4 - future jobs)
            try {
            	General.myFutureJobs = General.GetJobs(4);
            } catch (Exception e) {
            	General.SendError(e);
            }
            
            // if loading jobs fails
            if (General.myFutureJobs == null) {
            	General.myFutureJobs = jobsLoaded;
            }
        } catch (Exception e) {
        	General.SendError(e);
            sError = e.getMessage();
        }
		return null;
	}

	// Runs on UI after background process completed running
	@Override
	protected void onPostExecute(final Void unused) {
	}
}
