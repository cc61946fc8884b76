/*
 * Video ad progress bar that sets its own layout margins by screen orientation. In landscape it
 * gets 15 dp side margins and a bottom margin derived from uiContext.retryCount; in portrait all
 * margins are zero. The margins are applied on attach, again on every retryCount emission, and on
 * every configuration change. setMargins writes the four margins into whichever of four known
 * layout param types the view has, then reassigns the params.
 */
package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext

/**
 * Video Ad progress
 */
open class SimpleAdProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attributes, defStyleAttr) {
    /**
     * 15 dp in pixels, computed on first access.
     */
    private val horizontalMargin by lazy { resources.displayMetrics.dpToPx(15f) }

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)

        applyOrientationTo(resources.configuration.orientation)
        uiContext.retryCount.subscribe { applyOrientationTo(resources.configuration.orientation) }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is treated as portrait, which clears all margins.
        applyOrientationTo(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
    }

    private fun applyOrientationTo(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val retryMaxTime = uiContext?.retryCount?.value ?: 0
            // Integer halves: retryCount 200 and height 40 give 100 - 20 = 80, which goes to the
            // bottom margin; retryCount 0 with height 40 gives -20.
            val topMargin = (retryMaxTime / 2) - (layoutParams.height / 2)
            setMargins(horizontalMargin, 0, horizontalMargin, topMargin)
        } else {
            setMargins(0, 0, 0, 0)
        }
    }

    private fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // Layout param types other than these four keep their existing margins.
        layoutParams.let { param ->
            when (param) {
                is LinearLayout.LayoutParams ->
                    with(param) {
                        topMargin = top
                        bottomMargin = bottom
                        leftMargin = left
                        rightMargin = right
                    }
                is RelativeLayout.LayoutParams ->
                    with(param) {
                        topMargin = top
                        bottomMargin = bottom
                        leftMargin = left
                        rightMargin = right
                    }
                is FrameLayout.LayoutParams ->
                    with(param) {
                        topMargin = top
                        bottomMargin = bottom
                        leftMargin = left
                        rightMargin = right
                    }
                is ConstraintLayout.LayoutParams ->
                    with(param) {
                        topMargin = top
                        bottomMargin = bottom
                        leftMargin = left
                        rightMargin = right
                    }
                else -> {
                }
            }
            // Reassigning the params requests a new layout so the changed margins take effect.
            layoutParams = param
        }
    }


}
