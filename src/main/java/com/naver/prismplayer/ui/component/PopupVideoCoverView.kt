/*
 * Extends VideoCoverView so the popup cover fades with the volume level.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

class PopupVideoCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoCoverView(context, attrs, defStyleAttr),
    UiContextListener {
    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)
        uiContext.volumeLevel.subscribe {
            // Volume doubles as opacity, so 0.5 draws the cover half transparent, and at 0 it is
            // invisible and stops taking clicks.
            alpha = it
            isClickable = it != 0f
        }
    }
}
