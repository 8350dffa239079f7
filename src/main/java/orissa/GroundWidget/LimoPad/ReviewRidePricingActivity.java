/*
 * Shows the price breakdown of the job held in General.session.SelectedJobDetail and lets the
 * driver go back, cancel, refresh or continue to the signature step. onCreate reads button flags
 * from the intent extras and finds the views. When the provider's reviewRidePricingShowAllPricing
 * setting is on, it also fills the fixed rows from ridePricingDetail at that point. Each onStart
 * runs a task that calls FillData on the main thread. FillData either builds a list from the job's
 * custom pricing field string or fills the fixed rows, hiding those whose value is zero. Refresh
 * reloads the job detail in the background and replaces the shared session object before filling
 * again, and Next picks the signature screen from the job's ServiceAckDisplayOption before
 * closing.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import orissa.GroundWidget.LimoPad.DriverNet.RidePricingDetail;
import orissa.GroundWidget.LimoPad.DriverNet.Variables;

/**
 * Holds the screen's views, the button flags read from the intent, and the job type. Each ll field
 * is a row layout that wraps a label and a value, and a row is hidden by setting it to GONE. All
 * view fields stay null until FindAllControls runs, so attachEvents, SetButtons and FillData must
 * not run before it.
 */
public class ReviewRidePricingActivity extends PopupActivity {
	ScrollView scvJobDetail;
	Button btnCancel, btnGoBack, btnReceipt, btnNext;
	ImageButton btnRefresh;
	TextView txvHeading, txvMiscellaneous, txvWaitingTimeBilled, txvMeetNGreet, txvStopCharges, txvTaxes, txvServiceFee;
	TextView txvSubTotal, txvTotal, txvBaseCharge, txvGratuity, txvTolls, txvAirportFee, txvOffHoursSurcharge, txvHolidaySurchargee, txvParking, txvWaitingTimeActualMins, txvFuelSurcharge, txvSTCCharge, txvBalanceDue;
	TextView txvVoucherNo, txvWaitingTimeBilledMins, txvDiscount, txvOtherCharges, txvExtraServiceCharges, txvDiscountLabel, txvStopChargesLabel, txvBalanceDueLabel;
	TextView tvResJobNumber;
	/**
	 * Each flag comes from an intent extra; Bundle.getBoolean returns false for a missing key.
	 * onCreate sets the refresh flag to true after reading its extra, so the extra's value does
	 * not affect it.
	 */
	boolean blShowBackButton = false, blShowCancelButton = false, blShowRefreshButton=false, blShowReceiptButton=false, blShowNextButton=false;
	/**
	 * Job type passed in with the intent; the refresh task hands it to General.GetJobDetail
	 * together with the current reservation and job numbers.
	 */
	int iJobType = 0;
	LinearLayout llGratuity, llWaitingTimeBilled, llStopCharges, llTolls, llMeetNGreet, llBaseCharge, llServiceFee, llTaxes, llWaitingTimeActualMins, llWaitingTimeBilledMins, llSubTotal, llAirportFee, llHolidaySurcharge, llOffHoursSurcharge, llParking, llMiscellaneous, llFuelSurcharge, llSTCCharge, llTotal, llDiscount, llBalanceDue, llOtherCharges, llExtraServiceCharges;
	ListView lstvCustomPricing;
	TextView txvWaitingTimeActualMinsLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Only phones get MyTheme here; tablets are sized as a dialog popup by SetHeightWidth
			// instead.
			if (! General.isTablet(this)) super.setTheme(R.style.MyTheme);

			// Android requires window features to be requested before setContentView, so this call
			// must stay ahead of it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Touching outside the popup does not close it, so the user must leave through a
			// button or the back key.
			this.setFinishOnTouchOutside(false);

			setContentView(R.layout.reviewridepricing);

