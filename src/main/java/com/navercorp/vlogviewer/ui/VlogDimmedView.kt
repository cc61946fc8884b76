/*
 * A full-size black layer whose opacity follows the bound context's dimmed-alpha status, scaled so
 * it never goes past a partial dim.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class VlogDimmedView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), VlogViewerUi {

    companion object {
        const val DIMMED_ALPHA = .6f
    }

    override fun bind(uiContext: VlogUiContext) {
        setBackgroundColor(Color.BLACK)
        uiContext.dimmedViewAlphaStatus.subscribe {
            // For example, a status of 1 gives alpha 0.6 and a status of 0.5 gives 0.3.
            alpha = it.toFloat() * DIMMED_ALPHA
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
    }

}
