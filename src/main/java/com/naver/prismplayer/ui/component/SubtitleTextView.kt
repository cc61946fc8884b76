/*
 * Shows subtitle cue text and hides itself whenever the text is blank. While it is attached to a
 * PrismUiContext, it hides on LOADING and clears its text when a cast device is selected or a cast
 * connection already exists. It caps its width by screen orientation on attach and on
 * configuration changes. Lock state changes set its bottom margin, which also reads the context's
 * retryCount, so the margin depends on both lock state and retries.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener

import kotlin.jvm.JvmOverloads

open class SubtitleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr), UiContextListener, EventListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Width is set on attach because only later configuration changes reach
        // onConfigurationChanged.
        updateMaxWidth(resources.configuration.orientation)
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.LOADING) {
                // LOADING resets both visibility and the bottom margin to the 15dp default.
                setVisibility(GONE)
                applyBottomMargin(false)
            }
        }
        uiContext.castState.subscribe {
            if (it is CastEvent.DeviceSelected) {
                setCueText("")
            }
        }
        // Covers a cast connection that already exists at attach time, clearing any cue text just
        // as the DeviceSelected branch does.
        if (CastManager.isConnected) {
            setCueText("")
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        setVisibility(GONE)
        applyBottomMargin(false)
        this.uiContext = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, giving the 260dp limit.
        updateMaxWidth(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    /**
     * Blank text such as "" or "  " sets GONE and anything else sets VISIBLE, so passing "" is how
     * callers clear the subtitle.
     */
    fun setCueText(text: String) {
        setText(text)
        setVisibility(if (text.isBlank()) GONE else VISIBLE)
    }

    override fun onLockStateChanged(enabled: Boolean) {
        applyBottomMargin(enabled)
    }

    /**
     * Example: enabled with retryCount 2 gives 40dp, while enabled with retryCount 0 or no context
     * gives 15dp, and disabled always gives 15dp; the result is converted to pixels through the
     * display metrics.
     */
    private fun applyBottomMargin(enabled: Boolean) {
        val p = layoutParams
        val dm = resources.displayMetrics
        // TODO : 추상화 작업이 필요함
        val dp = if (enabled) {
            // 값이 0 보다 크면 자막을 40dp 띄우고, 그 외에는 15dp
            if ((uiContext?.retryCount?.value ?: 0) > 0) 40f else 15f
        } else 15f
        val bottom = dm.dpToPx(dp)
        // Layout params of any other type keep their margin unchanged, though they are still
        // reassigned below.
        when (p) {
            is LinearLayout.LayoutParams -> p.bottomMargin = bottom
            is RelativeLayout.LayoutParams -> p.bottomMargin = bottom
            is FrameLayout.LayoutParams -> p.bottomMargin = bottom
            is ConstraintLayout.LayoutParams -> p.bottomMargin = bottom
        }
        layoutParams = p
    }

    private fun updateMaxWidth(orientation: Int) {
        val dm = resources.displayMetrics
        // TODO : 추상화 작업이 필요함
        // 가로에서는 350dp, 세로에서는 260dp
        val dp = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 350f else 260f
        val maxWidth = dm.dpToPx(dp)
        setMaxWidth(maxWidth)
    }
}
