/*
 * Shows this loading layout while the player starts up and hides it once playback, pause, an error
 * or the end is reached. Three inputs set visibility with no shared state: the player-state and
 * replay-request streams subscribed in onAttach, and live-status callbacks. Whichever of them
 * fires last decides what is shown.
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
import kotlin.jvm.JvmOverloads

/**
 * 화면에 처음 보이는 로딩 메시지를 담당하는 View
 */
open class InitialLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.IDLE,
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING ->
                    visibility = View.VISIBLE
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.ERROR,
                PrismPlayer.State.FINISHED ->
                    visibility = View.GONE
                // other state keep last visibility
                else -> Unit
            }
        }
        // Only a true value shows the layout; false leaves whatever the player state last set.
        uiContext.replayRequested.subscribe {
            if (it) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) = Unit

    /**
     * Hides the layout for every live status except STARTED. STARTED makes no change, so the
     * player-state subscription keeps control.
     */
    override fun onLiveStatusChanged(status: LiveStatus, previousStatus: LiveStatus?) {
        if (status !== LiveStatus.STARTED) {
            visibility = View.GONE
        }
    }
}
