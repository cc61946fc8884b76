/*
 * Shows the playback position as formatted time, with visibility and color chosen from the stream
 * type and player state. onAttach combines those two properties, and at FINISHED sets the text
 * once from the player's position. onPlaybackTimeChanged updates the text while a player is ready;
 * uiContext is held only between onAttach and onDetach.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.TimeFormatter
import androidx.core.content.ContextCompat
import app.ui.util.setTextAndFixWidth

/**
 * [현재 재생시간]
 */
internal class CurrentPositionTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    private var textColor = ContextCompat.getColor(context, StreamType.CONTENT.primaryRes)
    private val timeFormatter = TimeFormatter()
    /**
     * Styled option that keeps the position shown, and read from the player, in live mode.
     */
    private var alwaysShowPosition = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CurrentPositionTextView)
        textColor = ta.getColor(R.styleable.CurrentPositionTextView_textColor, textColor)
        alwaysShowPosition = ta.getBoolean(R.styleable.CurrentPositionTextView_alwaysShowPosition, alwaysShowPosition)
        ta.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        combineProperties(uiContext.streamType, uiContext.playerState) { (streamType, playerState) ->
            visibility = if (streamType == StreamType.AD || !shouldHidePosition(uiContext)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Position falls back to 0 without a player; at FINISHED only OUT_STREAM_AD uses its
            // own color, so AD shows textColor.
            if (playerState == PrismPlayer.State.FINISHED) {
                setTextAndFixWidth(timeFormatter.formatDuration(uiContext.player?.currentPosition
                        ?: 0))
                setTextColor(if (streamType == StreamType.OUT_STREAM_AD) {
                    ContextCompat.getColor(context, streamType.primaryRes)
                } else {
                    textColor
                })
            } else {
                // While not finished, only CONTENT uses textColor; other types use their primary
                // color.
                setTextColor(if (streamType == StreamType.CONTENT) {
                    textColor
                } else {
                    ContextCompat.getColor(context, streamType.primaryRes)
                })
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onPlaybackTimeChanged(playbackTime: Long, duration: Long) {
        uiContext?.player?.takeIf { it.isReady }?.let {
            val isLiveMode = uiContext?.liveMode?.value ?: false
            // In live mode with alwaysShowPosition, the player's currentPosition replaces
            // playbackTime.
            val currentPosition = if (isLiveMode && alwaysShowPosition) {
                uiContext?.player?.currentPosition ?: 0
            } else {
                playbackTime
            }
            setTextAndFixWidth(timeFormatter.formatDuration(currentPosition))
        }
    }

    /**
     * True when controls are hidden on a non-spherical video, or in live mode unless
     * alwaysShowPosition is set.
     */
    private fun shouldHidePosition(uiContext: PrismUiContext) = (!uiContext.showControls.value && !uiContext.isSpherical.value)
            || (uiContext.liveMode.value && !alwaysShowPosition)
}
