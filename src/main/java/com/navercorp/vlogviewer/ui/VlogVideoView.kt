/*
 * Wraps a Prism VideoView, inflated from a layout, and connects it to a VlogUiContext while bound.
 * bind attaches the context's player, pushes the last known render size and shows or hides the
 * error overlay from isErrorPageVisible. unbind detaches the player and drops the context. The
 * size callback caches sizes and also pushes them to the bound context, so a size reported before
 * bind is still delivered once bind runs. Lifecycle events received as an observer are forwarded
 * to the video view.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.naver.prismplayer.video.VideoView
import com.navercorp.vlogcommon.util.needFullScreen
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), VlogViewerUi, LifecycleEventObserver {

    /**
     * Lazy because the child exists only after init inflates the layout.
     */
    private val prismVideoView: VideoView by lazy { findViewById(R.id.prismVideoView) }
    private var videoViewWidth = 0
    private var videoViewHeight = 0

    private var uiContext: VlogUiContext? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_video_view, this)

        prismVideoView.onSizeChangeCallback = { width, height, isShortForm, fixedSize ->
            if (!isShortForm && !fixedSize) {
                videoViewWidth = width
                videoViewHeight = height

                uiContext?.renderViewSize?.set(width to height)
            }
        }

        // Outline clipping is turned off when needFullScreen() is true.
        prismVideoView.clipToOutline = !needFullScreen()
    }

    val videoHeight
        get() = prismVideoView.videoHeight

    val videoWidth
        get() = prismVideoView.videoWidth

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        // Zero means no size has been reported yet, so nothing is published.
        if (videoViewWidth != 0 && videoViewHeight != 0) {
            uiContext.renderViewSize.set(videoViewWidth to videoViewHeight)
        }

        prismVideoView.attachPlayer(uiContext.player?.prismPlayer)
        // A new subscription is made on every bind, and the overlay is looked up on each emission.
        uiContext.isErrorPageVisible.subscribe { visible ->
            (findViewById<View>(R.id.errorOverlayView))
                .also {
                    it.isVisible = visible
                }
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        prismVideoView.detachPlayer()
        // After this, size changes are still cached but are no longer published.
        this.uiContext = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> prismVideoView.onResumeView()
            Lifecycle.Event.ON_PAUSE -> prismVideoView.onPauseView()
            Lifecycle.Event.ON_DESTROY -> prismVideoView.onDestroyView()
            else -> {}
        }
    }

    fun getCurrentFrame(width: Int, height: Int): Bitmap? {
        // Returns whatever captureFrameSized yields, which may be null.
        return prismVideoView.captureFrameSized(width, height)
    }

}
