/*
 * Hosts the video ad views inside the player UI and hands them to the player when the UI context
 * attaches. Construction adds two child containers. onAttach then gathers them, together with
 * sibling ad layouts found elsewhere in the player view tree, into one AdDisplayContainer assigned
 * to the player, along with the shared AdStateObservable. Detaching clears that container from the
 * player, and lock-state changes drive the non-linear container's visibility.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.ui.OverlayContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.NonLinearAdContainerView

open class AdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, UiEventListener {

    val adRenderingSetting = AdStateObservable()

    /**
     * Added as the first child, so the full-size adUiContainer added next is drawn over it; it
     * sits wrap-sized in the top-end corner.
     */
    val nonLinearAdUiContainer =
        NonLinearAdContainerView(context).apply {
            this@AdLayout.addView(
                this,
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                }
            )
        }

    val adUiContainer =
        FrameLayout(context).apply {
            this@AdLayout.addView(this, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }

    override fun onAttach(uiContext: PrismUiContext) {
        // Searches from the nearest OverlayContainer ancestor, or from the PrismPlayerView
        // ancestor if there is none. When neither exists or no matching descendant is found, the
        // value is null and is passed on as null. The same lookup repeats for the next two
        // containers.
        val outerTextBannerContainer =
            (findParentGroup { it is OverlayContainer } ?: findParentGroup { it is PrismPlayerView })
                ?.findDescendant { it is AdContainerLayout } as? AdContainerLayout

        val adBreakLayout =
            (findParentGroup { it is OverlayContainer } ?: findParentGroup { it is PrismPlayerView })
                ?.findDescendant { it is AdBreakLayout } as? AdBreakLayout

        val blackOutContainer =
            (findParentGroup { it is OverlayContainer } ?: findParentGroup { it is PrismPlayerView })
                ?.findDescendant { it is BlackOutContainer } as? BlackOutContainer

        // Nothing is assigned when the context has no player.
        uiContext.player?.adContainer = AdDisplayContainer(
            adUiContainer,
            nonLinearAdUiContainer,
            outerTextBannerContainer,
            adBreakLayout,
            blackOutContainer
        )

        uiContext.player?.adRenderSetting = adRenderingSetting

        nonLinearAdUiContainer.notifyUiVisibilityChanged(uiContext.adPlaying.value)

        // Each emitted playback rate, for example 1.5, is passed on as 1.5f.
        uiContext.playbackRate.subscribe { nonLinearAdUiContainer.notifyScaleBiasChanged(it.toFloat()) }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        uiContext.player?.adContainer = null
    }

    override fun onLockStateChanged(lock: Boolean) {
        nonLinearAdUiContainer.notifyUiVisibilityChanged(lock)
    }
}
