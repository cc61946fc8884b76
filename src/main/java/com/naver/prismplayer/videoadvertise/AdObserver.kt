package com.naver.prismplayer.videoadvertise

/**
 * The ads manager of a loaded ad request ([AdManager.adsManager]), as the ad SDK hands it in: the
 * player's wrappers start it, listen to its ad events and tell it of the host's events.
 */
interface AdObserver {
    fun init()

    fun destroy()

    fun addAdEventListener(listener: AdEvent.AdEventListener)

    fun removeAdEventListener(listener: AdEvent.AdEventListener)

    /** Tells the manager of an event of the host (lifecycle, a click on the ad UI). */
    fun sendEvent(event: AdEvent)

    /** Ends the ad shown in the current container. */
    fun onAdFinished()

    /** Shows the ads in [container] from now on. */
    fun onViewAttached(container: AdContainerView)
}
