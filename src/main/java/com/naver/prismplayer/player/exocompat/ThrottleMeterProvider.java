package com.naver.prismplayer.player.exocompat;

import android.content.Context;

import com.naver.prismplayer.player.traffic.ThrottleBandwidthMeter;

import fz.l_2;

import k.i1_2;
import k.n0_2;
import k.p0_2;

import kotlin.Unit;

public class ThrottleMeterProvider {
    public static final Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built meter to other
     * threads.
     */
    public static volatile ThrottleBandwidthMeter sharedMeter;

    @i1_2
    @n0_2
    public static ThrottleBandwidthMeter createMeter(@p0_2 Context context, @n0_2 com.naver.android.exoplayer2.util.e_2 clock, @p0_2 l_2<Long, Unit> sleep) {
        nt.q_2.b_2 builder = new nt.q_2.b_2(context).c(clock);
        if (sleep == null) {
            return new ThrottleBandwidthMeter(builder.a(), clock);
        }
        return new ThrottleBandwidthMeter(builder.a(), clock, sleep);
    }

    @n0_2
    public static ThrottleBandwidthMeter getInstance(@p0_2 Context context) {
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
