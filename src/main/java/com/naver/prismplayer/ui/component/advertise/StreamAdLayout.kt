/*
 * Layout that registers itself with the player as the stream ad display container on attach and
 * removes that registration on detach. It also slides vertically by 41 dp when adPlaying changes,
 * calling slideVertical with false while an ad plays and true otherwise, passing
 * uiContext.timeout.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.slideVertical
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

import com.naver.prismplayer.videoadvertise.StreamDisplayContainer

class StreamAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
        UiContextListener {

    override fun onAttach(uiContext: PrismUiContext) {
        // With no player, no container is set.
        uiContext.player?.streamAdContainer = StreamDisplayContainer(this)
        uiContext.adPlaying.subscribe { adPlaying ->
            if (adPlaying) {
                slideVertical(
                        false, resources.displayMetrics.dpToPx(41f).toFloat(), uiContext.timeout)
            } else {
                slideVertical(
                        true, resources.displayMetrics.dpToPx(41f).toFloat(), uiContext.timeout)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Clears the container so the player no longer refers to this layout after detach.
        uiContext.player?.streamAdContainer = null
    }

}
