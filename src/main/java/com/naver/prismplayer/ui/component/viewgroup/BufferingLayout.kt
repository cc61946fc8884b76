/*
 * Shows a buffering indicator after a delay and hides it at once. The player state and the bottom
 * sheet state both feed determineShowOrNot, which decides between show and hide. show only
 * schedules showRunnable, so hide can cancel an indicator that has not appeared yet. When the
 * indicator appears it sets fullscreen to true, and hide sets it back to false. onClose suppresses
 * the indicator until onReset.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener

open class BufferingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, UiEventListener {
    companion object {
        const val DEFAULT_OFFSET_MS = 1000
    }

    /**
     * True from the moment a show is scheduled, not only once the view is visible. This lets hide
     * cancel a pending show and makes repeated show calls do nothing.
     */
    private var showing: Boolean = false

    /**
     * Set by onClose and cleared by onReset. While it is true, determineShowOrNot always hides.
     */
    private var suppressed: Boolean = false

    private var uiContext: PrismUiContext? = null

    /**
     * Delay in milliseconds before a buffering indicator appears. The offsetMs XML attribute can
     * override it.
     */
    var offsetMs: Int = DEFAULT_OFFSET_MS

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BufferingLayout).run {
            if (hasValue(R.styleable.BufferingLayout_offsetMs)) {
                offsetMs =
                    getInt(R.styleable.BufferingLayout_offsetMs, DEFAULT_OFFSET_MS)
            }
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Matches the flag to the visibility already set in the layout. Without this, hide would
        // return early and leave a view that starts visible on screen.
        this.showing = visibility == View.VISIBLE
        // The argument is true only for BUFFERING, which calls show(false) and waits the full
        // offsetMs. Any other state calls show(true) and waits 50 ms, but only when the bottom
        // sheet is open.
        uiContext.playerState.subscribe {
            determineShowOrNot(it == PrismPlayer.State.BUFFERING)
        }
        uiContext.bottomSheetOpen.subscribe(false) {
            determineShowOrNot()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        hide()
    }

    override fun onReset() {
        suppressed = false
        determineShowOrNot()
    }

    /**
     * Shows when not suppressed and either the bottom sheet is open or the player is buffering.
     * For example, if buffering starts and ends within 1000 ms, hide removes the pending runnable
     * and nothing appears.
     */
    private fun determineShowOrNot(immediate: Boolean = false) {
        val uiContext = this.uiContext ?: return
        if (!suppressed && (uiContext.bottomSheetOpen.value
                || uiContext.playerState.value == PrismPlayer.State.BUFFERING)
        ) {
            show(!immediate)
        } else {
            hide()
        }
    }

    protected fun hide() {
        if (!showing) {
            return
        }
        showing = false
        removeCallbacks(showRunnable)
        visibility = View.GONE
        uiContext?.fullscreen?.set(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(showRunnable)
    }

    private fun show(quick: Boolean = false) {
        if (showing) {
            return
        }
        showing = true
        // A zero or negative offsetMs becomes 1 ms, so the delay never drops below one
        // millisecond.
        postDelayed(showRunnable, if (quick) 50L else offsetMs.toLong().coerceAtLeast(1L))
    }

    // Becomes visible after the delay only if it was not hidden in the meantime
    private val showRunnable: Runnable = Runnable {
        if (showing) {
            visibility = View.VISIBLE
            uiContext?.fullscreen?.set(true)
        }
    }

    override fun onClose() {
        suppressed = true
        determineShowOrNot()
    }
}
