/*
 * Clickable image view that shows one of three repeat drawables following repeatModeState and
 * reports clicks through the context's uiEventDispatcher. The context is held only between
 * onAttach and onDetach, so clicks outside that window run just the normal click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.RepeatMode
import com.naver.prismplayer.ui.UiContextListener
import androidx.core.content.ContextCompat

open class RepeatModeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.repeatModeState.subscribe { state ->
            setImageDrawable(
                ContextCompat.getDrawable(
                    context, when (state) {
                        RepeatMode.NONE -> R.drawable.repeat_none
                        RepeatMode.ONE -> R.drawable.repeat_one
                        RepeatMode.ALL -> R.drawable.repeat_all
                    }
                )
            )
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Passes this view with the code -7, and a null dispatcher means no event is sent.
        uiContext?.uiEventDispatcher?.dispatchClick(this, -7)
        return super.performClick()
    }
}
