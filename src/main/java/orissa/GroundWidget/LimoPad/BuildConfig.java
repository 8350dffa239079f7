package orissa.GroundWidget.LimoPad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "orissa.GroundWidget.LimoPad.TBR";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tbr_production";
  public static final int VERSION_CODE = 47;
  public static final String VERSION_NAME = "46.02.08";
}
