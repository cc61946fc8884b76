/*
 * Builds Media for a downloaded item from its offline metadata. When the item also wraps an online
 * source, it overlays the local streams, texts and cover onto what that source's loader returns.
 * If the online load fails, the offline Media is used on its own, so playback does not depend on
 * the network.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.wrapInStreamSet
import androidx.core.net.toFile
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality2

import com.naver.prismplayer.utils.fileToUri
import com.naver.prismplayer.utils.parseTrimmedUri
import io.reactivex.Single

class DownloadSourceLoader : MediaLoader {
    companion object {
        private const val TAG = "DownloadSourceLoader"
    }

    /**
     * The stream URI prefers the downloaded file and falls back to the trimmed source URL. A
     * missing resolution gives 0 for the video quality, and a missing bitrate gives -1 for an
     * audio-cloud download.
     */
    private fun toMedia(source: MediaItemSource): Media {
        val downloadMeta = source.offlineMedia
        val resolution = downloadMeta?.resolution ?: 0
        val localUri = downloadMeta?.file?.fileToUri()
            ?: source.url.parseTrimmedUri()
        val defaultQuality = if (downloadMeta?.downloadType == DownloadType.AUDIO_CLOUD) {
            AudioTrack2(id = source.id, bitrate = downloadMeta?.bitrate ?: -1)
        } else {
            VideoQuality2(
                id = source.id,
                bitrate3 = resolution
            )
        }

        val streams: List<MediaStreamSet> = wrapInStreamSet(
            StreamSource(
                uri = localUri,
                track = defaultQuality,
                secureParameters = downloadMeta?.secureParameters,
                contentProtections = downloadMeta?.contentProtections
            )
        )
        val mediaTexts = downloadMeta?.mediaTexts

        val meta = MediaMeta(
            id = source.id,
            videoId = source.id,
            title = source.title
        )
        val mediaDimension = MediaDimension(
            copyProtected = !downloadMeta?.contentProtections.isNullOrEmpty()
        )

        val resource = MediaResource(coverImage = downloadMeta?.coverImageUri)

        return Media(
            mediaStreamSets = streams,
            mediaTexts = mediaTexts,
            mediaMeta = meta,
            mediaResource = resource,
            mediaDimension = mediaDimension
        )
    }

    /**
     * Streams and texts always come from the offline Media. The cover is replaced only when it is
     * an existing local file, so a deleted file keeps the online cover. Equal inputs, as after
     * onErrorReturn, return the base unchanged.
     */
    private fun mergeMedia(base: Media, offline: Media): Media {
        if (base == offline) {
            return base
        }
        val mediaBuilder = base.toBuilder()
        mediaBuilder.setMediaStreamSets(offline.mediaStreamSets)
        mediaBuilder.setMediaTexts(offline.mediaTexts)
        offline.mediaResource.coverImage?.let { coverUri ->
            // Use the downloaded cover image while its local file still exists.
            if (coverUri.scheme == "file" && coverUri.toFile().exists()) {
                mediaBuilder.setMediaResource(base.mediaResource.copy(coverImage = coverUri))
            }
        }
        return mediaBuilder.build()
    }

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is MediaItemSource) {
            return MediaLoader.unsupportedOperation("'${source.javaClass.simpleName}' is not supported. Use 'DownloadSource' only.")
        }
        val offlineMedia = toMedia(source)
        val baseSource = source.source ?: return Single.just(offlineMedia)

        // The online load is called with offlinePlayback false. On error it yields the offline
        // Media, which mergeMedia then returns as it is.
        return source.baseLoader.load(baseSource, param.copy(offlinePlayback = false))
            .onErrorReturn { offlineMedia }
            .map { mediaFromApi -> mergeMedia(mediaFromApi, offlineMedia) }
    }
}
