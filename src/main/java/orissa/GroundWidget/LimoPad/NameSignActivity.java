/*
 * Shows a full-screen name sign: the passenger's first and last name, a company name, and either a
 * logo or a company background image and colours, chosen by providerSettings.NameSignLogoMethod
 * (0, 1 or 2). onCreate finds the views and attaches listeners. It then restores the stored
 * company, names and logo through General.GetFromDevice and sizes the text with SetSize, which
 * ends in ShowBackgroundImage. Editing happens in child screens started for result with request
 * codes 1 (company), 2 (passenger name) and 3 (logo image). onActivityResult stores each choice
 * per provider code and often restarts the activity with reload, so the views are rebuilt from
 * storage. Two AsyncTasks fetch company images off the UI thread: one sets a background directly,
 * the other caches both orientations on disk and then reloads.
 */
package orissa.GroundWidget.LimoPad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;

import orissa.GroundWidget.LimoPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.LimoPad.DriverNet.ProviderSettings;

/**
 * The selected company is held both as selectedNameSignCompany and as _CompanyID; the handlers
 * keep the two in step and persist the id under "CompanyId" plus the provider code.
 */
public class NameSignActivity extends BottomMenuActivity {

	ImageView imgvLogo;
	TextView txvFirstNameSign,txvLastNameSign, txvCompanyNameSign;
	RelativeLayout rlBottomBar;
	Button btnChangeCompanyName, btnChangeLogo, btnChangePassengerName,
	btnDisplayNameSign, btnCloseNameSign,
	btnSelectPassengerName, btnReverseColors;
	ProgressBar prgbJobRefresh; 
	/**
	 * Current company name, persisted under "CompanyName" plus the provider code and compared with
	 * the provider name when the typed-name editor is opened.
	 */
	String sCName = "";
	/**
	 * Flipped by onClickReverseColors: false while the company look is shown, true while the plain
	 * black background is shown.
	 */
	boolean isReversed = false;
	RelativeLayout rlMainBar;
	ProviderSettings providerSettings;

	private NameSignCompany selectedNameSignCompany;
	/**
	 * Used to find cached image files and to choose between default and company styling; it is 0
	 * until restored from storage, the saved state or a result.
	 */
	int _CompanyID;
	/**
	 * Reference string of ten identical characters that adjustTextSize measures to estimate the
	 * width of one character.
	 */
	final String text10 = "OOOOOOOOOO";
	/**
	 * Fetches one image URL in the background and sets it as the rlMainBar background; if no
	 * drawable comes back it shows the company name text and starts AsyncProcessDownloadImages
	 * instead.
	 */
	private static class AsyncProcessDownloadCompanyBackgroundImage extends AsyncTask<String, Long, Drawable> {

		/**
		 * A WeakReference does not keep the activity alive while the task runs; get() is read
		 * again at each use.
		 */
		private WeakReference<NameSignActivity> activityReference;
		Drawable drawable = null;
		AsyncProcessDownloadCompanyBackgroundImage (NameSignActivity a) { 
			activityReference = new WeakReference<NameSignActivity>(a);	}

		@Override
		protected void onPreExecute() {
			General.LogTaskName(this);
		}

		@Override
		protected Drawable doInBackground(String... params) {

			String ImageUrl = params[0];
			try {
				// Any exception, including a failed download, is logged and leaves drawable null,
				// which onPostExecute treats as the fallback case.
				drawable = new BitmapDrawable(activityReference.get().getResources(), General.downloadFile(ImageUrl));
			} catch (Exception e) {
				General.LogError(e);
			}
			return drawable;
		}

		@Override
		protected void onProgressUpdate(Long... value) {
		}

		@Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(final Drawable dr) {
			try {
					// With an image the branding is in the picture, so the company name is hidden
					// but keeps its space (INVISIBLE rather than GONE).
					if (dr != null) {
						// Below API 16 only setBackgroundDrawable exists; setBackground is used
						// from API 16 on.
						if (General.SDK < 16) {
							activityReference.get().rlMainBar.setBackgroundDrawable(dr);
						} else {
							activityReference.get().rlMainBar.setBackground(dr);
						}
						activityReference.get().txvCompanyNameSign.setVisibility(View.INVISIBLE);
					}else {
						activityReference.get().txvCompanyNameSign.setVisibility(View.VISIBLE);
						new AsyncProcessDownloadImages(activityReference.get())
						.execute();
					}
			} catch (Exception e) {
				General.SendError(e);
			}
		}
	}

	/**
	 * Saves the landscape and portrait images of the selected company under General.sPath, then
	 * restarts the screen when an image was saved and no error occurred.
	 */
	private static class AsyncProcessDownloadImages extends AsyncTask<String, Long, Void> {

		private static WeakReference<NameSignActivity> activityReference;
		/**
		 * Message of the exception that stopped doInBackground; empty means every step ran.
		 */
		String sError = "";
		/**
		 * Set when at least one orientation was saved in this run; it controls both the URL record
		 * and the reload.
		 */
		boolean downloadNeeded = false;
		/**
		 * Looked up on the UI thread in onPreExecute from the activity's _CompanyID, so
		 * doInBackground works on the company that was selected when the task started.
		 */
		NameSignCompany selectedNameSignCompany = null;
		AsyncProcessDownloadImages (NameSignActivity a) { activityReference = new WeakReference<NameSignActivity>(a);	}

