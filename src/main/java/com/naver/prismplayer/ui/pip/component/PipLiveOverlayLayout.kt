/*
 * Shows this overlay only while the live status is STOPPED or ENDED and sets it to GONE for every
 * other status. The subscription is made in onAttach, and onDetach leaves it in place.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

internal open class PipLiveOverlayLayout : ConstraintLayout, UiContextListener {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.apply {
            // Each status update sets visibility outright, so a stream moving from STOPPED to
            // another status hides the overlay again.
            liveStatus.subscribe {
                when (it.liveStatus) {
                    LiveStatus.STOPPED, LiveStatus.ENDED -> {
                        this@PipLiveOverlayLayout.visibility = View.VISIBLE
                    }
                    else -> this@PipLiveOverlayLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // nothing to detach
    }
}
