/*
 * Image view that swaps between two XML drawables according to the playback rate from
 * PrismUiContext, showing activeDrawable at rate 1 or above and normalDrawable below it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener

open class ReactiveImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), UiContextListener {

    private var normalDrawable: Drawable? = null

    private var activeDrawable: Drawable? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReactiveImageButton).apply {
            normalDrawable =
                getDrawable(R.styleable.ReactiveImageButton_normalDrawable)
            activeDrawable =
                getDrawable(R.styleable.ReactiveImageButton_activeDrawable)
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playbackRate.subscribe { playbackRate ->
            val rate = playbackRate.toFloat()
            val active = activeDrawable
            val normal = normalDrawable
            // Both drawables must be set, and if either is missing the current image is left
            // untouched. For example, rate 0.5 shows normal, while 1.0 and 1.5 show active.
            if (active != null && normal != null) {
                setImageDrawable(if (rate >= 1f) active else normal)
            }
        }
    }

    /**
     * No context reference is kept, so there is nothing to clear on detach.
     */
    override fun onDetach(uiContext: PrismUiContext) {
    }
}
