/*
 * Measures how long a text ad has stayed OPENED against a fixed display duration. On construction
 * it subscribes to the view state: entering OPENED stamps a start time, and any other state resets
 * the counters. elapsedTime adds the running interval to time saved by pause, and release
 * unsubscribes the observer.
 */
package com.naver.prismplayer.ui.component.advertise

import android.os.SystemClock
import com.naver.prismplayer.ui.NotifyingObservableValue

class DisplayTimeClock(
        private val viewState: NotifyingObservableValue<TextAdState>,
        private val displayDuration: Long
) {
    private var accumulatedTime = 0L
    private var startTime = 0L
    private var paused = false

    private val viewStateObserver: (TextAdState) -> Unit = { state ->
        when (state) {
            // The start time is restamped without clearing accumulatedTime, so after a pause at
            // 3000 ms the count resumes from 3000.
            TextAdState.OPENED -> startTime = SystemClock.elapsedRealtime()
            else -> reset()
        }
    }

    init {
        viewState.subscribe(false, viewStateObserver)
    }

    val elapsedTime: Long
        get(): Long {
            // A startTime of 0 means paused or not started, so only the saved time counts.
            return if (startTime > 0L) {
                accumulatedTime + (SystemClock.elapsedRealtime() - startTime)
            } else {
                accumulatedTime
            }
        }

    val remainingTime: Long
        get(): Long {
            return when (viewState.get()) {
                TextAdState.NONE -> displayDuration
                // For example, with displayDuration 5000 and elapsed 6200, the difference is
                // -1200, which is clamped to 0.
                TextAdState.OPENED -> (displayDuration - elapsedTime).takeIf { it > 0L } ?: 0L
                TextAdState.FOLDED -> displayDuration
                else -> 0L
            }
        }

    fun pause() {
        paused = true
        // Elapsed time must be saved before startTime is zeroed, or the running interval would be
        // lost.
        accumulatedTime = elapsedTime
        startTime = 0L
    }

    fun release() {
        reset()
        viewState.unsubscribe(viewStateObserver)
    }

    fun reset() {
        accumulatedTime = 0L
        startTime = 0L
        paused = false
    }
}
