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
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built meter to other
     * threads.
     */
    public static volatile ThrottleBandwidthMeter sharedMeter;

    @VisibleForTesting
    @NonNull
    public static ThrottleBandwidthMeter createMeter(@Nullable Context context, @NonNull com.naver.android.exoplayer2.util.e_2 clock, @Nullable Function1<Long, Unit> sleep) {
        nt.q_2.b_2 builder = new nt.q_2.b_2(context).c(clock);
        if (sleep == null) {
            return new ThrottleBandwidthMeter(builder.a(), clock);
        }
        return new ThrottleBandwidthMeter(builder.a(), clock, sleep);
    }

    @NonNull
    public static ThrottleBandwidthMeter getInstance(@Nullable Context context) {
        if (sharedMeter == null) {
            synchronized (lock) {
                if (sharedMeter == null) {
                    sharedMeter = createMeter(context, com.naver.android.exoplayer2.util.e_2.a, null);
                }
            }
        }
        return sharedMeter;
    }
}
