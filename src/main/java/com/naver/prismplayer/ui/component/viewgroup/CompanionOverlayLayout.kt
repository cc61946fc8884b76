/*
 * Shows a companion overlay while an ad plays and hides it when the ad ends, with animation. The
 * second argument to setVisibilityAnimated is uiContext.timeout when the player UI is visible and
 * the change is real. Otherwise it is 0.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.setVisibilityAnimated
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener

class CompanionOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener {

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.adPlaying.subscribe {
            if (it) {
                setVisibilityAnimated(
                    View.VISIBLE,
                    if (uiContext.isUiVisible && visibility != View.VISIBLE) {
                        uiContext.timeout
                    } else {
                        0
                    }
                )
            } else if (visibility == View.VISIBLE) {
                setVisibilityAnimated(
                    View.GONE,
                    if (uiContext.isUiVisible) {
                        uiContext.timeout
                    } else {
                        0
                    }
                )
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) = Unit
}
