/*
 * Groups the views an ad is drawn into: a required main container, plus optional frames for
 * non-linear ads, ad-break layout and blackout. adViews starts empty.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import android.widget.FrameLayout

data class AdDisplayContainer @JvmOverloads constructor(
    override var adContainer: ViewGroup,
    var nonLinearAdContainer: NonLinearAdContainerView? = null,
    var outerNonLinearAdContainer: FrameLayout? = null,
    var adBreakLayout: FrameLayout? = null,
    var blackOutContainer: FrameLayout? = null,
) : AdContainerView {
    override var adViews: Collection<AdViewItem> = emptySet()
}
