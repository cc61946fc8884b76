/*
 * An image button for picture-in-picture that shows itself only for a non-ad stream whose seek
 * range has first greater than second while showPoster is true, and takes its enabled state from
 * autoPlay. A left margin chosen by orientation is read from XML in init and applied by
 * updateMargins on attach and on each configuration change. A click sets replayRequested and
 * dispatches a next-button event, but only while that flag is false.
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
import com.naver.prismplayer.ui.listener.NextButtonType

open class PipNextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {
    private var uiContext: PrismUiContext? = null
    /**
     * Both margins use -1 to mean unset. These initializers run before init, so XML values
     * overwrite them, and updateMargins does nothing while either one is -1.
     */
    var landscapeMargin = -1
    var portraitMargin = -1

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // showPoster is only read when streamType or seekRange emits, so a change to showPoster
        // alone leaves visibility as it was. For example, a seek range of (10, 5) on a non-AD
        // stream with showPoster true gives VISIBLE, and (0, 100) gives GONE.
        uiContext.streamType.combineProperties(uiContext.seekRange) { (streamType, seekRange) ->
            visibility = if (seekRange.first > seekRange.second && streamType != StreamType.AD && uiContext.showPoster.value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        uiContext.autoPlay.subscribe {
            isEnabled = it
        }
        updateMargins()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * In landscape this uses landscapeMargin, and in any other orientation it uses portraitMargin.
     * Only the four LayoutParams types listed get the new left margin, but the params are set
     * again in every case.
     */
    fun updateMargins() {
        val layoutParams = layoutParams
        if (layoutParams != null && portraitMargin != -1 && landscapeMargin != -1) {
            val margin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMargin
            } else {
                portraitMargin
            }
            when (layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.leftMargin = margin
                is RelativeLayout.LayoutParams -> layoutParams.leftMargin = margin
                is FrameLayout.LayoutParams -> layoutParams.leftMargin = margin
                is ConstraintLayout.LayoutParams -> layoutParams.leftMargin = margin
            }
            setLayoutParams(layoutParams)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    init {
        setClickable(true)
        context.obtainStyledAttributes(attrs, R.styleable.PipNextButton).apply {
            // getDimension returns pixels and toInt truncates, so 12.7f becomes 12. A missing
            // attribute stays at -1.
            portraitMargin = getDimension(R.styleable.PipNextButton_portraitMargin, -1f).toInt()
            landscapeMargin = getDimension(R.styleable.PipNextButton_landscapeMargin, -1f).toInt()
        }.recycle()
    }

    open override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (uiContext.replayRequested.value) {
                // Already requested: skip dispatching again.
                return super.performClick()
            }
            // The flag is set before the dispatch, so listeners already see it as true.
            // super.performClick runs on every path.
            uiContext.replayRequested.set(true)
            uiContext.dispatch { onNextButtonVisibilityChanged(true, NextButtonType.OVERLAY) }
        }
        return super.performClick()
    }
}