		@Override
		protected void onPreExecute() {
			try {
				General.LogTaskName(this);
				// The progress bar stays visible until onPostExecute hides it.
				activityReference.get().prgbJobRefresh.setVisibility(View.VISIBLE);
				selectedNameSignCompany = General.GetNameSignCompany(activityReference.get()._CompanyID);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Code 2 is used for the landscape image and 1 for the portrait one, in
				// ExistNameSignImages, DeleteImage and GetImageName alike; the old file is deleted
				// before the new one is saved.
				if (!General.ExistNameSignImages(selectedNameSignCompany.CompanyId, selectedNameSignCompany.LandscapeImageUrl, 2)) {
					General.DeleteImage(selectedNameSignCompany.CompanyId, 2);
					// The extension is taken from the last four characters of the URL: "logo.png"
					// gives ".png", which loses its dot to become "png", while "logo.jpeg" gives
					// "jpeg" unchanged.
					String fileExtension = selectedNameSignCompany.LandscapeImageUrl.substring(selectedNameSignCompany.LandscapeImageUrl.length()-4);
					if (fileExtension.contains(".")){
						fileExtension = fileExtension.substring(1);
					}
					General.saveImage(
							General.downloadFile(selectedNameSignCompany.LandscapeImageUrl),
							General.sPath,
							General.GetImageName(selectedNameSignCompany.CompanyId, 2, fileExtension),	fileExtension);
					downloadNeeded = true;
				}
				if (!General.ExistNameSignImages(selectedNameSignCompany.CompanyId,
						selectedNameSignCompany.PortraitImageUrl,1)) {
					General.DeleteImage(selectedNameSignCompany.CompanyId, 1);
					// Same extension rule as the landscape image, applied to the portrait URL.
					String fileExtension = selectedNameSignCompany.PortraitImageUrl.substring(selectedNameSignCompany.PortraitImageUrl.length()-4);
					if (fileExtension.contains(".")){
						fileExtension = fileExtension.substring(1);
					}
					General.saveImage(
							General.downloadFile(selectedNameSignCompany.PortraitImageUrl),
							General.sPath,
							General.GetImageName(selectedNameSignCompany.CompanyId,	1,fileExtension), fileExtension);
					downloadNeeded = true;
				}
				// The URLs are recorded only when at least one file was written in this run.
				if (downloadNeeded){
					General.SaveNameSignImagesWithURL(selectedNameSignCompany.CompanyId,selectedNameSignCompany.LandscapeImageUrl, selectedNameSignCompany.PortraitImageUrl);
				}
			} catch (Exception exc) {
				// A failure skips the remaining steps, so no URLs are recorded, and the message
				// set here blocks the reload in onPostExecute.
				General.SendError(exc);
				sError = exc.getMessage();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Long... value) {
		}

		@Override
		protected void onPostExecute(final Void unused) {
			try {
				activityReference.get().prgbJobRefresh.setVisibility(View.GONE);
				// The activity is restarted only when an image was downloaded without error. On an
				// error the current screen stays as it is and the message is kept in sError.
				if (sError.length() <= 0 && downloadNeeded) {
					reload(activityReference.get());
				}
			} catch (Exception e) {
				General.SendError(e);
			}
		}
	}	

	/**
	 * setContentView runs before super.onCreate. The later order matters: FillData sets fallbacks,
	 * ShowDataFromMemory overwrites them from storage, and SetSize then sizes text that is already
	 * filled in.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			setContentView(R.layout.namesign);
			super.onCreate(savedInstanceState);			
			providerSettings= General.session.getProviderSettings();			

			FindAllControls();
			attachEvents();	
			FillData();
			ShowDataFromMemory();
			SetSize();
			
			// Restore the displayed sign state
			try {
				// Written true by onClickDisplayNameSign and false by onClickCloseNameSign, so a
				// reload or restart comes back in the same mode; any value other than "true"
				// (ignoring case) parses to false.
				boolean blNameSignDisplay = Boolean.parseBoolean(General.GetFromDevice("NameSignDisplay"));
				if (blNameSignDisplay) {
					onClickDisplayNameSign(btnDisplayNameSign);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
			
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SetSize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// General._CurrentActivity points at this screen while it is started or resumed; onPause
		// and onDestroy pass it to General.clearReferences.
		General._CurrentActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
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
		General._CurrentActivity = this;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		try {
			super.onSaveInstanceState(savedInstanceState);
			// Only the company id goes into the bundle; names and logo are read back from device
			// storage in onCreate.
			SaveOnOrientationChange(savedInstanceState);
		} catch (Exception e) {
			if (General.isDebugging)
				e.printStackTrace();
		}
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * The id is stored as a string, and nothing is written when no company is selected.
	 */
	private void SaveOnOrientationChange(Bundle outState) {
		if (selectedNameSignCompany != null) {
			outState.putString("selectedNameSignCompanyId", String.valueOf(selectedNameSignCompany.CompanyId));    		
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
			LoadOnOrientationChange(savedInstanceState);
		} catch (Exception e) {
			if (General.isDebugging)
				e.printStackTrace();
		}
	}

