package co.valmetro.evlera.base.android;

import v30.g_2;

/**
 * isDebug and isReleaseBuild are separate methods, so an implementation can report both as false,
 * or both as true.
 */
public interface AndroidConfig {

    int getVersionCode();

    boolean isDebug();

    boolean isReleaseBuild();

    @g_2
    String getFlavor();

    @g_2
    String getBaseUrl();

    boolean isLoggingEnabled();

    @g_2
    String getApiKey();

    boolean isAnalyticsEnabled();

    boolean isCrashReportingEnabled();

    @g_2
    String getBuildTag();

    @g_2
    String getAppName();

    @g_2
    String getChannel();
}
