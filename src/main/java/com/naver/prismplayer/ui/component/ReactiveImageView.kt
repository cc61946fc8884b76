/*
 * Image view that, after onAttach subscribes to the playback rate, shows activeDrawable when the
 * rate is at least 1 and normalDrawable otherwise, with both drawables read from XML.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener

open class ReactiveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), UiContextListener {
    private var normalDrawable: Drawable? = null
    private var activeDrawable: Drawable? = null


    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReactiveImageView).apply {
            normalDrawable = getDrawable(R.styleable.ReactiveImageView_normalDrawable)
            activeDrawable = getDrawable(R.styleable.ReactiveImageView_activeDrawable)

            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playbackRate.subscribe { playbackRate ->
            val rate = playbackRate.toFloat()
            val active = activeDrawable
            val normal = normalDrawable

            // Without both drawables the update is skipped, which keeps whatever image the layout
            // set. Rate 0.75 picks normal, and 1.0 picks active.
            if (active == null || normal == null) return@subscribe

            setImageDrawable(if (rate >= 1F) active else normal)
        }
    }

    /**
     * No reference to uiContext is kept, so detaching has nothing to release.
     */
    override fun onDetach(uiContext: PrismUiContext) {
    }
}
