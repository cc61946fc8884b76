/*
 * A frame layout whose visibility follows the seek range: it is shown only when the first value is
 * greater than the second. It keeps no state and does nothing on detach.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

open class PortraitVideoHideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {
    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.seekRange.subscribe {
            // For example, (10, 5) gives VISIBLE, while (0, 100) or (5, 5) gives GONE.
            visibility = if (it.first > it.second) View.VISIBLE else View.GONE
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
