/*
 * Contract for an ad controller: it loads ads from an AdRequest, reports events and errors to
 * listeners, and exposes capability bits through flags. The bit constants and containsFlags let
 * callers test those bits, while release and setPriorVideoResolution default to doing nothing.
 */
package com.naver.prismplayer.videoadvertise

import kotlin.annotation.AnnotationRetention

interface VideoAdController {
    companion object {
        /**
         * The constants sit on bits 0, 4 and 8, giving 1, 16 and 256, and FLAGS_ALL is 273.
         */
        const val FLAG_FIRST = 1 shl 0
        const val FLAG_SECOND = 1 shl 4
        const val FLAG_THIRD = 1 shl 8
        const val FLAGS_ALL = FLAG_FIRST or FLAG_SECOND or FLAG_THIRD

        /**
         * Returns true when any bit of flag is set in flags. For example, containsFlags(17,
         * FLAG_SECOND) computes 17 and 16 = 16, which is true.
         */
        fun containsFlags(flags: Int, @SourceOnlyMarker flag: Int) = (flags and flag) != 0

        /**
         * Source retention keeps this marker out of the compiled class files.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceOnlyMarker
    }

    interface VideoAdListener {
        fun onEvent(adManager: AdManager)
    }

    data class PriorQuality(val resolution: Int = 0, val bitrate: Double = 0.0) {
        companion object {
            // No preferred resolution or bitrate.
            val NONE = PriorQuality(-1, -1.0)
        }
    }

    fun setPlaybackCallback(playbackCallback: StreamDisplayContainer)

    val flags: Int

    /**
     * Applies the same bit test as containsFlags to this controller's own flags.
     */
    fun hasFlag(@SourceOnlyMarker flag: Int): Boolean = (flags and flag) != 0

    fun setPriorVideoQuality(priorQuality: PriorQuality)

    @Deprecated("Use setPriorVideoQuality")
    fun setPriorVideoResolution(resolution: Int = 0) {
        // no-op
    }

    fun loadAd(adRequest: AdRequest)

    fun release() {
        // no-op
    }

    val isPlayingAd: Boolean

    fun addListener(listener: VideoAdListener)

    fun removeListener(listener: VideoAdListener)

    fun setAdTagParameters(params: Map<String, String>?)

    fun getAdTagParameters(): Map<String, String>?

    fun setAutoPlay(autoPlay: Boolean)

    fun addErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun removeErrorListener(listener: AdErrorEvent.AdErrorListener)
}
