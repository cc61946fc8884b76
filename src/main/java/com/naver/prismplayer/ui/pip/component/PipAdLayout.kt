/*
 * Specializes the ad layout for picture-in-picture. On attach it finds the ad break layout and
 * blackout container near this view and passes them, with this layout's own ad containers, to the
 * player as a new AdDisplayContainer. It also sets the ad render setting's items. After that,
 * playback rate and lock state decide whether non-linear ads show: locking always shows them, and
 * unlocking shows them only below 1x. The stored uiContext is set on attach and cleared on detach,
 * so lock changes after detach do nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.OverlayContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.advertise.AdBreakLayout
import com.naver.prismplayer.ui.component.advertise.AdLayout
import com.naver.prismplayer.ui.component.advertise.BlackOutContainer
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdElement
import java.math.BigDecimal

class PipAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdLayout(context, attrs, defStyleAttr) {

    /**
     * Held between onAttach and onDetach so lock-state callbacks can read the current playback
     * rate.
     */
    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Look in the overlay container first, then fall back to the player view.
        val adBreakLayout = (findParentGroup {
            it is OverlayContainer
        } ?: findParentGroup {
            it is PrismPlayerView
        })?.findDescendant {
            it is AdBreakLayout
        } as? AdBreakLayout
        // Uses the same ancestor search as the lookup above, so both views come from the same
        // container.
        val blackOutContainer = (findParentGroup {
            it is OverlayContainer
        } ?: findParentGroup {
            it is PrismPlayerView
        })?.findDescendant {
            it is BlackOutContainer
        } as? BlackOutContainer
        // A new display container replaces the player's each time this layout attaches; with no
        // player, nothing is set.
        uiContext.player?.adContainer = (
            AdDisplayContainer(
                adUiContainer,
                nonLinearAdUiContainer,
                adBreakLayout = adBreakLayout,
                blackOutContainer = blackOutContainer
            )
        )
        uiContext.player?.adRenderSetting = (adRenderingSetting.apply {
            items = arrayOf(AdElement.TYPES)
        })
        uiContext.playbackRate.subscribe {
            // Rates are compared as BigDecimal built from their decimal strings, so 0.5 stays 0.5
            // and falls below 1.0, which hides non-linear ads; rates at or above 1 leave
            // visibility unchanged here.
            if (BigDecimal(it.toString()) < BigDecimal(1f.toString())) {
                nonLinearAdUiContainer.notifyUiVisibilityChanged(false)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        super.onDetach(uiContext)
        this.uiContext = null
    }

    override fun onLockStateChanged(locked: Boolean) {
        // Before attach or after detach there is no context, so the lock change is ignored.
        val uiContext = uiContext ?: return
        if (!locked) {
            val rate = uiContext.playbackRate.get()?.let { BigDecimal(it.toString()) }
            // Non-linear ads stay hidden at normal or higher playback speed.
            if (rate!! >= BigDecimal(1f.toString())) {
                nonLinearAdUiContainer.notifyUiVisibilityChanged(false)
                return
            }
        }
        // Reached when locked, or when unlocked at a rate below 1, for example 0.75.
        nonLinearAdUiContainer.notifyUiVisibilityChanged(true)
    }
}
