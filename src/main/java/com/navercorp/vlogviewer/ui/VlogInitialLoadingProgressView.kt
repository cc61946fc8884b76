/*
 * Shows this progress bar while the player is idle, loading or initially buffering, and hides it
 * in every other known state. Showing goes through a delayed post, so a load that ends within
 * visibleDelay hides the bar before it ever appears. The error page takes priority: it hides the
 * bar when it opens and blocks new shows while it is open.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogInitialLoadingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs), VlogViewerUi {

    /**
     * Posted to the view's handler; it is the only place that makes the bar visible.
     */
    private val visibleRunnable = Runnable { visibility = VISIBLE }
    /**
     * Delay in milliseconds before the bar appears, read from the layout attribute and 0 when that
     * is absent.
     */
    var visibleDelay: Long = 0L

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VlogInitialLoadingProgressView).run {
            visibleDelay = getInteger(
                R.styleable.VlogInitialLoadingProgressView_visibleDelay,
                0
            ).toLong()

            // The typed array must be recycled once the value is read.
            recycle()
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.IDLE,
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    // Reads the current error page flag, so a loading state during an error keeps
                    // the bar hidden.
                    if (!uiContext.isErrorPageVisible.value) {
                        setVisible(true)
                    }
                }

                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.BUFFERING,
                PrismPlayer.State.FINISHED,
                PrismPlayer.State.ERROR -> {
                    setVisible(false)
                }
                else -> {}
            }
        }
        uiContext.isErrorPageVisible.subscribe { visible ->
            if (visible) {
                setVisible(false)
            }
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        setVisible(false)
    }

    override fun unbind(uiContext: VlogUiContext) {
    }

    override fun restoreView() {
        setVisible(false)
    }

    // Showing is delayed by visibleDelay; hiding cancels any pending show.
    private fun setVisible(visible: Boolean) {
        if (visible) {
            // Clearing first keeps at most one pending show, so repeated loading states restart
            // the delay instead of queueing several runs.
            removeCallbacks(visibleRunnable)
            postDelayed(visibleRunnable, visibleDelay)
        } else {
            removeCallbacks(visibleRunnable)
            visibility = GONE
        }
    }
}
