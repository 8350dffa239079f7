/*
 * Fetches driving distance and travel time between two coordinate pairs from the Google Directions
 * web service. The constructor builds the request URL from the coordinates and the session's API
 * key, and parse() must then be called to send it, read the JSON reply and fill the public fields
 * from the first leg of the first route. A timeout is turned into an exception with a user-facing
 * message, and other failures are rethrown unchanged.
 */
package orissa.GroundWidget.LimoPad;

import android.app.Application;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class TravelTimeInfo extends Application{
	public static class Property{
		public static String distance = "distance";
		public static String duration = "duration";
		public static String duration_in_traffic = "duration_in_traffic";
		public static String step = "step";
		public static String text = "text";
		public static String value = "value";
		
	}
	
	/**
	 * Numeric "value" fields from the reply; they stay 0 until parse() succeeds.
	 */
	public int iDistance;
	public int iDuration;
	public int iDurationInTraffic;
	
	public String sDistance;
	public String sDuration;
	public String sDurationInTraffic;	
	
	String url;	
	
	public TravelTimeInfo(double oriLet, double oriLong, 
			double desLet, double desLong){
		
		// Only this string starts as empty, so it is non-null before parse() runs; the other two
		// stay null until then.
		sDurationInTraffic = "";
		// The system property "limopad.google.directions.url" points the request elsewhere (the stand-in).
		url = System.getProperty("limopad.google.directions.url", "https://maps.googleapis.com/maps/api/directions/json") + "?"
				+ "origin=@origin" 
				+ "&destination=@destination"				
				+ "&traffic_model=best_guess&departure_time=now"
				+	"&key=" + General.session.GoogleDirectionsApiKey;
		try{
			
			
			// Coordinates are joined as "lat,long" text, so an origin of 20.3, 85.8 gives
			// origin=20.3,85.8.
			url = url.replace("@origin", oriLet + "," + oriLong);
			url = url.replace("@destination", desLet + "," + desLong);
			
		}catch(Exception ex){
			General.SendError(ex);
		}
	}
	
	
	public void parse() throws Exception{
		try{
			
			URL urlObj = new URL(url);
			
			if(General.isDebugging){
				// The API key is masked so it does not end up in the log
				Log.e("Google Matrix Directions", url.replaceFirst("key=[^&]*", "key=***"));
				Log.e("GoogleAPI", "Directions - TravelTimeInfo.parse");
			}
			
			final String[] result = new String[1];
			HttpURLConnection urlConnection = null;
			
			urlConnection = (HttpURLConnection)urlObj.openConnection();
			urlConnection.setRequestMethod("POST");			
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // The whole body is read as UTF-8 text before any JSON parsing.
            result[0] = IOUtils.toString(in, "UTF-8");	
			JSONObject jObj;
			
			// First leg of the first route
			jObj = new JSONObject(result[0]);			
			// An empty routes or legs array makes these calls throw a JSONException, which the
			// catch below rethrows.
			jObj = jObj.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);			
			
			JSONObject joDistance = jObj.getJSONObject("distance");
			JSONObject joDuration = jObj.getJSONObject("duration");
			JSONObject joDurationInTraffic = jObj.getJSONObject("duration_in_traffic");
			sDistance = joDistance.getString("text");
			sDuration = joDuration.getString("text");
			sDurationInTraffic = joDurationInTraffic.getString("text");
			
			iDistance = joDistance.getInt("value");
			iDuration = joDuration.getInt("value");
			iDurationInTraffic = joDurationInTraffic.getInt("value");			
			
		}catch(SocketTimeoutException timeOutException){
			// The original timeout exception is replaced, so only this message reaches the caller.
			throw new Exception("Connection timeout, please check your internet connection.");
		}
		
		catch(Exception ex){
			throw ex;
		}
	}
}
