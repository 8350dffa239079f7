/*
 * Shows a pick list of airlines and hands the chosen IATA code and name back to the calling
 * activity as its result. onCreate builds the screen, wires the listeners and starts a background
 * task. That task fills the shared session airline list, from a SOAP call or from a bundled XML
 * resource, sorts it by name, and then binds it to the list view on the UI thread. The code passed
 * in by the caller pre-fills the text box and is highlighted in the list. Tapping a row, Done or
 * Cancel all end in setResult(String,String), which sets the result and finishes.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

import orissa.GroundWidget.LimoPad.DriverNet.Airline;
import orissa.GroundWidget.LimoPad.DriverNet.GetAirlinesListInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetAirlinesListResult;

public class AirlineListActivity extends BaseActivity {

	TextView txvHeading;
	/**
	 * Airline code from the caller's "FlightAirlineCode" extra, trimmed in onPreExecute; getView
	 * compares it with each row's code, ignoring case, to pick the highlighted row.
	 */
	String sCode="";
	ListView lstvAirlines;
	Button btnDone;
	Button btnCancel;
	EditText txeAirlineCodeValue;
	/**
	 * Becomes true on the first key event in the code box; after that, getView stops clearing the
	 * box.
	 */
	boolean blIsCodeEntered=false;
	/**
	 * Popup placement values read from the intent on tablets only; kept so the layout can be
	 * reapplied on a configuration change.
	 */
	int iViewTop=0;
	int iViewRight=0;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
        	// The theme and the no-title feature are applied before setContentView, because
        	// Android only honours them before the content is inflated.
        	if(General.isTablet(this)==false){
        		super.setTheme(R.style.MyTheme);
        	}
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.airlinelist);
            super.onCreate(savedInstanceState);
            if(General.isTablet(this)==true){
	        	// Tablets expect "viewTop" and "viewRight" extras; with no extras, getExtras
	        	// returns null and the outer catch reports the failure.
	        	Bundle b=getIntent().getExtras();
	        	iViewTop=b.getInt("viewTop");
	        	iViewRight=b.getInt("viewRight");
	        	SetHeightWidth();
	        }
            txvHeading=(TextView)findViewById(R.id.txvHeading);
            btnDone=(Button)findViewById(R.id.btnDone);
            btnCancel=(Button)findViewById(R.id.btnCancel);
            txeAirlineCodeValue=(EditText)findViewById(R.id.txeAirlineCodeValue);
            lstvAirlines=(ListView)findViewById(R.id.lstvAirlines);
            lstvAirlines.setItemsCanFocus(false);
            txvHeading.setText(getString(R.string.title_flight_check_airline_select));
        	attachEvents();
        	// Runs on the thread-pool executor, so it does not wait behind other tasks on the
        	// default serial executor.
        	AsyncProcessAirlineData myAsyncObj=new AsyncProcessAirlineData();
			myAsyncObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        	btnDone.requestFocus();
        	// Passes the view three levels above the heading to General.setupUI.
        	General.setupUI((View)txvHeading.getParent().getParent().getParent(), this);
        }
        catch(Exception ex)
        {
        	General.SendError(ex);
        }
    }
    @Override 
    protected void onDestroy() {
        General.clearReferences(this);
        super.onDestroy();
    }
    @Override
    protected void onPause() {
         General.clearReferences(this);
      super.onPause();
    }
    
    @Override
    protected void onResume() {
		super.onResume();
		// Records this activity as the current one in General each time it returns to the
		// foreground.
		General._CurrentActivity=this;
		
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    		super.onConfigurationChanged(newConfig);
    		if(General.isTablet(this)==true){
    			// Reapplies the popup placement after rotation, using the stored viewTop and
    			// viewRight values.
    			SetHeightWidth();
    		}
    }
    
    public void SetHeightWidth()
	{
		try
		{
			General.setPopupListLayoutPopupLocationFlightInfo(this, getWindow(),iViewTop,iViewRight);
		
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
			btnDone.setOnClickListener(new View.OnClickListener()
		 	{
				public void onClick(View v) 
				{	
						// Returns whatever is typed, with an empty name; an empty box ends up as a
						// cancel in setResult.
						setResult(txeAirlineCodeValue.getText().toString(),"");
				}
		 	});
			btnCancel.setOnClickListener(new View.OnClickListener()
		 	{
				public void onClick(View v) 
				{	
						setResult("","");
				}
		 	});
			lstvAirlines.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					try
					{
						// The position indexes into the adapter's list, which is the session list
						// as it was sorted when it was bound.
						Airline obj=(Airline)(((AirlineListAdapter)(lstvAirlines.getAdapter())).getItem(position));
						setResult(obj.airlineCodeIATA,obj.airlineName);
					}
					catch(Exception ex)
					{
						General.SendError(ex);
						if(ex!=null)
						{
							General.ShowMessage(AirlineListActivity.this,"Error", ex.getMessage());
						}
					}
					
				}
			});
			// Any key event, including key-up and non-character keys, marks the code as entered;
			// returning false leaves the key to the EditText's normal handling.
			txeAirlineCodeValue.setOnKeyListener(new View.OnKeyListener()
			{
			   public boolean onKey(View v, int keyCode, KeyEvent event) 
				{
					blIsCodeEntered=true;
					return false;	
				}
			});
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			if(ex!=null)
			{
				General.ShowMessage(AirlineListActivity.this,"Error", ex.getMessage());
			}
		}
	}
    
    /**
     * An empty code gives RESULT_CANCELED with no data; otherwise RESULT_OK carries the
     * "FlightAirlineCode" and "FlightAirlineName" extras. For example, Done with "XY" typed
     * returns code "XY" and name "". finish() runs in both cases.
     */
    private void setResult(String AirlineCode,String AirlineName)
	{
    	try
    	{
    		if(AirlineCode.length()==0)
        	{
        		setResult(RESULT_CANCELED);
        	}
        	else
        	{
            	Intent data = new Intent();
        		data.putExtra("FlightAirlineCode" ,AirlineCode);
        		data.putExtra("FlightAirlineName" ,AirlineName);
        		setResult(RESULT_OK,data);
        	}
			finish();
    	}
    	catch(Exception ex)
		{
			General.SendError(ex);
			if(ex!=null)
			{
				General.ShowMessage(AirlineListActivity.this,"Error", ex.getMessage());
			}
		}	
	}
    
	private class AsyncProcessAirlineData extends AsyncTask<String, Long, Void> {
		
		MyCustomProgressBar dialog=null;
		
	    protected void onPreExecute() {
	    	General.LogTaskName(this);
	    	try {
				if(General.isDebugging==true)
					Log.e("AsyncTask_Running",this.getClass().getSimpleName());
			} catch (Exception ex) {
				General.SendError(ex);
			}
			try
			{
				// The progress dialog is shown on the UI thread before the background work starts
				// and is dismissed in onPostExecute.
				dialog=General.showProgressDialog(AirlineListActivity.this, "Loading airline list. Please wait...");
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			try
			{
				Bundle b=getIntent().getExtras();
				// If the extra is missing, the exception is reported and sCode stays "", so no row
				// matches it.
				sCode=(b.getString("FlightAirlineCode")).trim();
				txeAirlineCodeValue.setText(sCode);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
	    }

		@Override
		protected Void doInBackground(String... params) {
			try
			{	
				// The provider setting chooses between the remote list and the bundled XML list.
				if(General.session.providerSettings.flightInfoWebServiceInfo.ProviderSpecifiedAirlines==true){
					String methodName = "GetAirlinesList";
					String NAMESPACE = "http://www.fleetservice.example/DriverNet";
					SoapObject envelope;
					try
					{
						//Create request
						GetAirlinesListInput myParams=new GetAirlinesListInput();
						myParams.DriverId=General.session.driverAuthInput.DriverId;
						myParams.DriverPin=General.session.driverAuthInput.DriverPin;
	
					    PropertyInfo info = new PropertyInfo();
					    info.type=GetAirlinesListInput.class;
					    info.name="getAirlinesListInput";
					    info.setValue(myParams);
						// The request sends the driver's id and pin together as one property named
						// "getAirlinesListInput".
						envelope=General.CreateSoapRequest(NAMESPACE, General.session.getDriverNetServerURL(), methodName, GetAirlinesListResult.class.getSimpleName(), GetAirlinesListResult.class,false,false,false,info);
					}
					catch (Exception ex) {
						General.SendError(ex);
						// a failed request leaves no response; the outer handler then loads the local list
						envelope=null;
					}
					
					SoapObject table = (SoapObject)envelope.getProperty("airlinesList");
					int iCount=table.getPropertyCount();
					// A non-empty response replaces any session list with a fresh one; an empty
					// response falls back to the bundled list.
					if(iCount>0)
					{
						General.session.Airlines=new ArrayList<Airline>();
					}
					else
					{
						FillAirline();
					}
					for (int i = 0; i < iCount; i++) 
					{
						// Each child must have "airlineCodeIATA" and "airlineName" properties;
						// their values are taken through toString().
						SoapObject soAirline = (SoapObject)table.getProperty(i);
						String AirlineCode = (soAirline.getProperty("airlineCodeIATA")).toString();
						String AirlineName = (soAirline.getProperty("airlineName")).toString();
						Airline obj=CreateAirline(AirlineCode,AirlineName);
						General.session.Airlines.add(obj);
					}
				}else{
					FillAirline();
				}
			}
			catch(Exception ex)
			{
				// Any failure in the remote path falls back here; FillAirline only loads when the
				// session list is null, so a list already held in the session is kept.
				FillAirline();
				General.SendError(ex);
			}
			// Sorting runs on every path and reorders the shared session list in place by name,
			// ignoring case; for example, "alpha Air" comes before "Beta Air".
			Collections.sort(General.session.Airlines, new Comparator<Object>()
			{
			    public int compare(Object o1, Object o2)
			    {
			        Airline p1 = (Airline) o1;
			        Airline p2 = (Airline) o2;
			        return p1.airlineName.compareToIgnoreCase(p2.airlineName);
			    }
			});
			return null;
		}
		
		protected void onProgressUpdate(Long... progress) {

		}

	    protected void onPostExecute(final Void unused) 
		{
	    	try
			{
	    		// Binding happens here because onPostExecute runs on the UI thread.
	    		BindAirlines();
	    		
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
	    	if(dialog!=null)
			{
				if(dialog.isShowing()==true)
				{
					dialog.dismiss();
				}
			}
	    }

		/**
		 * Walks R.xml.airlines as a pull parser. Text from the "airlinecode" and "airlinename"
		 * elements is held, and each closing "airline" tag appends an Airline built from the
		 * values held at that point. An entry that lacks one of these tags inherits the value from
		 * the entry before it.
		 */
		private void FillAirline()
		{
			XmlResourceParser myxml=null;
			String currentTag = null;
			String AirlineCode="";
			String AirlineName="";
			try 
			{
				// Loads only when the session has no list yet, so once the list is filled it is
				// reused across openings.
				if(General.session.Airlines==null)
				{
					General.session.Airlines=new ArrayList<Airline>();
					myxml=getBaseContext().getResources().getXml(R.xml.airlines);
					try
					{
						myxml.next();
					}
					catch(XmlPullParserException xmlEx)
					{
					}
					catch(IOException ioEx)
					{
					}
					int eventType=0;
					try
					{
						eventType = myxml.getEventType();
					}
					catch(XmlPullParserException xmlEx)
					{
					}
					while(eventType != myxml.END_DOCUMENT)
					{
						if(eventType == myxml.START_DOCUMENT)
						{
							// nothing to read at the start of the document
						} 
						else if(eventType == myxml.START_TAG)
						{
							currentTag = myxml.getName();
							if(currentTag.equalsIgnoreCase("airlinecode")==true) 
							{
								try
								{
									// nextText returns the element's text and leaves the parser on
									// that element's end tag.
									AirlineCode=myxml.nextText();
								}
								catch(Exception ex){
									// unreadable value: keep the previous one
								}
							}
							else if(currentTag.equalsIgnoreCase("airlinename")==true)
							{
								try
								{
									AirlineName=myxml.nextText();
							
								}
								catch(Exception ex){
									// unreadable value: keep the previous one
								}
							}
						} 
						else if(eventType == myxml.END_TAG)
						{
							currentTag = myxml.getName();
							
							// Tag names are compared ignoring case, the same as the code and name
							// tags.
							if(currentTag.equalsIgnoreCase("airline"))
							{
								General.session.Airlines.add(CreateAirline(AirlineCode, AirlineName));					
							}
						} 
						try
						{
							eventType = myxml.next();
						}
						catch(XmlPullParserException xmlEx)
						{
						}
						catch(IOException ioEx)
						{
						}
					}
				}
			} 
			catch(Exception ex) 
			{
				General.SendError(ex);
				if(ex!=null)
				{
					General.ShowMessage(AirlineListActivity.this,"Error", ex.getMessage());
				}
			} 
		}
		
	}
	
	private void BindAirlines()
    {
		try
		{
			// The adapter keeps a reference to the session list itself, so rows show that list in
			// its sorted order.
			lstvAirlines.setAdapter(new AirlineListAdapter(General.session.Airlines, this));
			lstvAirlines.setItemsCanFocus(false);
			lstvAirlines.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
    }
	
	/**
	 * Caches a row's two text views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder 
	{
		TextView txvAirlineCode;
		TextView txvAirlineName;
	}
	
	 private Airline CreateAirline(String sAirlineCode,String sAirlineName)
	 {
		 Airline obj=new Airline();
		 obj.airlineCodeIATA=sAirlineCode;
		 obj.airlineName=sAirlineName;
		 return obj;
	 }
	 
	 private class AirlineListAdapter extends BaseAdapter 
	 {
	      private LayoutInflater mInflater;
	      private ArrayList<Airline> airlines;

	      public AirlineListAdapter(ArrayList<Airline> bData, Context context) 
	      {
	            airlines=bData;
	            mInflater = LayoutInflater.from(context);
	      }
	
	      public int getCount() 
	      {
	            return airlines.size();
	      }

	      public Object getItem(int position) 
	      {
	            return airlines.get(position);
	      }

	      public long getItemId(int position) 
	      {
	            // The id is simply the position; no stable ids are kept.
	            return position;
	      }

	      public View getView(int position, View convertView, ViewGroup parent) 
	      {
	    	  super.getViewTypeCount();
	            try
	            {
	                ViewHolder holder=null;
	                // A row is inflated only when no recycled view is offered; otherwise its
	                // holder comes back from the tag.
	                if (convertView == null) 
	                {
	                      convertView = mInflater.inflate(R.layout.airlinelistview, null);
	                      holder=new ViewHolder();
	                      holder.txvAirlineCode=(TextView)convertView.findViewById(R.id.txvAirlineCode);
	                      holder.txvAirlineName=(TextView)convertView.findViewById(R.id.txvAirlineName);
	                      convertView.setTag(holder);
	                }
	                else 
	                {
	                	holder=(ViewHolder)convertView.getTag();
	                }
	                
	                Airline obj=new Airline();
	                obj=airlines.get(position);
	                holder.txvAirlineCode.setText(obj.airlineCodeIATA);
	                holder.txvAirlineName.setText(obj.airlineName);
	                String sCurrentAirlineCode=(holder.txvAirlineCode.getText().toString()).trim();
	                
	                // The caller's code is highlighted orange and every other row is set to silver
	                // blue. Both branches set the colour because recycled rows keep the colour
	                // from their last use.
	                if(sCode.equalsIgnoreCase(sCurrentAirlineCode)==true)
	            	{
	                	holder.txvAirlineCode.setTextColor(getResources().getColor(R.color.color_orange));	
	                	// Until the user types, drawing the matching row clears the pre-filled
	                	// box, so Done then returns a cancel unless a code is typed.
	                	if(blIsCodeEntered==false)
	                	{
	                		txeAirlineCodeValue.setText("");
	                	}
	                }
	                else
	                {
	                	holder.txvAirlineCode.setTextColor(getResources().getColor(R.color.color_silver_blue));	
	                }
	                	
	            }
	            catch(Exception ex)
	            {
	                General.SendError(ex);
	                if(ex!=null)
	                {
	                        General.ShowMessage(AirlineListActivity.this,"Error", ex.getMessage());
	                }
	            }
	            return convertView;
	      }
	 }
}
