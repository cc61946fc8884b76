/*
 * Runs once per EventListener and reports the audio track captured at construction to that
 * listener's onAudioTrackChanged.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.AudioTrack2

internal class NotifyAudioTrackChanged(
    private val audioTrack: AudioTrack2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioTrackChanged(audioTrack)
    }
}
