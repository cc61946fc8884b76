/*
 * Builds a Media directly from a MultiStreamSource, copying its stream sets, dimension, metadata,
 * live flag and initial position. Live media then go on to load their manifest, while non-live
 * media are emitted at once.
 */
package com.naver.prismplayer

import android.net.Uri
import io.reactivex.Single

/**
 * single, multi media 를 Media 로 변환합니다.
 */
internal class MultiStreamMediaLoader : MediaLoader {

    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): Single<Media> {
        if (source !is MultiStreamSource) {
            return MediaLoader.unsupportedOperation()
        }
        // An empty or missing coverUrl leaves the cover image null.
        val coverImage = source.coverUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        // Time machine is set only for live sources that are also exclusive.
        val isTimeMachine = source.isLive && source.exclusive
        val media = Media(
            mediaMeta = MediaMeta(
                id = source.id,
                contentId = source.id,
                title = source.title,
                description = source.description,
                isTimeMachine = isTimeMachine
            ),
            mediaResource = MediaResource(
                coverImage = coverImage
            ),
            mediaStreamSets = source.mediaStreamSets.toList(),
            mediaDimension = source.mediaDimension,
            isLive = source.isLive,
            initialPositionMs = source.initialPosition
        )
        if (source.isLive) {
            return media.loadManifest()
        } else {
            return Single.just(media)
        }
    }
}
