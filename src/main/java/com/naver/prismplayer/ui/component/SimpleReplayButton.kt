/*
 * An image button that reacts to a press while attached to a UI context. If the context's
 * replayRequested flag is false, it sets the flag to true. It then calls
 * onReplayButtonVisibilityChanged with true and the configured replay type on every UI event
 * listener. The replay type is read once from XML attributes during construction. The context is
 * held only between onAttach and onDetach, so presses outside that window skip the flag and the
 * listeners.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.ReplayButtonType

class SimpleReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveImageButton(context, attrs, defStyleAttr), UiContextListener {
    private var replayType: ReplayButtonType = ReplayButtonType.REPLAY
    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        super.onDetach(uiContext)
        this.uiContext = null
    }

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.SimpleReplayButton).also {
            // The attribute's integer is used as an index into ReplayButtonType.values(); when it
            // is absent, 0 selects the first constant.
            replayType = ReplayButtonType.values()[it.getInt(UiResources.Styleable.SimpleReplayButton_replayType, 0)]
        }.recycle()
        isClickable = true
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Once the flag is true, later presses skip the notification, so listeners hear it
            // once per flag reset.
            if (it.replayRequested.value) {
                return super.performClick()
            }
            it.replayRequested.set(true)
            it.uiEventDispatcher.forEach { listener ->
                listener.onReplayButtonVisibilityChanged(true, replayType)
            }
        }
        // Normal click handling runs on every press, with or without a context.
        return super.performClick()
    }
}