	/**
	 * Expects the key written by SaveOnOrientationChange; when it is absent, Integer.parseInt
	 * throws and onRestoreInstanceState swallows the exception.
	 */
	private void LoadOnOrientationChange(Bundle savedInstanceState) {
		String id = savedInstanceState.getString("selectedNameSignCompanyId");		
		selectedNameSignCompany = General.GetNameSignCompany(Integer.parseInt(id));
		_CompanyID = Integer.parseInt(id);
		// Re-applies sizes and the background for the restored company.
		SetSize();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent ReturnedIntent) {		
		super.onActivityResult(requestCode, resultCode, ReturnedIntent);   		
		try {
			if ((resultCode == RESULT_OK) && (requestCode == 3)) {
				try {
					Uri selectedImageUri = ReturnedIntent.getData();
					imgvLogo.setImageURI(selectedImageUri);
					// Logo type 2 means a user-picked image, reloaded by ShowDataFromMemory from
					// the stored URI string; types 1 and 0 are the app icon and no logo.
					General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(2));
					General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), selectedImageUri.toString());
				} catch (Exception ex) {
					General.SendError(ex);
				}
			} else if ((resultCode == RESULT_OK) && (requestCode == 1)) {
				try {
					Bundle bundle = ReturnedIntent.getExtras();
					// Method 0: the name was typed in, and an empty entry falls back to the
					// provider name.
					if (providerSettings.NameSignLogoMethod == 0) {
						sCName = bundle.getString("NameSignCompanyName").trim();
						if (sCName.length() == 0) {
							sCName = General.session.getProviderName();
						}
					} else if (2 == providerSettings.NameSignLogoMethod) {
						// Method 2: the list returns the id as a string and the name separately;
						// the id is persisted before styling so that a reload reads it back.
						_CompanyID = Integer.parseInt(bundle.getString("CompanyId"));
						sCName = bundle.getString("CompanyName");

						try {
							selectedNameSignCompany = General.GetNameSignCompany(_CompanyID);
						} catch (Exception ex) {
							General.LogError(ex);
						}
						General.SaveToDevice("CompanyId" + General.session.getProviderCode(), String.valueOf(_CompanyID));
						// The default entry has no image: show the name text, apply its colours
						// and rebuild. Any other company hides the name, shows a cached image if
						// one exists and refreshes the cached files, and that task reloads when
						// something was downloaded.
						if (NameSignCompany.Default.CompanyID == _CompanyID) {
							txvCompanyNameSign.setVisibility(View.VISIBLE);
							SetColor(General.GetNameSignCompany(NameSignCompany.Default.CompanyID));
							reload(NameSignActivity.this);	        			
						} else {        			
							txvCompanyNameSign.setVisibility(View.INVISIBLE);
							ShowBackgroundImage();
							new AsyncProcessDownloadImages(NameSignActivity.this)
							.execute();        						
						}
					}
					// Any literal "anyType{}" is dropped for display only; the stored name keeps
					// it.
					txvCompanyNameSign.setText(sCName.replace("anyType{}", ""));
					General.SaveToDevice("CompanyName" + General.session.getProviderCode(), sCName);
				} catch (Exception ex) {
					General.SendError(ex);
				}
			} else if ((resultCode == RESULT_OK) && (requestCode == 2)) {
				try {
					Bundle bundle = ReturnedIntent.getExtras();
					// When this extra bundle is present, its NameSignCompany replaces the selected
					// company and its background is fetched directly, so the reload below is
					// skipped.
					Bundle bundlePNS = ReturnedIntent.getBundleExtra("PassengerNameSignInfo");
					boolean NeedReload = true;

					String sFName = bundle.getString("NameSignFirstName").trim();
					String sLName = bundle.getString("NameSignLastName").trim();
					SetNameText(sFName, sLName);
					if (bundlePNS != null) {		
						try {
							NameSignCompany nsc = new NameSignCompany();
							nsc = (NameSignCompany) bundlePNS.getSerializable("NameSignCompany");
							selectedNameSignCompany = nsc;
							_CompanyID = nsc.CompanyId;
							General.SaveToDevice("CompanyId" + General.session.getProviderCode(), String.valueOf(_CompanyID));
							Log.e("NameSignCompany", nsc.CompanyName);
							txvCompanyNameSign.setText(nsc.CompanyName);
							// A company not yet known to General is inserted at index 0 of
							// General.nameSignCompany, the same position FillData and method 1
							// take as their fallback company.
							if (General.GetNameSignCompany(nsc.CompanyId) == null) {
								General.nameSignCompany.add(0, nsc);
							}
							SetColor(nsc);
							// THREAD_POOL_EXECUTOR lets this download run alongside other
							// AsyncTasks instead of waiting in the default serial queue.
							new AsyncProcessDownloadCompanyBackgroundImage(NameSignActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nsc.LandscapeImageUrl);
							NeedReload = false;
						} catch (Exception ex) {
							General.SendError(ex);
						}
					}
					General.SaveToDevice("NameSignFirstName" + General.session.getProviderCode(), sFName);
					General.SaveToDevice("NameSignLastName" + General.session.getProviderCode(), sLName);
					
					// Without a company in the result, the activity is restarted so the stored
					// names are shown and sized again.
					if (NeedReload) {
						reload(NameSignActivity.this);
					}
				} catch (Exception ex) {
					General.SendError(ex);
				}
			}	
			
			// Runs after every result, cancelled ones included, because any of the texts may have
			// changed length.
			SetSize();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Downloads and decodes the image synchronously, so it cannot run on the UI thread; data that
	 * BitmapFactory cannot decode gives a BitmapDrawable with a null bitmap rather than an
	 * exception.
	 */
	public static Drawable drawableFromUrl(NameSignActivity activityReference, String url) throws IOException {
		Bitmap bitmap;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.connect();
		InputStream input = connection.getInputStream();

		bitmap = BitmapFactory.decodeStream(input);
		connection.disconnect();
		input.close();
		return new BitmapDrawable(activityReference.getResources(), bitmap);
	}

