/*
 * Shows popup playback progress: primary progress follows the current position and secondary
 * progress follows the live edge. The onAttach subscriptions start, stop or reset a polling loop
 * in which updateRunnable calls updateProgress, and updateProgress posts updateRunnable again
 * every 500 ms. resume and pause share isPaused and progressAnimator. pause removes the pending
 * post and cancels animation, and it is the only way the loop stops. A finished player freezes the
 * bar at full, and stream-type changes are ignored while finished.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import androidx.core.content.ContextCompat

/**
 * Popup playback bar whose primary progress tracks the play position and secondary progress tracks
 * liveEdge, polled every UPDATE_INTERVAL_MS while resumed.
 */
class PopupProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr), UiContextListener, UiEventListener, EventListener {

    /**
     * Kept as one instance so removeCallbacks in pause can find and drop the pending post.
     */
    private val updateRunnable = Runnable { updateProgress() }

    /**
     * Replaced on each animated update and kept so pause can cancel an animation that is still
     * running.
     */
    private var progressAnimator = AnimatorSet()

    private var uiContext: PrismUiContext? = null
    private var isPaused = true

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                pause()
                progress = max
                // Ads fall back to the content drawable
                progressDrawable = ContextCompat.getDrawable(
                    context,
                    uiContext.streamType.value.takeIf { it != StreamType.AD }?.secondaryRes
                        ?: StreamType.CONTENT.secondaryRes
                )
            }
        }
        uiContext.streamType.subscribe {
            val playingFinished = uiContext.playerState.value == PrismPlayer.State.FINISHED
            if(playingFinished) {
                // Keeps the full bar and the drawable set on FINISHED instead of resetting them to
                // zero.
                return@subscribe
            }
            progressDrawable = ContextCompat.getDrawable(context, it.secondaryRes)
            this.secondaryProgress = 0
            this.progress = 0
            resume()
        }
        uiContext.captionsEnabled.subscribe {
            if (it) resume() else pause()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun resume() {
        // Clears any pending post first, so calling resume twice does not start two polling loops.
        // updateProgress then runs while isPaused is still true, so the first update jumps
        // straight to the position without animating.
        pause()
        updateProgress()
        isPaused = false
    }

    private fun pause() {
        isPaused = true
        progressAnimator.cancel()
        removeCallbacks(updateRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    private fun updateProgress() {
        uiContext?.apply {
            player?.let { player ->
                if (player.duration < 0 && !player.isReady) {
                    // Duration is still unknown and the player is not ready, so this only
                    // reschedules and leaves max and progress unchanged.
                    postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
                    return
                }
                dispatch {
                    onPlaybackTimeChanged(player.currentPosition, player.duration)
                }
                // For example, a 60000 ms duration gives a max of 60000, so a position of 30000
                // draws the bar half full.
                this@PopupProgressBar.max = player.duration.toInt()

                // A null hasStarted counts as started.
                if (!isPaused && uiContext?.hasStarted != false) {
                    progressAnimator = AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofInt(
                                this@PopupProgressBar,
                                "progress",
                                player.currentPosition.toInt()
                            ),
                            ObjectAnimator.ofInt(
                                this@PopupProgressBar,
                                "secondaryProgress",
                                player.liveEdge.toInt()
                            )
                        )
                        // Matches UPDATE_INTERVAL_MS, so each animation ends about when the next
                        // poll replaces it.
                        duration = 500
                        start()
                    }
                } else {
                    secondaryProgress = player.liveEdge.toInt()
                    progress = player.currentPosition.toInt()
                }
            }
        }
        // Runs even without a context or player, so polling continues until pause is called.
        postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 500L
    }
}
