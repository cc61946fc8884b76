/*
 * Shows or hides this error container by following the context's error-page flag, and reports each
 * change to listeners through the event dispatcher; restoreView hides it again.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi {

    override fun bind(uiContext: VlogUiContext) {
        uiContext.isErrorPageVisible
            .subscribe {
                visibility = if (it) View.VISIBLE else View.GONE
                // The reported state is read back from the visibility just set, so listeners get
                // true only when the layout is now VISIBLE.
                uiContext.uiEventDispatcher.dispatch { onErrorLayerStateChanged(visibility == VISIBLE) }
            }
    }

    override fun unbind(uiContext: VlogUiContext) {

    }

    override fun initView(content: VlogConsumerContent) {
        super.initView(content)
    }

    override fun restoreView() {
        visibility = GONE
    }
}
