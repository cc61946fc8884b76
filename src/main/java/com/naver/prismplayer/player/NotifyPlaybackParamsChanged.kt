/*
 * Reports a change in playback parameters to a listener, passing the old PlaybackParams before the
 * new ones.
 */
package com.naver.prismplayer.player

internal class NotifyPlaybackParamsChanged(
    private val oldParams: PlaybackParams,
    private val newParams: PlaybackParams
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onPlaybackParamsChanged(oldParams, newParams)
    }
}
