package orissa.GroundWidget.LimoPad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import orissa.GroundWidget.LimoPad.DriverNet.PolygonRegion;

/**
 * The background service behind automatic book-in: it follows the device's location through the
 * provider's regions. Holds the region state the zone screens and AsyncBookInOut share.
 */
public class ServiceAutoBookin extends Service
{
	/** The region of session.RegionsData the device is in, or null. */
	public static PolygonRegion currentRegion;
	public static String currentRegionName = "";
	/** Whether the server lets the driver be booked in automatically (from the last book-in). */
	public static boolean blCanUseAutoBookin = true;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
