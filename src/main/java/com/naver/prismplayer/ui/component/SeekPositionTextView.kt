/*
 * Shows the time position of seek progress reported by seek bar callbacks, as a negative offset
 * from the live edge in live mode. The view is enabled only when no thumbnail sprites or live
 * thumbnails are available, unless keepEnabled is set. A disabled view ignores progress. The label
 * is hidden on finish and detach, made invisible on reset, and shown when a progress update's
 * second argument is false.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.TimeFormatter
import java.util.Locale
import app.ui.util.setTextAndFixWidth

open class SeekPositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {
    private var uiContext: PrismUiContext? = null
    private val timeFormatter = TimeFormatter()
    /**
     * Read from the keepEnabled styled attribute; when true the view stays enabled even if
     * thumbnails exist.
     */
    private var keepEnabled: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.SeekPositionTextView)
            .also {
                keepEnabled = it.getBoolean(UiResources.Styleable.SeekPositionTextView_keepEnabled, keepEnabled)
            }
            .recycle()
    }

    override fun onDrawingSeekProgressChanged(
        drawingSeekBar: DrawingSeekProgressBar, progress: Int, fromUser: Boolean
    ) {
        updateProgressText(progress, fromUser)
    }

    override fun onSeekBarProgressChanged(
        seekBar: SeekBar, progress: Int, liveSeek: Boolean, forLCS: Boolean
    ) {
        updateProgressText(progress, forLCS)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.FINISHED -> visibility = View.GONE
                else -> return@subscribe
            }
        }

        // Example: sprites whose first entry has URIs disable the view unless keepEnabled is set;
        // null or empty sprites with no live thumbnails enable it.
        uiContext.recommendations.combineProperties(uiContext.thumbnails) { (sprites, liveThumbnails) ->
            isEnabled =
                ((sprites.isNullOrEmpty() || sprites[0].uris.isEmpty()) && liveThumbnails.isNullOrEmpty()) || keepEnabled
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        visibility = View.GONE
        this.uiContext = null
    }

    private fun updateProgressText(progress: Int, liveSeek: Boolean) {
        if (!isEnabled) return
        val uiContext = uiContext ?: return
        var time = progress.toLong()
        val duration = uiContext.player?.duration ?: 0L
        if (uiContext.liveMode.value) {
            // Example: duration 600000, session timeout 300000 and progress 100000 give min 300000
            // minus 100000, so 200000 is shown with a leading minus; larger progress is floored at
            // 0.
            val currentToLive = duration.coerceAtMost(uiContext.sessionTimeoutMs)
            time = (currentToLive - time).coerceAtLeast(0L)
        }

        if (liveSeek.not()) {
            visibility = View.VISIBLE
        }
        setTextAndFixWidth(
            if (uiContext.liveMode.value) {
                // Locale.US keeps the format independent of the device locale.
                String.format(Locale.US, "-%s", timeFormatter.formatDuration(time))
            } else {
                timeFormatter.formatDuration(time)
            }
        )
    }

    override fun onReset() {
        // INVISIBLE keeps the view's layout space, unlike the GONE used on finish and detach.
        visibility = View.INVISIBLE
    }
}
