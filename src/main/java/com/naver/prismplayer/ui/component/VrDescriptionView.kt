/*
 * Overlay that, while audio is muted, pauses playback and covers the player once on the first
 * rendered frame after the stream type switches to CONTENT. It hides itself after
 * AUTO_HIDE_DELAY_MS of focused visibility or on click, and marks the sidebar open while visible.
 * Hiding normally resumes playback; IDLE or LOADING states, replay requests and detaching hide it
 * without resuming.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener

class VrDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), UiContextListener, EventListener {

    companion object {
        const val AUTO_HIDE_DELAY_MS = 3000L
    }

    private var uiContext: PrismUiContext? = null
    /**
     * Set when the stream type becomes CONTENT and consumed by the next qualifying
     * onRenderedFirstFrame, so the view appears at most once per such change.
     */
    private var pendingShow = false

    // Time the view was shown; while the window has no focus, the time already spent visible
    private var shownAtMs = 0L
    private val hideRunnable = Runnable { hide() }

    init {
        LayoutInflater.from(context).inflate(R.layout.vr_description_view, this)
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.IDLE || it == PrismPlayer.State.LOADING) {
                hide(false)
            }
        }

        uiContext.replayRequested.subscribe {
            if (it) {
                hide(false)
            }
        }

        uiContext.streamType.subscribe {
            if (it == StreamType.CONTENT) {
                pendingShow = true
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        hide(false)
        this.uiContext = null
    }

    /**
     * With stopPlayer true, the default, hiding calls play() to resume playback; the subscriptions
     * pass false to leave the player as is.
     */
    fun hide(stopPlayer: Boolean = true) {
        visibility = View.GONE
        shownAtMs = 0
        uiContext?.sidebarOpen?.set(false)

        if (stopPlayer) {
            uiContext?.player?.play()
        }
    }

    fun show() {
        // Shows nothing when no context is attached or audio is not muted.
        val muted = uiContext?.muted?.get() ?: return
        if (!muted) return

        uiContext?.player?.pause()

        visibility = View.VISIBLE
        // The auto-hide timer starts only with window focus; without it shownAtMs is 0, meaning no
        // visible time spent yet, and onWindowFocusChanged later posts the full delay.
        shownAtMs = if (hasWindowFocus()) {
            postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS)
            SystemClock.elapsedRealtime()
        } else {
            0
        }
        uiContext?.sidebarOpen?.set(true)
    }


    override fun onRenderedFirstFrame() {
        // While the player is active the pending show is kept for a later frame.
        if (uiContext?.player?.isActive == true) return

        if (pendingShow) {
            pendingShow = false
            show()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            if (visibility == View.VISIBLE) {
                uiContext?.player?.pause()
                // Regaining focus posts the remaining delay and turns the stored elapsed time back
                // into a start time; e.g. shown at 10,000, focus lost at 11,200 stores 1,200, and
                // regaining at 20,000 hides after 1,800 ms with shownAtMs 18,800.
                postDelayed(hideRunnable, AUTO_HIDE_DELAY_MS - shownAtMs)
                shownAtMs = SystemClock.elapsedRealtime() - shownAtMs
            }
        } else if (!hasWindowFocus) {
            // Losing focus stops the timer and stores how long the view has been visible.
            removeCallbacks(hideRunnable)
            shownAtMs = SystemClock.elapsedRealtime() - shownAtMs
        }
    }

    override fun performClick(): Boolean {
        // A click cancels the timer and hides the view, resuming playback.
        removeCallbacks(hideRunnable)
        hide()

        return super.performClick()
    }
}
