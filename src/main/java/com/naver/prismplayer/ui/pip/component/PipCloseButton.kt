/*
 * Forwards clicks on the PIP close image to the uiEventDispatcher of the PrismUiContext it is
 * attached to. onAttach stores the context and onDetach clears it, so clicks while detached only
 * run the default click handling.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventDispatcher

/**
 * Pip 닫기 버튼
 */
internal open class PipCloseButton : AppCompatImageView, UiContextListener {
    private var uiContext: PrismUiContext? = null // set from onAttach

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr){
        // Makes the view clickable so taps reach performClick.
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        val dispatcher: UiEventDispatcher? = uiContext?.uiEventDispatcher
        dispatcher?.dispatchClick(this, -10)
        return super.performClick()
    }
}
