/*
 * Shows a small popup where the user edits one company name and hands it back to the launching
 * activity. onStart fills the field once from the intent extra NameSignCompanyName and selects all
 * of it. The buttons wired in attachEvents end the popup through the private setResult, which puts
 * the text under that same key with RESULT_OK, or an empty string with RESULT_CANCELED. General
 * tracks the activity while it is resumed and sizes its window through setDialogPopupLayout.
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

public class NameSignCompnayNameInputActivity extends PopupActivity {

	Button btnDone, btnCancel;
	EditText txeCompanyName;
	TextView txvHeading;
	/**
	 * Set after the first successful fill. If the intent has no extras, the lookup throws, the
	 * error is reported and the flag stays false, so the next onStart tries again.
	 */
	private boolean nameLoaded = false;

	public void onCreate(Bundle savedInstanceState) {
		try {
			// Window features must be requested before setContentView, so this call has to stay
			// first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.namesigncompanynameinput);
			super.onCreate(savedInstanceState);
			SetHeightWidth();
			btnDone = (Button) findViewById(R.id.btnDone);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			txeCompanyName = (EditText) findViewById(R.id.txeCompanyName);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvHeading.setText(getString(R.string.title_namesign_company_name));

			attachEvents();
			// Focus is requested after attachEvents, so the focus listener is already in place and
			// forces the soft keyboard open.
			txeCompanyName.requestFocus();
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
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		SetHeightWidth();
	}

	public void SetHeightWidth() {
		try {
			General.setDialogPopupLayout(this,getWindow());
		} catch (Exception err) {
			General.SendError(err);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// onStart runs each time the activity becomes visible, so the field is filled from
			// the launching intent only the first time.
			if (!nameLoaded) {
				Bundle extraBundle = getIntent().getExtras();
				txeCompanyName
						.setText(extraBundle.getString("NameSignCompanyName"));
				// Selecting the whole text means the first keystroke replaces the suggested name
				// instead of adding to it.
				txeCompanyName.setSelection(0, txeCompanyName.getText().length());
				nameLoaded = true;
			}
		} catch (Exception err) {
			General.SendError(err);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void attachEvents() {
		try {
			btnDone.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setResult(txeCompanyName.getText().toString(),
							RESULT_OK);
				}
			});

			btnCancel.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancel still returns an intent, with an empty name, so the caller reads the
					// same extra key for both outcomes.
					setResult("", RESULT_CANCELED);
				}
			});

			txeCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						try {
							getWindow().setSoftInputMode(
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

	private void setResult(String CompanyName, int ResultCode) {
		try {
			Intent intent = new Intent();
			intent.putExtra("NameSignCompanyName", CompanyName);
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
