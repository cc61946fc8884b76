/*
 * Reacts to side taps by moving the player to the previous or next index and playing an edge
 * effect showing that index's title. The context set in bind supplies the player, title lookup and
 * event manager, and unbind clears it. Finish is reported through the event manager, either after
 * the effect ends or at once, with the action, when no move happened.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.naver.prismplayer.player.EventListener
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerSideTapViewBinding
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

/**
 * 화면 양 끝의 더블탭 효과 UI
 */
class VlogSideTapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), EventListener, VlogViewerUi, VlogUiEventListener {

    private var uiContext: VlogUiContext? = null
    /**
     * Binds to the views inflated in init instead of inflating its own.
     */
    private val binding: VlogviewerSideTapViewBinding by viewBinding(CreateMethod.BIND, attachToParent = false)

    init {
        // This view is the root, so the binding can find both effect views.
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_side_tap_view, this)
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    /**
     * 더블탭 처리
     */
    override fun onStartSideTap(action: SideTapAction) {
        // -1 means the index could not be moved
        var index = -1
        when (action) {
            SideTapAction.BY_LEFT_TAP -> {
                VlogViewerNClicks.send("vges.inxpre")
                VlogAnalytics.sendFirebaseCode(
                    "tap",
                    "view_player",
                    "player_index_prev"
                )
                // With no bound player, index stays -1 and the else branch runs.
                uiContext?.player?.run { index = seekPrevIndex() }
                if (index >= 0) {
                    // When no title lookup is bound, an empty title is shown.
                    binding.leftEffectView.startSideTap(uiContext?.indexTitle?.invoke(index) ?: "")
                    // Once the effect ends, finish is reported without an action, unlike the
                    // no-move path.
                    binding.leftEffectView.setOnSideTapEffectCompleteListener {
                        uiContext?.eventManager?.onFinishSideTap()
                    }
                } else {
                    // No move happened, so no effect plays and finish is reported immediately with
                    // the tap direction.
                    uiContext?.eventManager?.onFinishSideTap(SideTapAction.BY_LEFT_TAP)
                }
            }

            SideTapAction.BY_RIGHT_TAP -> {
                VlogViewerNClicks.send("vges.inxnext")
                VlogAnalytics.sendFirebaseCode(
                    "tap",
                    "view_player",
                    "player_index_next"
                )
                // This follows the left-tap flow, using the next index and the right effect view.
                uiContext?.player?.run { index = seekNextIndex() }
                if (index >= 0) {
                    binding.rightEffectView.startSideTap(uiContext?.indexTitle?.invoke(index) ?: "")
                    binding.rightEffectView.setOnSideTapEffectCompleteListener {
                        uiContext?.eventManager?.onFinishSideTap()
                    }
                } else {
                    uiContext?.eventManager?.onFinishSideTap(SideTapAction.BY_RIGHT_TAP)
                }
            }

            else -> return
        }
    }
}
