/*
 * Shows a ConstraintLayout only when the attached player has finished and the finish behavior is
 * REPLAY_VIEW, and otherwise keeps it INVISIBLE, so it still occupies layout space. onAttach
 * stores the context and subscribes to both playerState and finishBehavior. Either emission
 * re-evaluates both current values through updateVisibility.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior

/**
 *
 * 재생 종료 이벤트를 구독하여 가시상태를 제어
 *
 * 1. playerState == FINISHED
 * 2. VideoFinishBehavior == [VideoFinishBehavior.REPLAY_VIEW]
 *
 * 두 조건에 부합을 때 visible, 그렇지 않을 경우 invisible
 *
 * @see PrismUiContext.playerState
 * @see PrismUiContext.finishBehavior
 */
open class ReplayViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiContextListener {

    /**
     * Held so updateVisibility can read both current values whichever stream fired; it is null
     * before onAttach and after onDetach, and then updateVisibility yields INVISIBLE.
     */
    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        when {
            uiContext?.playerState?.value != PrismPlayer.State.FINISHED ->
                visibility = INVISIBLE
            else -> {
                visibility =
                    when (uiContext?.finishBehavior?.value) {
                        // For example a FINISHED state with a null or any other behavior stays
                        // INVISIBLE.
                        VideoFinishBehavior.REPLAY_VIEW -> VISIBLE
                        else -> INVISIBLE
                    }
            }
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        // Set before subscribing, in case a subscription calls updateVisibility at once and reads
        // this field.
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.finishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
