package orissa.GroundWidget.LimoPad;

/**
 * Base of the full screens with a heading bar.
 */
public class HeaderActivity extends BaseActivity
{
}
