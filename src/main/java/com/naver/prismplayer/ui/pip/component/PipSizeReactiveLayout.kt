/*
 * A frame layout that is visible only while the context's playback rate is at least 1. It keeps no
 * state and does nothing on detach.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

@Deprecated("Deprecated 2.11", ReplaceWith("ReactiveVisibilityLayout"))
open class PipSizeReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {
    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playbackRate.subscribe {
            // For example, a rate of 0.5 gives GONE, while 1.0 or 2.0 gives VISIBLE.
            visibility = if (it >= 1f) View.VISIBLE else View.GONE
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
