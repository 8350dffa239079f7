package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * The program's start after the splash: lists the providers saved on the device ("CODE;Name"
 * entries joined by ':'), lets the driver add one and makes the chosen one current.
 */
public class ProviderCodeActivity extends BaseActivity {

	ListView lstvProviders;
	Button btnAddProvider;
	ArrayList<String> listProviderCodes = new ArrayList<String>();
	ArrayList<String> listProviderNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.providercode);
			super.onCreate(savedInstanceState);

			lstvProviders = (ListView) findViewById(R.id.lstvProviders);
			btnAddProvider = (Button) findViewById(R.id.btnAddProvider);

			attachEvents();
			loadProviders();
		}
		catch (Exception e) {
			General.SendError(e);
		}
	}

	@Override
	protected void onResume() {
		General._CurrentActivity = this;
		super.onResume();
	}

	@Override
	protected void onPause() {
		General.clearReferences(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		General.clearReferences(this);
		super.onDestroy();
	}

	private void attachEvents() {
		btnAddProvider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ProviderCodeActivity.this, ProviderAddActivity.class), 1);
			}
		});

		lstvProviders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					setCurrentProvider(position);
				} catch (Exception e) {
					General.SendError(e);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK)
			loadProviders();
	}

	/**
	 * Lists the saved providers and selects the current one.
	 */
	private void loadProviders() {
		listProviderCodes.clear();
		listProviderNames.clear();
		ArrayList<String> listRows = new ArrayList<String>();
		String sProviderCodes = General.GetFromDevice("ProviderCodeAll");
		if (sProviderCodes.length() > 0) {
			for (String sEntry : sProviderCodes.split(":")) {
				String[] parts = sEntry.split(";", 2);
				listProviderCodes.add(parts[0]);
				listProviderNames.add(parts.length > 1 ? parts[1] : "");
				listRows.add((parts.length > 1 ? parts[1] + " " : "") + "(" + parts[0] + ")");
			}
		}
		lstvProviders.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listRows));

		int iCurrent = listProviderCodes.indexOf(General.GetFromDevice("ProviderCode"));
		if (iCurrent >= 0) {
			lstvProviders.setItemChecked(iCurrent, true);
			setCurrentProvider(iCurrent);
		}
	}

	private void setCurrentProvider(int position) {
		General.session.setProviderCode(listProviderCodes.get(position));
		General.session.setProviderName(listProviderNames.get(position));
		General.SaveToDevice("ProviderCode", listProviderCodes.get(position));
	}
}
