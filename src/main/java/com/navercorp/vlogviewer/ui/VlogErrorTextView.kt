/*
 * Builds the error message text view from XML attributes, with a default for gravity, letter
 * spacing, colour, size, line spacing and text whenever an attribute is absent. After bind, its
 * text and visibility follow the context's error message stream.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent

class VlogErrorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), VlogViewerUi {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VlogErrorTextView)
        gravity = typedArray.getInteger(R.styleable.VlogErrorTextView_android_gravity, Gravity.CENTER_HORIZONTAL)
        letterSpacing = typedArray.getFloat(R.styleable.VlogErrorTextView_android_letterSpacing, -0.01f)
        setTextColor(
            typedArray.getColorStateList(R.styleable.VlogErrorTextView_android_textColor)
                ?: ColorStateList.valueOf(Color.parseColor("#66ffffff"))
        )
        // Size and extra line spacing are read as pixel dimensions, falling back to 15dp and 8dp
        // converted by dpToPx. They are applied in pixels, so no further scaling happens.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimensionPixelSize(
                R.styleable.VlogErrorTextView_android_textSize, dpToPx(15f)
            ).toFloat()
        )
        setLineSpacing(
            typedArray.getDimensionPixelSize(
                R.styleable.VlogErrorTextView_android_lineSpacingExtra, dpToPx(8f)
            ).toFloat(),
            getLineSpacingMultiplier()
        )
        // Text set in XML wins; without it the network-error-and-retry string resource is shown.
        typedArray.getText(R.styleable.VlogErrorTextView_android_text)?.let { text = it }
            ?: setText(R.string.vlogcommon_network_error_and_retry)
        // Recycled only after every attribute has been read, because a recycled TypedArray must
        // not be read again.
        typedArray.recycle()
    }

    override fun initView(content: VlogConsumerContent) {
        super.initView(content)
    }

    override fun bind(uiContext: VlogUiContext) {
        uiContext.errorLayoutMessageString
            .subscribe {
                // A blank or whitespace-only message hides the view with GONE but still stores the
                // text, so an empty message takes no space in the layout.
                visibility = if (it.isNotBlank()) VISIBLE else GONE
                text = it
            }
    }

    override fun unbind(uiContext: VlogUiContext) {
    }

    override fun restoreView() {
        super.restoreView()
    }
}
