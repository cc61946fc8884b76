/*
 * Elapsed-time source that reads SystemClock.elapsedRealtime by default, or counts nanoTime-based
 * milliseconds from the moment monotonic mode was enabled.
 */
package com.naver.prismplayer.utils;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class SteadyClock {
    public static boolean monotonicEnabled = false;
    public static long monotonicStart = 0;

    @org.jetbrains.annotations.NotNull
    public static final SteadyClock INSTANCE = new SteadyClock();

    public static long elapsedMillis() {
        return (monotonicEnabled) ?
               TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - monotonicStart :
               SystemClock.elapsedRealtime();
    }

    public static long getWallClockMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isMonotonicEnabled() {
        return monotonicEnabled;
    }

    public static void setMonotonicEnabled(boolean enabled) {
        monotonicEnabled = enabled;
        // Each enabling resets the origin, so elapsedMillis restarts near zero; disabling keeps
        // the old origin but returns to elapsedRealtime, which counts from boot.
        if (enabled) monotonicStart = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
