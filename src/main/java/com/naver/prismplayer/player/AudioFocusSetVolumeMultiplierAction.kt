/*
 * Deferred action that sets the player's volume multiplier to the stored value when invoked.
 */
package com.naver.prismplayer.player

internal class AudioFocusSetVolumeMultiplierAction(
    private val player: OxePlayer,
    private val volume: Float
) : () -> Unit {
    override fun invoke() {
        player.volumeMultiplier = volume
    }
}
