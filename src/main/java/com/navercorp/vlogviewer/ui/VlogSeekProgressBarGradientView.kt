/*
 * Gradient backdrop behind the seek bar, hidden until bound, then shown while the view state is
 * STATE5 or the event manager reports the thumb as invisible.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.vlogviewer.R

class VlogSeekProgressBarGradientView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi {

    init {
        setBackgroundResource(R.drawable.vlogviewer_seekbar_gradient)
        visibility = View.GONE
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.viewState.subscribe {
            visibility = if(it == VlogUiState.STATE5 || uiContext.eventManager.isThumbInvisible()) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        // Unbinding leaves it INVISIBLE rather than GONE, so it keeps its space in the layout.
        visibility = View.INVISIBLE
    }

}
