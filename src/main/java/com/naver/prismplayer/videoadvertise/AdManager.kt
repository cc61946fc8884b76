package com.naver.prismplayer.videoadvertise

/** The loaded ads of a request, handed to [VideoAdController.VideoAdListener.onEvent]. */
interface AdManager {
    /** The ads manager that plays the loaded ads (a [AdPlayer] for content ads). */
    val adsManager: AdObserver?

    /** The container the ads were loaded for. */
    val adContainer: AdContainerView?
}
