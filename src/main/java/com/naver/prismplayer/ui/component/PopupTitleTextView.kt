/*
 * Shows the popup title, replacing it with a fixed ad label while an ad stream type is current and
 * with the next video's title when the finish behavior becomes NEXT_VIDEO. All three subscriptions
 * call setTextAndFixWidth, so whichever emits last decides the text.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.util.setTextAndFixWidth
import com.naver.prismplayer.ui.NextVideoMeta
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior

class PopupTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr),
    UiContextListener {

    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.title.subscribe {
            setTextAndFixWidth(it)
        }
        uiContext.streamType.subscribe {
            val title = when (it) {
                // Returning to content restores the latest title value.
                StreamType.CONTENT -> uiContext.title.value
                StreamType.OUT_STREAM_AD, StreamType.AD -> "광고 재생 중"
            }
            setTextAndFixWidth(title)
        }
        uiContext.finishBehavior.subscribe {
            if( it == VideoFinishBehavior.NEXT_VIDEO) {
                // Requires qualityState to hold a NextVideoMeta at this point; any other value
                // makes the cast throw.
                val nextVideoMeta = uiContext.qualityState.value as NextVideoMeta
                setTextAndFixWidth(nextVideoMeta.title)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

}
