/*
 * Clock that takes monotonic time from SteadyClock.elapsedMillis and wall time from
 * System.currentTimeMillis.
 */
package com.naver.prismplayer.utils;

public final class ClockSource implements Clock {
    @Override
    public long getMonotonicMillis() {
        return SteadyClock.INSTANCE.elapsedMillis();
    }

    @Override
    public long getWallClockMillis() {
        return System.currentTimeMillis();
    }
}
