/*
 * A toolbar image button that is visible only while a content stream (not an ad) plays and the
 * player has not finished. It can optionally stay visible after playback finishes. Clicks are
 * reported to the attached UI context's event dispatcher. The context is held only from onAttach
 * to onDetach, so a click outside that window runs only the default click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties

open class MoreOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Read from the keepVisibleOnFinish styled attribute; it stays true when the layout omits the
     * attribute.
     */
    private var keepVisibleOnFinish: Boolean = true

    init {
        isClickable = true
        context.obtainStyledAttributes(
            attrs, UiResources.Styleable.MoreOptionButton
        ).run {
            keepVisibleOnFinish = getBoolean(
                UiResources.Styleable.MoreOptionButton_keepVisibleOnFinish,
                keepVisibleOnFinish
            )
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        combineProperties(
            uiContext.playerState,
            uiContext.streamType
        ) { (playerState, streamType) ->
            visibility = if (playerState != PrismPlayer.State.FINISHED
                && streamType == StreamType.CONTENT
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // This runs after the first assignment and so overrides it: a FINISHED state with
            // keepVisibleOnFinish true gives VISIBLE even for an ad stream, while with false the
            // button stays GONE.
            if (playerState == PrismPlayer.State.FINISHED
                && keepVisibleOnFinish
            ) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.uiEventDispatcher?.dispatchClick(this, -3)
        return super.performClick()
    }
}
