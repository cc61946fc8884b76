/*
 * Text view that switches between two XML text sizes by playback rate, using activeTextSize at
 * rate 1 or above and inactiveTextSize below it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener

open class ReactiveTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    private var inactiveTextSize = 0F

    private var activeTextSize = 0F

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReactiveTextView).apply {
            // getDimension gives pixels, and 0 stays as the value when the attribute is absent.
            inactiveTextSize = getDimension(R.styleable.ReactiveTextView_inactiveTextSize, inactiveTextSize)
            activeTextSize = getDimension(R.styleable.ReactiveTextView_activeTextSize, activeTextSize)

            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playbackRate.subscribe { playbackRate ->
            val rate = playbackRate.toFloat()

            // A size of 0 marks that size as unset, so both must be given before any size change
            // happens.
            if (activeTextSize == 0F || inactiveTextSize == 0F) return@subscribe

            // The sizes are already in pixels, so COMPLEX_UNIT_PX applies them without another
            // density or font-scale conversion.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (rate >= 1F) activeTextSize else inactiveTextSize)
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
