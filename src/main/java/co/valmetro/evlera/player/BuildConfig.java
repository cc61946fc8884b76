package co.valmetro.evlera.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "co.valmetro.evlera.player";
  public static final String BUILD_TYPE = "release";
}
