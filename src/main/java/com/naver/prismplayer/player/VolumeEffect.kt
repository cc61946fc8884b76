/*
 * Fades a player's volume as a PlayerSwitcher effect: each setVolume call eases factor through
 * interpolator and sets the volume with lerp2 between startVolume and endVolume.
 */
package com.naver.prismplayer.player

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class VolumeEffect(
    var startVolume: Float = UNSET_VALUE,
    var endVolume: Float = UNSET_VALUE,
    val durationMs: Long = 500L,
    val interpolator: Interpolator = LinearInterpolator()
) : PlayerSwitcher.Effect {

    companion object {
        const val UNSET_VALUE = -1F
    }

    override val duration get() = durationMs

    override fun setVolume(
        player: Player,
        factor: Float
    ) {
        // An unset endVolume makes every call a no-op, leaving the volume untouched.
        if (endVolume == UNSET_VALUE) {
            return
        }
        // Without an explicit start volume, fade from the player's current volume.
        if (startVolume == UNSET_VALUE) {
            // The captured volume is stored in startVolume, so later calls, including any reuse of
            // this instance, keep that first value.
            startVolume = player.volume
        }
        val value = interpolator.getInterpolation(factor)
        player.volume = value.lerp2(startVolume, endVolume)
    }

    override fun toString(): String {
        return "VolumeEffect {$duration, $startVolume~$endVolume}"
    }
}
