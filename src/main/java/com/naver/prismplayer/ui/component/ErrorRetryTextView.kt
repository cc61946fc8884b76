/*
 * Styled clickable text showing the retry string. A click reports a replay request of type ERROR
 * through the UI context, as ErrorRetryButton does, and the context is kept only between onAttach
 * and onDetach.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.utils.dpToPx

/**
 * Text view to display retry message when fatal error occurred.
 *
 * @suppress
 */
class ErrorRetryTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        // Padding is 6dp top and bottom and 23dp left and right, converted to pixels for the
        // current display.
        val vertical = resources.displayMetrics.dpToPx(6f)
        val horizontal = resources.displayMetrics.dpToPx(23f)
        setPadding(horizontal, vertical, horizontal, vertical)
        // Keeps extra font spacing from adding to the vertical padding.
        includeFontPadding = false
        maxLines = 2
        textSize = 14f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#805e5e5e"))
        text = resources.getString(UiResources.Strings.retry)
        // Clickable so that taps reach performClick.
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // The dispatch runs before super.performClick, so listeners get the replay request before
        // any OnClickListener; when detached, only the click listener runs.
        uiContext?.dispatch {
            onReplayButtonVisibilityChanged(true, ReplayButtonType.ERROR)
        }
        return super.performClick()
    }
}
