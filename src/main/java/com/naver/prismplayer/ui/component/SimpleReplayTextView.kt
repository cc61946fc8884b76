/*
 * A text view that works like a replay button. On its first press while attached, it sets the UI
 * context's replayRequested flag and calls onReplayButtonVisibilityChanged with true and the
 * XML-configured replay type on every UI event listener. Presses made while the flag is already
 * true, or with no attached context, only run normal click handling. Unlike the image button,
 * onAttach and onDetach only store or clear the context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.ReplayButtonType

class SimpleReplayTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null
    private var replayType: ReplayButtonType = ReplayButtonType.REPLAY

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.SimpleReplayTextView).also {
            // The integer is used as an index into ReplayButtonType.values(); a missing attribute
            // gives index 0, the first constant.
            replayType = ReplayButtonType.values()[it.getInt(UiResources.Styleable.SimpleReplayTextView_replayType, 0)]
        }.recycle()
        isClickable = true
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Skipping when the flag is already true keeps listeners from being notified twice.
            if (it.replayRequested.value) {
                return super.performClick()
            }
            it.replayRequested.set(true)
            it.uiEventDispatcher.forEach { listener ->
                listener.onReplayButtonVisibilityChanged(true, replayType)
            }
        }

        return super.performClick()
    }
}
