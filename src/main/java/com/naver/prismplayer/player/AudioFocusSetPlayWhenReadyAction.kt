/*
 * Deferred action that applies a stored play-when-ready flag to the player, passing an audio-focus
 * reason string.
 */
package com.naver.prismplayer.player

internal class AudioFocusSetPlayWhenReadyAction(
    private val player: OxePlayer,
    private val playWhenReady: Boolean
) : () -> Unit {
    override fun invoke() {
        player.updatePlayWhenReady(playWhenReady, reason = "AudioFocusOwner")
    }
}
