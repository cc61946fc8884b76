package app.util;

import android.util.Log;

/**
 * Debug lines of the NELO2 client: written to the device log only when the caller's debug flag
 * is on.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void print(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
