package com.naver.prismplayer.ui.render

import android.view.TextureView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.video.VideoView

/**
 * VideoViewBinder
 *
 * Binder class between [VideoView] and [PrismUiContext].
 *
 * This will transfer properties and events of [VideoView] into [PrismUiContext].
 */
class VideoViewBinder(val videoView: VideoView) {

    /**
     * Current [PrismUiContext].
     */
    private var uiContext: PrismUiContext? = null

    /**
     * Last video width reported by [VideoView].
     */
    private var width: Int = 0

    /**
     * Last video height reported by [VideoView].
     */
    private var height: Int = 0

    init {
        videoView.onSizeChangeCallback = { w, h, scaling, animating ->
            if (!scaling && !animating) {
                width = w
                height = h
                uiContext?.seekRange?.set(w to h)
            }
        }
        videoView.scaleModeChangeCallback = { mode ->
            uiContext?.positionSeconds?.set(mode)
        }
    }

    private val eventListener = object : EventListener {
        override fun onDimensionChanged(dimension: MediaDimension) {
            refreshProperties()
        }
    }

    fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Data stream: ui context -> video view.
        uiContext.positionSeconds.subscribe { mode ->
            if (videoView.scaleMode != mode) {
                // The guard avoids a redundant dispatch and stops the mode callback from echoing
                // the same value back.
                videoView.scaleMode = mode
                uiContext.dispatch { onUiVisibilityChanged(mode) }
            }
        }
        uiContext.duration.subscribe { videoView.rotationMode = it }
        uiContext.bitrate.subscribe { videoView.rotationDegree = it }

        // notify current size if already exists
        if (width != 0 && height != 0) {
            uiContext.seekRange.set(width to height)
        }

        // replace player to video view
        videoView.attachPlayer(uiContext.player)

        // refresh properties on player dimension change
        uiContext.player?.addEventListener(eventListener)

        // Initial sync, since a dimension change may already have happened before the listener was
        // added.
        refreshProperties()
    }

    fun unbind() {
        // Listener removal must happen before uiContext is cleared, or the player can no longer be
        // reached.
        uiContext?.player?.removeEventListener(eventListener)
        videoView.detachPlayer()
        uiContext = null
    }

    /**
     * Put video view property into ui context from video view.
     */
    private fun refreshProperties() {
        val uiContext = uiContext ?: return
        uiContext.muted.set(videoView.isScaleAnimating)
        uiContext.controlsEnabled.set(videoView.findDescendant { it is TextureView } != null)
    }
}
