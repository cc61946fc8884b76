/*
 * Clock that starts at the wall time of its construction and then moves on only while unpaused, by
 * adding a StopWatch's elapsed time to startTime. advance shifts startTime directly.
 */
package com.naver.prismplayer.utils;

public final class PausableClock implements Clock {
    public long startTime;
    @org.jetbrains.annotations.NotNull
    public final StopWatch timer;
    public boolean paused;

    public PausableClock() {
        startTime = System.currentTimeMillis();
        timer = new StopWatch(new MonotonicClock());
        paused = false;
        timer.start(false);
    }

    public final void setPaused(boolean value) {
        paused = value;
        if (value) {
            timer.pause();
        } else {
            timer.start(false);
        }
    }

    @Override
    public long getMonotonicMillis() {
        // Monotonic and wall readings are the same value, so both stop moving while the clock is
        // paused.
        return getWallClockMillis();
    }

    @Override
    public long getWallClockMillis() {
        return startTime + timer.getElapsedMillis();
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void advance(int millis) {
        // A negative millis moves the clock back.
        startTime += (long) millis;
    }
}
