package orissa.GroundWidget.LimoPad;

/**
 * Told by SignatureView when a finger goes down on the canvas and when it lifts.
 */
public interface TouchCallback
{
	void onTouchDown();

	void onTouchUp();
}
