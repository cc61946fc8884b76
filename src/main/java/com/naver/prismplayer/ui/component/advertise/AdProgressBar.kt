/*
 * Drives a horizontal progress bar for ad playback from the player's position and live edge. It
 * watches the combined stream type and player state of the attached ui context to show or hide
 * itself, and also reacts to lock changes and ad events. While shown, updateProgress reposts
 * itself every 500 ms, either animating toward the new values over 400 ms or setting them
 * directly. hide cancels the animations and removes the pending callback, which ends that polling
 * loop.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.videoadvertise.AdEvent

open class AdProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr), UiContextListener, UiEventListener, EventListener {
    companion object {
        const val UPDATE_INTERVAL_MS = 500L
        const val ANIMATION_DURATION_MS = 400L
    }

    var uiContext: PrismUiContext? = null

    /**
     * Kept as a field so removeCallbacks in hide can remove exactly this posted callback.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateProgress()
        }
    }

    /**
     * A fresh set replaces this one on each animated update, so cancelAnimations always reaches
     * the one currently running.
     */
    private var progressAnimator = AnimatorSet().setDuration(ANIMATION_DURATION_MS)
    /**
     * Starts true, and show sets it false only after its first update, so that first update is
     * applied without animation.
     */
    private var hidden = true

    private var animateProgress = true

    init {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.ad_progress)
        isIndeterminate = false

        // The animateProgress XML attribute overrides the default of true, and the typed array is
        // recycled after the read.
        context.obtainStyledAttributes(attrs, R.styleable.AdProgressBar).apply {
            animateProgress = getBoolean(R.styleable.AdProgressBar_animateProgress, animateProgress)
        }.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Any stream type other than AD sets GONE, whatever the player state is.
        uiContext.streamType.combineProperties(uiContext.playerState) { (type, state) ->
            if (type != StreamType.AD) {
                visibility = View.GONE
            } else {
                when (state) {
                    PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                        // The bar is shown only while adPlaying is false; otherwise its visibility
                        // is left unchanged.
                        if (!uiContext.adPlaying.value) {
                            show()
                        }
                    }
                    PrismPlayer.State.FINISHED, PrismPlayer.State.STOPPED -> {
                        // Zeroing the progress before hiding means the next ad starts from an
                        // empty bar.
                        resetProgress()
                        hide()
                    }
                    else -> { /*do nothing*/
                    }
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        hide()
    }

    fun resetProgress() {
        progress = 0
        secondaryProgress = 0
        max = 0
    }

    fun show() {
        // Calling hide first removes any pending callback, so repeated show calls never run two
        // refresh loops at once.
        hide()
        updateProgress()

        visibility = View.VISIBLE
        hidden = false
    }

    fun cancelAnimations() {
        // Listeners are removed before each cancel, so cancelling notifies no listener.
        progressAnimator.childAnimations.forEach {
            it.removeAllListeners()
            it.cancel()
        }

        progressAnimator.removeAllListeners()
        progressAnimator.cancel()
        clearAnimation()
    }

    fun hide() {
        hidden = true
        visibility = View.INVISIBLE
        cancelAnimations()
        // This removal stops the loop, because updateProgress always posts the next run.
        removeCallbacks(updateRunnable)
    }

    override fun onLockStateChanged(locked: Boolean) {
        if (locked) {
            hide()
        } else if (uiContext?.streamType?.value == StreamType.AD &&
                uiContext?.player?.isActive == true) {
            if (uiContext?.playerState?.value == PrismPlayer.State.FINISHED) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // LOADED only hides the bar, while the completion events below also clear its
            // progress.
            AdEvent.AdEventType.LOADED -> visibility = View.GONE
            AdEvent.AdEventType.SKIPPED,
            AdEvent.AdEventType.COMPLETED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                visibility = View.GONE
                resetProgress()
            }
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops polling and animations once the view leaves the window.
        hide()
    }

    // Refreshes the bar from the player and schedules the next refresh.
    fun updateProgress() {
        // If there is no player, or it is not active and ready, nothing changes, but the next poll
        // is still posted below.
        uiContext?.player?.apply {
            if (isActive && isReady) {
                uiContext?.dispatch {
                    onPlaybackTimeChanged(this@apply.currentPosition, this@apply.duration)
                }
                // The Long duration, position and live edge are truncated to Int for the bar.
                max = duration.toInt()
                // Animates only when shown and animation is enabled. For example, with progress
                // 1000 and position 1500, progress animates 1000→1500 over 400 ms, finishing
                // before the next 500 ms poll.
                if (!hidden && uiContext?.hasStarted != false && animateProgress) {
                    // The previous set is cancelled first, so only one animator writes progress at
                    // a time.
                    cancelAnimations()
                    progressAnimator = AnimatorSet().setDuration(ANIMATION_DURATION_MS)
                    progressAnimator.playTogether(
                            ObjectAnimator.ofInt(this@AdProgressBar, "progress", progress, currentPosition.toInt()),
                            ObjectAnimator.ofInt(this@AdProgressBar, "secondaryProgress", secondaryProgress, liveEdge.toInt())
                    )
                    progressAnimator.start()
                } else {
                    secondaryProgress = liveEdge.toInt()
                    progress = currentPosition.toInt()
                }
            }
        }

        // The next run is posted unconditionally, which keeps the loop alive until hide removes
        // it.
        postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
    }

    override fun setVisibility(visibility: Int) {
        // Every request, including the INVISIBLE set by hide(), becomes GONE while no player is
        // attached.
        if (uiContext?.player != null) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }
}
