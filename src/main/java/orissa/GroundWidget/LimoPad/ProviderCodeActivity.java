/*
 * Lists the providers saved on the device, keeps the tapped one as current in the session and on
 * the device, and logs the driver in to it. The saved value "ProviderCodeAll" holds ':'-separated
 * "CODE;Name" entries, parsed into two parallel lists whose indexes match the rows. Adding a
 * provider opens ProviderAddActivity and the list is reloaded when it returns RESULT_OK. Login
 * checks the inputs, then a background task checks the provider code, calls
 * LoginDriverAndGetProviderSettings, fills the session and loads the side lists. On success two
 * services start and ZonesActivity replaces this screen.
 */
package orissa.GroundWidget.LimoPad;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import orissa.GroundWidget.LimoPad.DriverNet.BookInStatus;
import orissa.GroundWidget.LimoPad.DriverNet.CannedMessageCode;
import orissa.GroundWidget.LimoPad.DriverNet.Channel;
import orissa.GroundWidget.LimoPad.DriverNet.DeviceAppMetadata;
import orissa.GroundWidget.LimoPad.DriverNet.DriverAuthInput;
import orissa.GroundWidget.LimoPad.DriverNet.EnterNewRideAccount;
import orissa.GroundWidget.LimoPad.DriverNet.LoginDriverInput;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.LimoPad.DriverNet.Server;

/**
 * The program's start after the splash: lists the providers saved on the device ("CODE;Name"
 * entries joined by ':'), lets the driver add one and makes the chosen one current, and logs the
 * driver in to it with driver id and PIN.
 */
public class ProviderCodeActivity extends BaseActivity {

