/*
 * Shows the next-video layout only when playback has finished and the finish behavior is
 * NEXT_VIDEO. Both subscribed streams call the same check, which reads the latest value of each
 * from the stored context. A change to either stream therefore re-evaluates both conditions
 * together.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import kotlin.jvm.JvmOverloads

/**
 * 다음 비디오 재생 진행시 나오는 Layout
 *
 * @see VideoFinishBehavior.NEXT_VIDEO
 */
open class NextVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        // INVISIBLE rather than GONE keeps the layout's space. With no context attached, the state
        // reads as null and the layout stays hidden.
        visibility = if (uiContext?.playerState?.value !== PrismPlayer.State.FINISHED) {
            View.INVISIBLE
        } else {
            if (uiContext?.finishBehavior?.value === VideoFinishBehavior.NEXT_VIDEO) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.finishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Hidden here because, once the context is cleared, any later check would also resolve to
        // INVISIBLE.
        visibility = View.INVISIBLE
        this.uiContext = null
    }
}
