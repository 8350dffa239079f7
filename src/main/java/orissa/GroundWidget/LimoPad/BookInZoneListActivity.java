/*
 * Shows the zones copied from General.session.ZonesData as a single-choice list and returns the
 * tapped row's index to the caller as result code 1 with a "Position" extra; Cancel closes with no
 * result set. Rows are built by the inner adapter, which reads each zone's name and code from the
 * session list and highlights the one equal to General.session.currentBookInZone. A confirm dialog
 * can also start an asynchronous book-in on the thread pool. The activity finishes at once, and
 * bookInOutFinished later shows any error through General._CurrentActivity and updates the
 * session's book-in zone and status fields.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BookInZoneListActivity extends BaseActivity {

	TextView txvHeading;
	ListView lstvZones;
	Button btnCancel;
	/**
	 * Copy of the session zone list, taken in onCreate and handed to the adapter; it stays empty
	 * if reading the session list throws.
	 */
	ArrayList<HashMap<String, Object>> listZones;
	String sCode = "";
	boolean blIsCodeEntered = false;
	int iViewTop = 0;
	int iViewRight = 0;
	public int CONST_BOOK_IN_OUT = 1;//1-Book In/Out,2-Book In,3-Book Out
	public int CONST_BOOK_IN = 2;
	public int CONST_BOOK_OUT = 3;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Non-tablets get MyTheme, while tablets keep whatever theme is already set; the theme
			// has to be chosen before the content view is inflated.
			if (!(General.isTablet(this)))
				super.setTheme(R.style.MyTheme);
			// The no-title feature must be requested before setContentView adds content, or
			// Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setContentView(R.layout.bookinzonelist);

			super.onCreate(savedInstanceState);

			listZones = new ArrayList<HashMap<String, Object>>();

			txvHeading = (TextView) findViewById(R.id.txvHeading);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			lstvZones = (ListView) findViewById(R.id.lstvZones);
			lstvZones.setItemsCanFocus(false);

			txvHeading.setText(getString(R.string.title__select_zone));

			// Kept in its own try so that a failure copying the zones still leaves the buttons
			// wired and an empty list bound.
			try {
				listZones.addAll(General.session.ZonesData);
			} catch (Exception ex) {
				General.SendError(ex);
			}

			attachEvents();

			BindList();

			// setupUI is given the heading's great-grandparent view, not the heading itself.
			General.setupUI(
					(View) txvHeading.getParent().getParent().getParent(), this);
		} catch (Exception ex) {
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
		// General.clearReferences runs on pause as well as on destroy, and onResume sets
		// General._CurrentActivity back to this activity each time it returns to the foreground.
		General.clearReferences(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		General._CurrentActivity = this;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only tablets are repositioned when the configuration changes, for example on rotation.
		if (General.isTablet(this))
			SetHeightWidth();
	}

	public void SetHeightWidth() {
		try {
			// Places the window using iViewTop and iViewRight, which start at 0 and are not
			// changed anywhere in this class.
			General.setPopupListLayoutPopupLocationFlightInfo(this, getWindow(), iViewTop, iViewRight);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	private void attachEvents() {
		try {
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// arg2 is the tapped position, and it is returned as the "Position" extra with result
			// code 1, so the caller receives the row index rather than the zone map.
			lstvZones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {

						HashMap<String, Object> item = (HashMap<String, Object>) ((BookInZoneListListAdapter) lstvZones
								.getAdapter()).getItem(arg2);

						Intent intent = new Intent();
						intent.putExtra("Position", arg2);
						setResult(1, intent);
						finish();
					} catch (Exception ex) {
						General.SendError(ex);

						if (ex != null)
							General.ShowMessage(BookInZoneListActivity.this,
									"Error", ex.getMessage());
					}
				}

			});

		} catch (Exception ex) {
			General.SendError(ex);

			if (ex != null)
				General.ShowMessage(BookInZoneListActivity.this, "Error",
						ex.getMessage());
		}
	}

	/**
	 * Asks "Book into zone <ZoneName>?" with only Yes and No. Yes starts the book-in for the
	 * item's ZoneCode and closes this activity, while No only dismisses the dialog.
	 */
	private void createAndShowAlertDialog(final HashMap<String, Object> item) {
		try {
			final Dialog dialog = General.createDialog(this,
					R.layout.customdialogview);

			// Touches outside the dialog do not close it, so it ends through its buttons.
			dialog.setCanceledOnTouchOutside(false);

			TextView txvDialogTitle = (TextView) dialog
					.findViewById(R.id.textview_dialog_title);
			txvDialogTitle.setText("Book In");

			TextView txvDialogMsg = (TextView) dialog
					.findViewById(R.id.textview_dialog_text);
			txvDialogMsg.setText("Book into zone " + item.get("ZoneName") + "?");

			Button btnDialogYes = (Button) dialog
					.findViewById(R.id.button_dialog_yes);
			btnDialogYes.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					try {

						AsyncBookInOut bookInOut = new AsyncBookInOut(
								new AsyncBookInOut.AsyncBookInOutResponse() {
									public void processFinish(String sMessage,
											int iBookInOutCondition, String sZoneName) {
										bookInOutFinished(sMessage, iBookInOutCondition,
												sZoneName);
									}
								});
						// The second argument is CONST_BOOK_IN. The activity finishes
						// without waiting, and the outcome arrives later in bookInOutFinished.
						bookInOut
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										String.valueOf(item.get("ZoneCode")),
										String.valueOf(CONST_BOOK_IN), "", "1",
										"0");

						// The dialog is dismissed before finish() so its window is not left
						// attached to a finishing activity.
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();

						BookInZoneListActivity.this.finish();
					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});

			Button btnDialogNo = (Button) dialog
					.findViewById(R.id.button_dialog_no);
			btnDialogNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();

					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});

			Button btnDialogCancel = (Button) dialog
					.findViewById(R.id.button_dialog_cancel);
			// Cancel is hidden, leaving only Yes and No.
			btnDialogCancel.setVisibility(View.GONE);

			// Set Dialog Width
			dialog.getWindow().setLayout(
					General.GetScreenWidthSmallPopupConfirm(this),
					WindowManager.LayoutParams.WRAP_CONTENT);

			dialog.show();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * An empty sMessage means success; any other text is the error message to show.
	 */
	private void bookInOutFinished(String sMessage, int iBookInOutCondition, String sZoneName) {
		try {
			// A null sMessage throws here and the outer catch reports it, so neither branch nor
			// the status reset below runs.
			if (sMessage.length() > 0) {

				// A message carrying null-reference exception text is replaced with a retry prompt
				// before it is shown.
				if(sMessage.contains("null object reference"))
					sMessage = "Error booking in. Please try again";

				// Book-in failures get a titled "Book In To Zone ... Failed" dialog, and
				// everything else gets a plain "Error". For example, condition 2 with any message,
				// or condition 1 with "Network down", takes the titled branch, while condition 1
				// with "Vehicle is already on ..." or condition 3 shows "Error".
				if (!(iBookInOutCondition == CONST_BOOK_IN || (iBookInOutCondition == CONST_BOOK_IN_OUT && !sMessage
						.contains("Vehicle is already on"))))
					General.ShowMessage(General._CurrentActivity, "Error",
							sMessage);
				else {
					General.ShowMessage(General._CurrentActivity,
							"Book In To Zone " + sZoneName + " Failed", sMessage);
				}

			} else {
				try {
					// On success, the auto-bookin region name follows the new zone only when
					// sbookInStatus is "0" or "4"; any other status leaves it unchanged.
					if (General.session.sbookInStatus.equals("0") || General.session.sbookInStatus.equals("4"))
						ServiceAutoBookin.currentRegionName = sZoneName;
					if (General.isDebugging)
						Log.e("GPSIssue RegionChange", "BookInZoneListActivity regionName after BookIn success - " + ServiceAutoBookin.currentRegionName);
				} catch (Exception ex) {
					General.LogError(ex);
				}

				// A successful book-out clears the auto-bookin region name,
				// General.CurrentPosition and the session's current book-in zone.
				if (iBookInOutCondition == CONST_BOOK_OUT) {
					try {
						ServiceAutoBookin.currentRegionName = "";

						if (General.isDebugging)
							Log.e("GPSIssue RegionChange",
									"JobsActivity regionName after BookOut success - " + ServiceAutoBookin.currentRegionName);

					} catch (Exception ex) {
						General.LogError(ex);
					}
					General.CurrentPosition = "";
					General.session.setCurrentBookInZone("", "");
				}
			}
			// This runs after both success and failure: the status returns to "0", and the zone
			// name is refreshed from currentRegion when one is set.
			try{
				General.session.sbookInStatus = "0";
			}catch(Exception ex){
				
			}
			
			if(General.session.currentRegion != null)
				General.session.currentBookInZoneName = General.session.currentRegion.regionName;
			
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	// region Bind
	private void BindList() {
		try {
			// The adapter keeps listZones by reference, and getCount reports its size.
			lstvZones.setAdapter(new BookInZoneListListAdapter(listZones, this));
			lstvZones.setItemsCanFocus(false);
			lstvZones.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Rows are counted from listZoneRows, but each row's data is read from
	 * General.session.ZonesData at the same position. The two lists must therefore line up, which
	 * holds while the session list is unchanged after onCreate copies it.
	 */
	private class BookInZoneListListAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, Object>> listZoneRows;
		private LayoutInflater mInflater;

		public BookInZoneListListAdapter(
				ArrayList<HashMap<String, Object>> listZoneRows,
				Context context) {
			this.listZoneRows = listZoneRows;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listZoneRows.size();
		}

		public Object getItem(int position) {
			return listZoneRows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			super.getViewTypeCount();

			try {
				ViewHolder holder;
				// A new row is inflated and its views are looked up once; recycled rows reuse the
				// ViewHolder stored in the tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.bookinzonelistview,
							null);

					holder = new ViewHolder();

					holder.txvZoneName = (TextView) convertView
							.findViewById(R.id.txvZoneName);
					holder.rlZoneRow = (RelativeLayout) convertView
							.findViewById(R.id.rlZoneRow);
					holder.txvZoneNumber = (TextView) convertView
							.findViewById(R.id.txvZoneNumber);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				HashMap<String, Object> hmResults = General.session.ZonesData
						.get(position);
				holder.txvZoneName.setText(hmResults.get("ZoneName").toString());
				holder.txvZoneNumber
						.setText(hmResults.get("ZoneCode").toString());

				// The current book-in zone gets a yellow background and every other row gets the
				// press-state drawable, through setBackground on API 16 and later or
				// setBackgroundDrawable before that. Both branches set a background, so a recycled
				// row that was yellow loses that color.
				if(hmResults.get("ZoneCode").toString().equals(General.session.currentBookInZone))
					holder.rlZoneRow.setBackgroundColor
							(getResources().getColor(R.color.color_comment_yellow));
				else if (General.SDK >= 16)
					holder.rlZoneRow.setBackground(getResources().getDrawable(
							R.drawable.white_list_item_press));
				else
					holder.rlZoneRow
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.white_list_item_press));

			} catch (Exception ex) {
				General.SendError(ex);

				if (ex != null)
					General.ShowMessage(BookInZoneListActivity.this, "Error",
							ex.getMessage());
			}
			return convertView;
		}
	}
	// endregion

	static class ViewHolder {
		/**
		 * Cached row views, so that recycled rows skip findViewById.
		 */
		TextView txvZoneName, txvZoneNumber;
		RelativeLayout rlZoneRow;
	}
}
