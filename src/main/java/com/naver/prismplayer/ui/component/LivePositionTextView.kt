/*
 * Displays the current playback position while the context is in live mode. The text color comes
 * from the PrismLiveCurrentTextColor attribute and otherwise from the CONTENT stream type's
 * primary color. Visibility follows liveMode, and the text is refreshed from onPlaybackTimeChanged
 * through the shared TimeFormatter.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.TimeFormatter
import app.ui.util.setTextAndFixWidth

class LivePositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, UiEventListener {
    var uiContext: PrismUiContext? = null

    /**
     * The JVM setter is renamed so it does not clash with TextView's own setTextColor(int).
     */
    @set:JvmName("setPositionTextColor")
    var textColor: Int = ContextCompat.getColor(context, StreamType.CONTENT.primaryRes)
    val durationFormatter = TimeFormatter()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.LivePositionTextView).also {
            // If the attribute is absent, the default already assigned above is kept.
            textColor = it.getColor(R.styleable.LivePositionTextView_PrismLiveCurrentTextColor, textColor)
            // TypedArray must be recycled once the color has been read.
            it.recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.liveMode.subscribe {
            // GONE rather than INVISIBLE, so the view takes no layout space outside live mode.
            visibility = when {
                it -> VISIBLE
                else -> GONE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onPlaybackTimeChanged(currentPosition: Long, duration: Long) {
        // Both arguments are ignored; the position is read from the player itself, only while it
        // is ready, with 0 used if the player is gone by then.
        if (uiContext?.player?.isReady == true) {
            setTextAndFixWidth(durationFormatter.formatDuration(uiContext?.player?.currentPosition ?: 0))
        }
    }
}
