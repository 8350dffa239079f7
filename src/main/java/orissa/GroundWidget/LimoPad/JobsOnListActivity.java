/*
 * Shows a popup of job statistics for one zone, built from a GetJobStatsForBookedInListResult
 * passed in the intent extras. onCreate reads the result and a zone code, turns the code into a
 * zone name for the heading, then picks one of two lists: category job counts when the result's
 * JobStatsList has items, otherwise booked-in reservations. iListType records that choice, and
 * BindList reads it to attach the matching adapter and hide the other list. Each adapter holds the
 * same ArrayList the activity filled, so rows show the items added before binding.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import orissa.GroundWidget.LimoPad.DriverNet.BookedInResListItem;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobStatsForBookedInListResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobStatsListItem;

public class JobsOnListActivity extends BaseActivity
{
	ListView lstvJobStatsList;
	LinearLayout llBookInResListHeader;
	ListView lstvBookInResList;

	Button btnCancel;
	TextView txvHeading,tvEmptyList;
	ArrayList <JobStatsListItem> listJobStats;
	ArrayList <BookedInResListItem> listBookInResItems;
	private int	iListType;		//	0 => Job Stats = 1 => Booked In Reservations
	private GetJobStatsForBookedInListResult statsForBookedInListResult;
	
	String sCode = "";
	boolean blIsCodeEntered = false;

	/**
	 * Offsets passed to the popup layout call in SetHeightWidth; nothing in this class assigns
	 * them, so they stay 0.
	 */
	int iViewTop=0, iViewRight=0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			// Phones get MyTheme and tablets keep their default theme. The theme and the no-title
			// feature are set before setContentView, because Android rejects requestWindowFeature
			// once content has been set.
			if (!General.isTablet(this)) 
			{
				super.setTheme(R.style.MyTheme);
			}
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setContentView(R.layout.jobstatslist);

			super.onCreate(savedInstanceState);

			// Created before the extras are read, so BindList always has non-null lists even when
			// reading the result fails.
			listJobStats = new ArrayList<JobStatsListItem>();
			listBookInResItems = new ArrayList<BookedInResListItem>();

			txvHeading = (TextView)findViewById(R.id.txvHeading);
			tvEmptyList =(TextView)findViewById(R.id.tvEmptyList);
			btnCancel = (Button) findViewById(R.id.btnCancel);

			lstvJobStatsList = (ListView)findViewById(R.id.lstvJobStatsList);
			lstvBookInResList = (ListView)findViewById(R.id.lstvBookInResList);
			llBookInResListHeader = (LinearLayout)findViewById(R.id.llBookInResListHeader);

			lstvJobStatsList.setItemsCanFocus(false);
			lstvBookInResList.setItemsCanFocus(false);

			try
			{
				Bundle bundle = this.getIntent().getExtras();
				// If the extras are missing, this throws and the catch below skips the rest. The
				// heading then stays unset, both lists stay empty, and iListType stays 0. A missing
				// result does not throw here: the heading is still set, and the JobStatsList check
				// below throws instead, so both lists stay empty and iListType stays 0.
				statsForBookedInListResult = (GetJobStatsForBookedInListResult)bundle.get("GetJobStatsForBookedInListResult");
				String sZoneCode = "";
				
				try
				{
					sZoneCode = bundle.getString("BookedInZoneCode");
				}
				catch(Exception ex)
				{
					General.SendError(ex);
				}
				
				// Bundle.getString returns null when the key is absent, so the zone code falls
				// back to the one carried in the result.
				if(sZoneCode == null)
				{
					try
					{
						sZoneCode = statsForBookedInListResult.BookedInZoneCode;
					}
					catch(Exception e)
					{
						General.LogError(e);
					}
				}	
				
				// Replace the zone code with its zone name for the heading
				try
				{
					// Takes the first row whose ZoneCode equals the code, and the heading then
					// shows that row's ZoneName. With no match, or if ZonesData or a row's
					// ZoneCode is null and the catch ends the loop, the heading keeps the raw
					// code.
					for (HashMap<String, Object> row : General.session.ZonesData)
					{
						if(row.get("ZoneCode").equals(sZoneCode))
						{
							sZoneCode = row.get("ZoneName").toString();
							break;
						}
					}
				}
				catch(Exception e)
				{
					General.LogError(e);
				}
							
				txvHeading.setText("Job Stats ["+sZoneCode+"]");
				// An empty JobStatsList selects the reservation list even when BookedInResList is
				// also empty. If BookedInResList is null, iListType is already 1 when addAll
				// throws, so the reservation view shows with no rows.
				if(!statsForBookedInListResult.JobStatsList.isEmpty())
				{
					iListType = 0;
					listJobStats.addAll(statsForBookedInListResult.JobStatsList);
				}
				else
				{
					iListType = 1;
					listBookInResItems.addAll(statsForBookedInListResult.BookedInResList);
				}
			}
			catch(Exception e)
			{
				General.SendError(e);
			}

			// Runs even when reading the extras failed, so the cancel button still closes the
			// screen.
			attachEvents();			
			
			BindList();

			// Passes the view three parents above the heading to setupUI, which depends on the
			// nesting in the jobstatslist layout.
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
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
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Only tablets reposition the popup when the configuration changes; phones keep the window
		// as created.
		if(General.isTablet(this))
		{
			SetHeightWidth();
		}
	}

	public void SetHeightWidth()
	{
		try
		{
			General.setPopupListLayoutPopupLocationFlightInfo(this,getWindow(), iViewTop, iViewRight);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	private void attachEvents()
	{
		try
		{
			btnCancel.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{					
					JobsOnListActivity.this.finish();
				}
			});
						
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			if(ex != null)
				General.ShowMessage(JobsOnListActivity.this, "Error", ex.getMessage());
		}
	}
	

	private void BindList()
	{
		try
		{
			// Type 0 shows category counts and hides the reservation list and its header, and type
			// 1 does the reverse. If statsForBookedInListResult is null, reading
			// ShowNotEligibleMessage throws, so the adapter is set but no empty view is attached.
			if(iListType == 0)
			{
				lstvJobStatsList.setAdapter(new JobStatsListAdapter(listJobStats,this));
	
				lstvBookInResList.setVisibility(View.GONE);
				llBookInResListHeader.setVisibility(View.GONE);
				
				// tvEmptyList becomes the empty view only when the result asks for the
				// not-eligible message. The ListView then shows it in place of the list while the
				// adapter has no rows.
				if(statsForBookedInListResult.ShowNotEligibleMessage)
				{
					lstvJobStatsList.setEmptyView(tvEmptyList);
				}
			}
			else
			{
				lstvBookInResList.setAdapter(new BookedInResListAdapter(listBookInResItems, this));
	
				llBookInResListHeader.setVisibility(View.VISIBLE);
				lstvJobStatsList.setVisibility(View.GONE);
				
				if(statsForBookedInListResult.ShowNotEligibleMessage)
				{
					lstvBookInResList.setEmptyView(tvEmptyList);
				}
			}
			
			// Applies to the job stats list in both branches, including when that list is hidden.
			lstvJobStatsList.setItemsCanFocus(false);
			lstvJobStatsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}		
	}
	
	/**
	 * Binds JobStatsListItem rows to jobstatslistview and reuses recycled rows through the
	 * JobStatsViewHolder stored in each row's tag.
	 */
	private class JobStatsListAdapter extends BaseAdapter
	{
		private ArrayList <JobStatsListItem> listAdapterJobStats;
		private LayoutInflater mInflater;
		private int iDisplayOption = 0;

		public JobStatsListAdapter(ArrayList<JobStatsListItem> listStats , Context context)
		{
			// Keeps the caller's list itself rather than a copy, so the activity's listJobStats is
			// the backing data.
			listAdapterJobStats = listStats;

			mInflater = LayoutInflater.from(context);
		}

		public int getCount() 
		{
			return listAdapterJobStats.size();
		}

		public Object getItem(int position) 
		{
			return listAdapterJobStats.get(position);
		}

		public long getItemId(int position) 
		{
			// Ids are just positions, so they do not stay the same if the list changes.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			JobStatsViewHolder holder;
			int iType = getViewTypeCount();

			try
			{
				// A new row is inflated and its views are looked up once; a recycled row reuses
				// the holder from its tag.
				if (convertView == null)
				{
					convertView = mInflater.inflate(R.layout.jobstatslistview, null);

					holder = new JobStatsViewHolder();

					holder.txvCategory = (TextView) convertView.findViewById(R.id.txvCategory);
					holder.rlJobStatItemRow = (RelativeLayout) convertView.findViewById(R.id.rlJobStatItemRow);
					holder.txvNumOfJobs = (TextView) convertView.findViewById(R.id.txvNumOfJobs);

					convertView.setTag(holder);					
				}
				else
				{
					holder = (JobStatsViewHolder) convertView.getTag();
				}
				JobStatsListItem jsItem = listAdapterJobStats.get(position);
				holder.txvCategory.setText(jsItem.CategoryDescription);
				// The count shown is ASAP jobs plus reservation jobs. For example, an AsapCount of
				// 2 and a ResCount of 3 display "5".
				holder.txvNumOfJobs.setText(String.valueOf(jsItem.AsapCount+jsItem.ResCount));				
			}
			catch(Exception ex)
			{
				// On failure the row is still returned, and a recycled row may keep text from its
				// previous position. An error dialog is shown for each failing row.
				General.SendError(ex);
				if(ex != null)
					General.ShowMessage(JobsOnListActivity.this, "Error", ex.getMessage());
			}
			return convertView;
		}
	}

	
	static class JobStatsViewHolder 
	{
		TextView txvCategory;
		RelativeLayout rlJobStatItemRow;
		TextView txvNumOfJobs;
	}

	/**
	 * Binds BookedInResListItem rows to bookedinreslistitemview, with the same holder-tag reuse as
	 * the job stats adapter.
	 */
	private class BookedInResListAdapter extends BaseAdapter
	{
		private ArrayList <BookedInResListItem> listAdapterBookedInResList;
		private LayoutInflater mInflater;

		public BookedInResListAdapter(ArrayList<BookedInResListItem> listBookedInRes , Context context)
		{
			listAdapterBookedInResList = listBookedInRes;

			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return listAdapterBookedInResList.size();
		}

		public Object getItem(int position)
		{
			return listAdapterBookedInResList.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			BookedInResViewHolder holder;
			int iType = getViewTypeCount();

			try
			{
				if (convertView == null)
				{
					convertView = mInflater.inflate(R.layout.bookedinreslistitemview, null);

					holder = new BookedInResViewHolder();

					holder.txvResNo = (TextView) convertView.findViewById(R.id.txvResNo);
					holder.txvResType = (TextView) convertView.findViewById(R.id.txvResType);
					holder.txvDispatchTime = (TextView) convertView.findViewById(R.id.txvDispatchTime);
					holder.txvVehicleType = (TextView) convertView.findViewById(R.id.txvVehicleType);
					holder.txvVehicleOptions = (TextView) convertView.findViewById(R.id.txvVehicleOptions);
					holder.txvDriverSkills = (TextView) convertView.findViewById(R.id.txvDriverSkills);

					convertView.setTag(holder);
				}
				else
				{
					holder = (BookedInResViewHolder) convertView.getTag();
				}
				BookedInResListItem bookResItm = listAdapterBookedInResList.get(position);
				holder.txvResNo.setText(bookResItm.ResNo);
				holder.txvResType.setText(bookResItm.ResType);
				Date dispatchTime = bookResItm.DispatchDateTimeScheduled;
				holder.txvDispatchTime.setText(General.timeFormatMilitary().format(dispatchTime));
				holder.txvVehicleType.setText(bookResItm.VehicleType);
				holder.txvVehicleOptions.setText(bookResItm.VehicleOptions);
				holder.txvDriverSkills.setText(bookResItm.DriverSkills);
				// Show the dispatch time as a one-hour slot
				Calendar cal = Calendar.getInstance();
				cal.setTime(bookResItm.DispatchDateTimeScheduled);
				int hour =  cal.get(Calendar.HOUR_OF_DAY);				
				
				// Replaces the military time set above and drops the minutes: 14:35 shows "14:00 -
				// 15:00". Hours are not padded, so 9:05 shows "9:00 - 10:00".
				holder.txvDispatchTime.setText(hour+":"+"00"+" - "+(hour+1)+":"+"00");
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				if(ex != null)
					General.ShowMessage(JobsOnListActivity.this, "Error", ex.getMessage());
			}
			return convertView;
		}
	}


	static class BookedInResViewHolder
	{
		TextView txvResNo;
		TextView txvResType;
		TextView txvDispatchTime;
		TextView txvVehicleType;
		TextView txvVehicleOptions;
		TextView txvDriverSkills;
	}

}
