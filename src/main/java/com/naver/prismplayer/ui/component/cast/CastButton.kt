/*
 * An image button that several UI-context streams show or hide, and whose selected state follows
 * the cast connection. Every stream it subscribes to leads into one visibility check, and clicks
 * go to the context's UI event dispatcher before the normal click handling runs.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import kotlin.jvm.JvmOverloads

/**
 * 캐스팅용 버튼.
 */
open class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        with(uiContext) {
            streamType.subscribe { updateVisibility(this) }
            playerState.subscribe { updateVisibility(this) }
            finishBehavior.subscribe { updateVisibility(this) }
            liveStatus.subscribe { updateVisibility(this) }
        }

        // Sets the selected state from the current player before any cast event arrives, because
        // the visibility rule for a finished video reads it.
        isSelected = CastManager.isCastingPlayer(uiContext.player)
        uiContext.castState.subscribe(false) {
            when (it) {
                is CastEvent.DeviceDeselected -> isSelected = false
                is CastEvent.DeviceConnected -> isSelected = true
                is CastEvent.DeviceDisconnected -> isSelected = false
                else -> {}
            }
            // Runs after isSelected has been updated, so the finished-video rule sees the new
            // connection state.
            updateVisibility(uiContext)
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    private fun updateVisibility(uiContext: PrismUiContext) {
        //update visibility
        visibility = when {
            // Because && binds tighter than ||, the button is GONE if any one clause holds. For
            // example, a finished video whose finish behaviour is not NEXT_VIDEO keeps the button
            // only while a device is selected. An ad stream keeps it hidden until playback
            // finishes.
            CastManager.allDevices.isNullOrEmpty() ||
                    uiContext.streamType.value == StreamType.AD && uiContext.playerState.value != PrismPlayer.State.FINISHED ||
                    uiContext.playerState.value == PrismPlayer.State.FINISHED && (uiContext.finishBehavior.value == VideoFinishBehavior.NEXT_VIDEO || !isSelected) ||
                    uiContext.isAd.value && uiContext.liveStatus.value.liveStatus != LiveStatus.STARTED ->
                View.GONE
            else -> View.VISIBLE
        }
    }

    override fun performClick(): Boolean {
        // 클릭 이벤트 전달
        uiContext?.uiEventDispatcher?.dispatchClick(this, -16)
        return super.performClick()
    }
}
