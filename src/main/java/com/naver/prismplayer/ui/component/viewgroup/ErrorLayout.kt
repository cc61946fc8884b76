/*
 * Shows its contents only while playerState reports ERROR, and hides them on any live status
 * change.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

/**
 * Container of error view.
 */

open class ErrorLayout @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), UiContextListener, EventListener {
    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            // Every state other than ERROR sets GONE, so the layout takes no space.
            visibility = if (it == PrismPlayer.State.ERROR) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }

    override fun onLiveStatusChanged(status: LiveStatus, oldStatus: LiveStatus?) {
        // Hides even while the state is still ERROR; it reappears only when playerState next
        // reports ERROR.
        visibility = View.GONE
    }
}
