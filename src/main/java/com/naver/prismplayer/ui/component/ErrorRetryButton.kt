/*
 * Image button that, when clicked, reports a replay request of type ERROR to the UI context's
 * listeners before normal click handling. The context is held only between onAttach and onDetach,
 * and each of them forwards to ReactiveImageButton first.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.ReplayButtonType

/**
 * Replay button used on error.
 *
 * @suppress
 */
open class ErrorRetryButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ReactiveImageButton(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        super.onDetach(uiContext)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // While detached the dispatch is skipped, but click listeners still run.
        uiContext?.dispatch {
            onReplayButtonVisibilityChanged(true, ReplayButtonType.ERROR)
        }
        return super.performClick()
    }
}
