/*
 * Shows or hides this layout using bit flags read from its XML attributes. Each player state and
 * each live status maps to one bit, and the layout counts as matching when the current value's bit
 * is set in the configured flags. onAttach sets up two subscriptions. The player-state one alone
 * chooses VISIBLE or GONE, while the live-status one can force VISIBLE but hides only when the
 * player state also fails to match.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import kotlin.jvm.JvmOverloads

/**
 * 플레이어 상태에 따라 자동으로 Visibility 가 결정되는 레이아웃.
 */
open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {

    /**
     * Flags of the player states that show the layout, read from the playerState attribute; with
     * the default 0 no player state shows it.
     */
    var playerStateValue: Int = 0
    var liveStateValue: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StateLayout).apply {
            playerStateValue = getInteger(R.styleable.StateLayout_playerState, 0)
            liveStateValue = getInteger(R.styleable.StateLayout_liveState, 0)
        }.recycle()
    }

    companion object {
        private val playerStateMask = mapOf(
            PrismPlayer.State.IDLE to 0x0001,
            PrismPlayer.State.LOADING to 0x0002,
            PrismPlayer.State.LOADED to 0x0004,
            PrismPlayer.State.INITIAL_BUFFERING to 0x0008,
            PrismPlayer.State.PAUSED to 0x0010,
            PrismPlayer.State.PLAYING to 0x0020,
            PrismPlayer.State.BUFFERING to 0x0040,
            PrismPlayer.State.STOPPED to 0x0080,
            PrismPlayer.State.FINISHED to 0x0100,
            PrismPlayer.State.ERROR to 0x0200
        )

        private val liveStatusMask = mapOf(
            LiveStatus.BOOKED to 0x0001,
            LiveStatus.STARTED to 0x0002,
            LiveStatus.STOPPED to 0x0004,
            LiveStatus.ENDED to 0x0008
        )
    }

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe { state ->
            visibility = if (playerStateMask.getValue(state) or playerStateValue == playerStateValue) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        uiContext.liveStatus.subscribe { live ->
            if (liveStatusMask.getValue(live.liveStatus) or liveStateValue == liveStateValue) {
                visibility = View.VISIBLE
            } else if ((playerStateMask.getValue(uiContext.playerState.value) or playerStateValue) != playerStateValue) {
                visibility = View.GONE
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {}
}