	ListView lstvProviders;
	Button btnAddProvider, btnLogin;
	EditText txeDriverId, txePin;
	/**
	 * Both lists run parallel to the rows: index i of each belongs to row i, and loadProviders
	 * clears and refills them together.
	 */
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
			txeDriverId = (EditText) findViewById(R.id.txeDriverId);
			txePin = (EditText) findViewById(R.id.txePin);
			btnLogin = (Button) findViewById(R.id.btnLogin);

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
				// Request code 1 is the one onActivityResult checks before reloading the list.
				startActivityForResult(new Intent(ProviderCodeActivity.this, ProviderAddActivity.class), 1);
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Blank or whitespace-only input stops here with a message; no request is
					// sent.
					if (txeDriverId.getText().toString().trim().length() == 0 || txePin.getText().toString().trim().length() == 0) {
						General.ShowMessage(ProviderCodeActivity.this, "Input required", "Driver Id and PIN are required.");
						return;
					}
					// The provider code in the session is set by setCurrentProvider; an empty code
					// stops the login before any request.
					if (General.session.getProviderCode().length() == 0) {
						General.ShowMessage(ProviderCodeActivity.this, "Input required", "Please add or choose your provider first.");
						return;
					}
					// The trimmed driver id and PIN become param[0] and param[1]. The thread-pool
					// executor lets this task run beside other AsyncTasks instead of waiting in
					// the default serial queue.
					new AsyncProcessLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							txeDriverId.getText().toString().trim(), txePin.getText().toString().trim());
				} catch (Exception e) {
					General.SendError(e);
				}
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
		// Only a successful return from the add screen reloads; a cancelled add leaves the list as
		// it is.
		if (requestCode == 1 && resultCode == RESULT_OK)
			loadProviders();
	}

	/**
	 * Lists the saved providers and selects the current one.
	 */
	private void loadProviders() {
		// Cleared first so a reload after adding a provider does not list the old entries twice.
		listProviderCodes.clear();
		listProviderNames.clear();
		ArrayList<String> listRows = new ArrayList<String>();
		String sProviderCodes = General.GetFromDevice("ProviderCodeAll");
		// "".split(":") yields one empty entry, so without this check an empty saved value would
		// list a blank "()" row.
		if (sProviderCodes.length() > 0) {
			for (String sEntry : sProviderCodes.split(":")) {
				// The limit of 2 keeps any further ';' inside the name. "ABC;Blue;Cars" gives code
				// "ABC" and name "Blue;Cars". An entry with no ';' gives code "ABC" with an empty
				// name.
				String[] parts = sEntry.split(";", 2);
				listProviderCodes.add(parts[0]);
				listProviderNames.add(parts.length > 1 ? parts[1] : "");
				// A row reads "Name (CODE)", e.g. "Blue Cars (ABC)". With no name it reads just
				// "(ABC)".
				listRows.add((parts.length > 1 ? parts[1] + " " : "") + "(" + parts[0] + ")");
			}
		}
		lstvProviders.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listRows));

		// indexOf gives -1 when the saved code is missing or no longer listed; then no row is
		// checked and the session is left alone.
		int iCurrent = listProviderCodes.indexOf(General.GetFromDevice("ProviderCode"));
		if (iCurrent >= 0) {
			lstvProviders.setItemChecked(iCurrent, true);
			// Re-applying the saved choice fills the session's code and name and writes the same
			// code back to the device.
			setCurrentProvider(iCurrent);
		}
	}

	private void setCurrentProvider(int position) {
		// position indexes the parallel lists, so it must come from the rows built by the latest
		// loadProviders.
		General.session.setProviderCode(listProviderCodes.get(position));
		General.session.setProviderName(listProviderNames.get(position));
		// This is the value loadProviders reads back to pre-select the provider next time.
		General.SaveToDevice("ProviderCode", listProviderCodes.get(position));
	}

	/**
	 * Looks the current provider up (for its DriverNet address), then logs the driver in with
	 * LoginDriverAndGetProviderSettings and fills the session from the reply.
	 */
	private class AsyncProcessLogin extends AsyncTask<String, Long, Void> {
		MyCustomProgressBar dialog = null;
		String sError = "";

		@Override
		protected void onPreExecute() {
			try {
				General.LogTaskName(this);
				dialog = General.showProgressDialog(ProviderCodeActivity.this, "Logging in, Please wait...");
				btnLogin.setEnabled(false);
			} catch (Exception e) {
				General.SendError(e);
			}
		}

		@Override
		protected Void doInBackground(String... param) {
			try {
				String sProviderCode = General.session.getProviderCode();
				// CheckProviderCode runs before getDriverNetServerURL is read below. A non-empty
				// text it returns ends the task, and onPostExecute shows that text.
				sError = General.CheckProviderCode(ProviderCodeActivity.this, sProviderCode);
				if (sError.length() > 0)
					return null;

				String sDeviceId = General.GetDeviceId(ProviderCodeActivity.this);
				LoginDriverInput input = new LoginDriverInput();
				input.driverAuthInput = new DriverAuthInput(param[0], param[1], 4, sDeviceId, "", sProviderCode);
				input.deviceAppMetadata = new DeviceAppMetadata();
				input.deviceAppMetadata.DeviceType = 4;
				input.deviceAppMetadata.DeviceId = sDeviceId;
				input.deviceAppMetadata.AppVersionNumber = BuildConfig.VERSION_NAME;
				// Set to the moment of login.
				input.deviceAppMetadata.AppVersionDateTime = new Date();
				input.deviceAppMetadata.LocaleID = Locale.getDefault().toString();
				input.deviceAppMetadata.LanguageID = Locale.getDefault().getLanguage();
				input.deviceAppMetadata.PushNotificationToken = "";
				input.deviceAppMetadata.AppId = BuildConfig.APPLICATION_ID;
				input.deviceAppMetadata.OSVersion = Build.VERSION.RELEASE;
				input.deviceAppMetadata.DeviceModel = Build.MODEL;
				input.VehicleNumber = "";
				input.deviceTimeZone = General.getDeviceTimeZone();

				PropertyInfo pi = new PropertyInfo();
				pi.setName("loginDriverInput");
				pi.setValue(input);
				pi.setType(LoginDriverInput.class);
				pi.setNamespace(Server.NAMESPACE);

				SoapObject response = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(),
						Server.Methods.LoginDriverAndGetProviderSettings, "LoginDriverAndGetProviderSettingsResult", null, false, true, false, pi);
				// Any ResultCode other than 999 counts as a failed login, with the server's
				// description as the message. A non-numeric code throws and ends in the outer
				// catch instead.
				if (Integer.parseInt(response.getProperty("ResultCode").toString()) != 999) {
					sError = response.getProperty("ResultDescription").toString().replace(Server.AnyType, "");
					return null;
				}

				// The token is kept on the same DriverAuthInput that becomes the session's one
				// below, so later requests carry it.
				input.driverAuthInput.SessionToken = response.getProperty("SessionToken").toString();
				ProviderSettings providerSettings = new ProviderSettings();
				General.FillFromSoap(providerSettings, (SoapObject) response.getProperty("providerSettings"));
				// parseBoolean is false for any text other than "true" in any case, so a missing
				// or odd value reads as not ready to work.
				boolean blReadyToWork = Boolean.parseBoolean(response.getProperty("driverIsSignedOnReadyToWork").toString());
				providerSettings.DriverIsSignedOnReadyToWork.setDriverIsSignedOnReadyToWork(blReadyToWork);

				ArrayList<Channel> channels = new ArrayList<Channel>();
				SoapObject soChannels = (SoapObject) response.getProperty("channels");
				for (int i = 0; i < soChannels.getPropertyCount(); i++) {
					Channel channel = new Channel();
					General.FillFromSoap(channel, (SoapObject) soChannels.getProperty(i));
					channels.add(channel);
				}

				// The session is changed only after the whole reply has been read. An exception
				// before this point leaves the previous session values in place.
				General.session.driverAuthInput = input.driverAuthInput;
				General.session.providerSettings = providerSettings;
				General.session.driverReadyToWork.setValue(blReadyToWork);
				AppSession.ChannelData = channels;
				General.SaveToDevice("AppStarted", "true");

				// Each side list has its own try, so a failed list is reported while sError stays
				// empty and the login still succeeds. LoadNameSignCompanies is not wrapped, so its
				// exceptions reach the outer catch.
				try {
					General.BookedInStatusCodes = General.GetListFromServer(Server.Methods.GetBookInStatusCodes, "bookInStatusCodes", BookInStatus.class);
				} catch (Exception e) {
					General.SendError(e);
				}
				General.LoadNameSignCompanies();
				try {
					General.CannedMsgs = General.GetListFromServer(Server.Methods.GetCannedMessageCodes, "cannedMessageCodes", CannedMessageCode.class);
				} catch (Exception e) {
					General.SendError(e);
				}
				try {
					General.EnterNewRideAccounts = General.GetListFromServer(Server.Methods.GetEnterNewRideAccountsList, "enterNewRideAccounts", EnterNewRideAccount.class);
				} catch (Exception e) {
					General.SendError(e);
				}
			} catch (Exception e) {
				General.SendError(e);
				// getMessage can be null, which shows as "Could not log in: null".
				sError = "Could not log in: " + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// Re-enabled on both success and failure so the driver can try again.
				btnLogin.setEnabled(true);
				if (sError.length() > 0) {
					General.ShowMessage(ProviderCodeActivity.this, "Login", sError);
					return;
				}
				// Channel selection starts from the first channel for the new session.
				General.session.iChannelListPosition = 0;
				startService(new Intent(ProviderCodeActivity.this, ServiceAutoBookin.class));
				startService(new Intent(ProviderCodeActivity.this, ServiceNewJobOfferChecker.class));
				startActivity(new Intent(ProviderCodeActivity.this, ZonesActivity.class));
				// Finishing removes this screen, so going back from ZonesActivity does not return
				// to the login.
				finish();
			} catch (Exception e) {
				General.SendError(e);
			}
		}
	}
}
