package com.naver.prismplayer.utils

/**
 * A time source (ClockSource, MonotonicClock, PausableClock); [now] is the monotonic reading that
 * [StopWatch] measures with.
 */
interface Clock {
    val monotonicMillis: Long

    val wallClockMillis: Long

    fun now(): Long = monotonicMillis

    fun steadyMillis(): Long = monotonicMillis

    fun millis(): Long = wallClockMillis
}
