package com.naver.prismplayer

import com.naver.prismplayer.videoadvertise.AdInfo

/**
 * @property adSystem The ad system in use.
 * @property adTagUri URI of the ad tag.
 * @property adResponse Response of the ad tag.
 * @property initialAdPositionMs Initial position of the ad.
 * Set to the playback position when a [WrappedMediaSource] is reloaded while an ad is playing, otherwise 0.
 * @property adInfo Information on the state of the ad.
 * @property isEmpty `true` when neither ad tag, ad response, ad info nor ad unit params are set.
 */

data class MediaAdRequest @JvmOverloads constructor(
    val adSystem: String? = null,
    val adTagUri: String? = null,
    val adResponse: String? = null,
    val initialAdPositionMs: Long = 0,
    val adInfo: AdInfo? = null,
    val adUnitParams: Any? = null,
) {
    /**
     * Counts only ad tag, response, info and unit params, so a request carrying just adSystem or a
     * position is still empty. It is computed once per instance; copy() recomputes it.
     */
    val isEmpty: Boolean =
        (adTagUri == null && adResponse == null && adInfo == null && adUnitParams == null)
}
