/*
 * Wraps another loader so that each Media it emits carries ad state restored from a stored
 * Snapshot. The snapshot sits in a mutable field that is read and written through the surface
 * accessors, and observeMedia reads it on every call.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot
import io.reactivex.Single

/**
 *  저장된 Player Snapshot 에 광고 정보가 있을 경우, 로드된 Media 의 광고 요청에 반영한다.
 */
internal class AdMediaLoader @JvmOverloads constructor(
    private val adCompositeMediaLoader: MuteControl,
    snapshot: Snapshot? = null
) : MediaPlayerControl, MuteControl by adCompositeMediaLoader {

    companion object {
        /**
         * Media comes back untouched unless the snapshot has adInfo and the media has a non-empty
         * ad request; otherwise the request is rebuilt around that adInfo, with tag URI and
         * response cleared.
         */
        private fun applyAdSnapshot(snapshot: Snapshot, media: Media): Media {
            val adInfo = snapshot.adInfo ?: return media
            val adRequest = media.mediaAdRequest ?: return media
            if (adRequest.isEmpty) {
                return media
            }
            return media.toBuilder()
                .setMediaAdRequest(
                    adRequest.copy(
                        adTagUri = null,
                        adResponse = null,
                        initialAdPositionMs = if (snapshot.isPlayingAd) {
                            // Resumes inside the ad: isPlayingAd with position 12000 gives
                            // initialAdPositionMs 12000, otherwise 0.
                            snapshot.position
                        } else {
                            0L
                        },
                        adInfo = adInfo
                    )
                )
                .build()
        }
    }

    private var adSnapshot = snapshot

    override fun observeMedia(): Single<Media> {
        // When the wrapped loader reports muted, no snapshot is applied.
        if (adCompositeMediaLoader.isMuted) {
            return adCompositeMediaLoader.observeMedia()
        }
        // The snapshot is captured once here, so a later setSurface does not change an already
        // returned Single.
        val playerSnapshot = surface
        return if (playerSnapshot != null) {
            adCompositeMediaLoader.observeMedia().map { applyAdSnapshot(playerSnapshot, it) }
        } else {
            adCompositeMediaLoader.observeMedia()
        }
    }


    override fun getSurface(): Snapshot? = adSnapshot

    override fun setSurface(value: Snapshot?) {
            adSnapshot = value
        }
}
