/*
 * Reports the driver's position relative to an ETA tracking location in two SOAP round trips.
 * GetEtaTrackingLocation returns a tracking type, target location and reference. On Success, the
 * target is given a result code: -1 for no location, -2 for zero coordinates, -3 when location
 * services are off, otherwise Success. A throttled Google Distance Matrix query may first fill
 * dDistance and iSeconds. Everything is then sent with ReportLocationEtaTracking. Exceptions go to
 * General.SendError, and sError keeps the last message.
 */
package orissa.GroundWidget.LimoPad;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.BrahmaServer.Variables;
import orissa.GroundWidget.LimoPad.DriverNet.DrivingMetrics;
import orissa.GroundWidget.LimoPad.DriverNet.GetEtaTrackingLocationInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetEtaTrackingLocationResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobLocation;
import orissa.GroundWidget.LimoPad.DriverNet.ReportLocationEtaTrackingInput;
import orissa.GroundWidget.LimoPad.DriverNet.ReportLocationEtaTrackingResult;

public class AsyncProcessGetEtaTrackingLocation extends AsyncTask<String, Long, Void> {
	// Subclass of AsyncTask class to perform web service calls asynchronously
    String sError = "";
	/**
	 * Shared with getDistanceAndDurationFromGoogleDistanceMatrix, which reads result.location, so
	 * it must be filled before that helper runs.
	 */
	GetEtaTrackingLocationResult result;
	/**
	 * Stays 0 unless the matrix helper runs; it becomes -1 when the straight-line fallback also
	 * fails.
	 */
	double dDistance = 0;
	int iSeconds = 0;

	// Runs on UI before background thread is started
	@Override
	protected void onPreExecute() {
        General.LogTaskName(this);
        if (General.isDebugging)
            Log.d("GetEtaTrackingLocation", "Running GetEtaTrackingLocation");

	}

