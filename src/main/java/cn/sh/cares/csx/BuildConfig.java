package cn.sh.cares.csx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.sh.cares.huz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "main_huz";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1";
}
