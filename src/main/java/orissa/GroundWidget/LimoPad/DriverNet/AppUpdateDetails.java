/*
 * Reads app update information from a SOAP reply. The constructor takes the nested
 * appUpdateDetails object and copies four values from it into private fields, which the getters
 * and setters then expose. Each value is read in its own try block, so a missing or bad value is
 * reported through General.SendError while the others are still read.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

import android.util.Log;

import org.ksoap2.serialization.SoapObject;

public class AppUpdateDetails {
		
	public static class Property {
		public static final String AppUpdateAvailable = "AppUpdateAvailable";
		public static final String AppUpdateRequired = "AppUpdateRequired";
		public static final String CurrentAppVersionNumber = "CurrentAppVersionNumber";
		public static final String AppDownloadUrl = "AppDownloadUrl";
	}
		
	private boolean AppUpdateAvailable;	 
	private boolean AppUpdateRequired;	
	private String CurrentAppVersionNumber;
	private String AppDownloadUrl;
 	
	/**
	 * If source is null or its child is not a SoapObject, the outer catch reports the error and
	 * every field keeps its default of false or null. If the child is null, each inner read fails
	 * and is reported separately.
	 */
	public AppUpdateDetails(SoapObject source) {

		try{
		SoapObject soapObj = (SoapObject) source.getProperty("appUpdateDetails");
		try {
			// Boolean.parseBoolean gives true only for "true" in any letter case; text such as "1"
			// or "yes" gives false.
			AppUpdateAvailable = Boolean.parseBoolean(soapObj.getProperty(Property.AppUpdateAvailable).toString());
			Log.d("UpdateApp " + Property.AppUpdateAvailable, Property.AppUpdateAvailable + ": " + AppUpdateAvailable);
		} catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.SendError(e);
		}
		try {
			AppUpdateRequired = Boolean.parseBoolean(soapObj.getProperty(Property.AppUpdateRequired).toString());
			Log.d("UpdateApp " + Property.AppUpdateRequired, Property.AppUpdateRequired + ": " + AppUpdateRequired);
		} catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.SendError(e);
		}
		try {
			CurrentAppVersionNumber = soapObj.getProperty(Property.CurrentAppVersionNumber).toString();
			// When the text contains a v anywhere, its first character is removed. For example,
			// "v1.2 (7)" becomes "1.2 (7)", then "1.2 " after the greedy pattern strips everything
			// from the first opening to the last closing parenthesis, then "1.2" after trimming.
			if(CurrentAppVersionNumber.contains("v")){
				CurrentAppVersionNumber = CurrentAppVersionNumber.substring(1); // eliminating v from version
				CurrentAppVersionNumber = CurrentAppVersionNumber.replaceAll("\\(.*\\)", ""); // eliminating parenthesized part from version number
				CurrentAppVersionNumber = CurrentAppVersionNumber.trim(); // eliminating spaces
			}
			Log.d("UpdateApp " + Property.CurrentAppVersionNumber, Property.CurrentAppVersionNumber + ": " + CurrentAppVersionNumber);
		} catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.SendError(e);
		}
		try {
			AppDownloadUrl = soapObj.getProperty(Property.AppDownloadUrl).toString();
			Log.d("UpdateApp " + Property.AppDownloadUrl, Property.AppDownloadUrl + ": " + AppDownloadUrl);
		} catch (Exception e) {
            orissa.GroundWidget.LimoPad.General.SendError(e);
		}
		}catch(Exception ex){
			orissa.GroundWidget.LimoPad.General.SendError(ex);
		}

	}

	public boolean isAppUpdateAvailable() {
		return AppUpdateAvailable;
	}

	public void setAppUpdateAvailable(boolean AppUpdateAvailable) {
		this.AppUpdateAvailable = AppUpdateAvailable;
	}

	public boolean isAppUpdateRequired() {
		return AppUpdateRequired;
	}

	public void setAppUpdateRequired(boolean AppUpdateRequired) {
		this.AppUpdateRequired = AppUpdateRequired;
	}

	public String getCurrentAppVersionNumber() {
		return CurrentAppVersionNumber;
	}

	public void setCurrentAppVersionNumber(String CurrentAppVersionNumber) {
		this.CurrentAppVersionNumber = CurrentAppVersionNumber;
	}

	public String getAppDownloadUrl() {
		return AppDownloadUrl;
	}

	public void setAppDownloadUrl(String AppDownloadUrl) {
		this.AppDownloadUrl = AppDownloadUrl;
	}

	

}
