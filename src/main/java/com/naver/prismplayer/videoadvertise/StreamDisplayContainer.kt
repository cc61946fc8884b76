package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import videoad.AdSession
import java.util.Collections

/**
 * Equality and hashing use only adContainer, which attach replaces; adSession and the ad views are
 * ignored.
 */
data class StreamDisplayContainer(override var adContainer: ViewGroup) : AdContainerView {
    var adSession: AdSession? = null

    /**
     * Keeps the caller's collection itself, so later changes to it show through adViews.
     */
    override var adViews: Collection<AdViewItem> = Collections.emptySet()

    override fun attach(container: ViewGroup) {
        adContainer = container
    }
}
