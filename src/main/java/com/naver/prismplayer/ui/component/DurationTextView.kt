/*
 * Shows the formatted duration of the current media and keeps its visibility in step with the UI
 * context. onAttach stores the context and reacts to each combined change of stream type and
 * player state. onPlaybackTimeChanged rewrites the text from playback-time events, and onDetach
 * clears the stored context so later time events are ignored.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.TimeFormatter
import app.ui.util.setTextAndFixWidth

/**
 * TextView which displays duration of video while playback.
 *
 * @suppress
 */
class DurationTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    /**
     * Set by onAttach and cleared by onDetach; while it is null, onPlaybackTimeChanged leaves the
     * text untouched.
     */
    private var uiContext: PrismUiContext? = null

    private val formatter = TimeFormatter()

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        combineProperties(uiContext.streamType, uiContext.playerState) { (streamType, playState) ->
            visibility = if (streamType != StreamType.AD && isDurationVisible(uiContext)) {
                View.GONE
            } else {
                View.VISIBLE
            }

            if (playState == PrismPlayer.State.FINISHED) {
                // Show the full duration once playback has finished
                val duration = uiContext.player?.duration ?: 0L
                // Without a player the shown duration falls back to 0.
                setTextAndFixWidth(formatter.formatDuration(duration))
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onPlaybackTimeChanged(position: Long, duration: Long) {
        // A missing context or player counts as not ready, so the last text stays.
        val isPlayerPrepared = uiContext?.player?.isReady ?: false
        if (isPlayerPrepared) {
            setTextAndFixWidth(formatter.formatDuration(duration))
        }
    }

    /**
     * && binds tighter than ||, so live mode alone makes this true; otherwise controls must be
     * hidden and the view not spherical.
     */
    private fun isDurationVisible(uiContext: PrismUiContext) =
            !uiContext.showControls.value && !uiContext.isSpherical.value || uiContext.liveMode.value
}
