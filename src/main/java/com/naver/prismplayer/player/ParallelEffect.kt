/*
 * Runs several volume effects at the same time. Each effect is wrapped in ClampedVolumeEffect, the
 * combined duration is the longest one, and setVolume scales the shared progress to each effect's
 * length.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerSwitcher.Effect

class ParallelEffect(vararg effects: Effect) : Effect {
    val effects: List<Effect>

    override val duration: Long

    init {
        this.effects = effects
            .map { ClampedVolumeEffect(it) }
        // Computed from the unwrapped arguments; with no effects the duration is 0.
        this.duration = effects
            .map { it.duration }
            .maxOrNull() ?: 0
        // Checked after duration is computed, so a negative duration throws
        // IllegalArgumentException during construction.
        require(effects.all { it.duration >= 0 }) {
            "`duration` must be >= 0"
        }
    }

    override fun setVolume(player: Player, volume: Float) {
        for (effect in effects) {
            // d is this effect's share of the total length. With durations 1000 and 500, the
            // shorter effect gets d=0.5, so a volume of 0.25 becomes 0.5, and any volume at or
            // above 0.5 becomes 1.
            val d = if (duration > 0) effect.duration.toFloat() / duration else 1f
            val v = if (volume >= d) 1f else volume / d
            effect.setVolume(player, v)
        }
    }

    override fun toString(): String {
        return "Parallel " + effects.joinToString(separator = " | ", prefix = "[", postfix = "]",
            transform = EffectDescription)
    }
}
