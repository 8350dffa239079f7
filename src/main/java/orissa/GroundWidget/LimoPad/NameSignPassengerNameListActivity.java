/*
 * Fetches the driver's current jobs with DriverNet GetCurrentJobs on a background task and lists
 * each job's passenger as "first last". Tapping a row returns that passenger's first and last
 * names as two extras with RESULT_OK. The list stays empty until the task finishes. On failure an
 * error message is shown and nothing is listed. With no jobs the heading is replaced by a no-jobs
 * text. Cancel returns RESULT_CANCELED.
 */
package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;
import orissa.GroundWidget.LimoPad.DriverNet.Server;

/**
 * Popup listing the passengers of the driver's current jobs (DriverNet GetCurrentJobs). A tap
 * returns the passenger's "NameSignFirstName" and "NameSignLastName".
 */
public class NameSignPassengerNameListActivity extends PopupActivity {

	TextView txvHeading;
	ListView lstvPassengers;
	Button btnCancel;
	/**
	 * Each entry is {first name, last name}, in row order; replaced as a whole by the task's
	 * result.
	 */
	ArrayList<String[]> passengers = new ArrayList<String[]>();

	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.namesignpassengernamelist);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			lstvPassengers = (ListView) findViewById(R.id.lstvPassengers);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			txvHeading.setText(getString(R.string.title_namesign_passenger_list));

			// Rows exist only once the task has set the adapter from passengers, so a tapped
			// position always indexes passengers.
			lstvPassengers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("NameSignFirstName", passengers.get(position)[0]);
					intent.putExtra("NameSignLastName", passengers.get(position)[1]);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			// Started last, after every view is found, because onPostExecute writes to
			// lstvPassengers and txvHeading.
			new AsyncProcessGetCurrentJobs().execute();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	protected void onPause() {
		General.clearReferences(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		General._CurrentActivity = this;
	}

	private class AsyncProcessGetCurrentJobs extends AsyncTask<String, Long, Void> {
		MyCustomProgressBar dialog;
		String sError = "";
		/**
		 * Filled on the worker thread and only handed to the activity's list in onPostExecute, on
		 * the main thread.
		 */
		ArrayList<String[]> jobPassengers = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			try {
				General.LogTaskName(this);
				dialog = General.showProgressDialog(NameSignPassengerNameListActivity.this, "Loading jobs, Please wait...");
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoapObject response = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.GetCurrentJobs,
						"", null, false, false, false, General.session.getDriverAuthInputPropertyInfo());
				SoapObject jobs = (SoapObject) response.getProperty("Jobs");
				for (int i = 0; i < jobs.getPropertyCount(); i++) {
					SoapObject job = (SoapObject) jobs.getProperty(i);
					jobPassengers.add(new String[] {
							job.getProperty(JobSummary.Property.PassengerFirstName).toString().replace(Server.AnyType, ""),
							job.getProperty(JobSummary.Property.PassengerLastName).toString().replace(Server.AnyType, "") });
				}
			} catch (Exception ex) {
				General.SendError(ex);
				// String.valueOf turns a null message into "null", so any exception leaves sError
				// non-empty and sends onPostExecute down the error path.
				sError = String.valueOf(ex.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// On error the list and passengers stay as they were (empty), and only the message
				// is shown.
				if (sError.length() > 0) {
					General.ShowMessage(NameSignPassengerNameListActivity.this, "Error loading jobs", sError);
					return;
				}
				passengers = jobPassengers;
				ArrayList<String> names = new ArrayList<String>();
				for (String[] passenger : passengers)
					names.add(passenger[0] + " " + passenger[1]);
				lstvPassengers.setAdapter(new ArrayAdapter<String>(NameSignPassengerNameListActivity.this, android.R.layout.simple_list_item_1, names));
				// An empty reply still sets an empty adapter; the heading then tells the driver
				// there are no jobs.
				if (passengers.isEmpty())
					txvHeading.setText(getString(R.string.text_namesign_no_jobs));
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}
}
