package orissa.GroundWidget.LimoPad;

/**
 * Pauses the calling thread, e.g. to let the camera settle before a picture is taken.
 */
public class Wait
{
	public static void oneSec()
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
		}
	}
}
