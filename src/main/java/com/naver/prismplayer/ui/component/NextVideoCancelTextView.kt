/*
 * A white text label that cancels the next-video flow. On click it marks the finish as handled and
 * reports the click. If the player has already finished, it also switches the finish behavior to
 * the replay view and notifies listeners of the change.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.VideoFinishBehavior

class NextVideoCancelTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attributes, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        text = resources.getString(UiResources.Strings.next_video_cancel)
        // A fresh AppCompatTextView gives the default size; equality means no style or attribute
        // set one, so 16sp is applied.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 16f
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.let {
            // Once a replay has been requested, a click only runs the default handling and leaves
            // finishHandled and finishBehavior untouched.
            if (it.replayRequested.value) {
                return super.performClick()
            }
            it.finishHandled = true
            it.uiEventDispatcher.dispatchClick(this, -6)
            if (it.player?.state == PrismPlayer.State.FINISHED) {
                it.finishBehavior.set(VideoFinishBehavior.REPLAY_VIEW)
                it.dispatch { onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW) }
            }
        }

        return super.performClick()
    }
}
