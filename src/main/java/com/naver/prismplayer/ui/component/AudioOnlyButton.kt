/*
 * An image button that reports each click to the UI context's event dispatcher. It is visible only
 * while the context's showTimeline property is true. onAttach keeps the context and subscribes to
 * showTimeline, and after onDetach clicks dispatch nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

open class AudioOnlyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.showTimeline.subscribe {
            visibility = if (it) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * The click is dispatched before super runs the normal click listeners.
     */
    override fun performClick(): Boolean {
        uiContext?.uiEventDispatcher?.dispatchClick(this, -15)
        return super.performClick()
    }
}
