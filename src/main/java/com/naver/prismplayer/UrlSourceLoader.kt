/*
 * Builds Media directly from a VideoSource's URL, resolution, optional DRM, metadata and cover.
 * There is no network request except for live content, whose manifest is loaded before the Media
 * is emitted.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.createAudioStream
import com.naver.prismplayer.utils.createVideoStream
import com.naver.prismplayer.utils.wrapInStreamSet
import android.net.Uri

import io.reactivex.Single

class UrlSourceLoader : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is VideoSource) {
            return MediaLoader.unsupportedOperation()
        }

        val drm = source.drm
        // A single DRM entry becomes a one-element protection list; no DRM gives null.
        val drmOrNull = if (drm == null) null else listOf(drm)
        val startPositionMs = source.initialPosition

        val streams = wrapInStreamSet(
            if (source.preload) {
                createVideoStream(
                    url = source.url,
                    bitrate = source.resolution,
                    contentProtections = drmOrNull
                )
            } else {
                createVideoStream(
                    url = source.url,
                    bitrate = source.resolution,
                    contentProtections = drmOrNull
                )
            }
        )

        // The dimension passes straight through from the source, where VideoSource's init sets it.
        val dimension = source.mediaDimension
        val meta = MediaMeta(
            id = source.id,
            contentId = source.id,
            title = source.title,
            description = source.description
        )
        // A null or empty cover URL yields no cover image.
        val thumbnailImage = source.coverUrl?.takeIf { it.isNotEmpty() }?.run {
            Uri.parse(this)
        }
        val resource = MediaResource(coverImage = thumbnailImage)

        val media = Media(
            mediaStreamSets = streams,
            mediaMeta = meta,
            mediaResource = resource,
            mediaDimension = dimension,
            isLive = source.isLive,
            initialPositionMs = startPositionMs
        )

        // Either live flag triggers manifest loading; otherwise the built Media is emitted at
        // once.
        return when {
            media.isLive || source.live -> media.loadManifest()
            else -> Single.just(media)
        }
    }
}
