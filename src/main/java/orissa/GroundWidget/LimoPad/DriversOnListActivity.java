/*
 * Shows the ordered list of drivers booked into a zone, passed in through the launching intent,
 * and marks the signed-in driver's row with an arrow. onCreate reads the zone name and the
 * serialized list into listDrivers. It then wires the Cancel button and binds a row adapter that
 * reads that same list. Errors at each stage go to General.SendError instead of stopping the
 * screen, so a failed read leaves an empty list under the heading. The resume and pause hooks
 * register and release the activity in General's shared state.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.LimoPad.DriverNet.DispatchListItem;

public class DriversOnListActivity extends BaseActivity {

	ListView lstvDrivers;

    Button btnCancel;
    TextView txvHeading;
    ArrayList<DispatchListItem> listDrivers;
    String sCode = "";
    boolean blIsCodeEntered = false;
    int iViewTop = 0;
    int iViewRight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    try 
	    {
		    // Phones get MyTheme while tablets keep their default. The theme and the no-title
		    // feature are set before setContentView, which Android requires for window features.
		    if(!General.isTablet(this))
				super.setTheme(R.style.MyTheme);
	
			requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide title
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					
			setContentView(R.layout.driverslist);
	
			super.onCreate(savedInstanceState);
			
			listDrivers = new ArrayList<DispatchListItem>();
			
	       	txvHeading =  (TextView)findViewById(R.id.txvHeading);
			btnCancel = (Button)findViewById(R.id.btnCancel);
			lstvDrivers = (ListView) findViewById(R.id.lstvDrivers);
			lstvDrivers.setItemsCanFocus(false);
			
		    try
	    	{
		    	Bundle extras = getIntent().getExtras();
			    String BookedInZone;
				try 
				{
					// If reading the session throws, the heading falls back to the
					// BookedInZoneCode extra, so it may show a code instead of a name.
					BookedInZone = General.session.currentBookInZoneName;
				} 
				catch (Exception e1) 
				{
					BookedInZone = extras.getString("BookedInZoneCode");
					General.SendError(e1);
				}
	        	txvHeading.setText("Drivers In " + BookedInZone);
	        	// The DriverList extra must be an ArrayList of DispatchListItem; anything else
	        	// throws here and the list stays empty.
	        	listDrivers.addAll((ArrayList<DispatchListItem>)extras.getSerializable("DriverList"));
		    }
			catch (Exception e)
	    	{
				General.SendError(e);
	    	}
			
		    attachEvents();
		    BindList();
			// Passes the heading's third ancestor as the root for General.setupUI, so this depends
			// on the view nesting in driverslist.
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
	    } 
		
		catch (Exception e) 
		{
			General.SendError(e);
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
		// Re-registers this screen as General's current activity on each return to the foreground,
		// since onPause calls clearReferences.
		General._CurrentActivity = DriversOnListActivity.this;
	}
	

	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
        // Only tablets lay this screen out as a positioned popup, so only they recompute its size
        // after a configuration change.
        if(General.isTablet(this))
        {
			SetHeightWidth();
        }
	}
	
	public void SetHeightWidth() 
	{
    	try
    	{
			//setup popup properties
			General.setPopupListLayoutPopupLocationFlightInfo(this, getWindow(), iViewTop, iViewRight);
    	} 
    	catch (Exception e) 
		{
			General.SendError(e);
		}	
	}
	
	private void attachEvents()
	{
		try
		{
			btnCancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View paramView) {
					finish();
				}
			});
		}catch(Exception e){
			General.SendError(e);
			if(e!=null)
				General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
    private void BindList()
    {  	
    	try
    	{
    		
    		// The adapter holds the listDrivers object itself rather than a copy.
    		DriverListAdapter adapterDriverList = new DriverListAdapter(listDrivers, this);

    		lstvDrivers.setAdapter(adapterDriverList);
        	lstvDrivers.setItemsCanFocus(false);
        	lstvDrivers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	}
    	catch(Exception e)
    	{
    		General.SendError(e);
    	}
    }

	private class DriverListAdapter extends BaseAdapter {

		private ArrayList<DispatchListItem>  listDriverOnList;
		private LayoutInflater mInflater;

		public DriverListAdapter(ArrayList<DispatchListItem>  arrDriversOnList, Context context) {
			listDriverOnList = arrDriversOnList;
			mInflater = LayoutInflater.from(context);			
		}

		public int getCount() {
			return listDriverOnList.size();
		}

		public Object getItem(int position) {
			return listDriverOnList.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the id because the items carry no stable key.
			return position;
		}

        public View getView(int position, View convertView, ViewGroup parent)
        {
        	super.getViewTypeCount();
        	try {
					ViewHolder holder;     
					                   
					// Inflates a row and caches its views only when there is no recycled view; a
					// recycled row brings its ViewHolder back through the tag.
					if (convertView == null) 
					{		   
						convertView = mInflater.inflate(R.layout.driverslistview, null);
						holder = new ViewHolder();
						holder.txvDriverNumber  = (TextView) convertView.findViewById(R.id.txvDriverNumber);
						holder.rlDriverRow = (RelativeLayout) convertView.findViewById(R.id.rlDriverRow);
						holder.tvArrow = (TextView) convertView.findViewById(R.id.tvArrow);
						holder.txvPositionInList = (TextView) convertView.findViewById(R.id.txvPositionInList);
							
						convertView.setTag(holder);
						    
					} else {		                
					holder = (ViewHolder) convertView.getTag();
				}
	
			   DispatchListItem driverItem = listDriverOnList.get(position);
			   holder.txvPositionInList.setText(driverItem.ListPosition + ". ");
			   holder.txvDriverNumber.setText(driverItem.VehicleNo);
			   // DriverColorCode is a six-digit hex colour without '#', e.g. FF0000 becomes
			   // #FF0000; a malformed code throws and is handled by the catch below.
			   holder.txvDriverNumber.setTextColor(Color.parseColor("#" + driverItem.DriverColorCode));
			   // Black text gets a white background and every other colour gets a black one, so
			   // the number stays readable.
			   if(driverItem.DriverColorCode.equals("000000"))
			   {
				   holder.txvDriverNumber.setBackgroundColor(Color.WHITE);
			   } 
			   else
			   {
				   holder.txvDriverNumber.setBackgroundColor(Color.BLACK);
			   }
				// The arrow marks the signed-in driver's own vehicle. INVISIBLE rather than GONE
				// keeps rows aligned, and the else branch resets the arrow on recycled rows.
				if(driverItem.VehicleNo.equals(General.session.driverAuthInput.DriverId))
					holder.tvArrow.setVisibility(View.VISIBLE);
				else
					holder.tvArrow.setVisibility(View.INVISIBLE);
      			
        	} catch (Exception e) {
            General.SendError(e);
            if(e!=null)
            	General.ShowMessage(DriversOnListActivity.this, "Error", e.getMessage());
            
        }
    	
    	return convertView;
        }
	}
	
    /**
     * Holds a row's child views so findViewById runs once per inflated row, not on every scroll.
     */
    static class ViewHolder {
    	RelativeLayout rlDriverRow;
    	CheckBox cbCheckBox;
    	TextView txvPositionInList;
    	TextView txvDriverNumber;
    	TextView tvArrow;
	}
	
}
