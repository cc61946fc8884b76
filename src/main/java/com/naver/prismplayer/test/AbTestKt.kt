/*
 * Adds builder extensions for watching unstable low-latency playback. attachUnstableDetector
 * registers an UnstableLowLatencyPlaybackDetector as an analytics listener and returns the same
 * builder. warnOnUnstableLowLatencyPlayback wraps it with a callback that sends a "WARNING"
 * private event.
 */
@file:JvmName("AbTestKt")

package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.PrismPlaybackBuilder

internal fun Media.hasLowLatencyStream() = mediaStreamSets.any { it.primaryStreamActive }

fun PrismPlaybackBuilder.warnOnUnstableLowLatencyPlayback(
    warningMessage: String,
    warnInterval: Long = 0,
    bufferingCount: Int = 0,
    bufferingDuration: Long = 0
): PrismPlaybackBuilder = attachUnstableDetector(
    warnInterval,
    bufferingCount,
    bufferingDuration
) { _, _ -> getPlayer()?.sendPrivateEvent("WARNING", warningMessage) }

fun PrismPlaybackBuilder.attachUnstableDetector(
    warnInterval: Long = 0,
    bufferingCount: Int = 0,
    bufferingDuration: Long = 0,
    onUnstablePlaybackDetected: (Int, Long) -> Unit
) = apply {
    addAnalyticsListener(
        UnstableLowLatencyPlaybackDetector(warnInterval, bufferingCount, bufferingDuration, onUnstablePlaybackDetected)
    )
}
