/*
 * A Lottie-animated play/pause toggle whose selected state means the player is playing. It also
 * starts, pauses or replays the player when clicked. onAttach picks which pair of animation assets
 * to use from the stream type and live mode. It also keeps isSelected in step with player state
 * changes. performClick animates straight away and sets clicked, so the next state callback
 * updates the selection without animating a second time.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener

open class AnimationPlayControlButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LottieAnimationView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {
    private var uiContext: PrismUiContext? = null
    // Set by a click so the next player state change does not start the animation again
    private var clicked = false
    /**
     * Each pair holds the asset used when the button is selected (first) and when it is not
     * (second).
     */
    private val pauseAnimations = ("prismplayer_pause_to_play_animation_icon.json" to "prismplayer_pause_animation_icon.json")
    private val stopAnimations = ("prismplayer_stop_to_play_animation_icon.json" to "prismplayer_stop_animation_icon.json")
    /**
     * This is replaced by the stream-type and live-mode subscription in onAttach, and starts as
     * the pause pair.
     */
    private var currentAnimation = pauseAnimations

    init {
        isClickable = true
    }

    /**
     * Cancelling before playing restarts the newly loaded asset rather than continuing the
     * previous one.
     */
    fun startAnimation(selected: Boolean, speed: Float = 1.0f) {
        setAnimation(if (selected) currentAnimation.first else currentAnimation.second)
        cancelAnimation()
        this.speed = speed
        playAnimation()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // The initial selection mirrors whether the player is already playing.
        this.isSelected = uiContext.player?.state == PrismPlayer.State.PLAYING
        uiContext.streamType.combineProperties(uiContext.liveMode) {
            val (streamType, liveMode) = it
            // For example, an ad on a non-live CONTENT stream gives true and the stop pair, while
            // a live or non-CONTENT stream gives the pause pair. isAd is only read here, so it is
            // re-checked only when streamType or liveMode emits.
            val isAdPlaying = (uiContext.isAd.value) && (!liveMode) && streamType == StreamType.CONTENT
            if (this.isActivated != isAdPlaying) {
                this.isActivated = isAdPlaying
            }
            currentAnimation = if (isAdPlaying) {
                stopAnimations
            } else {
                pauseAnimations
            }
            // Restores the static icon after the asset pair changes.
            this.setImageResource(UiResources.DrawableIds.play_control_icon)
        }

        uiContext.playerState.subscribe {
            // BUFFERING returns early without touching selected or clicked, so a click's flag
            // survives until a later non-buffering state arrives.
            val selected = when(it) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED -> false
                PrismPlayer.State.BUFFERING -> return@subscribe
                else -> isSelected
            }
            if (selected != isSelected) {
                // Only state changes not caused by a click animate here, at speed 0. Since
                // selected differs from isSelected, !isSelected equals the new selection.
                if (!clicked) {
                    startAnimation(!isSelected, 0f)
                }
            }
            isSelected = selected
            clicked = false
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        isSelected = false
    }

    override fun performClick(): Boolean {
        // Reports the click before any player call is made.
        uiContext?.uiEventDispatcher?.dispatchClick(this, -11)
        clicked = true
        // Clears the static icon so the Lottie frames are visible.
        setImageDrawable(null)
        val playerState = uiContext?.playerState?.value
        // While buffering, the player is treated as playing, so the click pauses it.
        if (playerState == PrismPlayer.State.BUFFERING) {
            isSelected = true
        }
        // isSelected is not toggled here; the state subscription updates it when the player
        // reports its new state.
        startAnimation(isSelected)
        if (isSelected) {
            uiContext?.player?.pause()
        } else {
            if (!isSelected) {
                val state = uiContext?.playerState?.value
                when (state) {
                    // From IDLE the click asks for a replay and shows the replay button instead of
                    // calling play.
                    PrismPlayer.State.IDLE -> {
                        uiContext?.replayRequested?.set(true)
                        uiContext?.dispatch { onReplayButtonVisibilityChanged(true, ReplayButtonType.REPLAY) }
                    }
                    else -> uiContext?.player?.play()
                }
            }
        }
        return super.performClick()
    }
}
