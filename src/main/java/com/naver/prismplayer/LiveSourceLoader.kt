/*
 * Loads live Media by building it from the source's play info and API stage, then loading its
 * manifest.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.mediaOf
import io.reactivex.Single

class LiveSourceLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is LiveMediaSource) {
            return MediaLoader.unsupportedOperation()
        }
        return mediaOf(source.playInfo, apiStage = source.apiStage).loadManifest()
    }
}
