/*
 * Image button for picture-in-picture that reports each click to the attached context's UI event
 * dispatcher before normal click handling.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventDispatcher

open class PipBackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    var uiContext: PrismUiContext? = null

    init {
        // Clickable from construction so taps reach performClick.
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Dispatched with -1 as the second argument; when detached the dispatch is skipped, but
        // the click still goes on to the base handler.
        uiContext?.uiEventDispatcher?.dispatchClick(this, -1)
        return super.performClick()
    }
}