			super.onCreate(savedInstanceState);

			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "ReviewRidePricing On Create");
			
			SetHeightWidth();

			// If the intent has no extras the bundle is null, and each getInt or getBoolean below
			// throws. Every read sits in its own try, so a failure keeps that field at its default
			// and the remaining reads still run.
			Bundle bundle = this.getIntent().getExtras();

			try {
				iJobType = bundle.getInt("JobType");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				blShowBackButton = bundle.getBoolean("JobDetailReviewRidePriceShowBack");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				blShowCancelButton = bundle.getBoolean("JobDetailReviewRidePriceShowCancel");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				blShowRefreshButton = bundle.getBoolean("JobDetailReviewRidePriceShowRefresh");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				blShowReceiptButton = bundle.getBoolean("JobDetailReviewRidePriceShowReceipt");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				blShowNextButton = bundle.getBoolean("JobDetailReviewRidePriceShowNext");
			} catch (Exception ex) {
				General.SendError(ex);
			}

			// Forces refresh on whatever the extra said, so the refresh button is always made
			// visible. The refresh menu item still depends on the pricing flow method.
			blShowRefreshButton= true;
			
			// FindAllControls must run before attachEvents and SetButtons because both dereference
			// the button fields it assigns. A null field would throw into the outer catch and skip
			// the remaining setup.
			FindAllControls();

			attachEvents();

			SetButtons();
			
			// Passes the view three levels above the heading to General.setupUI, so this depends
			// on the heading's nesting depth in the reviewridepricing layout.
			General.setupUI(((View) txvHeading.getParent().getParent().getParent()), this);
			
		} catch (Exception e) {
			General.SendError(e);
		}
	}
	
	@Override
	protected void onDestroy() {
		// References are cleared on both pause and destroy. onResume registers this activity with
		// General again whenever it returns to the foreground.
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
		// Records this screen as the current activity in the shared General state, where other
		// code can reach it.
		General._CurrentActivity=this;
	}
	
	/**
	 * Reapplies the tablet popup size after a configuration change such as a rotation, because the
	 * window layout is set in code and not by a resource.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SetHeightWidth();
    }
	
	/**
	 * Only tablets are affected: the window gets the dialog popup layout and loses its dimmed
	 * background. On phones this does nothing.
	 */
	public void SetHeightWidth() {
		try {
			if (General.isTablet(this)) {
				General.setDialogPopupLayout(this, getWindow());
				
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		} catch (Exception e) {
			General.SendError(e);
		}
	}
	
	/**
	 * Starts the fill task on every start, not only the first one. The pricing rows are filled
	 * again each time the activity comes back to the foreground, and each time the user sees a
	 * progress dialog briefly.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AsyncProcessShowData asyncGetShowData = new AsyncProcessShowData();
		asyncGetShowData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Builds the menu to match SetButtons, reusing the button view ids as item ids so
	 * onOptionsItemSelected can route each item to the same handler. Receipt and Refresh are only
	 * offered under the Default or AllExtras pricing flow methods.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			if (blShowBackButton) menu.add(0, R.id.btnGoBack, 0, btnGoBack.getText());
			if (blShowCancelButton) menu.add(0, R.id.btnCancel, 0, btnCancel.getText());
			if (blShowNextButton) menu.add(0, R.id.btnNext, 0, btnNext.getText());
			if (blShowReceiptButton && (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.Default || General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.AllExtras))
				menu.add(0, R.id.btnReceipt, 0, btnReceipt.getText());
			if (blShowRefreshButton && (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.Default || General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.AllExtras)) {
				menu.add(0, R.id.btnRefresh, 0, "Refresh");
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
		return true;
	}

	/**
	 * Every item is routed to the same onClick handler its button uses; Go Back and Cancel both
	 * end in onClickCancel. The method returns false even after handling an item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "ReviewRidePricing MenuItem clicked = " + item.getTitle());
			switch (item.getItemId()) {
			case R.id.btnCancel:
				onClickCancel(btnCancel);
				break;
			case R.id.btnNext:
				onClickNext(btnNext);
				break;
			case R.id.btnGoBack:
				onClickCancel(btnGoBack);
				break;
			case R.id.btnRefresh:
				onClickRefresh(btnRefresh);
				break;
			case R.id.btnReceipt:
				onClickReceipt(btnReceipt);
				break;
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before ECLAIR the framework did not route the back key to onBackPressed, so older
		// devices call it here on the first press only. Repeats are skipped by the repeat-count
		// check.
		if ((General.SDK < android.os.Build.VERSION_CODES.ECLAIR) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public void onBackPressed() {
		// Back is only allowed when a back or cancel button is offered
		if (blShowBackButton || blShowCancelButton) super.onBackPressed();
    }
	
	/**
	 * Finds every view and hides the four text buttons, which SetButtons shows again according to
	 * the flags. When show-all pricing is on, it also fills the fixed rows from the session's
	 * current ridePricingDetail before the start task runs. Most rows sit in their own try and log
	 * through LogError, so one bad value does not stop the others. A failure outside those tries
	 * falls to the outer catch and skips everything after it.
	 */
	private void FindAllControls() {
		try {
			txvHeading = (TextView) findViewById(R.id.txvHeading);

			if (txvHeading != null) {
				// The heading text is set from a string resource only when the view exists; the
				// later lookups are not null-checked.
				txvHeading.setText(getString(R.string.title_job_detail_ride_review_pricing));
			}

			btnGoBack = (Button) findViewById(R.id.btnGoBack);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
			btnReceipt = (Button) findViewById(R.id.btnReceipt);
			btnNext = (Button) findViewById(R.id.btnNext);
			scvJobDetail = (ScrollView) findViewById(R.id.scvJobDetail);
			txvVoucherNo = (TextView) findViewById(R.id.txvVoucherNo);
			txvBaseCharge = (TextView) findViewById(R.id.txvBaseCharge);
			txvStopChargesLabel = (TextView) findViewById(R.id.txvStopChargesLabel);
			txvTolls = (TextView) findViewById(R.id.txvTolls);
			txvStopCharges = (TextView) findViewById(R.id.txvStopCharges);
			txvWaitingTimeActualMins = (TextView) findViewById(R.id.txvWaitingTimeActualMins);
			txvWaitingTimeBilledMins = (TextView) findViewById(R.id.txvWaitingTimeBilledMins);
			txvWaitingTimeBilled = (TextView) findViewById(R.id.txvWaitingTimeBilled);
			txvGratuity = (TextView) findViewById(R.id.txvGratuity);
			txvParking = (TextView) findViewById(R.id.txvParking);
			txvMeetNGreet = (TextView) findViewById(R.id.txvMeetNGreet);
			txvMiscellaneous = (TextView) findViewById(R.id.txvMiscellaneous);
			txvSubTotal = (TextView) findViewById(R.id.txvSubTotal);
			txvTaxes = (TextView) findViewById(R.id.txvTaxes);
			txvServiceFee = (TextView) findViewById(R.id.txvServiceFee);
			txvTotal = (TextView) findViewById(R.id.txvTotal);
			txvFuelSurcharge = (TextView) findViewById(R.id.txvFuelSurcharge);
			txvSTCCharge = (TextView) findViewById(R.id.txvSTCCharge);
			
			llBaseCharge = (LinearLayout) findViewById(R.id.llBaseCharge);
			llTolls = (LinearLayout) findViewById(R.id.llTolls);
			llStopCharges = (LinearLayout) findViewById(R.id.llStopCharges);
			llWaitingTimeActualMins = (LinearLayout) findViewById(R.id.llWaitingTimeActualMins);
			llWaitingTimeBilledMins = (LinearLayout) findViewById(R.id.llWaitingTimeBilledMins);
			llWaitingTimeBilled = (LinearLayout) findViewById(R.id.llWaitingTimeBilled);
			llGratuity = (LinearLayout) findViewById(R.id.llGratuity);
			llParking = (LinearLayout) findViewById(R.id.llParking);
			llMeetNGreet = (LinearLayout) findViewById(R.id.llMeetNGreet);
			llMiscellaneous = (LinearLayout) findViewById(R.id.llMiscellaneous);
			llSubTotal = (LinearLayout) findViewById(R.id.llSubTotal);
			llTaxes = (LinearLayout) findViewById(R.id.llTaxes);
			llServiceFee = (LinearLayout) findViewById(R.id.llServiceFee);
			llFuelSurcharge = (LinearLayout) findViewById(R.id.llFuelSurcharge);
			llSTCCharge = (LinearLayout) findViewById(R.id.llSTCCharge);
			llTotal = (LinearLayout) findViewById(R.id.llTotal);
			// The subtotal row starts hidden; later code in this class only sets its text or hides
			// it again.
			llSubTotal.setVisibility(View.GONE);
			tvResJobNumber = (TextView) findViewById(R.id.tvResJobNumber);
			lstvCustomPricing = (ListView) findViewById(R.id.lstvCustomPricing);
			
			llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
			txvDiscountLabel = (TextView) findViewById(R.id.txvDiscountLabel);
			txvDiscount = (TextView) findViewById(R.id.txvDiscount);
			
			llBalanceDue = (LinearLayout) findViewById(R.id.llBalanceDue);
			txvBalanceDueLabel = (TextView) findViewById(R.id.txvBalanceDueLabel);
			txvBalanceDue = (TextView) findViewById(R.id.txvBalanceDue);

			llOtherCharges = (LinearLayout) findViewById(R.id.llOtherCharges);
			txvOtherCharges = (TextView) findViewById(R.id.txvOtherCharges);
			// Replaces the layout's text with its plain String form, which drops any styling
			// spans. It also dereferences the view, so a missing row throws here and skips the
			// rest of the method.
			txvOtherCharges.setText(txvOtherCharges.getText().toString());

			llOffHoursSurcharge = (LinearLayout) findViewById(R.id.llOffHoursSurcharge);
			txvOffHoursSurcharge = (TextView) findViewById(R.id.txvOffHoursSurcharge);
			txvOffHoursSurcharge.setText(txvOffHoursSurcharge.getText().toString());

			llHolidaySurcharge = (LinearLayout) findViewById(R.id.llHolidaySurcharge);
			txvHolidaySurchargee = (TextView) findViewById(R.id.txvHolidaySurchargee);
			txvHolidaySurchargee.setText(txvHolidaySurchargee.getText().toString());

			llExtraServiceCharges = (LinearLayout) findViewById(R.id.llExtraServiceCharges);
			txvExtraServiceCharges = (TextView) findViewById(R.id.txvExtraServiceCharges);
			txvExtraServiceCharges.setText(txvExtraServiceCharges.getText().toString());
			
			llAirportFee = (LinearLayout) findViewById(R.id.llAirportFee);
			txvAirportFee = (TextView) findViewById(R.id.txvAirportFee);
			txvAirportFee.setText(txvAirportFee.getText().toString());

			txvWaitingTimeActualMinsLabel = (TextView) findViewById(R.id.txvWaitingTimeActualMinsLabel);

			// The refresh image button is not hidden here; only the four text buttons start
			// hidden.
			btnGoBack.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
			btnReceipt.setVisibility(View.GONE);

			// This whole block runs only with show-all pricing on. With it off, the rows keep
			// their layout text until FillData runs.
			if(General.session.providerSettings.pricingSettings.reviewRidePricingShowAllPricing) {
				RidePricingDetail rpd = General.session.SelectedJobDetail.ridePricingDetail;

				try {
					txvBaseCharge.setText(General.round(rpd.BaseCharge));
				} catch (Exception e) { General.LogError(e); }

				try {
					// The pattern for most rows: an exact zero hides the row, otherwise the value
					// is passed through General.round and shown. A negative value is therefore
					// displayed and not hidden.
					if(rpd.GratuityBilled == 0)
						llGratuity.setVisibility(View.GONE);
					else
						txvGratuity.setText(General.round(rpd.GratuityBilled));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.MeetGreetChg == 0)
						llMeetNGreet.setVisibility(View.GONE);
					else
						txvMeetNGreet.setText(General.round(rpd.MeetGreetChg));
				} catch (Exception e) { General.LogError(e); }

				try {
					// The miscellaneous row shows the sum of the company and driver parts; for
					// example, 5 and 2.5 show as 7.5. It hides only when the sum is zero, so 3 and
					// -3 also hide it.
					if(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver == 0)
						llMiscellaneous.setVisibility(View.GONE);
					else
						txvMiscellaneous.setText(General.round(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver));
				} catch (Exception e) {  General.LogError(e); }

				try {
					if(rpd.ParkingBilled == 0)
						llParking.setVisibility(View.GONE);
					else
						txvParking.setText(General.round(rpd.ParkingBilled));
				} catch (Exception e) {  General.LogError(e); }

				try {
					if(rpd.AirportFee == 0)
						llAirportFee.setVisibility(View.GONE);
					else
						txvAirportFee.setText(General.round(rpd.AirportFee));
				} catch (Exception e) {  General.LogError(e); }

				try {
					// Other charges use a less-than-or-equal test, so a negative amount hides this
					// row too, unlike the rows that hide only on exact zero.
					if(rpd.OtherCharges <= 0)
						llOtherCharges.setVisibility(View.GONE);
					else
						txvOtherCharges.setText(General.round(rpd.OtherCharges));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.ExtraServiceCharges == 0)
						llExtraServiceCharges.setVisibility(View.GONE);
					else
						txvExtraServiceCharges.setText(General.round(rpd.ExtraServiceCharges));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.HolidaySurcharge == 0)
						llHolidaySurcharge.setVisibility(View.GONE);
					else
						txvHolidaySurchargee.setText(General.round(rpd.HolidaySurcharge));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.OffHourSurcharge == 0)
						llOffHoursSurcharge.setVisibility(View.GONE);
					else
						txvOffHoursSurcharge.setText(General.round(rpd.OffHourSurcharge));
				} catch (Exception e) { General.LogError(e); }
				
				try {
					// Layout option 1 relabels the stop row and packs minutes and money into one
					// text. For example, 12 actual and 10 billed minutes give "(Actual: 12,
					// Billed: 10)  " followed by the currency symbol and the rounded stop waiting
					// charge. The symbol comes from the job, or from General.GetCurrencySymbol
					// when the job's symbol is empty.
					if (General.session.providerSettings.ReviewRidePricingWTLayoutOption == 1) {
						txvStopChargesLabel.setText("Stop Waiting Time");
						txvStopCharges.setText("(Actual: " + rpd.WaitTimeAtStopsMinutesActual + ", Billed: " + rpd.WaitTimeAtStopsMinutesBilled + ")  " + ((General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty()) ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol) + (General.round(rpd.WaitTimeAtStopChg)));
					} else {
						try {
							// Any other layout option shows the stop charge total and hides the
							// row when that total is zero.
							if(rpd.StopChgTotal == 0)
								llStopCharges.setVisibility(View.GONE);
							else
								txvStopCharges.setText(General.round(rpd.StopChgTotal));
						} catch (Exception e) { General.LogError(e); }						
					}
				} catch (Exception e) { 
					// If building the text failed, the row falls back to the plain stop total.
					// This fallback is outside any try, so a failure here goes to the outer catch.
					General.SendError(e);
					txvStopCharges.setText(General.round(rpd.StopChgTotal));
				}					

				try {
					// Option 1 puts the pickup wait minutes and charge into the actual-minutes row
					// and hides both billed rows, which would otherwise repeat the same numbers.
					if (General.session.providerSettings.ReviewRidePricingWTLayoutOption == 1) {
						txvWaitingTimeActualMinsLabel.setText("Waiting Time");
						txvWaitingTimeActualMins.setText("(Actual: " + rpd.WaitTimeAtPUMinutesActual
															+ ", Billed: " + rpd.WaitTimeAtPUMinutesBilled
															+ ")  " 
															+ ((General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty()) ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol)
															+ (General.round(rpd.WaitTimeAtPUChg)));
						llWaitingTimeBilledMins.setVisibility(View.GONE);
						llWaitingTimeBilled.setVisibility(View.GONE);					
					} else {
						// Without option 1 each of the three pickup waiting rows is shown or
						// hidden on its own value.
						try {
							if(rpd.WaitTimeAtPUMinutesActual == 0)
								llWaitingTimeActualMins.setVisibility(View.GONE);
							else
								txvWaitingTimeActualMins.setText(General.round(rpd.WaitTimeAtPUMinutesActual));
						} catch (Exception e) { General.LogError(e); }

						try {
							if(rpd.WaitTimeAtPUChg == 0)
								llWaitingTimeBilled.setVisibility(View.GONE);
							else
								txvWaitingTimeBilled.setText(General.round(rpd.WaitTimeAtPUChg));
						} catch (Exception e) { General.LogError(e); }

						try {
							if(rpd.WaitTimeAtPUMinutesBilled == 0)
								llWaitingTimeBilledMins.setVisibility(View.GONE);
							else
								txvWaitingTimeBilledMins.setText(General.round(rpd.WaitTimeAtPUMinutesBilled));
						} catch (Exception e) { General.LogError(e); }
					}
				} catch (Exception e) { 
					// On failure the same per-row logic as the non-option-1 path runs, so the
					// three waiting rows still get a value or are hidden.
					General.SendError(e);
					try {
						if(rpd.WaitTimeAtPUMinutesActual == 0)
							llWaitingTimeActualMins.setVisibility(View.GONE);
						else
							txvWaitingTimeActualMins.setText(General.round(rpd.WaitTimeAtPUMinutesActual));
					} catch (Exception exTemp) { General.LogError(exTemp); }

					try {
						if(rpd.WaitTimeAtPUChg == 0)
							llWaitingTimeBilled.setVisibility(View.GONE);
						else
							txvWaitingTimeBilled.setText(General.round(rpd.WaitTimeAtPUChg));
					} catch (Exception exTemp) { General.LogError(exTemp); }

					try {
						if(rpd.WaitTimeAtPUMinutesBilled == 0)
							llWaitingTimeBilledMins.setVisibility(View.GONE);
						else
							txvWaitingTimeBilledMins.setText(General.round(rpd.WaitTimeAtPUMinutesBilled));
					} catch (Exception exTemp) { General.LogError(exTemp); }
				}

				try {
					if(rpd.TollsBilled == 0)
						llTolls.setVisibility(View.GONE);
					else
						txvTolls.setText(General.round(rpd.TollsBilled));
				} catch (Exception e) {  General.LogError(e); }

				try {
					// The subtotal row is fed from VoucherTotal, but it was hidden earlier, so a
					// nonzero value only sets its text.
					if(rpd.VoucherTotal == 0)
						llSubTotal.setVisibility(View.GONE);
					else
						txvSubTotal.setText(General.round(rpd.VoucherTotal));
				} catch (Exception e) { General.LogError(e); }

				try {
					// Balance due is always set, with no zero test, so its row stays as the layout
					// left it.
					txvBalanceDue.setText(General.round(rpd.BalanceDue));
				} catch (Exception e) { General.LogError(e); }

				try {
					// Taxes combine workers' comp and sales tax; for example, 1.2 and 3.8 show as
					// 5. The row hides only when the sum is zero.
					if(rpd.WorkCompTax + rpd.SalesTax == 0)
						llTaxes.setVisibility(View.GONE);
					else
						txvTaxes.setText(General.round(rpd.WorkCompTax + rpd.SalesTax));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.AcctSvcChg == 0)
						llServiceFee.setVisibility(View.GONE);
					else
						txvServiceFee.setText(General.round(rpd.AcctSvcChg));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver == 0)
						llMiscellaneous.setVisibility(View.GONE);
					else
						txvMiscellaneous.setText(General.round(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.FuelSurcharge == 0)
						llFuelSurcharge.setVisibility(View.GONE);
					else
						txvFuelSurcharge.setText(General.round(rpd.FuelSurcharge));
				} catch (Exception e) { General.LogError(e); }

				try {
					if(rpd.STCCharge == 0)
						llSTCCharge.setVisibility(View.GONE);
					else
						txvSTCCharge.setText(General.round(rpd.STCCharge));
				} catch (Exception e) { General.LogError(e); }

				// The discount shows only when the provider's display option is 1 and the discount
				// is positive. It is shown negated, so 12.5 shows as -12.5; otherwise the row is
				// hidden.
				if (General.session.providerSettings.AccountDiscountDisplayOption == 1 && rpd.AccountDiscount > 0)
				{    txvDiscount.setText(General.round((float)(-1 * rpd.AccountDiscount)));
				llDiscount.setVisibility(View.VISIBLE);
				} else
					llDiscount.setVisibility(View.GONE);

				// The invoice total is always shown.
				txvTotal.setText(General.round(rpd.InvoiceTotal));

				// These checks sit outside the per-row try blocks, so a zero row is hidden even if
				// its own block threw before reaching the visibility call. They only ever hide
				// rows.
				if(rpd.FuelSurcharge == 0) llFuelSurcharge.setVisibility(View.GONE);
				if(rpd.STCCharge == 0) llSTCCharge.setVisibility(View.GONE);
				if(rpd.MeetGreetChg == 0) llMeetNGreet.setVisibility(View.GONE);
				if(rpd.OffHourSurcharge == 0) llOffHoursSurcharge.setVisibility(View.GONE);
				if(rpd.HolidaySurcharge == 0) llHolidaySurcharge.setVisibility(View.GONE);
				if(rpd.MeetGreetChg == 0) llMeetNGreet.setVisibility(View.GONE);
				if(rpd.ExtraServiceCharges == 0) llExtraServiceCharges.setVisibility(View.GONE);
				if(rpd.TollsBilled == 0) llTolls.setVisibility(View.GONE);
				if(rpd.ParkingBilled == 0) llParking.setVisibility(View.GONE);
				if(rpd.AirportFee == 0) llAirportFee.setVisibility(View.GONE);

				if(rpd.FuelSurcharge == 0) llFuelSurcharge.setVisibility(View.GONE);
				if(rpd.STCCharge == 0) llSTCCharge.setVisibility(View.GONE);

				if(rpd.SalesTax + rpd.WorkCompTax == 0) llTaxes.setVisibility(View.GONE);

				if(rpd.OtherCharges <= 0) llOtherCharges.setVisibility(View.GONE);

				if(rpd.AcctSvcChg == 0) llServiceFee.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			General.SendError(e);
		}
	}
	
	/**
	 * Go Back and Cancel share onClickCancel, so the only difference between them is which flag
	 * shows each one.
	 */
	private void attachEvents() {
		btnGoBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCancel(v);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCancel(v);
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickNext(v);
			}
		});
		
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickRefresh(v);
			}
		});

		btnReceipt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickReceipt(v);
			}
		});
	}
	
	/**
	 * Shows only the buttons whose flags are set; FindAllControls hid the text buttons beforehand.
	 * Receipt also needs the Default or AllExtras pricing flow method, the same rule the options
	 * menu applies.
	 */
	private void SetButtons() {
		try {
			if (blShowBackButton) btnGoBack.setVisibility(View.VISIBLE);
			if (blShowCancelButton) btnCancel.setVisibility(View.VISIBLE);
			if (blShowNextButton) btnNext.setVisibility(View.VISIBLE);
			if (blShowReceiptButton && (General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.Default || General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.AllExtras))
				btnReceipt.setVisibility(View.VISIBLE);
			if (blShowRefreshButton) btnRefresh.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			General.SendError(e);
		}
	}

	/**
	 * Each click starts a new reload task on the thread pool. The reload replaces the session's
	 * selected job detail and then calls FillData.
	 */
	public void onClickRefresh(final View v) {
		AsyncProcessGetRidePrice asyncGetRidePrice = new AsyncProcessGetRidePrice();
		asyncGetRidePrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void onClickCancel(View v) {
		if (General.isDebugging) Log.e("ServiceAckDisplayOption", "ReviewRidePricing onClickCancel");

		// Closing is the only action here; no result is set for the caller.
		this.finish();
	}
	
	public void onClickReceipt(View v) {
		// Shows a message dialog and opens no other screen.
		General.ShowMessage(ReviewRidePricingActivity.this, "LimoPad Message", "Receipt is under development.");
	}

	/**
	 * Chooses the next screen from the job's ServiceAckDisplayOption. Options 0 and 2 open the
	 * signature screen unless the provider skips signature after pricing, 1 always opens it, and 3
	 * or any other value opens nothing. Every path reaches the finish call at the end, so this
	 * activity closes whether or not the signature screen was started.
	 */
	public void onClickNext(View v) {
		try {
			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "ReviewRidePricing onClickNext");
			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "Res No: " + General.session.SelectedJobDetail.JobDetail.ResNo);
			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "ServiceAckDisplayOption: " + General.session.SelectedJobDetail.JobDetail.ServiceAckDisplayOption);
			if (General.isDebugging) Log.e("ServiceAckDisplayOption", "SkipSignatureAndReceiptAfterPricing: " + General.session.providerSettings.SkipSignatureAndReceiptAfterPricing);

			// Declared final and assigned at most once on each path through the switch.
			final Intent iServiceAck;

			switch (General.session.SelectedJobDetail.JobDetail.ServiceAckDisplayOption) {
				case 0:
				case 2:
					if (!General.session.providerSettings.SkipSignatureAndReceiptAfterPricing) { //Go for signature only when SkipSignatureAndReceiptAfterPricing = false
						iServiceAck = new Intent(this, ServiceAckAndSignatureActivity.class);
						startActivity(iServiceAck);
					}
					break;
				case 1: //Always go to signature
					iServiceAck = new Intent(this, ServiceAckAndSignatureActivity.class);
					startActivity(iServiceAck);

					break;
				case 3: //No signature
					this.finish();
					break;
			}

			// Runs after every case, including option 3, which has already called finish.
			this.finish();
		} catch (Exception e) {
			General.SendError(e);
			// The error is both reported through General.SendError and written to the log with its
			// message.
			Log.e("ServiceAckDisplayOption", "Error: \n" + e.getMessage());
		}
	}

	/**
	 * Holds the title and value text views of one breakdown row.
	 */
	static class PaymentBreakdownViewHolder {
		TextView txvTitle;
		TextView txvValue;
	}

	/**
	 * Does no background work; doInBackground returns at once. It exists to show a progress dialog
	 * and then call FillData in onPostExecute, which runs on the main thread where views may be
	 * changed.
	 */
	private class AsyncProcessShowData extends AsyncTask<String, Long, Void> {
		MyCustomProgressBar dialog = null;
		
		public AsyncProcessShowData() {}
		
		@Override
		protected void onPreExecute() {
			try {
				General.LogTaskName(this);
				// The dialog reference is kept so onPostExecute can dismiss it. If showing it
				// throws, dialog stays null and the dismiss is skipped.
				dialog = General.showProgressDialog(ReviewRidePricingActivity.this, "Loading review ride pricing screen. Please wait...");
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... sUrl) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				FillData();
			} catch (Exception ex) {
				General.SendError(ex);
			}
			
			try {
				// Dismisses the dialog only while the activity is not destroyed, since dismissing
				// a dialog of a destroyed activity can throw. Any remaining exception is
				// swallowed.
				if(!ReviewRidePricingActivity.this.isDestroyed()) {
					if (dialog != null && dialog.isShowing())
			        	dialog.dismiss();
				}
			} catch(Exception ex) {}
		}
		
		@Override
		protected void onProgressUpdate(Long... progress) {						 
		}
		
	}

	/**
	 * Reloads the selected job from General.GetJobDetail off the main thread and refills the
	 * screen. sError carries a failure message from the background step to onPostExecute, and an
	 * empty string means success.
	 */
	private class AsyncProcessGetRidePrice extends AsyncTask<String, Long, Void> {
		MyCustomProgressBar dialog = null;
		String sError = "";

		public AsyncProcessGetRidePrice() {}
		
		@Override
		protected void onPreExecute() {
			try {
				General.LogTaskName(this);
				dialog = General.showProgressDialog(ReviewRidePricingActivity.this, "Refreshing review ride pricing screen. Please wait...");
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... sUrl) {
			try {
				// Replaces the whole shared SelectedJobDetail object, so the next FillData reads
				// the new ridePricingDetail. Other screens that read General.session see the new
				// object as well.
				General.session.SelectedJobDetail = General.GetJobDetail(General.session.SelectedJobDetail.JobDetail.ResNo, iJobType, General.session.SelectedJobDetail.JobDetail.JobNo);
			} catch (Exception e) {
				General.SendError(e);
				// The message is kept so onPostExecute shows it in a dialog instead of filling the
				// screen with stale data.
				sError = e.getMessage();
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A nonempty error shows a dialog and skips FillData, leaving the previous values
				// on screen.
				if (sError.length() > 0)
					General.ShowMessage(ReviewRidePricingActivity.this, "Error", sError);
				else
					FillData();
			} catch (Exception ex) {
				General.SendError(ex);
			}
			
			// The dialog is dismissed after either outcome, whether the reload failed or the
			// screen was filled.
			if (dialog != null && dialog.isShowing())
	        	dialog.dismiss();

		}
		
		@Override
		protected void onProgressUpdate(Long... progress) {						 
		}
		
	}
	
	/**
	 * Builds the custom pricing list from rpd.CustomPricingFields, a comma-separated list of field
	 * numbers. A number may carry the letters v or e in either case, and an e marks the row
	 * editable. Rows appear in the string's order. fSubTotal keeps a running total of included
	 * money fields, and field 260 shows the total as it stands at its position in the list.
	 */
	private void bindPaymentBreakdownList() {

		try {

			ArrayList<General.CustomPricingItem> alItems = new ArrayList<General.CustomPricingItem>();
			RidePricingDetail rpd = General.session.SelectedJobDetail.ridePricingDetail;
			// Money is formatted with US currency rules, such as grouping commas and two decimals,
			// but the currency symbol is replaced. The job's symbol, or General.GetCurrencySymbol
			// when the job's symbol is empty, is followed by a tab. For example, 1234.5 becomes
			// that symbol, a tab, then 1,234.50.
			DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
			DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
			decimalFormatSymbols.setCurrencySymbol((General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty() ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol) + "\t");
			decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

			Locale.setDefault(Locale.getDefault());
			float fSubTotal = 0;

			String sCustomPricingFields = rpd.CustomPricingFields;
			// An empty field string splits into one empty token, and Integer.parseInt then throws.
			// That goes to the outer catch, so no adapter is set and the list is left as it was.
			String[] sPricingFields = sCustomPricingFields.split(",");
			for (String sPricingField : sPricingFields) {

				General.CustomPricingItem pricingItem = new General.CustomPricingItem();
				// Any e or E anywhere in the token marks the row editable. For example, "140e" is
				// an editable base charge row.
				if(sPricingField.contains("e") || sPricingField.contains("E")) {
					pricingItem.blIsEditable = true;
				}

				// Only v, V, e and E are stripped. Any other letter or a space makes parseInt
				// throw, which aborts the whole list and not just this token.
				sPricingField = sPricingField.replace("v","").replace("V","").replace("e","").replace("E","");

				int iPricingField = Integer.parseInt(sPricingField);
				// The field definition supplies the row title, whether the value counts toward the
				// running total, and the operation used to apply it.
				General.PricingField pricingField = General.PricingField.getPricingFieldByFieldNumber(iPricingField);

				pricingItem.sTitle = pricingField.fieldName;
				pricingItem.blIncludedInTotal = pricingField.isIncludedInTotal;

				// Each money field is formatted, and when the definition includes it in the total
				// with a nonempty operation, it is added for "+" and subtracted for any other
				// operation. A number without a case here keeps the item's default value but is
				// still added to the list.
				switch (iPricingField) {
					case 100: //AccountDiscount
						pricingItem.sValue = decimalFormat.format(rpd.AccountDiscount);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.AccountDiscount;
							else
								fSubTotal -= rpd.AccountDiscount;
						}
						break;
					case 110: //AcctSvcChg
						pricingItem.sValue = decimalFormat.format(rpd.AcctSvcChg);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.AcctSvcChg;
							else
								fSubTotal -= rpd.AcctSvcChg;
						}
						break;
					case 120: //AirportFee
						pricingItem.sValue = decimalFormat.format(rpd.AirportFee);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.AirportFee;
							else
								fSubTotal -= rpd.AirportFee;
						}
						break;
					case 130: //BalanceDue
						pricingItem.sValue = decimalFormat.format(rpd.BalanceDue);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.BalanceDue;
							else
								fSubTotal -= rpd.BalanceDue;
						}
						break;
					case 140: //BaseCharge
						pricingItem.sValue = decimalFormat.format(rpd.BaseCharge);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.BaseCharge;
							else
								fSubTotal -= rpd.BaseCharge;
						}
						break;
					case 150: //DropoffZipCode
						// The drop-off zip code is text and never touches the running total.
						pricingItem.sValue = General.session.SelectedJobDetail.JobDetail.Dropoff.ZipCode;
						break;
					case 160: //ExtraServiceCharges
						pricingItem.sValue = decimalFormat.format(rpd.ExtraServiceCharges);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.ExtraServiceCharges;
							else
								fSubTotal -= rpd.ExtraServiceCharges;
						}
						break;
					case 170: //FuelSurcharge
						pricingItem.sValue = decimalFormat.format(rpd.FuelSurcharge);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.FuelSurcharge;
							else
								fSubTotal -= rpd.FuelSurcharge;
						}
						break;
					case 180: //GratuityBase
						// The gratuity base is shown as a plain number and is never added to the
						// total.
						pricingItem.sValue = String.valueOf(rpd.GratuityBase);
						break;
					case 190: //GratuityBilled
						pricingItem.sValue = decimalFormat.format(rpd.GratuityBilled);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.GratuityBilled;
							else
								fSubTotal -= rpd.GratuityBilled;
						}
						break;
					case 200: //GratuityPercent
						// Shown with a percent sign. If the definition includes it, the bare
						// number is applied to the total, so 20 percent adds 20.
						pricingItem.sValue = rpd.GratuityPercent + "%";
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.GratuityPercent;
							else
								fSubTotal -= rpd.GratuityPercent;
						}
						break;
					case 210: //HolidaySurcharge
						pricingItem.sValue = decimalFormat.format(rpd.HolidaySurcharge);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.HolidaySurcharge;
							else
								fSubTotal -= rpd.HolidaySurcharge;
						}
						break;
					case 220: //HourlyRideMinutesRequested
						pricingItem.sValue = String.valueOf(rpd.HourlyRideMinutesRequested);
						break;
					case 230: //InvoiceTotal
						pricingItem.sValue = decimalFormat.format(rpd.InvoiceTotal);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.InvoiceTotal;
							else
								fSubTotal -= rpd.InvoiceTotal;
						}
						break;
					case 240: //Miscellaneous
						pricingItem.sValue = decimalFormat.format(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver;
							else
								fSubTotal -= rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver;
						}
						break;
					case 250: //Tax
						pricingItem.sValue = decimalFormat.format(rpd.SalesTax + rpd.WorkCompTax);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.SalesTax + rpd.WorkCompTax;
							else
								fSubTotal -= rpd.SalesTax + rpd.WorkCompTax;
						}
						break;
					case 260: //Total of the fields listed before it
						// Shows the total of the included fields that came before this token. For
						// example, with "+" for base 100 and tolls 10 and "-" for a discount of 5,
						// the string "140,360,100,260" shows 105. Fields listed after 260 are not
						// part of it.
						pricingItem.sValue = decimalFormat.format(fSubTotal);
						break;
					case 270: //MeetGreetChg
						pricingItem.sValue = decimalFormat.format(rpd.MeetGreetChg);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.MeetGreetChg;
							else
								fSubTotal -= rpd.MeetGreetChg;
						}
						break;
					case 280: //MiscChg1PaidByCompany
						pricingItem.sValue = decimalFormat.format(rpd.MiscChg1PaidByCompany);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.MiscChg1PaidByCompany;
							else
								fSubTotal -= rpd.MiscChg1PaidByCompany;
						}
						break;
					case 290: //MiscChg1PaidByDriver
						pricingItem.sValue = decimalFormat.format(rpd.MiscChg1PaidByDriver);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.MiscChg1PaidByDriver;
							else
								fSubTotal -= rpd.MiscChg1PaidByDriver;
						}
						break;
					case 300: //OffHourSurcharge
						pricingItem.sValue = decimalFormat.format(rpd.OffHourSurcharge);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.OffHourSurcharge;
							else
								fSubTotal -= rpd.OffHourSurcharge;
						}
						break;
					case 310: //OtherCharges
						pricingItem.sValue = decimalFormat.format(rpd.OtherCharges);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.OtherCharges;
							else
								fSubTotal -= rpd.OtherCharges;
						}
						break;
					case 320: //ParkingBilled
						pricingItem.sValue = decimalFormat.format(rpd.ParkingBilled);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.ParkingBilled;
							else
								fSubTotal -= rpd.ParkingBilled;
						}
						break;
					case 330: //SalesTax
						pricingItem.sValue = decimalFormat.format(rpd.SalesTax);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.SalesTax;
							else
								fSubTotal -= rpd.SalesTax;
						}
						break;
					case 340: //STCCharge
						pricingItem.sValue = decimalFormat.format(rpd.STCCharge);
						if(pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.STCCharge;
							else
								fSubTotal -= rpd.STCCharge;
						}
						break;
					case 350: //StopChgTotal
						pricingItem.sValue = decimalFormat.format(rpd.StopChgTotal);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.StopChgTotal;
							else
								fSubTotal -= rpd.StopChgTotal;
						}
						break;
					case 360: //TollsBilled
						pricingItem.sValue = decimalFormat.format(rpd.TollsBilled);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.TollsBilled;
							else
								fSubTotal -= rpd.TollsBilled;
						}
						break;
					case 370: //VehicleHourlyRate
						pricingItem.sValue = decimalFormat.format(rpd.VehicleHourlyRate);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.VehicleHourlyRate;
							else
								fSubTotal -= rpd.VehicleHourlyRate;
						}
						break;
					case 380: //VoucherNo
						// A missing or empty voucher number is replaced by the
						// DefaultVoucherNoPrefix string followed by the reservation number.
						if (rpd.VoucherNo != null && rpd.VoucherNo.length() > 0)
							pricingItem.sValue = rpd.VoucherNo;
						else
							pricingItem.sValue = getResources().getString(R.string.DefaultVoucherNoPrefix) + rpd.ResNo;
						break;
					case 400: //WaitTimeAtPUChg
						pricingItem.sValue = decimalFormat.format(rpd.WaitTimeAtPUChg);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.WaitTimeAtPUChg;
							else
								fSubTotal -= rpd.WaitTimeAtPUChg;
						}
						break;
					case 410: //WaitTimeAtPUMinutesActual
						// Minute counts are shown as plain numbers, not currency, and never enter
						// the total.
						pricingItem.sValue = String.valueOf(rpd.WaitTimeAtPUMinutesActual);
						break;
					case 420: //WaitTimeAtPUMinutesBilled
						pricingItem.sValue = String.valueOf(rpd.WaitTimeAtPUMinutesBilled);
						break;
					case 430: //WaitTimeAtStopChg
						pricingItem.sValue = decimalFormat.format(rpd.WaitTimeAtStopChg);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.WaitTimeAtStopChg;
							else
								fSubTotal -= rpd.WaitTimeAtStopChg;
						}
						break;
					case 440: //WaitTimeAtStopsMinutesActual
						pricingItem.sValue = String.valueOf(rpd.WaitTimeAtStopsMinutesActual);
						break;
					case 450: //WaitTimeAtStopsMinutesBilled
						pricingItem.sValue = String.valueOf(rpd.WaitTimeAtStopsMinutesBilled);
						break;
					case 460: //WorkCompTax
						pricingItem.sValue = decimalFormat.format(rpd.WorkCompTax);
						if (pricingField.isIncludedInTotal && !pricingField.operation.isEmpty()) {
							if (pricingField.operation.equals("+"))
								fSubTotal += rpd.WorkCompTax;
							else
								fSubTotal -= rpd.WorkCompTax;
						}
						break;
				}

				alItems.add(pricingItem);
			}

			// All items, including those whose number had no case, are handed to the adapter in
			// token order.
			lstvCustomPricing.setAdapter(new General.CustomPricingItemListAdapter(alItems, this, false));

			General.setListViewHeightBasedOnChildren(lstvCustomPricing);

		} catch (Exception e) {
			General.SendError(e);
		}
	}

	/**
	 * Fills the screen from the shared ridePricingDetail in one of two ways, then applies the
	 * hiding rules of the TollsParking flow methods. The CustomPricingPerJob flow swaps the fixed
	 * rows' scroll view for the generated list. Any other flow writes every fixed row and sets
	 * each row's visibility again, so values that changed after a refresh are shown correctly.
	 */
	protected void FillData() {
		try {
			RidePricingDetail rpd = General.session.SelectedJobDetail.ridePricingDetail;
			if(General.session.providerSettings.PricingFlowMethod == Variables.PricingFlowMethod.CustomPricingPerJob) {
				// Called before the list is bound, which reads rpd.CustomPricingFields and the
				// field definitions.
				General.setCustomPricingFields(this);
				bindPaymentBreakdownList();
				// The fixed rows' scroll view is hidden and the generated list is shown in its
				// place.
				scvJobDetail.setVisibility(View.GONE);
				lstvCustomPricing.setVisibility(View.VISIBLE);
				String sResJobNumber = "";
				try {
					// The header reads as the reservation label and number, a space, then the job
					// label and number. A failure leaves the header empty.
					sResJobNumber = getString(R.string.text_job_detail_signature_res_number) + rpd.ResNo
							+ " " + getString(R.string.text_job_detail_signature_job_number) + General.session.SelectedJobDetail.JobDetail.JobNo;
				} catch (Exception ex) {
					General.SendError(ex);
				}
				tvResJobNumber.setText(sResJobNumber);
			} else {
				// An empty or null voucher number is replaced by a single space.
				txvVoucherNo.setText(rpd.VoucherNo);
				if (txvVoucherNo.getText().length() == 0)
					txvVoucherNo.setText(" ");

				String sResJobNumber = "";
				try {
					sResJobNumber = getString(R.string.text_job_detail_signature_res_number) + rpd.ResNo
							+ " " + getString(R.string.text_job_detail_signature_job_number) + General.session.SelectedJobDetail.JobDetail.JobNo;
				} catch (Exception ex) {
					General.SendError(ex);
				}
				tvResJobNumber.setText(sResJobNumber);

				// These setText calls are not individually guarded, so a failure in one skips the
				// rest of this branch through the outer catch.
				txvBaseCharge.setText(General.round(rpd.BaseCharge));
				txvGratuity.setText(General.round(rpd.GratuityBilled));
				txvMeetNGreet.setText(General.round(rpd.MeetGreetChg));
				txvMiscellaneous.setText(General.round(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver));
				txvParking.setText(General.round(rpd.ParkingBilled));
				try { txvAirportFee.setText(General.round(rpd.AirportFee)); } catch (Exception e) { General.LogError(e); }
				try { txvOtherCharges.setText(General.round(rpd.OtherCharges)); } catch (Exception e) { General.LogError(e); }
				try { txvExtraServiceCharges.setText(General.round(rpd.ExtraServiceCharges)); } catch (Exception e) { General.LogError(e); }
				try { txvHolidaySurchargee.setText(General.round(rpd.HolidaySurcharge)); } catch (Exception e) { General.LogError(e); }
				try { txvOffHoursSurcharge.setText(General.round(rpd.OffHourSurcharge)); } catch (Exception e) { General.LogError(e); }
				try {
					txvBalanceDue.setText(General.round(rpd.BalanceDue));
				} catch (Exception e) { General.LogError(e); }

				// Rows that an earlier fill hid are shown again. The checks below hide each one
				// while its charge is still zero.
				llGratuity.setVisibility(View.VISIBLE);
				llStopCharges.setVisibility(View.VISIBLE);
				llWaitingTimeActualMins.setVisibility(View.VISIBLE);
				llWaitingTimeBilled.setVisibility(View.VISIBLE);
				llWaitingTimeBilledMins.setVisibility(View.VISIBLE);
				llMiscellaneous.setVisibility(View.VISIBLE);

				try {
					// Under layout option 1 the stop row is hidden when the stop waiting charge is
					// zero. Otherwise the stop row shows minutes and charge in one text.
					if (General.session.providerSettings.ReviewRidePricingWTLayoutOption == 1) {
						if(rpd.WaitTimeAtStopChg == 0) llStopCharges.setVisibility(View.GONE);
						// Under option 1, a zero pickup waiting charge hides all three pickup
						// waiting rows, even when minutes were recorded.
						if(rpd.WaitTimeAtPUChg == 0) {
							llWaitingTimeActualMins.setVisibility(View.GONE);
							llWaitingTimeBilled.setVisibility(View.GONE);
							llWaitingTimeBilledMins.setVisibility(View.GONE);
						}
						if(rpd.WaitTimeAtStopChg == 0) llStopCharges.setVisibility(View.GONE);
						// The stop row's label and combined text are set even when the row was
						// just hidden, so the text is ready if a later fill shows the row.
						txvStopChargesLabel.setText("Stop Waiting Time");
						txvStopCharges.setText("(Actual: " + rpd.WaitTimeAtStopsMinutesActual
												+ ", Billed: " + rpd.WaitTimeAtStopsMinutesBilled
												+ ")  " 
												+ ((General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty()) ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol)
												+ (General.round(rpd.WaitTimeAtStopChg)));
					} else {
						// Without option 1, the stop row hides on a zero stop charge total, and
						// the gratuity row hides on zero gratuity.
						if(rpd.WaitTimeAtPUChg == 0) {
							llWaitingTimeActualMins.setVisibility(View.GONE);
							llWaitingTimeBilled.setVisibility(View.GONE);
							llWaitingTimeBilledMins.setVisibility(View.GONE);
						}
						if(rpd.StopChgTotal == 0) llStopCharges.setVisibility(View.GONE);
						if(rpd.GratuityBilled == 0) llGratuity.setVisibility(View.GONE);
						txvStopCharges.setText(General.round(rpd.StopChgTotal));
					}
				} catch (Exception e) { 
					General.SendError(e);
					// If the layout option block failed, the stop row gets the plain stop total.
					txvStopCharges.setText(General.round(rpd.StopChgTotal));
				}

				try {
					if (General.session.providerSettings.ReviewRidePricingWTLayoutOption == 1) {
						if(rpd.WaitTimeAtStopChg == 0) llStopCharges.setVisibility(View.GONE);
						if(rpd.WaitTimeAtPUChg == 0) {
							llWaitingTimeActualMins.setVisibility(View.GONE);
							llWaitingTimeBilled.setVisibility(View.GONE);
							llWaitingTimeBilledMins.setVisibility(View.GONE);
						}
						if(rpd.WaitTimeAtStopChg == 0) llStopCharges.setVisibility(View.GONE);
						// Gratuity hiding for option 1 happens here; the non-option-1 path hid it
						// in the block above, so both paths cover it.
						if(rpd.GratuityBilled == 0) llGratuity.setVisibility(View.GONE);
						txvWaitingTimeActualMinsLabel.setText("Waiting Time");
						txvWaitingTimeActualMins.setText("(Actual: " + rpd.WaitTimeAtPUMinutesActual
															+ ", Billed: " + rpd.WaitTimeAtPUMinutesBilled
															+ ")  " 
															+ ((General.session.SelectedJobDetail.JobDetail.CurrencySymbol.isEmpty()) ? General.GetCurrencySymbol() : General.session.SelectedJobDetail.JobDetail.CurrencySymbol)
															+ (General.round(rpd.WaitTimeAtPUChg)));
						// Option 1 always hides the billed rows, leaving the actual-minutes row to
						// carry minutes and charge. That row is hidden too when the charge is
						// zero.
						llWaitingTimeBilledMins.setVisibility(View.GONE);
						llWaitingTimeBilled.setVisibility(View.GONE);
					} else {
						if(rpd.WaitTimeAtPUChg == 0) {
							llWaitingTimeActualMins.setVisibility(View.GONE);
							llWaitingTimeBilled.setVisibility(View.GONE);
							llWaitingTimeBilledMins.setVisibility(View.GONE);
						}
						// Minutes are shown with String.valueOf here, while FindAllControls passes
						// them through General.round.
						txvWaitingTimeActualMins.setText(String.valueOf(rpd.WaitTimeAtPUMinutesActual));
						txvWaitingTimeBilled.setText(General.round(rpd.WaitTimeAtPUChg));
						txvWaitingTimeBilledMins.setText(String.valueOf(rpd.WaitTimeAtPUMinutesBilled));
					}
				} catch (Exception e) { 
					// On failure the three waiting rows get plain values; their visibility is left
					// as set above.
					General.SendError(e);
					txvWaitingTimeActualMins.setText(String.valueOf(rpd.WaitTimeAtPUMinutesActual));
					txvWaitingTimeBilled.setText(General.round(rpd.WaitTimeAtPUChg));
					txvWaitingTimeBilledMins.setText(String.valueOf(rpd.WaitTimeAtPUMinutesBilled));
				}

				txvTolls.setText(General.round(rpd.TollsBilled));
				txvSubTotal.setText(General.round(rpd.VoucherTotal));
				txvTaxes.setText(General.round(rpd.WorkCompTax + rpd.SalesTax));
				txvServiceFee.setText(General.round(rpd.AcctSvcChg));
				txvFuelSurcharge.setText(General.round(rpd.FuelSurcharge));
				txvSTCCharge.setText(General.round(rpd.STCCharge));

				// The account discount is logged at error level on every fill, whatever the
				// display option.
				Log.e("AccountDiscount",String.valueOf(rpd.AccountDiscount));

				// Same rule as in FindAllControls: the discount shows negated only when display
				// option 1 is set and the discount is positive; otherwise the row is hidden.
				if (General.session.providerSettings.AccountDiscountDisplayOption == 1 && rpd.AccountDiscount > 0)
				{    txvDiscount.setText(General.round((float)(-1 * rpd.AccountDiscount)));
					llDiscount.setVisibility(View.VISIBLE);
				} else
					llDiscount.setVisibility(View.GONE);

				txvTotal.setText(General.round(rpd.InvoiceTotal));

				try {
					// The miscellaneous row was made visible above, so it is hidden again when the
					// company and driver parts sum to zero.
					if (rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver == 0)
						llMiscellaneous.setVisibility(View.GONE);
					else
						txvMiscellaneous.setText(General.round(rpd.MiscChg1PaidByCompany + rpd.MiscChg1PaidByDriver));
				} catch (Exception e) { General.LogError(e); }

				// These rows are shown or hidden on every fill, so a row hidden by an earlier
				// fill appears again after a refresh once its value is no longer zero.
				llFuelSurcharge.setVisibility(rpd.FuelSurcharge == 0 ? View.GONE : View.VISIBLE);
				llSTCCharge.setVisibility(rpd.STCCharge == 0 ? View.GONE : View.VISIBLE);
				llMeetNGreet.setVisibility(rpd.MeetGreetChg == 0 ? View.GONE : View.VISIBLE);
				llOffHoursSurcharge.setVisibility(rpd.OffHourSurcharge == 0 ? View.GONE : View.VISIBLE);
				llHolidaySurcharge.setVisibility(rpd.HolidaySurcharge == 0 ? View.GONE : View.VISIBLE);
				llMeetNGreet.setVisibility(rpd.MeetGreetChg == 0 ? View.GONE : View.VISIBLE);
				llExtraServiceCharges.setVisibility(rpd.ExtraServiceCharges == 0 ? View.GONE : View.VISIBLE);
				llTolls.setVisibility(rpd.TollsBilled == 0 ? View.GONE : View.VISIBLE);
				llParking.setVisibility(rpd.ParkingBilled == 0 ? View.GONE : View.VISIBLE);
				llAirportFee.setVisibility(rpd.AirportFee == 0 ? View.GONE : View.VISIBLE);

				llFuelSurcharge.setVisibility(rpd.FuelSurcharge == 0 ? View.GONE : View.VISIBLE);
				llSTCCharge.setVisibility(rpd.STCCharge == 0 ? View.GONE : View.VISIBLE);

				llTaxes.setVisibility(rpd.SalesTax + rpd.WorkCompTax == 0 ? View.GONE : View.VISIBLE);

				// A negative other-charges amount hides the row, as in FindAllControls.
				llOtherCharges.setVisibility(rpd.OtherCharges <= 0 ? View.GONE : View.VISIBLE);

				llServiceFee.setVisibility(rpd.AcctSvcChg == 0 ? View.GONE : View.VISIBLE);
			}

			// Runs after either branch, but only when show-all pricing is off. The TollsParking
			// flow hides every row except tolls and parking. The variant with misc paid by driver
			// also keeps the miscellaneous row. Rows hidden here are never shown again by
			// FillData's hide pass, which leaves the subtotal, balance due and total rows alone.
			if(General.session.providerSettings.pricingSettings.reviewRidePricingShowAllPricing==false){
				if(General.session.getProviderSettings().PricingFlowMethod == Variables.PricingFlowMethod.TollsParking) {
					llBaseCharge.setVisibility(View.GONE);

					llStopCharges.setVisibility(View.GONE);

					llWaitingTimeActualMins.setVisibility(View.GONE);
					llWaitingTimeBilledMins.setVisibility(View.GONE);
					llWaitingTimeBilled.setVisibility(View.GONE);

					llGratuity.setVisibility(View.GONE);

					llMeetNGreet.setVisibility(View.GONE);

					llMiscellaneous.setVisibility(View.GONE);

					llSubTotal.setVisibility(View.GONE);

					llTaxes.setVisibility(View.GONE);
					llServiceFee.setVisibility(View.GONE);
					llFuelSurcharge.setVisibility(View.GONE);
					llSTCCharge.setVisibility(View.GONE);
					llDiscount.setVisibility(View.GONE);

					llBalanceDue.setVisibility(View.GONE);

					llTotal.setVisibility(View.GONE);
					llAirportFee.setVisibility(View.GONE);
					llExtraServiceCharges.setVisibility(View.GONE);
					llHolidaySurcharge.setVisibility(View.GONE);
					llOffHoursSurcharge.setVisibility(View.GONE);
					llOtherCharges.setVisibility(View.GONE);
				} else if(General.session.getProviderSettings().PricingFlowMethod == Variables.PricingFlowMethod.TollsParkingAndMiscPaidByDriver) {
					llBaseCharge.setVisibility(View.GONE);

					llStopCharges.setVisibility(View.GONE);

					llWaitingTimeActualMins.setVisibility(View.GONE);
					llWaitingTimeBilledMins.setVisibility(View.GONE);
					llWaitingTimeBilled.setVisibility(View.GONE);

					llGratuity.setVisibility(View.GONE);

					llMeetNGreet.setVisibility(View.GONE);

					llSubTotal.setVisibility(View.GONE);

					llTaxes.setVisibility(View.GONE);
					llServiceFee.setVisibility(View.GONE);
					llFuelSurcharge.setVisibility(View.GONE);
					llSTCCharge.setVisibility(View.GONE);
					llDiscount.setVisibility(View.GONE);

					llBalanceDue.setVisibility(View.GONE);

					llTotal.setVisibility(View.GONE);
					llAirportFee.setVisibility(View.GONE);
					llExtraServiceCharges.setVisibility(View.GONE);
					llHolidaySurcharge.setVisibility(View.GONE);
					llOffHoursSurcharge.setVisibility(View.GONE);
					llOtherCharges.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// An error anywhere in the fill is reported, and rows already set keep their new
			// values.
			General.SendError(e);
		}
	}

}
