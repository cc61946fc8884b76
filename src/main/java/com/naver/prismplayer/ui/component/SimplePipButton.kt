/*
 * Image button that sends a pip click to the UI context's event dispatcher. It shows itself only
 * for a CONTENT stream that hasn't finished while no cast session is connected, and during an ad
 * only if the live status is STARTED. Each of the four observed context values re-runs the same
 * visibility check, which reads all of them together.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener

open class SimplePipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    /**
     * Null before onAttach and after onDetach; while it is null, updateVisibility leaves the
     * visibility unchanged.
     */
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.streamType.subscribe {
            updateVisibility()
        }
        uiContext.castState.subscribe {
            updateVisibility()
        }
        uiContext.liveStatus.subscribe {
            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        val uiContext = uiContext ?: return

        // Example: a CONTENT stream during an ad with live status STARTED and no cast shows the
        // button, while an ad with any other status hides it.
        visibility = if (
            uiContext.streamType.value == StreamType.CONTENT &&
            uiContext.playerState.value != PrismPlayer.State.FINISHED &&
            !CastManager.isConnected &&
            (
                !uiContext.isAd.value ||
                uiContext.liveStatus.value.liveStatus == LiveStatus.STARTED
            )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun performClick(): Boolean {
        // -5 is the event id dispatched for the pip button
        uiContext?.uiEventDispatcher?.dispatchClick(this, -5)
        return super.performClick()
    }
}
