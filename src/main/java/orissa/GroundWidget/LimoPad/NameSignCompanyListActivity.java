/*
 * Shows a single-choice list of the companies in General.nameSignCompany followed by the default
 * "Other" entry, and hands the tapped one back to the caller as the activity result. The incoming
 * "CompanyId" extra decides which row starts checked, and when it is the default id the incoming
 * "CompanyName" refills the free-text box. A tap returns the id as a String and, for the default
 * entry, the trimmed typed text in place of the list name. Cancel returns RESULT_CANCELED.
 */
package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import orissa.GroundWidget.LimoPad.DriverNet.NameSignCompany;

/**
 * Popup listing the provider's name-sign companies (General.nameSignCompany) and "Other". A tap
 * returns "CompanyId" (as a String) and "CompanyName"; for "Other" the name is the one typed.
 * Extras in: "CompanyId" (int) and "CompanyName", the current choice.
 */
public class NameSignCompanyListActivity extends PopupActivity {

	TextView txvHeading;
	ListView lstvCompanies;
	EditText txeCompanyName;
	Button btnCancel;
	/**
	 * Holds the companies in the same order as the list rows, so a row position indexes this list
	 * directly in onItemClick.
	 */
	ArrayList<NameSignCompany> companies = new ArrayList<NameSignCompany>();

	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.namesigncompanylist);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			lstvCompanies = (ListView) findViewById(R.id.lstvCompanies);
			txeCompanyName = (EditText) findViewById(R.id.txeCompanyName);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			txvHeading.setText(getString(R.string.title_namesign_company_list));

			companies.addAll(General.nameSignCompany);
			// The default entry is appended after the provider's companies, so it is always the
			// last row.
			companies.add(General.GetNameSignCompany(NameSignCompany.Default.CompanyID));
			ArrayList<String> names = new ArrayList<String>();
			for (NameSignCompany company : companies)
				names.add(company.CompanyName);
			lstvCompanies.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));

			// Defaults to 0 when the caller sent no id; then no row is checked unless a company
			// has id 0.
			int iCompanyId = getIntent().getIntExtra("CompanyId", 0);
			for (int i = 0; i < companies.size(); i++)
				if (companies.get(i).CompanyId == iCompanyId)
					lstvCompanies.setItemChecked(i, true);
			// Only the default entry restores the caller's free-text name; a listed company's name
			// comes from the list itself.
			if (iCompanyId == NameSignCompany.Default.CompanyID)
				txeCompanyName.setText(getIntent().getStringExtra("CompanyName"));

			lstvCompanies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						NameSignCompany company = companies.get(position);
						Intent intent = new Intent();
						// The id goes back as a String although it came in as an int, so the
						// caller must read it with getStringExtra.
						intent.putExtra("CompanyId", String.valueOf(company.CompanyId));
						// For "Other" this is whatever was typed, trimmed, and can be empty if
						// nothing was typed.
						intent.putExtra("CompanyName", company.CompanyId == NameSignCompany.Default.CompanyID
								? txeCompanyName.getText().toString().trim() : company.CompanyName);
						setResult(RESULT_OK, intent);
						finish();
					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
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
}
