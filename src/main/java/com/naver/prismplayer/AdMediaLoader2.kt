/*
 * Loads a WrappedMediaSource through the base loader and then rewrites the loaded media's ad
 * request from the wrapper's state, while any other source type is rejected with
 * MediaLoader.invalidParameter(). An enabled wrapper drops the ad request entirely, and a disabled
 * one with saved ad info swaps it for a request built from that info.
 */
package com.naver.prismplayer

import io.reactivex.Single

class AdMediaLoader2(private val baseLoader: MediaLoader) : MediaLoader {

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> =
        if (source !is WrappedMediaSource) {
            MediaLoader.invalidParameter()
        } else {
            baseLoader.load(source.source, param).map { media ->
                if (source.enabled) {
                    media.toBuilder().setMediaAdRequest(null).build()
                } else {
                    val adState = source.adState
                    // Without saved ad info, the media passes through unchanged.
                    if (adState != null && adState.adInfo != null) {

                        media.mediaAdRequest?.run {
                            // A missing or empty ad request is left as is.
                            if (!isEmpty) {
                                // The tag URI and response are cleared and the saved ad info is
                                // set instead; the start position is the saved position only while
                                // an ad was playing, for example 12000 when playing and 0
                                // otherwise.
                                media.toBuilder()
                                    .setMediaAdRequest(
                                        this.copy(adTagUri = null,
                                            adResponse = null,
                                            initialAdPositionMs = if (adState.isPlayingAd) adState.position else 0,
                                            adInfo = adState.adInfo)
                                    ).build()
                            } else {
                                media
                            }
                        } ?: media
                    } else {
                        media
                    }
                }
            }
        }
}
