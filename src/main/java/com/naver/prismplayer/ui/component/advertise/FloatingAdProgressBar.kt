/*
 * A horizontal ad progress bar that, once attached, repositions itself on each value from the
 * context's retryCount stream. Each value sets the bottom margin, and the left and right margins
 * become a fixed 15dp inset converted to pixels.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.utils.dpToPx

open class FloatingAdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : AdProgressBar(context, attrs, defStyleAttr) {

    /**
     * Converted once, on first use inside the subscription, and reused for every later value.
     */
    private val horizontalMargin by lazy {
        resources.displayMetrics.dpToPx(MARGIN_DP)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        uiContext.retryCount.subscribe {
            val layoutParams = this@FloatingAdProgressBar.layoutParams
            // Integer math: a value of 200 and a height of 10 give 100 - 5 = 95 pixels, which
            // centres the bar on half the value.
            val verticalMargin = it / 2 - this.layoutParams.height / 2

            // Only these four parent types get margins; any other type is reassigned with its
            // margins unchanged.
            when (layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.apply {
                    bottomMargin = verticalMargin

                    rightMargin = horizontalMargin
                    leftMargin = horizontalMargin
                }
                is RelativeLayout.LayoutParams -> layoutParams.apply {
                    bottomMargin = verticalMargin

                    rightMargin = horizontalMargin
                    leftMargin = horizontalMargin
                }
                is FrameLayout.LayoutParams -> layoutParams.apply {
                    bottomMargin = verticalMargin

                    rightMargin = horizontalMargin
                    leftMargin = horizontalMargin
                }
                is ConstraintLayout.LayoutParams -> layoutParams.apply {
                    bottomMargin = verticalMargin

                    rightMargin = horizontalMargin
                    leftMargin = horizontalMargin
                }
            }

            // Reassigning the mutated params makes the view request a new layout so the margins
            // take effect.
            this@FloatingAdProgressBar.layoutParams = layoutParams
        }
    }

    companion object {
        private const val MARGIN_DP = 15f
    }
}
