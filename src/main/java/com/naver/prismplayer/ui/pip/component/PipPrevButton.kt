/*
 * The mirror of the next button: it is shown under the same seek-range, stream-type and showPoster
 * test, but its enabled state follows controlsAutoHide and its orientation margin goes on the
 * right side. Margins come from PipPrevButton XML attributes and are reapplied on attach and on
 * configuration changes. A click sets replayRequested once and dispatches onPlayingChanged(true)
 * to the context's listeners.
 */
package com.naver.prismplayer.ui.pip.component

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

open class PipPrevButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {
    private var uiContext: PrismUiContext? = null
    var landscapeMargin = -1
    /**
     * A value of -1 means the margin was not set in XML. If either margin is still -1,
     * updateMargins leaves the layout alone.
     */
    var portraitMargin = -1

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // The callback receives the combined pair from streamType and seekRange. showPoster is
        // read at that moment and does not trigger the callback itself. Equal seek-range ends,
        // such as (5, 5), give GONE.
        uiContext.streamType.combineProperties(uiContext.seekRange) { (streamType, seekRange) ->
            visibility = if (seekRange.first > seekRange.second && streamType != StreamType.AD && uiContext.showPoster.value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        uiContext.controlsAutoHide.subscribe {
            isEnabled = it
        }
        updateMargins()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * The early return covers three cases: the view has no params yet, or either margin is unset.
     * Otherwise a landscape orientation picks landscapeMargin and every other orientation picks
     * portraitMargin, which is written as the right margin.
     */
    fun updateMargins() {
        val layoutParams = layoutParams
        if (layoutParams == null || portraitMargin == -1 || landscapeMargin == -1) {
            return
        }
        val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeMargin
        } else {
            portraitMargin
        }
        when (layoutParams) {
            is LinearLayout.LayoutParams -> layoutParams.rightMargin = margin
            is RelativeLayout.LayoutParams -> layoutParams.rightMargin = margin
            is FrameLayout.LayoutParams -> layoutParams.rightMargin = margin
            is ConstraintLayout.LayoutParams -> layoutParams.rightMargin = margin
        }
        setLayoutParams(layoutParams)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    init {
        setClickable(true)
        context.obtainStyledAttributes(attrs, R.styleable.PipPrevButton).apply {
            // A dimension that resolves to exactly -1 pixels cannot be told apart from a missing
            // attribute.
            portraitMargin = getDimension(R.styleable.PipPrevButton_portraitMargin, -1f).toInt()
            landscapeMargin = getDimension(R.styleable.PipPrevButton_landscapeMargin, -1f).toInt()
        }.recycle()
    }

    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (uiContext.replayRequested.value) {
                // Already requested: skip dispatching again.
                return super.performClick()
            }
            // Setting the flag first means a second click skips the dispatch until replayRequested
            // goes back to false. If no context is attached, only super.performClick runs.
            uiContext.replayRequested.set(true)
            uiContext.dispatch { onPlayingChanged(true) }
        }
        return super.performClick()
    }
}
