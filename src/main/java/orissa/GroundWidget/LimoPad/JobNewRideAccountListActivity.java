/*
 * Lets the user pick an account for a new ride from General.EnterNewRideAccounts, shown in a list
 * grouped under section headers by ListGroupId. onCreate reads the currently chosen code from the
 * "AccountCode" extra, and Bind builds the grouped adapter. AccountListAdapter marks the row whose
 * AccountCode matches that code. Tapping an account row, or Cancel, goes through
 * setResult(EnterNewRideAccount), which returns RESULT_OK with the chosen account under "Account",
 * or RESULT_CANCELED when the account's code is empty, and then finishes.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

import orissa.GroundWidget.LimoPad.DriverNet.EnterNewRideAccount;

public class JobNewRideAccountListActivity extends PopupActivity 
{
	TextView txvEmpty;
    ListView lstvAccounts;

    TextView txvHeading;
    Button btnCancel;
    /**
     * Holds the code of the current selection and is compared against each row to show its check
     * mark. It stays "" when there is no extra.
     */
    String sCode = "";
    
    /**
     * Group ids in the order they are first met, so sections keep the order of the source list.
     */
    ArrayList<String> listAccountGroups = new ArrayList<String>();
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// The theme is set before setContentView so that it applies when the layout is
			// inflated. On tablets the theme is left as is and SetHeightWidth sizes the window as
			// a dialog.
			if (!General.isTablet(this))
			{
				super.setTheme(R.style.MyTheme);
			}
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jobnewrideaccountlist);
			super.onCreate(savedInstanceState);
			
			SetHeightWidth();
			
			btnCancel = (Button)findViewById(R.id.btnCancel);
			txvEmpty = (TextView)findViewById(R.id.txvEmpty);
            lstvAccounts = (ListView)findViewById(R.id.lstvAccounts);
			
			txvHeading = (TextView)findViewById(R.id.txvHeading);
			txvHeading.setText(getString(R.string.title_new_ride_select_account));
			
			// The empty-text view is only ever made visible here. The list itself is still bound,
			// with no rows.
			if (General.EnterNewRideAccounts.size() == 0)
			{
				txvEmpty.setVisibility(View.VISIBLE);
			}
			
			attachEvents();
			
			try
	        {
	    		// When the intent has no extras, getExtras() is null. The NullPointerException is
	    		// caught, and the list then shows no check mark.
	    		if (this.getIntent().getExtras().containsKey("AccountCode"))
	    			sCode = this.getIntent().getExtras().getString("AccountCode");
	        }
	        catch(Exception e)
	        {
	        	General.LogError(e);
	        	sCode = "";
	        }
			
			Bind();
			
			// The root is reached by walking three parents up from the heading, so this depends on
			// how deeply the layout nests txvHeading.
			View rootView = (View) txvHeading.getParent().getParent().getParent();
			General.setupUI(rootView, JobNewRideAccountListActivity.this);
			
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
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	SetHeightWidth();
    }	
    
    /**
     * Does something only on tablets. It runs at creation and after each configuration change so
     * the popup keeps its dialog size after rotation.
     */
    public void SetHeightWidth()
    {
        try
        {
        	if (General.isTablet(this))
        	{
	            General.setDialogPopupLayout(this, getWindow());
        	}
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
			// Cancel hands setResult a newly built account, and setResult returns RESULT_CANCELED
			// only if that account's AccountCode is empty.
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					setResult(new EnterNewRideAccount());
				}
				
			});
			
			lstvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					try
					{
						// Rows whose AccountCode is empty are ignored, so tapping one leaves the
						// list open.
						EnterNewRideAccount entity = (EnterNewRideAccount)((AccountListAdapter)lstvAccounts.getAdapter()).getItem(arg2);
						if(entity.AccountCode.isEmpty())
							return;
						setResult(entity);
					}
					catch(Exception e)
					{
						General.SendError(e);
						if (e != null)
							General.ShowMessage(JobNewRideAccountListActivity.this, "Error", e.getMessage());
					}
				}
			});
		}
		catch(Exception e)
		{
			General.SendError(e);
			if (e != null)
				General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
	/**
	 * Returns the whole account object as the "Account" extra. The activity finishes in both
	 * cases, and on an exception it stays open and shows an error message.
	 */
	private void setResult(EnterNewRideAccount entity)
	{
		try
		{
			if (entity.AccountCode.length() == 0)
			{
				setResult(RESULT_CANCELED);
			}
			else
			{
				Intent result = new Intent();
				result.putExtra("Account", entity);
				setResult(RESULT_OK, result);
			}
			
			finish();
		}
		catch(Exception e)
		{
			General.SendError(e);
			if (e != null)
				General.ShowMessage(this, "Error", e.getMessage());
		}
	}

    private AccountListAdapter mAdapter;
	/**
	 * Accounts A(g1), B(g2), C(g1) give the groups [g1, g2] and the rows: header g1, A, C, header
	 * g2, B. The header rows sit at positions 0 and 3.
	 */
	private void Bind()
	{
		try
		{
            mAdapter = new AccountListAdapter(this);

            for (EnterNewRideAccount a : General.EnterNewRideAccounts){
                if(!listAccountGroups.contains(a.ListGroupId)){
                    listAccountGroups.add(a.ListGroupId);
                }
            }

            // This branch is only taken when there are no accounts at all, because every account
            // adds its group id to the list.
            if(listAccountGroups.isEmpty())
            {
                lstvAccounts.setAdapter(new AccountListAdapter(General.EnterNewRideAccounts, this));
            } else
            {
                for(int i  =  0; i < listAccountGroups.size(); i++){
                    String section = listAccountGroups.get(i);
                    mAdapter.addSectionHeaderItem(section);

                    for (EnterNewRideAccount b : General.EnterNewRideAccounts){
                        if(b.ListGroupId.equalsIgnoreCase(section))
                            mAdapter.addItem(b);
                    }
                }

                lstvAccounts.setAdapter(mAdapter);
            }

            lstvAccounts.setItemsCanFocus(true);
            lstvAccounts.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		catch(Exception e)
		{
			General.SendError(e);
			
		}
	}

    /**
     * Holds headers and accounts in one list. A header is stored as an EnterNewRideAccount built
     * from the group name, and its position is recorded in sectionHeader so that getView can give
     * it the separator layout.
     */
    private class AccountListAdapter extends BaseAdapter {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;

        private ArrayList<EnterNewRideAccount> accounts = new ArrayList<EnterNewRideAccount>();
        private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

        private LayoutInflater mInflater;

        public AccountListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the list it is given, not a copy, so addItem on this adapter would also add to
         * that caller's list.
         */
        public AccountListAdapter(ArrayList<EnterNewRideAccount> Accounts, Context context) {
            super();
            accounts = Accounts;
            mInflater = LayoutInflater.from(context);
        }


        public void addItem(final EnterNewRideAccount item) {
            accounts.add(item);
            notifyDataSetChanged();
        }

        /**
         * The header's index is its position in accounts just after the add, so each header and
         * the rows after it stay in order.
         */
        public void addSectionHeaderItem(final String item) {
            accounts.add(new EnterNewRideAccount(item));
            sectionHeader.add(accounts.size()-1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int i) {
            return accounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Because getViewTypeCount is 2, ListView only passes back a convertView of the same type,
         * so the cached holder matches the layout. A separator's holder has only txvName set.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);

            ViewHolder holder = null;
            try
            {
                if (convertView == null) {

                    holder = new ViewHolder();
                    switch (type) {
                        case TYPE_ITEM:
                            convertView = mInflater.inflate(R.layout.codenamelistview_gray_sub, null);
                            holder.txvCode = (TextView) convertView.findViewById(R.id.txvCode);
                            holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
                            holder.imgSelected = (ImageView) convertView.findViewById(R.id.imgSelected);
                            break;
                        case TYPE_SEPARATOR:
                            convertView = mInflater.inflate(R.layout.newride_list_seperator, null);
                            holder.txvName = (TextView) convertView.findViewById(R.id.textSeparator);
                            break;
                    }
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                switch (type) {
                    case TYPE_ITEM:
                        holder.txvCode.setText(accounts.get(position).AccountDisplayCode);
                        holder.txvName.setText(accounts.get(position).AccountName);
                        // The check mark is hidden first because recycled views may still show it
                        // from an earlier row.
                        holder.imgSelected.setVisibility(View.GONE);
                        if (sCode.equals(accounts.get(position).AccountCode)) {
                            holder.imgSelected.setVisibility(View.VISIBLE);
                        }
                        break;
                    case TYPE_SEPARATOR:
                        holder.txvName.setText(accounts.get(position).ListGroupId);
                        // Separator views are disabled so that taps on them do nothing.
                        convertView.setClickable(false);
                        convertView.setEnabled(false);
                        break;
                }
            }
            catch(Exception e) {
                General.SendError(e);
                if (e != null)
                    General.ShowMessage(JobNewRideAccountListActivity.this, "Error", e.getMessage());
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so that getView does not repeat findViewById each time a row is
     * recycled.
     */
    static class ViewHolder {
        TextView txvCode;
        TextView txvName;
        ImageView imgSelected;
    }

}
