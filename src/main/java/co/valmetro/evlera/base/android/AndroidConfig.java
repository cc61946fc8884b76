/*
 * Declares read-only accessors for build and runtime settings such as version code, debug flags,
 * flavor, base URL, API key, feature switches and channel; implementations supply every value.
 */
package co.valmetro.evlera.base.android;

import org.jetbrains.annotations.NotNull;

public interface AndroidConfig {

    int getVersionCode();

    boolean isDebug();

    boolean isReleaseBuild();

    @NotNull
    String getFlavor();

    @NotNull
    String getBaseUrl();

    boolean isLoggingEnabled();

    @NotNull
    String getApiKey();

    boolean isAnalyticsEnabled();

    boolean isCrashReportingEnabled();

    @NotNull
    String getBuildTag();

    @NotNull
    String getAppName();

    @NotNull
    String getChannel();
}