	// Runs in the background
	@Override
	protected Void doInBackground(String... args) {
		try {
			// get RPC object
            GetEtaTrackingLocationInput input = new GetEtaTrackingLocationInput();
            input.DriverId = General.session.getDriverAuthInput().DriverId;
            input.DriverPin = General.session.getDriverAuthInput().DriverPin;
            PropertyInfo pi = new PropertyInfo();
            pi.setType(GetEtaTrackingLocationInput.class);
            pi.setName("getEtaTrackingLocationInput");
            pi.setNamespace("http://www.driver-service.example/DriverNet");
            pi.setValue(input);
            SoapObject soapResult = General.CreateSoapRequest("http://www.driver-service.example/DriverNet", General.session.getDriverNetServerURL(), "GetEtaTrackingLocation", GetEtaTrackingLocationResult.class.getSimpleName(),	GetEtaTrackingLocationResult.class, true, true, false, pi);

            // deserialize result
            result = new GetEtaTrackingLocationResult();
            // With a null response the codes are not filled in, so the success check below depends
            // on the default ResultCode of a new GetEtaTrackingLocationResult.
            if (soapResult != null) {
            	result.ResultCode = Integer.parseInt(soapResult.getProperty("ResultCode").toString());
                result.ResultDescription = soapResult.getProperty("ResultDescription").toString();
            }

            // look for success result code
            if (result.ResultCode == Variables.MethodResultBase.ResultCode.Success.intValue()) {
				// prepare RPC input
				ReportLocationEtaTrackingInput input2 = new ReportLocationEtaTrackingInput();
            	
            	// deserialize result
                result.trackingType = Integer.parseInt(soapResult.getProperty("trackingType").toString());
                SoapObject soapLocation = null;
                JobLocation loc = new JobLocation();
                try {
                    // A missing "location" property, or one that is not a SoapObject, throws. The
                    // exception is swallowed, leaving soapLocation null so the report carries code
                    // -1.
                    soapLocation = (SoapObject) soapResult.getProperty("location");
                } catch (Exception e) {
                }
                if (soapLocation == null) {
                    loc = null;
                } else {
                    try {
                    	// If parsing fails partway, loc stays non-null but partly filled, and the
                    	// coordinate check below decides between -2 and the normal path.
                    	General.getJobLocationInfo(loc, soapLocation);
                    } catch (Exception e) {
                        if (General.isDebugging)
                            e.printStackTrace();
                    }
                }
                result.location = loc;
                try {
                    // The hasProperty guard leaves trackingReference unset when the service omits
                    // it.
                    if (soapResult.hasProperty("trackingReference"))
                    	result.trackingReference = soapResult.getProperty("trackingReference").toString();
                } catch (Exception e) {
                    General.SendError(e);
                }
                
                
                if (result.location != null) {
                	// check location has valid coordinates
                	if (result.location.Coordinate != null && ((result.location.Coordinate.Latitude != 0) || result.location.Coordinate.Longitude != 0)) {
                		// check location services are enabled
                		if (!General.IsLocationServicesEnabled(General._CurrentActivity)) {
							// location services disabled
							input2.resultCode = -3;
                		} else {
                				// minimum interval between distance matrix runs: tracking frequency minus 5 seconds, at least 60
                				int iMinIntervalSeconds = 300;
                				try {
                					// For example, a tracking frequency of 120 gives 115, and 30
                					// gives 25, which is raised to 60. If the settings chain is
                					// null, the exception keeps the default of 300.
                					iMinIntervalSeconds = General.session.providerSettings.locationEtaTrackingSettings.trackingFrequencySeconds - 5;
                				} catch (Exception e) {
                					General.SendError(e);
                				}
                				if (iMinIntervalSeconds < 60) {
                					iMinIntervalSeconds = 60;
                				}
                					
                				// calculate (now date - last distance matrix run date) in seconds
                				long lDiffSeconds = 0;
                				try {
									// If dateLastDistanceMatrixRun is null, the exception leaves
									// lDiffSeconds at 0. Because the interval is at least 60, the
									// query is skipped, and since only that branch sets the date,
									// it stays null.
									lDiffSeconds = (new Date().getTime() - General.session.dateLastDistanceMatrixRun.getTime()) / 1000;
                				} catch (Exception e) {
                					General.SendError(e);
                				}
                				
                				// if greater than min time interval, run GoogleDistanceMatrix
                				if (General.isDebugging) {
                					Log.e("Distance Matrix", "Last Run Difference (seconds) - " + lDiffSeconds);
                				}
                				if (lDiffSeconds > iMinIntervalSeconds) {
                					// The timestamp is set before the query, so a failed query
                					// still counts toward the interval and is not retried sooner.
                					General.session.dateLastDistanceMatrixRun = new Date(); //set last run to now for next iteration
                					getDistanceAndDurationFromGoogleDistanceMatrix();
                				}

                				// send data to API
        						input2.resultCode = Variables.MethodResultBase.ResultCode.Success.intValue();
                		}
                	} else {
                		// result location coordinates is empty
						input2.resultCode = -2;
                	}
                } else {
                	// result location empty
					input2.resultCode = -1;
                }

                // get new RPC object
                input2.DriverId = General.session.getDriverAuthInput().DriverId;
                input2.DriverPin = General.session.getDriverAuthInput().DriverPin;
                input2.ProviderCode = General.session.getDriverAuthInput().ProviderCode;
                input2.resultDescription = result.ResultDescription;
                input2.trackingType = result.trackingType;
                input2.trackingReference = result.trackingReference;
                // The device location comes from the session, not from the current location used
                // by the distance query.
                input2.deviceLocation = General.session.getDeviceLocation();
                
                // Set by the distance matrix query; 0 when no query ran in this task.
                DrivingMetrics dm = new DrivingMetrics();                
                dm.distanceMeters = dDistance;
                dm.durationSeconds = iSeconds;
                input2.metricsToTrackingLocation = dm;
                
                input2.deviceIdleEvents = null; // no idle events are sent
                
                // set RPC property info
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(ReportLocationEtaTrackingInput.class);
                pi2.setName("reportLocationEtaTrackingInput");
                pi2.setNamespace("http://www.driver-service.example/DriverNet");
                pi2.setValue(input2);
                
                // run RPC and get result
                SoapObject soapResult2 = General.CreateSoapRequest("http://www.driver-service.example/DriverNet", General.session.getDriverNetServerURL(), "ReportLocationEtaTracking", ReportLocationEtaTrackingResult.class.getSimpleName(),	ReportLocationEtaTrackingResult.class, true, true, false, pi2);

                // see if reported generated an error
                ReportLocationEtaTrackingResult result2 = new ReportLocationEtaTrackingResult();
                // A null second response throws here. The outer catch reports it, and the result
                // is only logged in debug builds.
                result2.ResultCode = Integer.parseInt(soapResult2.getProperty("ResultCode").toString());
                result2.ResultDescription = soapResult2.getProperty("ResultDescription").toString();
                if (General.isDebugging) {
                    if (result2.ResultCode == Variables.MethodResultBase.ResultCode.Success.intValue())
                    	Log.e("EtaTracking", "Success");
                	else
	                	Log.e("EtaTracking", "Failed - " + result2.ResultDescription);
                }
            }
        } catch (Exception e) {
        	General.SendError(e);
            sError = e.getMessage();
        }
		return null;
	}

