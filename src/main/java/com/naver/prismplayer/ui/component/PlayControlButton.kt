/*
 * A play/pause button whose selected state means the player is playing. On attach, the selection
 * is first set from the player's current state and then kept up to date from the `playerState`
 * stream. A click pauses or plays, or, when the state is `IDLE`, asks for a replay instead.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.ReplayButtonType
import kotlin.jvm.JvmOverloads

/**
 * Replay/Pause/Play 버튼을 제어한다.
 */
open class PlayControlButton @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributes, defStyleAttr), UiContextListener {

    @JvmField
    var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        val player = uiContext.player

        // This sets the initial selection before any stream value arrives; a null player leaves
        // the button unselected.
        isSelected = player?.state == PrismPlayer.State.PLAYING

        // Only `PLAYING` and `PAUSED` change the selection; any other state keeps the previous
        // value.
        uiContext.playerState.subscribe { state ->
            isSelected = when (state) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED -> false
                else -> isSelected
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.uiEventDispatcher?.dispatchClick(this, -11)
        // Selected means playing. A click then pauses playback.
        if (isSelected) {
            uiContext?.player?.pause()
        } else {
            // In `IDLE` the player is not called. Instead the `replayRequested` flag is set and
            // listeners are told to show the replay button with type `REPLAY`.
            if (uiContext?.playerState?.value == PrismPlayer.State.IDLE) {
                // IDLE 상태에서는 리플레이를 요청한다
                uiContext?.replayRequested?.set(true)
                uiContext?.dispatch { onReplayButtonVisibilityChanged(true, ReplayButtonType.REPLAY) }
            } else {
                uiContext?.player?.play()
            }
        }
        // `super.performClick()` runs after the play, pause or replay action, and its result is
        // returned.
        return super.performClick()
    }
}
