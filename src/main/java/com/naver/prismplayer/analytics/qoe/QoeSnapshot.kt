/*
 * Holds one set of playback quality measurements (loading times, buffering and seek counts and
 * durations, video and viewport sizes, watching time, an error flag and bandwidth) as mutable
 * fields, and prints them field by field for logging. Every field carries @Expose, so Gson writes
 * all of them even when it is set to skip fields without that annotation.
 */
package com.naver.prismplayer.analytics.qoe

import androidx.annotation.Keep
import com.naver.prismplayer.utils.formatTime
import com.google.gson.annotations.Expose

@Keep
data class QoeSnapshot(
        @Expose var playStartTime: Long,
        @Expose var playerLoadingTime: Long = 0L,
        @Expose var totalLoadingTime: Long = 0L,
        @Expose var title: String = "",
        @Expose var loggingTime: Long = 0L,
        @Expose var bufferingCount: Int = 0,
        @Expose var bufferingDuration: Long = 0L,
        @Expose var seekCount: Int = 0,
        @Expose var seekDuration: Long = 0L,
        @Expose var initialVideoWidth: Int = 0,
        @Expose var initialVideoHeight: Int = 0,
        @Expose var averageVideoWidth: Int = 0,
        @Expose var averageVideoHeight: Int = 0,
        @Expose var watchingTime: Long = 0L,
        @Expose var error: Boolean = false,
        @Expose var averageViewportWidth: Int = 0,
        @Expose var averageViewportHeight: Int = 0,
        @Expose var averageBandwidth: Long = 0L
) {
    /**
     * Passes the label IncrementalSnapshot and force on to printObject with a block of per-field
     * lines; printObject decides what force changes.
     */
    fun print(force: Boolean = false) {
        printObject("IncrementalSnapshot", force) {
            print("playStartTime: ${playStartTime.formatTime()}")
            print("playerLoadingTime: ${playerLoadingTime.formatTime()}")
            print("totalLoadingTime: ${totalLoadingTime.formatTime()}")
            print("title: $title")
            print("loggingTime: ${loggingTime.formatTime()}")
            print("bufferingCount: $bufferingCount")
            print("bufferingDuration: ${bufferingDuration.formatTime()}")
            print("seekCount: $seekCount")
            // seekDuration here and averageBandwidth below are printed as raw numbers, while the
            // other time fields go through formatTime.
            print("seekDuration: ${seekDuration}")
            print("initialVideoWidth/Height: ${initialVideoWidth}x${initialVideoHeight}")
            print("averageVideoWidth/Height: ${averageVideoWidth}x${averageVideoHeight}")
            print("watchingTime: ${watchingTime.formatTime()}")
            print("error: ${error}")
            print("averageViewportWidth/Height: ${averageViewportWidth}x${averageViewportHeight}")
            print("averageBandwidth: ${averageBandwidth}")
        }
    }
}
