/*
 * Adapts a media3 MediaItem into a MediaSource3, taking the url from the item's local
 * configuration or else its media id, and letting any given download metadata supply the data and
 * title.
 */
package com.naver.prismplayer

import androidx.media3.common.MediaItem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer

class MediaItemSource(
    mediaItem: MediaItem,
    downloadMeta: DownloadMeta? = null,
    val source: MediaSource3? = null,
    val baseLoader: MediaLoader = PrismPlayer.requireInstance().mediaLoader
) : MediaSource3(
    id = mediaItem.mediaId,
    url = mediaItem.localConfiguration?.uri?.toString() ?: mediaItem.mediaId,
    data = downloadMeta ?: mediaItem.mediaId,
    title = downloadMeta?.title ?: mediaItem.mediaMetadata.title?.toString()
) {
    /**
     * Non-null only when DownloadMeta was given; otherwise data holds the media id string.
     */
    val offlineMedia: DownloadMeta?
        get() = data as? DownloadMeta
}
