/*
 * Plays several switch effects one after another over a single progress range from 0 to 1, each
 * wrapped in ClampedVolumeEffect. Each effect gets a slice sized by its share of the total
 * duration.
 */
package com.naver.prismplayer.player

class SequentialEffect(vararg effects: PlayerSwitcher.Effect) : PlayerSwitcher.Effect {
    val effects = effects.map { ClampedVolumeEffect(it) }

    override val duration: Long = effects.sumOf { it.duration }

    init {
        if (effects.any { it.duration < 0 }) throw IllegalArgumentException("`duration` must be >= 0")
    }

    override fun setVolume(player: Player, progress: Float) {
        var remain = 0f
        for (e in this.effects) {
            val d = e.duration.toFloat() / duration.toFloat()
            // Durations 100 and 300 give slices 0.25 and 0.75, so progress 0.5 sets the first
            // effect to 1 and the second to (0.5-0.25)/0.75≈0.33. Zero-length slices, including
            // the NaN slices from a zero total, are set to 1 and skipped.
            if (d > 0 && progress < remain + d) {
                e.setVolume(player, (progress - remain) / d)
                return
            } else {
                e.setVolume(player, 1f)
                remain += d
            }
        }
    }

    override fun toString() = "Sequential " + effects.joinToString(" & ", "[", "]") { it.toString() }
}
