/*
 * Bottom overlay for picture-in-picture that runs the base attach setup, then hides itself while
 * the stream type is an ad and shows itself for any other type.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.component.viewgroup.BottomOverlayLayout

open class PipBottomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomOverlayLayout(context, attrs, defStyleAttr) {

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        // Each stream type change sets visibility again, replacing whatever visibility was set
        // before.
        uiContext.streamType.subscribe {
            visibility = if (it == StreamType.AD) View.GONE else View.VISIBLE
        }
    }
}
