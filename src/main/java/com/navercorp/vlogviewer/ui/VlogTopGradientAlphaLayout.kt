/*
 * Inflates a gradient child into this layout, fades the whole view with the top-gradient alpha
 * stream from a VlogUiContext, and turns a top padding into the height of a status area child. The
 * binding reads views that init inflates, so inflation must come before any binding access.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogviewer.databinding.VlogviewerTopGradientLayoutBinding
import com.navercorp.vlogviewer.R

class VlogTopGradientAlphaLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), VlogViewerUi {

    /**
     * BIND only binds views already inside this layout and inflates nothing itself.
     */
    private val binding by viewBinding<VlogviewerTopGradientLayoutBinding>(CreateMethod.BIND)

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_top_gradient_layout, this, true)

        // An android:background set in XML goes to the gradient child; with none set, the default
        // gradient drawable is used.
        context.obtainStyledAttributes(attributes, R.styleable.VlogTopGradientAlphaLayout).run {
            when (val background = getDrawable(R.styleable.VlogTopGradientAlphaLayout_android_background)) {
                null -> binding.topGradient.setBackgroundResource(R.drawable.vlogviewer_top_gradient)
                else -> binding.topGradient.background = background
            }
            recycle()
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.topGradientAlphaStatus.subscribe {
            alpha = it
            isVisible = (it != 0f)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Only a positive top inset resizes the status area, so setPadding(0, 48, 0, 0) makes it
        // 48px tall, while a top of 0 keeps its previous height.
        if (top > 0) {
            binding.statusExpandArea.run {
                val layoutParams = layoutParams as ViewGroup.LayoutParams
                layoutParams.height = top
                setLayoutParams(layoutParams)
            }
        }
        // Top padding is always passed on as 0, so the status area takes up the inset instead of
        // padding.
        super.setPadding(left, 0, right, bottom)
    }

    override fun unbind(uiContext: VlogUiContext) {

    }
}
