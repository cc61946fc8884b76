/*
 * A back button that reports clicks to the UI context's event dispatcher. It hides itself only
 * when playback has finished and the finish behavior is NEXT_VIDEO. Both subscriptions in onAttach
 * call the same check, which reads the current value of each property. A change to either one
 * therefore re-evaluates the combined condition.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior

open class BackButton @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, set, defStyleAttr),
    UiContextListener {
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            updateVisibility()
        }

        uiContext.finishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Does nothing while detached. For example, FINISHED with NEXT_VIDEO gives GONE, while
     * FINISHED with any other behavior, or any other state, gives VISIBLE.
     */
    private fun updateVisibility() {
        uiContext?.let {
            visibility =
                if (it.playerState.value == PrismPlayer.State.FINISHED
                    && it.finishBehavior.value == VideoFinishBehavior.NEXT_VIDEO
                ) {
                    GONE
                } else {
                    VISIBLE
                }
        }
    }

    /**
     * Without a context no event is dispatched, but super still runs any click listeners.
     */
    override fun performClick(): Boolean {
        uiContext?.uiEventDispatcher?.dispatchClick(this, -1)
        return super.performClick()
    }
}
