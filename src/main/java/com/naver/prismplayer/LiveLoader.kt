/*
 * Loads live media by requesting play info for a LiveMediaSource2 with its keys and playback
 * options. It then loads the manifest of the Media built from that info and fills in the ad
 * request from the share and playback keys where it is empty. Other source types get an
 * invalid-parameter result.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.mediaOf
import com.naver.prismplayer.api.overrideAdRequestIfEmpty
import io.reactivex.Single

class LiveLoader : MediaLoader {

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> =
        when (source) {
            is LiveMediaSource2 -> Live.requestPlayInfo(
                source.id,
                source.shareKey,
                source.playbackKey,
                source.autoPlay,
                source.autoStart,
                source.watermark,
                source.apiStage,
                source.drmSystem
            )
                .flatMap { livePlayInfo -> mapPlayInfo(source, livePlayInfo) }
                .map { overrideAdRequest(source, it) }
            else -> MediaLoader.invalidParameter()
        }

    companion object {
        /**
         * The casts in these helpers hold only because load calls them for LiveMediaSource2
         * sources.
         */
        private fun mapPlayInfo(source: MediaSource3, livePlayInfo: Live.PlayInfo) =
            mediaOf(livePlayInfo, source.id, (source as LiveMediaSource2).apiStage).loadManifest()

        private fun overrideAdRequest(source: MediaSource3, media: Media): Media {
            source as LiveMediaSource2
            return media.overrideAdRequestIfEmpty(
                source.shareKey,
                source.playbackKey
            )
        }
    }
}
