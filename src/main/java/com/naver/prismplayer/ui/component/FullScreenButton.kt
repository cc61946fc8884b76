/*
 * A clickable image button that mirrors player UI state from a PrismUiContext and reports its
 * clicks through that context's event dispatcher. onAttach wires three subscriptions: spherical
 * content disables it, stream type plus player state decide visibility, and playback rate drives
 * the activated state. onDetach only drops the stored context, so later clicks dispatch nothing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties

class FullScreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.isSpherical.subscribe {
            // Disabled exactly while the spherical flag is true.
            isEnabled = !it
        }
        uiContext.streamType.combineProperties(
            uiContext.playerState
        ) { (streamType, playerState) ->
            visibility = if (streamType != StreamType.AD || playerState == PrismPlayer.State.FINISHED) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Activated only at exactly 1f; a rate of 0.5 or 1.5 leaves it deactivated.
        uiContext.playbackRate.subscribe { it ->
            isActivated = it == 1f
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Runs before super.performClick, and does nothing while no context is attached.
        uiContext?.uiEventDispatcher?.dispatchClick(this, -2)
        return super.performClick()
    }
}
