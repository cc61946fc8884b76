/*
 * Fades this layout with each value from the top-container alpha stream of a VlogUiContext, and
 * hides it fully when the value is exactly zero.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

class VlogTopContainerAlphaLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), VlogViewerUi {

    override fun bind(uiContext: VlogUiContext) {
        uiContext.topContainerAlphaStatus.subscribe {
            alpha = it
            // The core-ktx isVisible setter maps false to GONE, so 0.3f shows the layout at 30%
            // opacity, while 0f drops it from layout and touch handling.
            isVisible = (it != 0f)
        }
    }

    override fun unbind(uiContext: VlogUiContext) {

    }
}
