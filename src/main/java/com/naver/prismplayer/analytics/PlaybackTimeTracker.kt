/*
 * Tracks playing time per mode with an idle and an active stopwatch. updateState switches to the
 * stopwatch for the mode and runs it only while the player is PLAYING, and elapsedTime reads
 * whichever stopwatch is current.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.StopWatch

class PlaybackTimeTracker {

    private val idleStopwatch = StopWatch()
    private val activeStopwatch = StopWatch()
    private var currentStopwatch: StopWatch = idleStopwatch

    /**
     * Control stopwatch
     */
    fun updateState(state: PrismPlayer.State, activeMode: Boolean) {
        val toStopwatch = if (activeMode) activeStopwatch else idleStopwatch
        if (currentStopwatch != toStopwatch) {
            // Idle time is only paused here, so a later return to idle mode continues its earlier
            // count.
            if (currentStopwatch == activeStopwatch) {
                // 활성 구간을 벗어나면 누적 시간을 초기화한다.
                currentStopwatch.reset()
            } else {
                currentStopwatch.pause()
            }
            currentStopwatch = toStopwatch
        }
        if (state == PrismPlayer.State.PLAYING) {
            currentStopwatch.start()
        } else {
            currentStopwatch.pause()
        }
    }

    /**
     * reset
     */
    fun reset() {
        // Which stopwatch is current does not change here.
        idleStopwatch.reset()
        activeStopwatch.reset()
    }

    /**
     * elapsed time
     */
    val elapsedTime: Long
        get() = currentStopwatch.elapsedMillis
}
