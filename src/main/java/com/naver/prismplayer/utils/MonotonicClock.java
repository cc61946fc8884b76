/*
 * Clock that reads monotonic milliseconds from System.nanoTime, whose origin is arbitrary, and
 * wall time from System.currentTimeMillis.
 */
package com.naver.prismplayer.utils;

import java.util.concurrent.TimeUnit;

public final class MonotonicClock implements Clock {
    @Override
    public long getMonotonicMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    @Override
    public long getWallClockMillis() {
        return System.currentTimeMillis();
    }
}
