/*
 * Checks that PausableClock's wallClockMillis advances with real time, stays fixed while the clock
 * is paused, and advances again after it is unpaused.
 */
package com.naver.prismplayer.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PausableClockTest {

    @Test
    fun clockRunsUntilPausedAndAgainWhenUnpaused() {
        val clock = PausableClock()
        val start = clock.wallClockMillis
        Thread.sleep(50)
        // Only 40 of the 50 ms slept are required, which leaves room for the granularity of the
        // sleep and the clock.
        assertTrue(clock.wallClockMillis >= start + 40)

        clock.setPaused(true)
        val pausedAt = clock.wallClockMillis
        Thread.sleep(50)
        assertEquals(pausedAt, clock.wallClockMillis)

        clock.setPaused(false)
        Thread.sleep(50)
        assertTrue(clock.wallClockMillis >= pausedAt + 40)
    }
}
