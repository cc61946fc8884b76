/*
 * Shows and hides a player control overlay in response to player state, ad events, key presses and
 * taps, with an auto-hide delay. onAttach subscribes to the UI context's observable values, and
 * most callbacks end in hide or showControlsWithAutoHide. Those two set the context's isUiVisible
 * and adPlaying flags, change this view's visibility and dispatch a lock-state change. The
 * auto-hide timer is one shared Runnable that resetHideTimer reposts, so at most one hide is
 * pending. The context is held from onAttach until onDetach clears it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.utils.mapKeyEvent
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.KeyEventAction

import com.naver.prismplayer.videoadvertise.AdEvent
import app.ui.util.hitRectContains
import app.ui.util.setVisibilityAnimated

open class OverlayLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), EventListener, UiContextListener, UiEventListener,
    VideoGestureDetector.VideoGestureListener {

    companion object {
        const val TAG = "OverlayLayout"

        const val HIDE_DELAY_MS = 3000L
    }

    private var uiContext: PrismUiContext? = null
    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Runs HIDE_DELAY_MS after posting and hides with animation only if the player is still
     * PLAYING, adPlaying is true and no scrub is running. Otherwise it does nothing and is not
     * reposted.
     */
    private val hideRunnable = Runnable {
        if (player?.state == PrismPlayer.State.PLAYING && uiContext?.adPlaying?.value == true && !isScrubbing) {
            hide(true)
        }
    }

    /**
     * Set by onScrubStarted and cleared only by onReset; while true the pending hideRunnable skips
     * hiding.
     */
    private var isScrubbing = false

    /**
     * Hides at once when the player is missing or not ready, then returns readiness, so
     * showControlsWithAutoHide never shows controls for an unready player.
     */
    private fun checkPlayerReady(): Boolean {
        if (!(uiContext?.player?.isReady == true)) {
            hide(false)
        }
        return (uiContext?.player?.isReady == true)
    }

    override fun onDoubleTapGesture(doubleTapAction: DoubleTapAction, distance: Float) {
        hide(false)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // A stream type change only re-runs the readiness check, which may hide the overlay.
        uiContext.streamType.subscribe {
            checkPlayerReady()
        }
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADING -> hide(false)
                // Both states restart the auto-hide countdown rather than showing the overlay.
                PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> resetHideTimer()
                // Finished playback shows controls without animation and without the timer, so
                // they stay up until something else hides them.
                PrismPlayer.State.FINISHED -> showControlsWithAutoHide(false, false)
                else -> {
                    // NO OP
                }
            }
            // Runs after the state branch, so an unready player ends hidden whatever the branch
            // did.
            checkPlayerReady()
        }
        uiContext.replayRequested.subscribe {
            if (it) {
                hide(false)
            }
        }
        uiContext.seekable.subscribe {
            // Seekable and captions changes hide only when the new value is true and the player is
            // ready.
            if (it && player?.isReady == true) {
                hide(false)
            }
        }
        uiContext.captionsEnabled.subscribe {
            if (it && player?.isReady == true) {
                hide(false)
            }
        }
        uiContext.menuOpen.subscribe {
            if (it) {
                hide(false)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Hide before dropping the context so hide can still update the context's flags.
        hide(false)
        this.uiContext = null
    }

    override fun onReset() {
        // Restarts the countdown but does not show the overlay.
        resetHideTimer()
        isScrubbing = false
    }

    fun onScrubStarted() {
        isScrubbing = true
        // Shows with no timer; isScrubbing also makes any pending hideRunnable skip its hide.
        showControlsWithAutoHide(false, false)
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // These ad transitions hide immediately; any other ad event leaves the overlay
            // unchanged.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            AdEvent.AdEventType.SKIPPED,
            AdEvent.AdEventType.COMPLETED -> {
                hide(false)
            }
            else -> {
                // NO OP
            }
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        when {
            // Only becoming visible reacts, by hiding; false is ignored.
            visible -> hide(false)
        }
    }

    override fun onDetachedFromWindow() {
        Logger.error(TAG, "onDetachedFromWindow")
        // Cancels the pending hide and resets the context flags before the view leaves the window.
        hide(false)
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.error(TAG, "onInterceptTouchEvent : ${player?.isReady}")
        // While the player is ready, touches pass through and only restart the auto-hide timer
        if (player?.isReady == true) {
            resetHideTimer()
            return false
        }
        // With no ready player, ConstraintLayout's default decides interception.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        player?.let { player ->
            val keyEventAction = mapKeyEvent(keyCode, player.state)
            // Every branch ends in super.onKeyDown, so the result is the superclass's whether or
            // not an action ran.
            when (keyEventAction) {
                KeyEventAction.SHOW -> showControlsWithAutoHide(false)
                KeyEventAction.PLAY -> {
                    player.play()
                    hide(false)
                }
                KeyEventAction.PAUSE -> {
                    player.pause()
                    showControlsWithAutoHide(false)
                }
                KeyEventAction.UNKNOWN -> return super.onKeyDown(keyCode, event)
                else -> {
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        val touchX = event.x.toInt()
        val touchY = event.y.toInt()
        // Taps outside this view's hit rectangle are not consumed.
        if (!hitRectContains(touchX, touchY)) return false

        Logger.verbose(TAG, "onSingleTabConfirmed")
        // Only PLAYING or PAUSED toggles; open captions, seek or sidebar states leave the tap
        // unconsumed.
        if (player?.state == PrismPlayer.State.PLAYING || player?.state == PrismPlayer.State.PAUSED) {
            if (uiContext?.captionsEnabled?.value == true) return false
            if (uiContext?.seekable?.value == true) return false
            if (uiContext?.sidebarOpen?.value == true) return false
            // adPlaying acts as the shown flag: true means controls are up, so the tap hides them
            // with animation; otherwise it shows them with animation and auto-hide.
            if (uiContext?.adPlaying?.value == true) {
                hide(true)
            } else {
                showControlsWithAutoHide(true)
            }
            return true
        }
        return false
    }

    // ========== UI Control Methods ==========
    open fun hide(animate: Boolean) {
        Logger.error(TAG, "hide: animate = $animate")
        // Cancel any pending auto-hide so it cannot fire after this explicit hide.
        removeCallbacks(hideRunnable)
        // isUiVisible holds the animate flag; the duration below is the context timeout only when
        // it is true, else 0 for an instant change.
        uiContext?.isUiVisible = animate

        setVisibilityAnimated(
            visibility = View.INVISIBLE,
            duration = if (uiContext?.isUiVisible == true) {
                uiContext?.timeout ?: 0L
            } else 0L,
            post = {
                uiContext?.dispatch { onLockStateChanged(isLockMode = false) }
            }
        )

        // Clearing adPlaying makes a later hideRunnable or single tap treat the overlay as hidden.
        uiContext?.adPlaying?.set(false)
    }

    private fun resetHideTimer() {
        // Removing first keeps a single pending hide; each call moves the deadline to
        // HIDE_DELAY_MS from now.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    /**
     * Shows controls with optional auto-hide
     *
     * @param animate Whether to animate the show/hide
     * @param enableAutoHide Whether to enable auto-hide timer
     */
    @JvmOverloads
    open fun showControlsWithAutoHide(animate: Boolean, enableAutoHide: Boolean = true) {
        // In the unready case checkPlayerReady has already hidden the overlay.
        if (!checkPlayerReady()) return

        Logger.error(TAG, "show: animate = $animate")
        if (enableAutoHide) {
            resetHideTimer()
        } else {
            removeCallbacks(hideRunnable)
        }
        uiContext?.isUiVisible = animate
        setVisibilityAnimated(
            visibility = View.VISIBLE,
            duration = if (uiContext?.isUiVisible == true) {
                uiContext?.timeout ?: 0L
            } else 0L
        )
        // Setting adPlaying true lets hideRunnable fire and makes the next tap hide; lock mode is
        // dispatched as true, the opposite of hide.
        uiContext?.adPlaying?.set(true)
        uiContext?.dispatch { onLockStateChanged(isLockMode = true) }
    }
}
