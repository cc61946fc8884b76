/*
 * Covers the player with a tinted layer while an ad plays and hides it otherwise. The color comes
 * from a style attribute. onAttach subscribes to adPlaying and switches visibility through
 * setVisibilityAnimated, passing the context's timeout while the UI is shown and 0 otherwise.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener
import app.ui.util.setVisibilityAnimated

internal class DimmedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    private var uiContext: PrismUiContext? = null

    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.DimmedView).apply {
            // Falls back to half-transparent black when the attribute is absent, and the typed
            // array is recycled right after the read.
            val color = getColor(
                UiResources.Styleable.DimmedView_backgroundColor,
                Color.parseColor("#80000000")
            )

            setBackgroundColor(color)
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.adPlaying.subscribe { adPlaying ->
            if (adPlaying) {
                // Each branch acts only on a real change, so repeated equal emissions never
                // restart an animation.
                if (visibility != View.VISIBLE) {
                    setVisibilityAnimated(
                        View.VISIBLE,
                        if (uiContext.isUiVisible) uiContext.timeout else 0
                    )
                }
            } else {
                if (visibility == View.VISIBLE) {
                    setVisibilityAnimated(
                        View.GONE,
                        if (uiContext.isUiVisible) uiContext.timeout else 0
                    )
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onClose() {
        // The listener is cleared before cancel, so the cancelled animation's end callback cannot
        // alter the VISIBLE state forced below.
        animation?.apply {
            setAnimationListener(null)
        }
        animation?.cancel()
        visibility = View.VISIBLE
    }
}
