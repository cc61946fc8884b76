/*
 * Covers the player with a loading layer whose visibility follows the player state. It shows while
 * idle, loading or initially buffering, and hides once playback starts, pauses, buffers, finishes
 * or fails. The error-page flag overrides it, so the layer does not appear over an error page.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogInitialLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VlogInitialLoadingLayout)

        // A background from XML is used as is; without one the layer is solid black.
        typedArray.getDrawable(R.styleable.VlogInitialLoadingLayout_android_background)?.let {
            background = it
        } ?: setBackgroundColor(Color.BLACK)

        typedArray.recycle()
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.playerState
            .subscribe {
                when (it) {
                    PrismPlayer.State.IDLE, PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING -> {
                        // The current error flag is checked, so a loading state cannot reveal the
                        // layer above a visible error page.
                        if (!uiContext.isErrorPageVisible.value) visibility = View.VISIBLE
                    }
                    // Later BUFFERING hides the layer, unlike INITIAL_BUFFERING, so stalls during
                    // playback do not bring back the cover. Any other state leaves visibility
                    // unchanged.
                    PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED, PrismPlayer.State.ERROR,
                    PrismPlayer.State.FINISHED, PrismPlayer.State.BUFFERING -> visibility = View.GONE
                    else -> {
                    }
                }
            }

        uiContext.isErrorPageVisible
            .subscribe {
                // Only hides; turning the error page off does not show the layer again until the
                // next loading state arrives.
                if (it) visibility = View.GONE
            }
    }

    override fun unbind(uiContext: VlogUiContext) {
    }

    override fun initView(content: VlogConsumerContent) {
        super<VlogViewerUi>.initView(content)
    }

    override fun restoreView() {
        super<VlogViewerUi>.restoreView()
    }
}
