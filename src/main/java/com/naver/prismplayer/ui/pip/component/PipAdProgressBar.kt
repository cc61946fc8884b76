/*
 * Shows the ad progress bar in picture-in-picture while an ad stream is active, except when an ad
 * plays at 1x or faster. It is driven by one subscription that combines playback rate and player
 * state. If attached while paused, it seeds max, secondary and current progress from the player.
 * While playing, it refreshes through updateProgress, and stopping or finishing resets and hides
 * it.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.component.advertise.AdProgressBar
import java.math.BigDecimal

class PipAdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdProgressBar(context, attrs, defStyleAttr) {

    /**
     * Only the playing state triggers a refresh; other states leave progress as it is.
     */
    private fun applyPlayerState(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.PLAYING) {
            updateProgress()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A paused player never reaches updateProgress through applyPlayerState, so the values are
        // seeded here instead.
        if (uiContext.playerState.get() == PrismPlayer.State.PAUSED) {
            uiContext.player?.let {
                max = it.duration.toInt()
                secondaryProgress = it.liveEdge.toInt()
                progress = it.currentPosition.toInt()
            }
        }
        uiContext.playbackRate.combineProperties(uiContext.playerState) { (rate, state) ->
            if (uiContext.streamType.value != StreamType.AD) {
                visibility = View.GONE
                return@combineProperties
            }
            visibility =
                if (BigDecimal(rate.toString()) >= BigDecimal(1f.toString()) && uiContext.adPlaying.value) {
                    View.GONE
                } else {
                    applyPlayerState(state)
                    View.VISIBLE
                }
            when (state) {
                // Runs after the visibility choice, so a stopped or finished player ends reset and
                // hidden even in the visible branch.
                PrismPlayer.State.STOPPED, PrismPlayer.State.FINISHED -> {
                    resetProgress()
                    hide()
                }
                else -> {}
            }
        }
    }

    override fun onLockStateChanged(locked: Boolean) {
        // BigDecimal equality also compares scale, so this passes only when the rate prints as
        // 1.0, as 1f does; a null rate or context never matches.
        if (uiContext?.playbackRate?.value?.let {
                BigDecimal(it.toString())
            } == BigDecimal(1f.toString())) {
            super.onLockStateChanged(locked)
        }
    }
}
