/*
 * Supplies one process-wide ThrottleBandwidthMeter, created lazily, and a factory that builds
 * meters with a given clock and an optional sleep function.
 */
package com.naver.prismplayer.player.exocompat;

import android.content.Context;

import com.naver.prismplayer.player.traffic.ThrottleBandwidthMeter;

import kotlin.jvm.functions.Function1;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

public class ThrottleMeterProvider {
    public static final Object lock = new Object();
    public static volatile ThrottleBandwidthMeter sharedMeter;

    @VisibleForTesting
    @NonNull
    public static ThrottleBandwidthMeter createMeter(@Nullable Context context, @NonNull androidx.media3.common.util.Clock clock, @Nullable Function1<Long, Unit> sleep) {
        androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder builder = new androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder(context).setClock(clock);
        // Without a sleep function, the two-argument constructor is used.
        if (sleep == null) {
            return new ThrottleBandwidthMeter(builder.build(), clock);
        }
        return new ThrottleBandwidthMeter(builder.build(), clock, sleep);
    }

    @NonNull
    public static ThrottleBandwidthMeter getInstance(@Nullable Context context) {
        // Double-checked locking: sharedMeter is volatile, so a thread that skips the lock still
        // sees a fully built meter; only the first call that creates the meter uses its context,
        // and later calls ignore theirs.
        if (sharedMeter == null) {
            synchronized (lock) {
                if (sharedMeter == null) {
                    sharedMeter = createMeter(context, androidx.media3.common.util.Clock.DEFAULT, null);
                }
            }
        }
        return sharedMeter;
    }
}
