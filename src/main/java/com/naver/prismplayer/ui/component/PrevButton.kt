/*
 * Image view that, once given a PrismUiContext, shows itself only for non-ad streams while a
 * poster is shown, and takes its enabled state from the controls auto-hide flag. It also sets its
 * right margin from XML portrait and landscape values. onAttach stores the context, subscribes to
 * those properties and applies the margin, and onConfigurationChanged reapplies the margin on
 * rotation. A click sets replayRequested and dispatches onPlayingChanged(true) only while that
 * flag is still false.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties

open class PrevButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Right margin in pixels for non-landscape orientations, where -1 means unset; updateMargins
     * does nothing unless both margins are set.
     */
    var portraitMargin = -1

    var landscapeMargin = -1

    init {
        isClickable = true

        context.obtainStyledAttributes(attrs, R.styleable.PrevButton).apply {
            // getDimension returns pixels as a float, so 12.7 becomes 12 after toInt, and a
            // missing attribute keeps -1.
            portraitMargin =
                this.getDimension(R.styleable.PrevButton_portraitMargin, -1f).toInt()
            landscapeMargin =
                this.getDimension(R.styleable.PrevButton_landscapeMargin, -1f).toInt()
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.streamType.combineProperties(
            uiContext.showPoster
        ) { (type, showPoster) ->
            visibility = if (type != StreamType.AD && showPoster) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        uiContext.controlsAutoHide.subscribe { autoHide ->
            isEnabled = autoHide
        }
        updateMargins()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateMargins() {
        val params = layoutParams ?: return
        if (portraitMargin == -1 || landscapeMargin == -1) return

        val orientation = resources.configuration.orientation
        // Every orientation other than landscape, including undefined, takes the portrait margin.
        val margin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeMargin
        } else {
            portraitMargin
        }
        // Only these four LayoutParams types receive the margin; any other type is left unchanged.
        when (params) {
            is LinearLayout.LayoutParams -> params.rightMargin = margin
            is RelativeLayout.LayoutParams -> params.rightMargin = margin
            is FrameLayout.LayoutParams -> params.rightMargin = margin
            is ConstraintLayout.LayoutParams -> params.rightMargin = margin
        }
        // Reassigning layoutParams makes the view lay out again with the new margin.
        layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Once replayRequested is true, further clicks skip the dispatch and only run the
            // normal click handling.
            if (it.replayRequested.value) return super.performClick()
            it.replayRequested.set(true)
            it.dispatch {
                onPlayingChanged(true)
            }
        }
        return super.performClick()
    }
}
