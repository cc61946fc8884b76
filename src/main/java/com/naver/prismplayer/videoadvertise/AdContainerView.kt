package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup

/** The view group ads are shown in, with the views registered on it ([AdDisplayContainer], [StreamDisplayContainer]). */
interface AdContainerView {
    var adContainer: ViewGroup

    var adViews: Collection<AdViewItem>

    /** Moves the ads to [container]. */
    fun attach(container: ViewGroup) {
        adContainer = container
    }
}

/** A view registered on an [AdContainerView]. */
interface AdViewItem
