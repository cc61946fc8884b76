package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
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
        // Registers this layout as the stream ad display container. onDetach unregisters it by
        // passing null.
        uiContext.player?.setVideoAdvertise(StreamDisplayContainer(this))
        // Each adPlaying change slides the layout vertically by 41 dp over uiContext.timeout, with
        // the flag reversed between playing and not playing.
        uiContext.adPlaying.subscribe { adPlaying ->
            if (adPlaying) {
                slideVertical(
                        this, false, dpToPxWithMetrics(resources.displayMetrics, 41f), uiContext.timeout)
            } else {
                slideVertical(
                        this, true, dpToPxWithMetrics(resources.displayMetrics, 41f), uiContext.timeout)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        uiContext.player?.setVideoAdvertise(null)
    }

}
