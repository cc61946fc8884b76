/*
 * Shows a bottom gradient whose opacity follows the UI context's gradient-alpha stream. At
 * construction it takes the android:background from the XML attributes, or falls back to the
 * bundled gradient drawable. Once bind runs, each emitted alpha sets both opacity and visibility.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogBottomGradientAlphaLayout @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), VlogViewerUi {

    init {
        context.obtainStyledAttributes(
            attributes, R.styleable.VlogBottomGradientAlphaLayout
        ).apply {
            // The typed array is recycled after this, whichever branch runs.
            this.getDrawable(R.styleable.VlogBottomGradientAlphaLayout_android_background)?.let { background ->
                setBackground(background)
            } ?: run {
                setBackgroundResource(R.drawable.vlogviewer_bottom_gradient)
            }
        }.recycle()
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.bottomGradientAlphaStatus.subscribe {
            alpha = it
            // An alpha of 0 or below uses GONE, so the view takes no layout space. For example,
            // 0.5f shows the gradient at half opacity.
            visibility = if (it > 0f) View.VISIBLE else View.GONE
        }
    }

    override fun initView(content: VlogConsumerContent) {
        super.initView(content)
    }

    override fun restoreView() {
        super.restoreView()
    }

    override fun unbind(uiContext: VlogUiContext) {
    }
}
