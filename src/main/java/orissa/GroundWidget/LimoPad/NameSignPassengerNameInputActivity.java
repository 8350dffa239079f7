/*
 * Shows a popup where the user edits a passenger's first and last name and returns both to the
 * launching activity. onStart fills the two fields once from the intent extras NameSignFirstName
 * and NameSignLastName. The Done and Cancel buttons call the private setResult, which puts the
 * field values under those same keys with RESULT_OK, or two empty strings with RESULT_CANCELED,
 * and then finishes. While resumed, the activity is stored in General._CurrentActivity, and
 * onPause and onDestroy hand it to General.clearReferences.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class NameSignPassengerNameInputActivity extends PopupActivity {

	Button btnDone, btnCancel;
	EditText txeFirstName, txeLastName;
	TextView txvHeading;
	/**
	 * Guards the one-time fill in onStart. It stays false if reading the extras throws, so a later
	 * onStart retries.
	 */
	boolean namesFilled;

	public void onCreate(Bundle savedInstanceState) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.namesignpassengernameinput);
			super.onCreate(savedInstanceState);

			SetHeightWidth();

			btnDone = (Button) findViewById(R.id.btnDone);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			txeFirstName = (EditText) findViewById(R.id.txeFirstName);
			txeLastName = (EditText) findViewById(R.id.txeLastName);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvHeading.setText(getString(R.string.title_namesign_passenger_name));

			attachEvents();
			// The listener is attached before this call, so focusing the first name also forces
			// the soft keyboard visible.
			txeFirstName.requestFocus();
			
	        // Passes the view three levels above the heading to General.setupUI, so moving the
	        // heading in the layout changes which view is passed.
	        General.setupUI((View)txvHeading.getParent().getParent().getParent(), this);
		} catch (Exception err) {
			General.SendError(err);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
		// onStart runs on every return to visibility, so both fields are filled from the
		// launching intent only the first time.
		if (!namesFilled) {
		Bundle extraBundle = getIntent().getExtras();
		txeFirstName.setText(extraBundle.getString("NameSignFirstName"));
		txeLastName.setText(extraBundle.getString("NameSignLastName"));
		namesFilled = true;
		}
		// Unlike the fill above, the full-text selection is reapplied on every onStart, so
		// returning to the popup resets any cursor placement to selecting both names.
		txeFirstName.setSelection(0, txeFirstName.getText().length());
		txeLastName.setSelection(0, txeLastName.getText().length());
		} catch (Exception err) {
			General.SendError(err);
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
		General._CurrentActivity=this;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Reapplies the popup size from General.setDialogPopupLayout after rotation or another
		// configuration change.
		SetHeightWidth();

	}

	public void SetHeightWidth() {
		try {
			General.setDialogPopupLayout(this,getWindow());
					
		} catch (Exception err) {
			General.SendError(err);

		}
	}

	private void attachEvents() {
		try { 
			btnDone.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setResult(txeFirstName.getText().toString(),
							txeLastName.getText().toString(), RESULT_OK);
				}
			});

			btnCancel.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setResult("", "", RESULT_CANCELED);
				}
			});

			// Only the first-name field gets this listener, so focusing the last name does not
			// itself set the soft-input mode.
			txeFirstName
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								try {
									getWindow()
											.setSoftInputMode(
													WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
								} catch (Exception err) {
									General.SendError(err);
								}
							}
						}
					});
		} catch (Exception err) {
			General.SendError(err);
			if (err != null) {
				General.ShowMessage(this, "Error", err
						.getMessage());
			}
		}
	}

	private void setResult(String FirstName, String LastName, int ResultCode) {
		try {
			Intent intent = new Intent();
			intent.putExtra("NameSignFirstName", FirstName);
			intent.putExtra("NameSignLastName", LastName);
			setResult(ResultCode, intent);
			finish();
		} catch (Exception err) {
			General.SendError(err);
			if (err != null) {
				General.ShowMessage(this, "Error", err
						.getMessage());
			}
		}

	}

}
