/*
 * Stateless SDK-level checks against Build.VERSION.SDK_INT, reached through the single INSTANCE.
 */
package co.valmetro.evlera.base.android.util;

import android.os.Build;

import androidx.annotation.NonNull;

public final class SdkVersion {

    @NonNull
    public static final SdkVersion INSTANCE;

    static {
        INSTANCE = new SdkVersion();
    }

    /**
     * Returns true regardless of device, as does isAlwaysSupported.
     */
    public final boolean isAlwaysEnabled() {
        return true;
    }

    public final boolean isAlwaysSupported() {
        return true;
    }

    public final boolean isAtLeastO() {
        // The test "> 25" is the same as ">= 26": SDK 26 passes and SDK 25 fails.
        return Build.VERSION.SDK_INT > 25;
    }

    public final boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public final boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public final boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public final boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Threshold 31, which sits between isAtLeastR (30) and isAtLeastT (33).
     */
    public final boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

}
