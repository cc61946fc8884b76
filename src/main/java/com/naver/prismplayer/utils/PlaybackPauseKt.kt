/*
 * Builder extensions that attach analytics listeners for background handling and return the
 * builder for chaining.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.PrismPlaybackBuilder
import com.naver.prismplayer.player.PrismPlayer

/**
 * The default delay is 10 * 1000 = 10000 ms, which is passed to LiveDeepPauseHelper.
 */
fun PrismPlaybackBuilder.deepPauseOnBackgroundLive(afterMs: Long = 10 * 1000): PrismPlaybackBuilder {
    addAnalyticsListener(LiveDeepPauseHelper(afterMs))
    return this
}

fun PrismPlaybackBuilder.detectBackgroundPlayback(
    delayMs: Long = 200L,
    callback: (player: PrismPlayer, onBackground: Boolean, value: Any?) -> Any?
): PrismPlaybackBuilder {
    addAnalyticsListener(BackgroundPlaybackDetector(delayMs, callback))
    return this
}

/**
 * Kept as an alias that forwards to deepPauseOnBackgroundLive with the same delay.
 */
@Deprecated(message = "use deepPauseOnBackgroundLive", replaceWith = ReplaceWith("deepPauseOnBackgroundLive(afterMs)"))
fun PrismPlaybackBuilder.deepPauseOnBackgroundLiveLegacy(afterMs: Long = 10 * 1000): PrismPlaybackBuilder {
    return deepPauseOnBackgroundLive(afterMs)
}
