/*
 * Shows a popup list of jobs whose rides changed, copied from General.myCurrentJobsRidesChanged
 * when the screen is created, and reports the user's pick to the caller. Tapping a row passes that
 * job's reservation number to setResult(String), which returns it under the "SubmitETAResNo" extra
 * with RESULT_OK. The close button passes an empty string, which returns RESULT_CANCELED. Either
 * path finishes the activity.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.LimoPad.DriverNet.JobSummary;
import orissa.GroundWidget.LimoPad.DriverNet.Variables;

public class JobsRidesChangedActivity extends PopupActivity
{
	Button	btnClose;
	ListView lstvJobsRidesChangedList;
	TextView txvHeading;
	/**
	 * A snapshot filled in BindList; later additions to or removals from the shared General list
	 * do not reach this adapter.
	 */
	ArrayList<JobSummary> myCurrentJobsRidesChanged = new ArrayList<JobSummary>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jobsrideschanged);

			super.onCreate(savedInstanceState);
			// Sizes the window as a dialog popup right after the base onCreate and before the
			// views are looked up.
			SetHeightWidth();

			txvHeading = (TextView) findViewById(R.id.txvHeading);
			// A missing heading view is skipped instead of stopping onCreate.
			if (txvHeading != null)
			{
				txvHeading.setText(getString(R.string.title_job_rides_changed));
			}
			lstvJobsRidesChangedList=(ListView)findViewById(R.id.lstvJobsRidesChangedList);
			btnClose = (Button) findViewById(R.id.btnClose);
			attachEvents();
			BindList();		  
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		General.clearReferences(this);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		General.clearReferences(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		General._CurrentActivity = this;
	}

	public void SetHeightWidth()
	{
		try
		{
			General.setDialogPopupLayout(this,getWindow());
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}

	public void Cancel(View v)
	{
		setResult("");
	}

	public void attachEvents()
	{
		try
		{
			btnClose.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					Cancel(v);
				}
			});

			lstvJobsRidesChangedList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) 
				{
					try
					{
						String selectedResNo = "";
						// Reads the item back through the adapter. If getItem returns null, the
						// job.ResNo access throws, an error dialog appears, and the activity stays
						// open.
						JobsRidesChangedListAdapter JobsRidesChangedAdapter = (JobsRidesChangedListAdapter)lstvJobsRidesChangedList.getAdapter();
						JobSummary job = (JobSummary) JobsRidesChangedAdapter.getItem(position);
						selectedResNo = String.valueOf(job.ResNo);
						setResult(selectedResNo);
					}
					catch(Exception ex)
					{
						General.SendError(ex);
						if (ex != null)
						{
							General.ShowMessage(JobsRidesChangedActivity.this, "Error", ex.getMessage());
						}
					}
				}
			});
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}

	void BindList()
	{
		try
		{
			// If the shared list is null, addAll throws and the error is reported. The separate
			// try below still attaches an adapter over the empty list.
			myCurrentJobsRidesChanged.addAll(General.myCurrentJobsRidesChanged);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
		try
		{
			lstvJobsRidesChangedList.setAdapter(new JobsRidesChangedListAdapter(myCurrentJobsRidesChanged,this));
			lstvJobsRidesChangedList.setItemsCanFocus(false);
			lstvJobsRidesChangedList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	private class JobsRidesChangedListAdapter extends BaseAdapter
	{
		private ArrayList<JobSummary> Jobs;
	    private LayoutInflater mInflater;
	    
		public JobsRidesChangedListAdapter(ArrayList<JobSummary> pJobs , Context context)
		{
			Jobs = pJobs;
	        mInflater = LayoutInflater.from(context);
		}
		public int getCount()
		{
			if(Jobs!=null)
				return Jobs.size();
			else
				return 0;
		}

		public Object getItem(int position)
		{
			try
			{
				return Jobs.get(position);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				if(ex != null)
					General.ShowMessage(JobsRidesChangedActivity.this, "Error", ex.getMessage());
				// A position outside the list returns null after the error is reported and shown.
				return null;
			}

		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			int iType = getViewTypeCount();
			try
			{
				if (convertView == null)
				{
					convertView = mInflater.inflate(R.layout.jobslistviewrideschanged,null);
					holder = new ViewHolder();
					holder.txvStatusColor = (TextView) convertView.findViewById(R.id.txvStatusColor);
					holder.txvPassengerName = (TextView) convertView.findViewById(R.id.txvPassengerName);
					holder.txvJobDetail = (TextView) convertView.findViewById(R.id.txvJobDetail);
					convertView.setTag(holder);
				}
				else
				{
				    holder = (ViewHolder) convertView.getTag();
				}
				int intResStatus=Jobs.get(position).ResStatus;
				int intDispatchStatus=Jobs.get(position).DispatchStatus;
				// The first line is the reservation number, a status description built from the
				// reservation and dispatch statuses, and the scheduled pickup time, joined by " -
				// ".
				holder.txvJobDetail.setText(Jobs.get(position).ResNo+" - "+Variables.Job.DispatchStatus.getStatusDesc(intResStatus,intDispatchStatus,1) +" - "+Jobs.get(position).PickupDateTimeScheduled);
				// The second line reads "Last, First (AccountCode - AccountName)".
				holder.txvPassengerName.setText(Jobs.get(position).PassengerLastName+", "+Jobs.get(position).PassengerFirstName+ " ("+Jobs.get(position).AccountCode+" - "+Jobs.get(position).AccountName+")");
				@SuppressWarnings("deprecation")
				Drawable bg = General.GetColor(JobsRidesChangedActivity.this, intResStatus) ;
				holder.txvStatusColor.setBackgroundDrawable(bg);
			}
			catch(Exception Ex)
			{
				General.SendError(Ex);
				if (Ex != null)
				{
					General.ShowMessage(JobsRidesChangedActivity.this, "Error", Ex.getMessage());
				}
			}
			return convertView;
		}
	}
	static class ViewHolder 
	{
		TextView txvStatusColor,txvPassengerName,txvJobDetail;
	}
	private void setResult(String ResNo)
	{
		try
		{
			// An empty number means nothing was chosen, so no data is returned; any other value
			// goes back as SubmitETAResNo. finish() runs after the try, so the activity closes
			// even if setting the result throws.
			if (ResNo.length() == 0)
			{
				setResult(RESULT_CANCELED);
			}
			else
			{
				Intent in = new Intent();
				in.putExtra("SubmitETAResNo", ResNo);
				setResult(RESULT_OK, in);
			}
		}
    	catch(Exception ex)
    	{
			General.SendError(ex);
    	}
		// Close the activity
		finish();	
	
	}
}
