/*
 * Stand-in for IDTech's uniMag card-reader SDK (a vendor jar for a device that is not available
 * here): the reader that plugs into the headphone jack, with only the members
 * TestCardReaderActivity calls. It reports to its listener on the main thread as the reader
 * would: connect() powers the reader up (after the listener grants it) and reports it connected;
 * startSwipeCard() waits for a swipe. A swipe happens when a test or the start calls swipe(...)
 * with the card's raw track data.
 */
package IDTech.MSR.uniMag;

import java.io.File;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class uniMagReader
{
	/** The reader listening for swipes, or null. */
	private static volatile uniMagReader listening;

	private final uniMagReaderMsg listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean blConnected, blSwiping;
	private String sConfigFile;

	public uniMagReader(uniMagReaderMsg listener, Context context, boolean blDebug)
	{
		this.listener = listener;
	}

	public void setSaveLogEnable(boolean blEnable) { }

	public void setVerboseLoggingEnable(boolean blEnable) { }

	public void registerListen()
	{
		listening = this;
	}

	public void unregisterListen()
	{
		if (listening == this)
			listening = null;
	}

	public void release()
	{
		unregisterListen();
		blConnected = false;
		blSwiping = false;
	}

	/** Seconds a swipe is waited for; 0 waits without end. This stand-in always waits. */
	public boolean setTimeoutOfSwipeCard(int iSeconds)
	{
		return iSeconds >= 0;
	}

	public boolean setXMLFileNameWithPath(String sPath)
	{
		sConfigFile = sPath;
		return sPath != null;
	}

	/** Loads the reader profiles from the file set; false when there is none. */
	public boolean loadingConfigurationXMLFile(boolean blUpdate)
	{
		return sConfigFile != null && new File(sConfigFile).isFile();
	}

	public boolean connect()
	{
		handler.post(new Runnable() {
			public void run() {
				if (!listener.getUserGrant(1, "The reader will be powered up."))
					return;
				listener.onReceiveMsgToConnect();
				blConnected = true;
				listener.onReceiveMsgConnected();
			}
		});
		return true;
	}

	public boolean startSwipeCard()
	{
		if (!blConnected)
			return false;
		blSwiping = true;
		handler.post(new Runnable() {
			public void run() {
				listener.onReceiveMsgToSwipeCard();
			}
		});
		return true;
	}

	public void stopSwipeCard()
	{
		blSwiping = false;
	}

	public boolean isSwipeCardRunning()
	{
		return blSwiping;
	}

	/**
	 * A card is swiped through the reader: its raw track data reaches the listening reader's
	 * listener when that reader waits for a swipe. Returns whether it was read.
	 */
	public static boolean swipe(final String sTrackData)
	{
		final uniMagReader reader = listening;
		if (reader == null || !reader.blSwiping)
			return false;
		reader.handler.post(new Runnable() {
			public void run() {
				reader.listener.onReceiveMsgProcessingCardData();
				reader.listener.onReceiveMsgCardData((byte) 0, sTrackData.getBytes());
			}
		});
		return true;
	}
}
