package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerSwitcher.Effect

/**
 * An [Effect] that leaves the player untouched.
 *
 * @property duration how long the effect lasts.
 */
class NoEffect(override val duration: Long = 0) : Effect {
    /**
     * Volume requests are ignored, so the player keeps its current volume.
     */
    override fun setVolume(player: Player, volume: Float) {
        // intentionally no-op
    }

    override fun toString(): String = "NoEffect {$duration}"
}
