/*
 * Presents two ad loaders as one VideoAdController. One pair of forwarders, registered on each
 * inner loader at construction, fans ads-loaded events and errors from either loader out to the
 * wrapper's own listeners. Settings go to both loaders, and the secondary is skipped when it
 * equals the primary. Loading and quality go only to the primary, and the playback callback goes
 * only to the secondary. release() unhooks the forwarders before releasing the loaders.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.videoadvertise.VideoAdController.PriorQuality
import com.naver.prismplayer.videoadvertise.VideoAdController.VideoAdListener
import java.util.concurrent.CopyOnWriteArraySet

internal class VideoAdLoaderWrapper(
    private val primaryLoader: VideoAdController? = null,
    private val secondaryLoader: VideoAdController? = null
) : VideoAdController {

    /**
     * Reads the listener set at call time, so listeners added later still get events.
     */
    private val adsLoadedForwarder = object : VideoAdListener {
        override fun onEvent(adsManagerLoadedEvent: AdManager) {
            adsLoadedListeners.forEach { it.onEvent(adsManagerLoadedEvent) }
        }
    }

    private val adErrorForwarder = object : AdErrorEvent.AdErrorListener {
        override fun onAdError(errorEvent: AdErrorEvent) {
            adErrorListeners.forEach { it.onAdError(errorEvent) }
        }
    }

    /**
     * Copy-on-write sets drop duplicates and dispatch over a snapshot, so a listener may remove
     * itself while it is being notified.
     */
    private var adsLoadedListeners = CopyOnWriteArraySet<VideoAdListener>()
    private var adErrorListeners = CopyOnWriteArraySet<AdErrorEvent.AdErrorListener>()
    private var extraParams: Map<String, String>? = null
    private var enabled: Boolean = false

    /**
     * Placed after the fields, so the forwarders and listener sets exist before any inner loader
     * can call back.
     */
    init {
        attachForwarders()
    }

    private fun attachForwarders() {
        primaryLoader?.addListener(adsLoadedForwarder)
        primaryLoader?.addErrorListener(adErrorForwarder)
        runIfDistinctLoaders {
            secondaryLoader?.addListener(adsLoadedForwarder)
            secondaryLoader?.addErrorListener(adErrorForwarder)
        }
    }

    private fun detachForwarders() {
        primaryLoader?.removeListener(adsLoadedForwarder)
        primaryLoader?.removeErrorListener(adErrorForwarder)
        runIfDistinctLoaders {
            secondaryLoader?.removeListener(adsLoadedForwarder)
            secondaryLoader?.removeErrorListener(adErrorForwarder)
        }
    }

    /**
     * Compares with equals, so when both loaders are the same, or both null, the secondary step is
     * skipped and nothing is hooked or released twice.
     */
    private inline fun runIfDistinctLoaders(crossinline block: () -> Unit) {
        if (primaryLoader != secondaryLoader) {
            block()
        }
    }

    override fun setAdTagParameters(params: Map<String, String>?) {
        extraParams = params
        primaryLoader?.setAdTagParameters(params)
        runIfDistinctLoaders {
            secondaryLoader?.setAdTagParameters(params)
        }
    }

    override fun getAdTagParameters(): Map<String, String>? = extraParams

    /**
     * ORs both loaders' bits, with a null loader adding 0; for example, 0b01 and 0b10 give 0b11.
     */
    override val flags: Int get() {
        var flags = 0
        flags = flags or (primaryLoader?.flags ?: 0)
        flags = flags or (secondaryLoader?.flags ?: 0)

        return flags
    }

    /**
     * This is the last value given to setAutoPlay, and false until it is called.
     */
    override val isPlayingAd: Boolean get() = enabled

    override fun loadAd(adRequest: AdRequest) {
        primaryLoader?.loadAd(adRequest)
    }

    override fun setPlaybackCallback(streamDisplayContainer: StreamDisplayContainer) {
        secondaryLoader?.setPlaybackCallback(streamDisplayContainer)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        enabled = autoPlay
        primaryLoader?.setAutoPlay(autoPlay)
        runIfDistinctLoaders {
            secondaryLoader?.setAutoPlay(autoPlay)
        }
    }

    override fun setPriorVideoQuality(priorQuality: PriorQuality) {
        primaryLoader?.setPriorVideoQuality(priorQuality)
    }

    override fun addListener(adLoadedListener: VideoAdListener) {
        adsLoadedListeners.add(adLoadedListener)
    }

    override fun removeListener(adLoadedListener: VideoAdListener) {
        adsLoadedListeners.remove(adLoadedListener)
    }

    override fun addErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun removeErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    /**
     * Forwarders are removed first so nothing the loaders emit while releasing reaches wrapper
     * listeners; those listener sets are not cleared.
     */
    override fun release() {
        detachForwarders()
        primaryLoader?.release()
        runIfDistinctLoaders {
            secondaryLoader?.release()
        }
    }
}