	/**
	 * Builds "lat,lng" strings for origin (session.currentLocation) and destination
	 * (result.location) and issues a GET to the Distance Matrix endpoint. It then reads
	 * rows[0].elements[0] distance (meters) and duration (seconds) into the fields. Failures to
	 * connect or read fall to the last catch, which only prints in debug and leaves both fields
	 * unchanged.
	 */
	private void getDistanceAndDurationFromGoogleDistanceMatrix() {
		try {
		    JSONObject json = new JSONObject();
		    String sDestination = result.location.Coordinate.Latitude + "," + result.location.Coordinate.Longitude;
		    String sOrigin = General.session.currentLocation.getLatitude() + "," + General.session.currentLocation.getLongitude();
		    if (General.isDebugging)
		    	Log.e("GoogleAPI", "DistanceMatrix - AsyncProcessGetEtaTrackingLocation.getDistanceAndDurationFromGoogleDistanceMatrix");
		    try {
		        // encode params
		        sDestination = URLEncoder.encode(sDestination, "utf-8");
		        sOrigin = URLEncoder.encode(sOrigin, "utf-8");
			} catch (UnsupportedEncodingException e) {
				General.SendError(e);
			}

			StringBuilder stringBuilder = new StringBuilder(); 
		    // return JSON
		    stringBuilder.append(System.getProperty("limopad.distancematrix.url", "https://maps.googleapis.com/maps/api/distancematrix/json") + "?origins=" + sOrigin + "&destinations=" + sDestination + "&mode=driving&language=en-EN&key=" + General.session.GoogleDistanceMatrixApiKey);
		    
		    HttpURLConnection conn = null;
		    // If the URL or connection fails, conn may be null or unconnected; getInputStream then
		    // throws into the last catch, so no fallback distance is computed.
		    try {
				URL url;
				url = new URL(stringBuilder.toString());
		
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoOutput(true);
			    conn.setDoInput(true);
				conn.connect();
			} catch (IOException e) {
				General.SendError(e);
			}
		
			InputStream ips = conn.getInputStream();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(ips));	    
		    String line = "";
		    String sJson = "";
		    // Lines are joined without separators, which is harmless for JSON.
		    while ((line = rd.readLine()) != null)
		    {
		    	sJson += line;
		    }
		    rd.close();
		    ips.close();
		    conn.disconnect();

		    json = (JSONObject) new JSONTokener(sJson).nextValue();
		    
		    // get distance
		    try {
		    	// Only the top-level status is checked. An element without a "distance" object
		    	// throws, and the catch then falls back to straight-line distance, as a non-OK
		    	// status does.
		    	if ("OK".equalsIgnoreCase(json.getString("status"))) {
		    		dDistance = Double.valueOf(json.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").getJSONObject(0).getJSONObject("distance").getString("value"));
		    	} else {
		    		dDistance = findStraightLineDistance(result.location);
		    	}
		    } catch (Exception e1) {
		    	General.SendError(e1);
		    	dDistance = findStraightLineDistance(result.location);
		    }
		    
		    
		    // get time
		    try {
		    	// No fallback is computed for duration; any non-OK status or parse failure gives 0
		    	// seconds.
		    	if ("OK".equalsIgnoreCase(json.getString("status"))) {
		    		iSeconds = Integer.valueOf(json.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").getJSONObject(0).getJSONObject("duration").getString("value"));
		    	} else {
		    		iSeconds = 0;
		    	}
		    } catch (Exception e1) {
		    	General.SendError(e1);
		    	iSeconds = 0;
		    }
		} catch (Exception e) {
			if (General.isDebugging)
				e.printStackTrace();
		}
	}
		
	// Runs on UI after background process completed running
	@Override
	protected void onPostExecute(final Void unused) {
		// Logged whatever the outcome, since errors are only kept in sError.
		if (General.isDebugging)
			Log.e("GetEtaTrackingLocation", "Sent");
	}

	/**
	 * Returns whole meters between the current device location and the target. For example, 1234.7
	 * m becomes 1234. If the current location or target coordinates are missing, it returns -1.
	 */
	private double findStraightLineDistance(JobLocation to) {
		int iMeters = -1;
		float[] result = new float[3];
		try {
			// Location.distanceBetween writes the distance in meters to result[0] and bearings to
			// the other slots, hence the array of three.
			Location.distanceBetween(General.session.currentLocation.getLatitude(), General.session.currentLocation.getLongitude(), to.Coordinate.Latitude, to.Coordinate.Longitude, result);
			iMeters = (int)result[0];
		} catch (Exception e) {
			General.SendError(e);
		}
		return iMeters;
	}

	// Progress updates are not used
	@Override
	protected void onProgressUpdate(Long... values) {
	}
	
}
