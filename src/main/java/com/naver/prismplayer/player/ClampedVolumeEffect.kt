/*
 * Wraps an Effect so volume is clamped to 0..1 and passed on only when it changes; every other
 * call goes straight to the wrapped effect.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerSwitcher.Effect

class ClampedVolumeEffect(val effect: Effect) : Effect by effect {
    /**
     * -1 lies outside the clamped range, so the first setVolume call is always forwarded.
     */
    private var volume = -1f

    override fun setVolume(player: Player, v: Float) {
        val clampedVolume = v.coerceAtLeast(0f).coerceAtMost(1f)
        if (volume != clampedVolume) {
            volume = clampedVolume
            effect.setVolume(player, volume)
        }
    }

    override fun toString(): String {
        return effect.toString()
    }
}
