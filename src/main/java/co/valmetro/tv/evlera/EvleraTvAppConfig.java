/*
 * Supplies fixed build settings through AndroidConfig: constant strings and a version code, plus
 * flags. Each flag is derived from analytics being off and from searching one fixed build type
 * word, ignoring case.
 */
package co.valmetro.tv.evlera;

import co.valmetro.evlera.base.android.AndroidConfig;
import co.valmetro.evlera.base.android.util.WPlatform;

import kotlin.text.StringsKt;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class EvleraTvAppConfig implements AndroidConfig {

    public static final int COMPOSE_PARAMETERS = 0;

    @javax.inject.Inject
    public EvleraTvAppConfig() {
        super();
    }

    @Override
    public int getVersionCode() {
        return 2120001;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getAppName() {
        // Concatenates to 2.12.0.tv.
        return  "2.12.0" + ".tv";
    }

    @Override
    public boolean isDebug() {
        // Searches the word release for qa, ignoring case, and finds no match, so this returns
        // false. isReleaseBuild and isLoggingEnabled do the same with dev and stage, and both
        // return false too.
        return !isAnalyticsEnabled() && StringsKt.contains("release", "qa", true);
    }

    @Override
    public boolean isReleaseBuild() {
        return !isAnalyticsEnabled() && StringsKt.contains("release", "dev", true);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getFlavor() {
        return "YOUR_SECRET_1";
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getBaseUrl() {
        return "YOUR_SECRET_2";
    }

    @Override
    public boolean isLoggingEnabled() {
        return !isAnalyticsEnabled() && StringsKt.contains("release", "stage", true);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getApiKey() {
        return "YOUR_SECRET_3";
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return false;
    }

    @Override
    public boolean isCrashReportingEnabled() {
        // release contains release and isAnalyticsEnabled always returns false. That makes this
        // the only flag here that returns true.
        return !isAnalyticsEnabled() && StringsKt.contains("release", "release", true);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getBuildTag() {
        return "co.valmetro.tv.evlera";
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getChannel() {
        return WPlatform.TV.name();
    }
}