	private void SetNameText(String sFName, String sLName) {
		// Both lines are made visible first; later steps may hide an empty one.
		txvLastNameSign.setVisibility(View.VISIBLE);
		txvFirstNameSign.setVisibility(View.VISIBLE);

		String namePartText = "";
		// Both names empty on the first call of a session shows the placeholders "First Name" and
		// "Last Name" and clears isNameSignFirstRun, so later empty names stay blank.
		if (sFName.trim().isEmpty() && sLName.trim().isEmpty() && General.session.isNameSignFirstRun) {
			General.session.isNameSignFirstRun = false;
			sFName = "First Name";
			sLName = "Last Name";
		}
		// Strips the literal "anyType{}" from both parts before any length check.
		namePartText = sFName.replace("anyType{}", "");
		sFName = namePartText;
		namePartText = sLName.replace("anyType{}", "");
		sLName = namePartText;
		if (sFName.length() > 0 || sLName.length() > 0) {
			try {			
				// A single "first/last" value is split into both lines
				if (!sFName.isEmpty() && sFName.contains("/") && sLName.trim().isEmpty()) {
					// Example: "Smith/John" with an empty last name becomes first "Smith/" and
					// last "John", and text after a second slash is dropped. A lone "Smith/"
					// splits into one element, names[1] throws, and the catch keeps the last name
					// empty.
					String[] names = sFName.split("/");
					sFName = names[0] + "/";
					sLName = names[1];
				}	
			} catch (Exception ex) {
				General.SendError(ex);
			}
			txvFirstNameSign.setText(sFName);
			txvLastNameSign.setText(sLName);			
			// An empty line is set GONE, not left as blank text.
			if (sFName != null && sFName.length() != 0)
				txvFirstNameSign.setVisibility(View.VISIBLE);
			else
				txvFirstNameSign.setVisibility(View.GONE);

			if (sLName != null && sLName.length() != 0)
				txvLastNameSign.setVisibility(View.VISIBLE);
			else
				txvLastNameSign.setVisibility(View.GONE);
		} else {
			// With both names empty the texts are cleared, but both lines stay VISIBLE from the
			// start of the method.
			txvFirstNameSign.setText("");
			txvLastNameSign.setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 7 the first back key press is routed to onBackPressed by hand; the
		// event is still passed on to super.
		if ((General.SDK < 7) && keyCode == KeyEvent.KEYCODE_BACK	&& event.getRepeatCount() == 0)
		{
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ChangeLogo is the dialog id that onClickChangeLogo passes to showDialog and that
	 * onCreateDialog matches.
	 */
	public static class ContextMenuItems {
		public static final String CloseNameSign	= "Close Name Sign";
		public static final int ChangeLogo = 1;
	}

	@Override
	public void onBackPressed() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {  
		if (id == ContextMenuItems.ChangeLogo) {             
			try {
				AlertDialog.Builder builder = General.createAlertDialog(this);
				builder.setTitle("Change Logo");
				builder.setItems(R.array.change_logo_options,  new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {                       
						switch(which) {                          
						case 0:
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);  
							startActivityForResult(Intent.createChooser(intent, "Select Logo"),3);
							break; 
						case 1:  
							imgvLogo.setImageDrawable(getResources().getDrawable(R.drawable.icoapplogo));
							General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(1));
							General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), "");
							break;                      
						case 2:
							imgvLogo.setImageBitmap(null);
							General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(0));
							General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), "");
							break;                        
						}
						
					}	
				});
				return builder.create();
			}
			catch (Exception ex) {
				General.SendError(ex);
			}			
		}
		// Any other id, or a failure while building the dialog, yields no dialog.
		return null;  
	}	

	private void FindAllControls() {
		try {
			imgvLogo = (ImageView) findViewById(R.id.imgvLogo);
			txvCompanyNameSign = (TextView) findViewById(R.id.txvCompanyNameSign);
			txvFirstNameSign = (TextView) findViewById(R.id.txvFirstNameSign);
			txvLastNameSign = (TextView) findViewById(R.id.txvLastNameSign);
			btnChangeCompanyName = (Button) findViewById(R.id.btnChangeCompanyName);
			btnChangeLogo = (Button) findViewById(R.id.btnChangeLogo);			
			btnChangePassengerName = (Button) findViewById(R.id.btnChangePassengerName);
			btnSelectPassengerName = (Button) findViewById(R.id.btnSelectPassengerName);
			btnDisplayNameSign = (Button) findViewById(R.id.btnDisplayNameSign);
			btnCloseNameSign = (Button) findViewById(R.id.btnCloseNameSign);
			btnReverseColors = (Button) findViewById(R.id.btnReverseColors);
			rlBottomBar  = (RelativeLayout) findViewById(R.id.rlBottomBar);            
			prgbJobRefresh = (ProgressBar) findViewById(R.id.prgbJobRefresh);
			rlMainBar = (RelativeLayout) findViewById(R.id.rlMainBar);

			// Reverse and close are only used in display mode, so they start hidden.
			btnReverseColors.setVisibility(View.GONE);
			btnCloseNameSign.setVisibility(View.GONE);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Each listener forwards to the matching public onClick method; onCreate also calls
	 * onClickDisplayNameSign directly to restore display mode.
	 */
	private void attachEvents() {
		btnChangeLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangeLogo(v);
			}
		});

		btnChangeCompanyName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangeCompanyName(v);
			}
		});

		btnChangePassengerName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangePassengerName(v);
			}
		});

		btnSelectPassengerName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSelectPassengerName(v);
			}
		});

		btnDisplayNameSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickDisplayNameSign(v);
			}
		});

		btnReverseColors.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickReverseColors(v);
			}
		});

		btnCloseNameSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCloseNameSign(v);
			}
		});
	}

	public void onClickChangeLogo(View v) {
		showDialog(ContextMenuItems.ChangeLogo);
	}

	public void onClickChangeCompanyName(View v) {
		try {
			Intent intent = null;
			// 0: company name typed in, 2: company picked from a list
			if (providerSettings.NameSignLogoMethod == 0) {
				intent = new Intent(this, NameSignCompnayNameInputActivity.class);
				intent.putExtra("CompanyId", _CompanyID);
				// When the name is only the provider-name fallback, the editor is opened blank
				// instead of showing it.
				if (!sCName.equalsIgnoreCase(General.session.getProviderName())) {
					intent.putExtra("NameSignCompanyName", sCName);
				} else {
					intent.putExtra("NameSignCompanyName", "");
				}
			} else if (2 == providerSettings.NameSignLogoMethod) {
				intent = new Intent(this, NameSignCompanyListActivity.class);
				intent.putExtra("CompanyId", _CompanyID);
				intent.putExtra("CompanyName", sCName);
			}
			// Under method 1 the button is hidden by ShowDataFromMemory, and intent stays null
			// here.
			startActivityForResult(intent, 1);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickChangePassengerName(View v) {
		try {
			Intent intent = new Intent(this, NameSignPassengerNameInputActivity.class);
			// Pre-fills the editor with the text as displayed, so a placeholder or a split
			// "Smith/" is what the editor receives.
			String sFName = txvFirstNameSign.getText().toString();
			String sLName = txvLastNameSign.getText().toString();
			intent.putExtra("NameSignFirstName", sFName);
			intent.putExtra("NameSignLastName", sLName);
			startActivityForResult(intent, 2);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}    	

	public void onClickSelectPassengerName(View v) {
		try {
			Intent intent = new Intent(this, NameSignPassengerNameListActivity.class);
			// Uses the same request code 2 as the editor, so its result goes through the same
			// branch, including the optional PassengerNameSignInfo bundle.
			startActivityForResult(intent, 2);
		} catch (Exception ex) {
			General.SendError(ex);
		}    		
	}

	/**
	 * Enters display mode: the flag is persisted, the editing buttons and bottom bar fade out,
	 * reverse and close appear, and the text is resized for the taller display limit.
	 */
	public void onClickDisplayNameSign(View v) {
		try {
			General.SaveToDevice("NameSignDisplay", String.valueOf(true));
			try {
				// Both branches hide the button; the fade animation is played only under method 2.
				if (2 == providerSettings.NameSignLogoMethod) {
					btnChangeCompanyName.startAnimation(AnimationUtils.loadAnimation(btnChangeCompanyName.getContext(), android.R.anim.fade_out));        			
					btnChangeCompanyName.setVisibility(View.GONE);
				} else {
					btnChangeCompanyName.setVisibility(View.GONE);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}        		
			try {
				// Both branches hide the logo button; the fade animation is played only under
				// method 0.
				if (providerSettings.NameSignLogoMethod == 0) {
					btnChangeLogo.startAnimation(AnimationUtils.loadAnimation(btnChangeLogo.getContext(), android.R.anim.fade_out));        			
					btnChangeLogo.setVisibility(View.GONE);
				} else {
					btnChangeLogo.setVisibility(View.GONE);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}        		
			btnReverseColors.setVisibility(View.VISIBLE);
			// The label starts as "hide background", which matches isReversed being false on a
			// fresh instance.
			btnReverseColors.setText(getString(R.string.text_button_hide_background));
			btnChangePassengerName.startAnimation(AnimationUtils.loadAnimation(btnChangePassengerName.getContext(), android.R.anim.fade_out));
			btnChangePassengerName.setVisibility(View.GONE);
			btnSelectPassengerName.startAnimation(AnimationUtils.loadAnimation(btnSelectPassengerName.getContext(), android.R.anim.fade_out));
			btnSelectPassengerName.setVisibility(View.GONE);
			btnDisplayNameSign.startAnimation(AnimationUtils.loadAnimation(btnChangeCompanyName.getContext(), android.R.anim.fade_out));
			btnDisplayNameSign.setVisibility(View.GONE);
			btnCloseNameSign.startAnimation(AnimationUtils.loadAnimation(btnChangeCompanyName.getContext(), android.R.anim.fade_in));
			btnCloseNameSign.setVisibility(View.VISIBLE);    		
			// Must come after btnCloseNameSign becomes visible, because SetSize chooses the taller
			// text height only when that button is visible.
			SetSize();
		} catch (Exception ex) {
			General.SendError(ex);
		}
		// Outside the try, so the bottom bar is hidden even when an earlier step fails.
		rlBottomBar.startAnimation(AnimationUtils.loadAnimation(rlBottomBar.getContext(), android.R.anim.fade_out));
		rlBottomBar.setVisibility(View.GONE);
	}

	public void onClickCloseNameSign(View v) {
		try {
			// Clearing the flag makes the restarted instance open with the editing controls; the
			// bottom bar is restored here only when the restart throws.
			General.SaveToDevice("NameSignDisplay", String.valueOf(false));
			reload(NameSignActivity.this);
		} catch (Exception e) {
			General.SendError(e);			
			rlBottomBar.startAnimation(AnimationUtils.loadAnimation(rlBottomBar.getContext(), android.R.anim.fade_in));
			rlBottomBar.setVisibility(View.VISIBLE);
		}
	}

	public void onClickReverseColors(View v) {
		// Switches between the company look from ShowBackgroundImage and white text on black with
		// gray buttons; exceptions are ignored, and isReversed flips only when no exception
		// occurred.
		try {
			if (isReversed) {    			
				btnReverseColors.setText(getString(R.string.text_button_hide_background));
				ShowBackgroundImage();
			} else {    			
				btnReverseColors.setText(getString(R.string.text_show_background));
				rlMainBar.setBackgroundColor(getResources().getColor(R.color.color_black));
				txvCompanyNameSign.setTextColor(getResources().getColor(R.color.color_white));
				txvFirstNameSign.setTextColor(getResources().getColor(R.color.color_white));
				txvLastNameSign.setTextColor(getResources().getColor(R.color.color_white));
				btnReverseColors.setTextColor(getResources().getColor(R.color.color_gray));
				btnCloseNameSign.setTextColor(getResources().getColor(R.color.color_gray));

			}
			isReversed = !isReversed;
		} catch (Exception ex) {}
	}

	private void ShowDataFromMemory() {
		try {
			// Each read has its own try, so a missing or unparsable value keeps the earlier value;
			// for example _CompanyID stays as it was when "CompanyId" cannot be parsed.
			try {
				_CompanyID = Integer.parseInt(General.GetFromDevice("CompanyId" + General.session.getProviderCode()));
			} catch (Exception ex) {}
			try {
				selectedNameSignCompany = General.GetNameSignCompany(_CompanyID);
			} catch (Exception ex) {}

			try {
				if ( providerSettings.NameSignLogoMethod == 0) {

					// When the stored type does not parse, type 1 is used, which leaves the logo
					// set by the layout in place.
					int logoType = 1;

					try {
						logoType = Integer.parseInt(General.GetFromDevice("NameSignLogoType" + General.session.getProviderCode()));	
					} catch (Exception ex) {
						General.SendError(ex);
					}
					// default covers type 0 and any unknown value by clearing the logo.
					switch (logoType) {
					default:    				
						imgvLogo.setImageBitmap(null);	
						break;
					case 1:
						break;
					case 2:
						String imageUri = General.GetFromDevice("NameSignLogoUri" + General.session.getProviderCode());
						try {
							// Intent.getIntent parses the string saved in onActivityResult back
							// into an Intent whose data is the image Uri.
							Uri logoUri = Intent.getIntent(imageUri).getData();
							imgvLogo.setImageURI(logoUri);
						} catch (URISyntaxException e) {
							General.SendError(e);
						}    				    				
						break;
					}
				}
			} catch (Exception ex) {}

			try {
				sCName = General.GetFromDevice("CompanyName" + General.session.getProviderCode());
			} catch (Exception ex){
				General.SendError(ex);
			}
			try {
				// An empty stored name keeps the provider name that FillData set.
				if (sCName.length() > 0) {    				
					txvCompanyNameSign.setText(sCName);
				}
				String sFName, sLName; 
				try {
					sFName = General.GetFromDevice("NameSignFirstName" + General.session.getProviderCode());
				} catch (Exception ex) {
					General.SendError(ex);
					sFName = "";
				}
				try {
					sLName = General.GetFromDevice("NameSignLastName" + General.session.getProviderCode());
				} catch (Exception ex) {
					sLName = "";
					General.SendError(ex);
				}
				SetNameText(sFName, sLName);
				// Method 1 has neither a company name nor a logo to edit, so those controls are
				// hidden. Method 2 shows the name text only for "Other" (-1), which has no image.
				switch (providerSettings.NameSignLogoMethod) {
				case 0:
					// Method 0 removes any background drawable; ShowBackgroundImage later sets a
					// transparent colour.
					if (General.SDK < 16) {
						rlMainBar.setBackgroundDrawable(null);
					} else {
						rlMainBar.setBackground(null);
					}
					break;
				case 1:
					btnChangeCompanyName.setVisibility(View.GONE);
					txvCompanyNameSign.setVisibility(View.GONE);
					imgvLogo.setVisibility(View.GONE);
					btnChangeLogo.setVisibility(View.GONE);
					break;
				case 2:
					imgvLogo.setVisibility(View.GONE);
					btnChangeLogo.setVisibility(View.GONE);
					if (NameSignCompany.Default.CompanyID == _CompanyID) {
						txvCompanyNameSign.setVisibility(View.VISIBLE);    		        			
					} else {        			
						txvCompanyNameSign.setVisibility(View.GONE);
					}
					break;
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	private void FillData() {
		// Sets fallbacks before storage is read: the first entry of General.nameSignCompany if no
		// company is selected, and the provider name as company text; an empty list leaves
		// selectedNameSignCompany null.
		try {
			try { 
				if (selectedNameSignCompany == null) {
					selectedNameSignCompany = General.nameSignCompany.get(0); 
				}
			} catch (Exception ex) { }
			try {
				txvCompanyNameSign.setText(General.session.getProviderName());
			} catch (Exception ex) {    			
				General.SendError(ex);
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	
	/**
	 * Restarts the activity with its own intent and no transition animation, so the new instance
	 * rebuilds every view from device storage while finish removes the old one. Being static, it
	 * is called both from instance code and from the tasks, which pass the activity from their
	 * weak reference.
	 */
	public static void reload(final NameSignActivity activityReference) {
		try {
			Intent intent = activityReference.getIntent();
			activityReference.overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activityReference.overridePendingTransition(0, 0);              
			activityReference.startActivity(intent);
			activityReference.finish();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@SuppressWarnings("deprecation")
	private void SetSize(){		
		try {
			int screenHeight = General.GetScreenHeight(this);
			int screenWidth = General.GetScreenWidth(this);
			// Example: a height of 1920 gives 320 px per text unit, or 349 in display mode (1920 /
			// 5.5 = 349.09). Each name line may use twice that; the company line may use it once.
			int iMaxTextHeight = screenHeight / 6;

			if (btnCloseNameSign.getVisibility()==View.VISIBLE) {
				iMaxTextHeight = (int)(screenHeight / 5.5);
			}

			Paint textPaintFN = txvFirstNameSign.getPaint();
			int manyCharsFN = txvFirstNameSign.getText().toString().length();
			textPaintFN = adjustTextSize(textPaintFN,manyCharsFN, screenWidth, iMaxTextHeight * 2);
			txvFirstNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintFN.getTextSize());

			Paint textPaintLN = txvLastNameSign.getPaint();
			int manyCharsLN = txvLastNameSign.getText().toString().length();
			textPaintLN = adjustTextSize(textPaintLN,manyCharsLN, screenWidth, iMaxTextHeight * 2);
			txvLastNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintLN.getTextSize());

			Paint textPaintCN = txvCompanyNameSign.getPaint();
			int manyCharsCN = txvCompanyNameSign.getText().toString().length();
			textPaintCN = adjustTextSize(textPaintCN,manyCharsCN, screenWidth, iMaxTextHeight);
			txvCompanyNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintCN.getTextSize());

			// Re-applied here so that an orientation change also switches to the image cached for
			// the new orientation.
			ShowBackgroundImage();

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@SuppressWarnings("deprecation")
	void ShowBackgroundImage() {
		try {
			switch (providerSettings.NameSignLogoMethod) {
			case 0:    			
				rlMainBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));    	
				txvCompanyNameSign.setTextColor(getResources().getColor(R.color.color_white));
				txvFirstNameSign.setTextColor(getResources().getColor(R.color.color_white));
				txvLastNameSign.setTextColor(getResources().getColor(R.color.color_white));
				break;
			case 1:
				// Method 1 colours from the first list entry. The cached file is looked up by
				// _CompanyID, and when none is found the first entry's landscape image is
				// downloaded.
				SetColor(General.nameSignCompany.get(0));
				Drawable drawable = GetCompnayBackgroundImage();
				if (drawable != null){
					if (General.SDK < 16) {
						rlMainBar.setBackgroundDrawable(drawable);		
					}else {
						rlMainBar.setBackground(drawable);					
					}
				}else{
					new AsyncProcessDownloadCompanyBackgroundImage(NameSignActivity.this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,General.nameSignCompany.get(0).LandscapeImageUrl);	
				}

				break;
			case 2:
				int companyId = _CompanyID;
				// The default company has no image, so any background drawable is removed and only
				// its colours are applied.
				if (NameSignCompany.Default.CompanyID == companyId) {
					if (General.SDK < 16) {
						rlMainBar.setBackgroundDrawable(null);
					}else {
						rlMainBar.setBackground(null);
					}
					SetColor(General.GetNameSignCompany(NameSignCompany.Default.CompanyID));
				} else {							
					SetColor(General.GetNameSignCompany(companyId));
					Drawable drawable2 = GetCompnayBackgroundImage();
					if (drawable2 != null ) {    			
						if (General.SDK < 16) {
							rlMainBar.setBackgroundDrawable(drawable2);		
						}else {
							rlMainBar.setBackground(drawable2);
						}
						// The cached image carries the branding, so the company name text is
						// hidden.
						txvCompanyNameSign.setVisibility(View.INVISIBLE);
					} else {
						// The download always asks for the landscape URL of
						// selectedNameSignCompany, whatever the current orientation.
						new AsyncProcessDownloadCompanyBackgroundImage(NameSignActivity.this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,selectedNameSignCompany.LandscapeImageUrl);	
					}
				}	    			

			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Looks for the cached file for _CompanyID and the current orientation code, trying png, then
	 * jpg, then jpeg, the extensions AsyncProcessDownloadImages derives. createFromPath returns
	 * null for a missing file, so the next name is tried, and null comes back if none exists.
	 */
	private Drawable GetCompnayBackgroundImage() {
		Drawable drawable = null;

		try {
			drawable = Drawable.createFromPath(General.sPath + "/" + General.GetImageName(_CompanyID, General.GetOrientation(this), "png"));	    		
			if (drawable == null) {
				drawable = Drawable.createFromPath(General.sPath + "/" + General.GetImageName(_CompanyID, General.GetOrientation(this), "jpg"));
				if (drawable == null) {
					drawable = Drawable.createFromPath(General.sPath + "/" + General.GetImageName(_CompanyID, General.GetOrientation(this), "jpeg"));    								
				}
			}	       
		} catch (Exception oEx) {
			General.SendError(oEx);
		}
		return drawable;
	}   

	/**
	 * Scales the paint so a string of manyChars characters fills widthPixels. The width of ten "O"
	 * characters gives an estimated width per character. For example, width 1080, current size 40,
	 * text10 measuring 300 px and 10 characters: 1080 / (300 * 10 / 10) * 40 = 144.
	 */
	public Paint adjustTextSize(Paint textPaint, int manyChars, int widthPixels, int heightPixels) {
		try {
			// Strings longer than five characters count two fewer, so a 12-character name is sized
			// as 10; five or fewer keep their length.
			if (manyChars > 5 ) {
				manyChars = manyChars - 2;
			} 
			float textWidth = textPaint.measureText(text10);
			int textSize = (int)(widthPixels / ((textWidth * (float)manyChars) / 10) * textPaint.getTextSize());
			textPaint.setTextSize(textSize);

			// Repeats the same scaling from the new size, which corrects any change in the ratio
			// of width to size after the first pass.
			textWidth = textPaint.measureText(text10);
			textSize = (int)(widthPixels / ((textWidth * (float)manyChars) / 10) * textPaint.getTextSize());
			textPaint.setTextSize(textSize);
			Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
			int actualHeight = fmi.descent - fmi.ascent ;			
			// Caps the height from ascent to descent: a size of 144 measuring 170 px against a
			// limit of 160 becomes 144 * 160 / 170 = 135.
			if (actualHeight > heightPixels) {
				textSize = (int)(textSize * ((float)heightPixels / (float)actualHeight));
				textPaint.setTextSize(textSize);
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
		return textPaint;
	} 

	/**
	 * Makes nc the selected company when none is selected or the ids differ; with equal ids the
	 * existing object is styled instead. Background, company text, passenger text and buttons are
	 * then coloured from hex strings without '#', and an empty or unparsable value falls back to a
	 * fixed colour.
	 */
	void SetColor(NameSignCompany nc) {
		try {	
			if (selectedNameSignCompany == null || selectedNameSignCompany.CompanyId != nc.CompanyId) {
				selectedNameSignCompany = nc;
			}			
			try {
				if (selectedNameSignCompany.BackgroundColor != null && selectedNameSignCompany.BackgroundColor.length() != 0) {

					// Passenger text in the background colour would be invisible
					if (selectedNameSignCompany.PassengerTextColor != null 
							&& (selectedNameSignCompany.PassengerTextColor.equals(selectedNameSignCompany.BackgroundColor))) {
						// The clash fix changes the company object itself: black becomes a white
						// background with black company and button text, and any other colour
						// becomes black with white text. The passenger colour stays, so 336699 on
						// 336699 turns into 336699 on black.
						if (selectedNameSignCompany.BackgroundColor.equals("000000")) {
							selectedNameSignCompany.BackgroundColor = "FFFFFF";
							selectedNameSignCompany.CompanyTextColor = "000000";
							selectedNameSignCompany.ButtonTextColor = "000000";

						}else {
							selectedNameSignCompany.BackgroundColor = "000000";
							selectedNameSignCompany.CompanyTextColor = "FFFFFF";
							selectedNameSignCompany.ButtonTextColor = "FFFFFF";
						}						
					}
					// A hex string such as "336699" is parsed as "#336699"; an invalid string
					// throws, and the catch falls back to white.
					rlMainBar.setBackgroundColor(Color.parseColor("#" + selectedNameSignCompany.BackgroundColor)); 
				} else {
					rlMainBar.setBackgroundColor(getResources().getColor(R.color.color_white));
				}	            	
			} catch (Exception ex) { 
				rlMainBar.setBackgroundColor(getResources().getColor(R.color.color_white)); 
				General.SendError(ex);
			}
			try {
				if (selectedNameSignCompany.CompanyTextColor != null && selectedNameSignCompany.CompanyTextColor.length() != 0) {        				
					txvCompanyNameSign.setTextColor(Color.parseColor("#" + selectedNameSignCompany.CompanyTextColor));
				} else {
					txvCompanyNameSign.setTextColor(getResources().getColor(R.color.color_black));
				}
			} catch (Exception ex) { 
				txvCompanyNameSign.setTextColor(getResources().getColor(R.color.color_black));
				General.SendError(ex);
			}
			try {
				if (selectedNameSignCompany.PassengerTextColor != null && selectedNameSignCompany.PassengerTextColor.length() != 0) {     				
					txvFirstNameSign.setTextColor(Color.parseColor("#" + selectedNameSignCompany.PassengerTextColor));
					txvLastNameSign.setTextColor(Color.parseColor("#" + selectedNameSignCompany.PassengerTextColor));
				} else {
					txvFirstNameSign.setTextColor(getResources().getColor(R.color.color_black));
					txvLastNameSign.setTextColor(getResources().getColor(R.color.color_black));
				}
			} catch (Exception ex) { 
				txvFirstNameSign.setTextColor(getResources().getColor(R.color.color_black));
				txvLastNameSign.setTextColor(getResources().getColor(R.color.color_black));
				General.SendError(ex);
			}
			this.setButtonColorByCompanySettings();
		} catch (Exception ex) {
			General.SendError(ex);
			rlMainBar.setBackgroundColor(getResources().getColor(R.color.color_white));
		}
	}

	/**
	 * Colours all seven buttons from ButtonTextColor as a hex string; an empty value uses the
	 * namesign_button_press resource, and any exception falls back to gray.
	 */
	private void setButtonColorByCompanySettings() {
		try {
			if (selectedNameSignCompany != null && selectedNameSignCompany.ButtonTextColor == null
					|| selectedNameSignCompany.ButtonTextColor.length() == 0) {
				btnChangeCompanyName.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnChangeLogo.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnChangePassengerName.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnCloseNameSign.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnDisplayNameSign.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnSelectPassengerName.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
				btnReverseColors.setTextColor(getResources().getColor(R.drawable.namesign_button_press));
			} else {
				btnChangeCompanyName.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnChangeLogo.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnChangePassengerName.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnCloseNameSign.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnDisplayNameSign.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnSelectPassengerName.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
				btnReverseColors.setTextColor(Color.parseColor("#" + selectedNameSignCompany.ButtonTextColor));
			}
		} catch (Exception ex) {
			General.SendError(ex);
			btnChangeCompanyName.setTextColor(getResources().getColor(R.color.color_gray));
			btnChangeLogo.setTextColor(getResources().getColor(R.color.color_gray));
			btnChangePassengerName.setTextColor(getResources().getColor(R.color.color_gray));
			btnCloseNameSign.setTextColor(getResources().getColor(R.color.color_gray));
			btnDisplayNameSign.setTextColor(getResources().getColor(R.color.color_gray));
			btnSelectPassengerName.setTextColor(getResources().getColor(R.color.color_gray));
			btnReverseColors.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

}
