/*
 * Shows the context's subtitleText, visible only when that text is non-empty, isAd is true and the
 * playback rate is at least 1. Subtitle or ad changes update the text and then the visibility;
 * rate changes update only the visibility. updateVisibility reads current values from the stored
 * context, so it has no effect once detached.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.combineProperties

open class LiveUserCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.run {

            // isAd is combined only to trigger a recheck; just the subtitle text from the pair is
            // shown.
            uiContext.subtitleText.combineProperties(uiContext.isAd) {
                text = it.first
                updateVisibility()
            }

            uiContext.playbackRate.subscribe {
                updateVisibility()
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility() {
        uiContext?.let { ui ->
            visibility = if (ui.subtitleText.value.isNotEmpty() && ui.isAd.value && ui.playbackRate.value >= 1f) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
