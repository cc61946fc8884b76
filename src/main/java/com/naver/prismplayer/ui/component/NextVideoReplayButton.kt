/*
 * A white text button with a replay icon. A click sets replayRequested on the attached UI context
 * and dispatches onReplayButtonVisibilityChanged with true and NEXT_VIDEO. While replayRequested
 * is already set, clicks only run the default handling, so listeners are notified once per
 * request.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.ReplayButtonType

import androidx.core.content.ContextCompat

class NextVideoReplayButton @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attributes, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    init {
        // The icon and its 6dp padding are added only when the layout supplied no compound
        // drawable, so a drawable set in XML is kept.
        if (compoundDrawables.filterNotNull().isEmpty()) {
            compoundDrawablePadding = resources.displayMetrics.dpToPx(6f)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    UiResources.DrawableIds.next_video_replay_icon

                ), null, null, null
            )
        }
        text = resources.getString(UiResources.Strings.next_video_replay)
        // The 15sp size is applied only if the size still equals a fresh AppCompatTextView's
        // default.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 15f
        }
        setTextColor(Color.WHITE)
        isClickable = true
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
            if (it.replayRequested.value) {
                return super.performClick()
            }
            // The flag is set before dispatching, so a listener that reads replayRequested already
            // sees it as true.
            it.replayRequested.set(true)
            it.dispatch { onReplayButtonVisibilityChanged(true, ReplayButtonType.NEXT_VIDEO) }
        }

        return super.performClick()
    }
}
