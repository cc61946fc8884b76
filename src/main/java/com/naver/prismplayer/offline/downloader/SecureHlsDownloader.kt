/*
 * Downloads a secure HLS item as a single file by delegating to FileDownloader. The item's URI is
 * parsed into a download URI and a checksum. The output file comes from the meta, or else from the
 * offline cache for SECURE_VOD keyed by the media id. download, cancel and remove all forward to
 * that one inner downloader.
 */
package com.naver.prismplayer.offline.downloader

import android.net.Uri
import prism.offline.OfflineCache
import androidx.media3.common.MediaItem
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.parseShlsUri
import androidx.core.net.toUri
import androidx.media3.exoplayer.offline.Downloader
import java.io.IOException

internal class SecureHlsDownloader(
    mediaItem: MediaItem,
    downloadMeta: DownloadMeta
) : Downloader {
    private val downloader: FileDownloader

    init {
        // Without a local configuration or a parseable URI, Uri.EMPTY is used.
        val uri = mediaItem.localConfiguration
            ?.uri
            ?.parseShlsUri()
            ?.first
            ?.toUri()
            ?: Uri.EMPTY
        val outputFile = downloadMeta.file
            ?: OfflineCache.getOfflineFile(
                PrismPlayer.requireInstance().application,
                ProtectionSystem.SECURE_VOD,
                mediaItem.mediaId
            )
        // The checksum parsed from the URI takes precedence over the meta's MD5.
        downloader = FileDownloader(
            uri,
            outputFile,
            checksum = mediaItem.localConfiguration?.uri?.parseShlsUri()?.second
                ?: downloadMeta.md5
        )
    }

    @Throws(IOException::class)
    override fun download(listener: Downloader.ProgressListener?) {
        downloader.download(listener)
    }

    override fun cancel() {
        downloader.cancel()
    }

    override fun remove() {
        downloader.remove()
    }
}
