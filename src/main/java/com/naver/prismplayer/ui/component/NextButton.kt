/*
 * An image button that is shown when the stream is not an ad and a poster is showing, and is
 * enabled only while autoPlay is on. Its left margin switches between a portrait and a landscape
 * value. onAttach wires the subscriptions and applies the margin once, and each configuration
 * change applies it again. A click sets replayRequested on the UI context and dispatches
 * onNextButtonVisibilityChanged with true and OVERLAY. While that flag stays set, further clicks
 * skip the dispatch.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.NextButtonType

open class NextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) :
    AppCompatImageButton(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    /**
     * Margins in pixels taken from styled attributes, where -1 means unset; updateMargins changes
     * nothing unless both are set.
     */
    var portraitMargin = -1
    var landscapeMargin = -1

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, UiResources.Styleable.NextButton)
            .run {
                // getDimension returns a float in pixels, and the -1f default survives toInt as
                // -1, so an absent attribute keeps the unset marker.
                portraitMargin =
                    getDimension(
                        UiResources.Styleable.NextButton_portraitMargin,
                        -1f
                    ).toInt()
                landscapeMargin =
                    getDimension(
                        UiResources.Styleable.NextButton_landscapeMargin,
                        -1f
                    ).toInt()
                recycle()
            }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        combineProperties(
            uiContext.streamType,
            uiContext.showPoster
        ) { (streamType, showPoster) ->
            visibility = if (streamType != StreamType.AD && showPoster)
                View.VISIBLE
            else
                View.GONE
        }
        uiContext.autoPlay.subscribe { isEnabled = it }
        updateMargins()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    fun updateMargins() {
        // With no layout params yet, or with either margin unset, the current margin is left
        // unchanged.
        if (layoutParams == null || portraitMargin == -1 || landscapeMargin == -1) return
        val params = layoutParams
        val newMargin =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeMargin
            } else {
                portraitMargin
            }
        when (params) {
            is LinearLayout.LayoutParams -> params.leftMargin = newMargin
            is RelativeLayout.LayoutParams -> params.leftMargin = newMargin
            is FrameLayout.LayoutParams -> params.leftMargin = newMargin
            is ConstraintLayout.LayoutParams -> params.leftMargin = newMargin
        }
        // Assigning the params back makes the view request a new layout so the changed margin
        // takes effect; layout types other than the four handled keep their margin.
        layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // A replay is already requested, so the dispatch is skipped and repeated clicks notify
            // listeners only once.
            if (it.replayRequested.value) {
                return super.performClick()
            }
            it.replayRequested.set(true)
            it.dispatch { onNextButtonVisibilityChanged(true, NextButtonType.OVERLAY) }
        }

        return super.performClick()
    }
}
