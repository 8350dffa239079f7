/*
 * Polls the dispatch service in the background for a new job offer, then opens the offer screen
 * for it on the UI thread. doInBackground calls GetJobStats and stores the reservation number and
 * timing in fields. onPostExecute reads those fields once the background work has finished and
 * calls General.ShowNewJobOffer unless that offer is already on screen. When no job number comes
 * back, a pending packet ID leads to a GetJobOfferDetail request instead, and any failure goes to
 * General.SendError.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.GetJobOfferDetailInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobOfferDetailResult;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobStatsResult;

public class AsyncProcessCheckNewJobOffer extends AsyncTask<String, Long, Void> 
{
	Activity activity;
	SoapObject soNewJobOffer;
	/**
	 * Starts empty so that onPostExecute can test its length even when the request throws before
	 * it is set.
	 */
	String sNewJobOfferResNo = "";
	long iSecondsSinceJobOffered;
	long iDifferenceWithProviderDateTime;	
	Date dtNewJobDispatchDateTimeActualGMT;
  
	public AsyncProcessCheckNewJobOffer(Activity activity) 
	{
		this.activity = activity;
	}
  
	@Override
	protected void onPreExecute() 
	{
	}
  
	@Override
	protected Void doInBackground(String... params) 
	{
		try
		{
			soNewJobOffer = 
				General.CreateSoapRequest
				(
					"http://www.dispatchservice.example/DriverNet",
					General.session.getDriverNetServerURL(),
					"GetJobStats",
					GetJobStatsResult.class.getSimpleName(),
					GetJobStatsResult.class,
					false,
					false,
					false,
					General.session.getDriverAuthInputPropertyInfo()
				);
			
			sNewJobOfferResNo = soNewJobOffer.getProperty("NewJobResNo").toString();
			// ksoap2 renders an empty element as the text anyType{}, so stripping it leaves an
			// empty string when no job is offered.
			sNewJobOfferResNo = sNewJobOfferResNo.replace("anyType{}", "");
			
			if(sNewJobOfferResNo.equalsIgnoreCase("")==false && sNewJobOfferResNo.equalsIgnoreCase("anyType{}")==false)
			{
				Date dtProviderCurrentDateTimeGMT = General.parseDate(soNewJobOffer.getProperty("ProviderCurrentDateTimeGMT").toString());
				dtNewJobDispatchDateTimeActualGMT = General.parseDate(soNewJobOffer.getProperty("NewJobDispatchDateTimeActualGMT").toString());
				// Both times come from the server, so the device clock does not affect the offer's
				// age. For example, 12:00:30 minus 12:00:00 is 30000 ms, which gives 30 seconds.
				iSecondsSinceJobOffered = (dtProviderCurrentDateTimeGMT.getTime() - dtNewJobDispatchDateTimeActualGMT.getTime()) / 1000;
				// Milliseconds by which the device UTC clock is ahead of the provider clock,
				// negative if it is behind. The value is passed unchanged to ShowNewJobOffer.
				iDifferenceWithProviderDateTime = General.GetUTCdatetimeAsDate().getTime() - dtProviderCurrentDateTimeGMT.getTime();				
			}
			else
			{				
				String sNewPacketID = "";
				if(soNewJobOffer.hasProperty("newPacketId"))
					sNewPacketID = soNewJobOffer.getProperty("newPacketId").toString().replace("anyType{}", "");			
			
				// nothing to do unless a new packet offer is pending that is not already shown
				if (!(sNewPacketID.length() > 0 && !General.session.IsInNewJobOfferScreen) &&
				!(sNewPacketID.length() > 0 && General.session.IsInNewJobOfferScreen &&
				!sNewPacketID.equals(General.session.NewPacketOfferId))) return null;
				
				try
				{
					GetJobOfferDetailInput getJobOfferDetailInput = new GetJobOfferDetailInput();
					getJobOfferDetailInput.DriverId = General.session.getDriverAuthInput().DriverId;
					getJobOfferDetailInput.DriverPin = General.session.getDriverAuthInput().DriverPin;
					getJobOfferDetailInput.jobResNo = sNewPacketID;
		
					PropertyInfo piGetJobOfferDetailInput = new PropertyInfo();
					piGetJobOfferDetailInput.type = GetJobOfferDetailInput.class;                 
					piGetJobOfferDetailInput.name = "getJobOfferDetailInput";                 
					piGetJobOfferDetailInput.setNamespace("http://www.dispatchservice.example/DriverNet");
					piGetJobOfferDetailInput.setValue(getJobOfferDetailInput);
		
					SoapObject response = null;	
					response = General.CreateSoapRequest
					(
						"http://www.dispatchservice.example/DriverNet",
						General.session.getDriverNetServerURL(),
						"GetJobOfferDetail", 
						GetJobOfferDetailResult.class.getSimpleName(), 
						GetJobOfferDetailResult.class,
						false,
						false,
						false,
						piGetJobOfferDetailInput
					);
					
					try
					{
						// A missing or non-numeric ResultCode in the detail response is reported
						// through SendError.
						Integer.parseInt(response.getProperty("ResultCode").toString());
					}
					catch (Exception ex) 
					{
						General.SendError(ex);
					}		        
				}
				catch (Exception ex) 
				{
					General.SendError(ex);
				}
			}
		}
		catch (Exception ex) 
		{
			General.SendError(ex);
			// Cleared so that onPostExecute shows nothing after a failed poll, even if a job
			// number was read before the failure.
			sNewJobOfferResNo = "";
		}
		return null;
	}
  
	@Override
	protected void onPostExecute(Void results) 
	{
		try 
		{ 
			// Shows the offer when the driver is not on the offer screen, or is on it for a
			// different reservation. If that same number is already shown, it is skipped, so
			// repeated polls don't reopen it.
			if ((sNewJobOfferResNo.length() > 0 && !General.session.IsInNewJobOfferScreen) ||
				(sNewJobOfferResNo.length() > 0 && General.session.IsInNewJobOfferScreen &&
				!sNewJobOfferResNo.equals(General.session.NewJobOfferResNo)))
			{
				General.ShowNewJobOffer(this.activity, sNewJobOfferResNo, iSecondsSinceJobOffered, dtNewJobDispatchDateTimeActualGMT, iDifferenceWithProviderDateTime, true);
			}
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
  
	@Override
	protected void onProgressUpdate(Long... progress) 
	{
	}
}
