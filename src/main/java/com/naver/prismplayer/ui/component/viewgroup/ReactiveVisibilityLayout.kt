/*
 * Shows a FrameLayout while the attached PrismUiContext's playback rate is at least 1f and sets it
 * to GONE below that, so it then takes no layout space, updating on every playbackRate emission.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

/**
 * PrismUIContext 의 재생 속도에 따라 [visibility] 상태가 달라지는 [FrameLayout]
 *
 *  - PlaybackRate < 1f [View.GONE]
 *  - PlaybackRate >= 1f [View.VISIBLE]
 *
 */
open class ReactiveVisibilityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playbackRate.subscribe { value ->
            when {
                // Exactly 1f counts as visible: 0.5f gives GONE, while 1f or 2f gives VISIBLE.
                value >= 1f -> visibility = View.VISIBLE
                else -> visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing, so the last visibility set stays.
     */
    override fun onDetach(uiContext: PrismUiContext) {

    }
}
