package wba.youxinpai.checkauto.honor.camera;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "wba.youxinpai.checkauto.honor.camera";
  public static final String LIBRARY_PACKAGE_NAME = "wba.youxinpai.checkauto.honor.camera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_DEBUG = false;

  public static final int VERSION_CODE = 1;
}
