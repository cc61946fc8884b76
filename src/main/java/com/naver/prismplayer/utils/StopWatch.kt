/*
 * Measures elapsed time from an injected Clock by adding finished running spans to the current
 * one.
 */
package com.naver.prismplayer.utils

/**
 * 시작, 일시정지, 리셋이 가능한 경과 시간 측정 객체.
 */
internal class StopWatch(private val wallClock: Clock = ClockSource()) {
    private var startedAt: Long = 0
    private var accumulatedMillis: Long = 0

    fun now() = wallClock.now()

    /**
     * For example, start at 1000, pause at 1500, start again at 2000 and read at 2300, which gives
     * 500 + 300 = 800.
     */
    val elapsedMillis: Long
        get() = accumulatedMillis + if (startedAt > 0) now() - startedAt else 0L

    fun pause() {
        if (startedAt == 0L) return
        accumulatedMillis += now() - startedAt
        startedAt = 0
    }

    fun start(resetFirst: Boolean = false) {
        if (resetFirst) {
            reset()
        }
        // Starting while already running keeps the original start time.
        if (startedAt > 0L) return
        startedAt = now()
    }

    fun reset() {
        startedAt = 0
        accumulatedMillis = 0
    }
}
