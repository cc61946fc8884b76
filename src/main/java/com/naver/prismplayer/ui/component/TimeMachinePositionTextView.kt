/*
 * Shows how far a live content stream plays behind the live edge, as a minus-prefixed duration,
 * and hides itself whenever time shift does not apply. onAttach stores the context and ties
 * visibility to stream-type changes. Each playback-time tick then recomputes both visibility and
 * text from the player's timeShift. Time shift counts as available only for content streams in
 * live mode, with controls showing and lowLatency explicitly false. Once onDetach clears the
 * stored context, playback ticks are ignored.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.isAtEnd
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.TimeFormatter
import app.ui.util.setTextAndFixWidth
import java.util.Locale

open class TimeMachinePositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    private val timeFormatter = TimeFormatter()
    private var clickable = false
    private var resumeWhenPaused = false

    /**
     * Both styled flags fall back to false when absent, and the typed array is recycled straight
     * after reading.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.TimeMachinePositionTextView).apply {
            clickable = getBoolean(R.styleable.TimeMachinePositionTextView_clickable, clickable)
            resumeWhenPaused = getBoolean(R.styleable.TimeMachinePositionTextView_resumeWhenPaused, resumeWhenPaused)
            recycle()
        }
        // Only the styled value decides whether the view accepts clicks; nothing later changes
        // isClickable.
        isClickable = clickable
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Stream-type changes recheck availability here, while onPlaybackTimeChanged keeps
        // correcting visibility on every tick.
        uiContext.streamType.subscribe { type ->
            visibility = if (isTimeShiftAvailable(type == StreamType.CONTENT)) View.VISIBLE else View.GONE
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onPlaybackTimeChanged(position: Long, duration: Long) {
        // Detached views skip the tick entirely, leaving text and visibility as they were.
        val context = uiContext ?: return
        if (isTimeShiftPlayback()) {
            val player = context.player
            // Time shift kept between one second and sessionTimeoutMs
            val time = player?.timeShift?.coerceAtLeast(1000L)?.coerceAtMost(context.sessionTimeoutMs) ?: 0L
            // Locale.US keeps the formatting independent of the device locale.
            val text = String.format(Locale.US, "-%s", timeFormatter.formatDuration(time))
            setTextAndFixWidth(text)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    override fun performClick(): Boolean {
        if (isTimeShiftPlayback()) {
            uiContext?.player?.isAtEnd()
            // With resumeWhenPaused set, a click during time shift playback restarts a paused
            // player; super.performClick runs in every case, so click listeners still fire.
            if (resumeWhenPaused) {
                if (uiContext?.playerState?.value == PrismPlayer.State.PAUSED) {
                    uiContext?.player?.play()
                }
            }
        }
        return super.performClick()
    }

    private fun isTimeShiftPlayback() =
        isTimeShiftAvailable(uiContext?.streamType?.value == StreamType.CONTENT)

    private fun isTimeShiftAvailable(isPlayingContent: Boolean): Boolean {
        return if (isPlayingContent) {
            // A null liveMode or showControls counts as false.
            val isLiveStreaming = uiContext?.liveMode?.value ?: false
            if (isLiveStreaming) {
                val controlAvailable = uiContext?.showControls?.value ?: false
                // A null lowLatency defaults to true, which rules time shift out.
                controlAvailable && !(uiContext?.lowLatency ?: true)
            } else false
        } else false
    }
}
