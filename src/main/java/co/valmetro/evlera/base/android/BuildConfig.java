package co.valmetro.evlera.base.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "co.valmetro.evlera.base.android";

  public static final String BUILD_TYPE = "release";
}
