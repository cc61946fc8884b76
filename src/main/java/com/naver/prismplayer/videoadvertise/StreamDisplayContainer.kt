package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import adsession.AdSession
import java.util.Collections

/**
 * Equality and hashing use only adContainer, which attach replaces; adSession and the ad views are
 * ignored.
 */
data class StreamDisplayContainer(private var adContainer: ViewGroup) : AdContainerView {
    var adSession: AdSession? = null

    private var displays: Collection<AdViewItem> = Collections.emptySet()

    override fun getContainer(): ViewGroup = adContainer

    override fun getAdViews(): Collection<AdViewItem> = displays

    /**
     * Keeps the caller's collection itself, so later changes to it show through getAdViews.
     */
    override fun setAdViews(displays: Collection<AdViewItem>) {
        this.displays = displays
    }

    override fun attach(container: ViewGroup) {
        adContainer = container
    }
}
