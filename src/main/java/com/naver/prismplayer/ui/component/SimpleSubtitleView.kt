/*
 * A frame with one text view that shows subtitle cue text, and the whole frame hides whenever the
 * text is blank. Once attached to a UI context, it hides itself when the player state becomes
 * LOADING. It clears its text when a cast device is selected or a cast connection already exists.
 * Text size, line spacing and the frame's own margins follow screen orientation, and they are
 * reapplied on attach and on each configuration change. Cue text arrives through onCueText or
 * direct setCueText calls.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import com.naver.prismplayer.ui.utils.dpToPx

class SimpleSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener, UiEventListener {
    /**
     * Created in init as the only child, wrap-content and centered, so the dark background fits
     * the text.
     */
    val subtitleTextView: AppCompatTextView
    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        applyOrientation(resources.configuration.orientation)
        uiContext.playerState.subscribe {
            // Hiding on LOADING leaves the text in place, so the next non-blank setCueText shows
            // it again.
            if (it == PrismPlayer.State.LOADING) {
                visibility = View.GONE
            }
        }
        uiContext.castState.subscribe {
            if (it is CastEvent.DeviceSelected) {
                setCueText("")
            }
        }
        // Checked once at attach, so a connection made before attach still clears the text; later
        // selections arrive through castState.
        if (CastManager.isConnected) {
            setCueText("")
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Detaching hides the frame but keeps the current text.
        visibility = View.GONE
        this.uiContext = null
    }

    private fun applyOrientation(orientation: Int) {
        subtitleTextView.apply {
            // Landscape gives 18sp text with 6dp extra spacing; portrait or undefined orientation
            // gives 12sp with 4dp.
            textSize = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 18f else 12f
            // A multiplier of 1 means only the dp-converted extra spacing is added between lines.
            setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) 6f else 4f,
                    resources.displayMetrics
                ), 1f
            )
        }

        val displayMetrics = resources.displayMetrics
        // Side margins are 20dp in landscape and 10dp otherwise; the bottom margin is 16dp or
        // 11dp. For example, at density 2, landscape gives 40px sides and 32px bottom.
        val fixedW = displayMetrics.dpToPx(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) 20f else 10f
        )
        val fixedH = displayMetrics.dpToPx(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) 16f else 11f
        )
        // Only the four listed parent types get margins; other types are left unchanged.
        // Reassigning the params makes the view lay out again with the new margins.
        this.layoutParams = this.layoutParams.apply {
            when (this) {
                is LinearLayout.LayoutParams -> {
                    bottomMargin = fixedH
                    leftMargin = fixedW
                    rightMargin = fixedW

                }
                is RelativeLayout.LayoutParams -> {
                    bottomMargin = fixedH
                    leftMargin = fixedW
                    rightMargin = fixedW
                }
                is FrameLayout.LayoutParams -> {
                    bottomMargin = fixedH
                    leftMargin = fixedW
                    rightMargin = fixedW
                }
                is ConstraintLayout.LayoutParams -> {
                    bottomMargin = fixedH
                    leftMargin = fixedW
                    rightMargin = fixedW
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to the portrait sizes and margins.
        applyOrientation(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    init {
        val textView = AppCompatTextView(context).apply {
            val displayMetrics = resources.displayMetrics
            // Left, Right Padding : 6
            val srtFixedPaddingW = displayMetrics.dpToPx(6f)
            // Bottom, Top Padding : 4
            val srtFixedPaddingH = displayMetrics.dpToPx(4f)

            alpha = 0.9f
            // text
            setTextColor(Color.WHITE)
            // These starting values match the portrait sizes and are overwritten by
            // applyOrientation on attach.
            textSize = 12f
            setPadding(srtFixedPaddingW, srtFixedPaddingH, srtFixedPaddingW, srtFixedPaddingH)
            // This is semi-transparent black, further dimmed by the view's 0.9 alpha.
            setBackgroundColor(Color.parseColor("#CC000000"))
            setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    resources.displayMetrics
                ), 1f
            )
            gravity = Gravity.CENTER
        }

        subtitleTextView = textView

        addView(
            textView, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    override fun onCueText(text: String) {
        setCueText(text)
    }

    fun setCueText(text: String) {
        subtitleTextView.text = text
        // isBlank treats empty or whitespace-only text as nothing to show, so passing "" hides the
        // frame; the cast handlers rely on this.
        visibility = if (text.isBlank())
            View.GONE
        else
            View.VISIBLE
    }
}
