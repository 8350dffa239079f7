/*
 * Offers every payment method from Voucher to Other as a list and writes the tapped one into the
 * selected job in the session. The job is changed in place through
 * General.session.SelectedJobDetail.JobDetail, so no data travels back in the result intent.
 */
package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import orissa.GroundWidget.LimoPad.DriverNet.Job;
import orissa.GroundWidget.LimoPad.DriverNet.Variables;

/**
 * Popup listing the payment methods (Variables.Job.PaymentMethod). The one picked becomes the
 * selected job's payment method and code, which the signature screen shows when it resumes;
 * RESULT_OK. Cancel leaves the job as it was.
 */
public class RideOverPaymentOptions extends PopupActivity
{
	ListView lstvPaymentOptions;
	Button btnCancel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.rideoverpaymentoptions);
			super.onCreate(savedInstanceState);

			ArrayList<String> alPaymentMethods = new ArrayList<String>();
			// Builds one row per code from Voucher to Other inclusive, in code order, so row order
			// follows the codes.
			for (int i = Variables.Job.PaymentMethod.Voucher; i <= Variables.Job.PaymentMethod.Other; i++)
				alPaymentMethods.add(Variables.Job.PaymentMethod.getType(i));

			lstvPaymentOptions = (ListView) findViewById(R.id.lstvPaymentOptions);
			lstvPaymentOptions.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, alPaymentMethods));
			lstvPaymentOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int iPosition, long id) {
					try
					{
						Job job = General.session.SelectedJobDetail.JobDetail;
						// The row position itself is used as the payment method code here and for
						// getType below.
						job.PaymentMethod = iPosition;
						job.BackofficePaymentMethodCode = Variables.Job.PaymentMethod.getType(iPosition);
						setResult(Activity.RESULT_OK);
						finish();
					}
					catch (Exception ex) { General.SendError(ex); }
				}
			});

			btnCancel = (Button) findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Finishing without setResult gives the caller the default RESULT_CANCELED.
					finish();
				}
			});
		}
		catch (Exception ex) { General.SendError(ex); }
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		General._CurrentActivity = this;
	}

	@Override
	protected void onPause()
	{
		General.clearReferences(this);
		super.onPause();
	}
}
