package orissa.GroundWidget.LimoPad;

/**
 * Base of the screens shown as popups over another screen.
 */
public class PopupActivity extends BaseActivity
{
}
