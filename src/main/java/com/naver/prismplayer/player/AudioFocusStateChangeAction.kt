/*
 * Deferred action that reports the stored integer to the progress listener as a VolumeChanged
 * event; nothing happens without a listener.
 */
package com.naver.prismplayer.player

internal class AudioFocusStateChangeAction(
    private val player: OxePlayer,
    private val value: Int
) : () -> Unit {
    override fun invoke() {
        player.progressListener?.invoke(PlayerEvent2.VolumeChanged(value))
    }
}
