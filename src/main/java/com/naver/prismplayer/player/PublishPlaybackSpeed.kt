/*
 * Reports a playback speed factor to listeners as a whole percent, truncated, so 0.75f becomes 75.
 */
package com.naver.prismplayer.player

internal class PublishPlaybackSpeed(private val speed: Float) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onPlaybackSpeedChanged((speed * 100).toInt())
    }
}
