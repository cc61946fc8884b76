/*
 * Shows a buffering indicator only when the player stays in buffering for at least a second. bind
 * keeps the context and subscribes to player state. Each BUFFERING emission restarts a one-second
 * delayed check, and any other state hides the view at once.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogBufferingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VlogViewerUi {

    companion object {
        private const val DEFAULT_OFFSET_MS = 1_000L
    }

    private var uiContext: VlogUiContext? = null

    private val bufferingViewShowRunnable = Runnable {
        // This reads the player's current state, not the emitted one, so a buffer that ends within
        // the second shows nothing. After unbind, the null context keeps the view hidden.
        if (uiContext?.player?.state == PrismPlayer.State.BUFFERING) {
            this@VlogBufferingView.visibility = View.VISIBLE
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_buffering_view, this)
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.BUFFERING -> {
                    // 버퍼링상태 1초 이상일때만, 1000ms 딜레이 후 버퍼링 뷰 표시
                    removeCallbacks(bufferingViewShowRunnable)
                    // Removing the callback first means repeated BUFFERING emissions restart the
                    // delay instead of queuing several checks.
                    postDelayed(bufferingViewShowRunnable, DEFAULT_OFFSET_MS)
                }
                else -> {
                    this@VlogBufferingView.visibility = View.GONE
                }
            }
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This drops any pending check so it cannot change visibility after the view leaves the
        // window.
        removeCallbacks(bufferingViewShowRunnable)
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }
}
