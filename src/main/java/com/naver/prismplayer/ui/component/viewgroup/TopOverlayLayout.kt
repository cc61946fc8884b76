/*
 * Keeps this overlay visible while video is loading, buffering at start, playing or paused, and at
 * the end shows or hides it by the finish behaviour. Both subscriptions made in onAttach call
 * updateVisibility, which reads the stored context's current values. onClose and onReset set
 * visibility directly, but the next player state or finish-behaviour update that updateVisibility
 * handles can overwrite it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.UiEventListener
import kotlin.jvm.JvmOverloads

open class TopOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener,
    UiEventListener {

    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.finishBehavior.subscribe { updateVisibility() }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onClose() {
        visibility = View.GONE
    }

    override fun onReset() {
        visibility = View.VISIBLE
    }

    private fun updateVisibility() {
        // The context is null after onDetach, so callbacks that arrive later change nothing.
        val uiContext = uiContext ?: return
        // Other states leave the current visibility unchanged.
        when (uiContext.playerState.value) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> visibility = View.VISIBLE
            // This when is used as a value, so it must cover every VideoFinishBehavior; adding a
            // new one means handling it here.
            PrismPlayer.State.FINISHED -> visibility = when (uiContext.finishBehavior.value) {
                VideoFinishBehavior.REPLAY_VIEW -> View.VISIBLE
                VideoFinishBehavior.NEXT_VIDEO -> View.GONE
            }
            else -> Unit
        }
    }
}
