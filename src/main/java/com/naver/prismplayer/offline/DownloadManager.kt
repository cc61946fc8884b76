package com.naver.prismplayer.offline

import android.content.Context
import android.os.StatFs
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import com.naver.prismplayer.player.PrismPlayer
import prism.offline.OfflineCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import androidx.media3.exoplayer.offline.DownloadManager as Media3DownloadManager

/**
 * The SDK's offline downloads: one Media3 download engine over [OfflineCache]'s storage and cache,
 * and the state of every download by id ([downloads]), kept current by the engine's events.
 */
object DownloadManager {
    val context: Context
        get() = PrismPlayer.requireInstance().application

    /** The service that runs the downloads (a [DownloadNotificationService] of the app). */
    var downloadServiceClass: Class<out DownloadService> = DownloadNotificationService::class.java

    val downloads: MutableMap<String, Download> = ConcurrentHashMap()

    val downloadsMap: Map<String, Download>
        get() = downloads

    private var engine: Media3DownloadManager? = null

    @Synchronized
    fun getEngine(): Media3DownloadManager = engine ?: Media3DownloadManager(
        context,
        OfflineCache.getStorage(context),
        OfflineCache.getCache(context),
        OfflineCache.createUpstreamFactory(),
        Executors.newFixedThreadPool(2)
    ).also { newEngine ->
        newEngine.addListener(object : Media3DownloadManager.Listener {
            override fun onDownloadChanged(manager: Media3DownloadManager, download: Download, finalException: Exception?) {
                downloads[download.request.id] = download
            }

            override fun onDownloadRemoved(manager: Media3DownloadManager, download: Download) {
                downloads.remove(download.request.id)
            }
        })
        newEngine.currentDownloads.forEach { downloads[it.request.id] = it }
        engine = newEngine
    }

    /** Throws [NotEnoughSpaceException] when less than [minFreeSpacePercentage] % of storage is free. */
    fun checkAvailableSpace(minFreeSpacePercentage: Int) {
        val stat = StatFs((context.getExternalFilesDir(null) ?: context.filesDir).path)
        val free = (stat.availableBytes * 100 / stat.totalBytes.coerceAtLeast(1)).toInt()
        if (free < minFreeSpacePercentage) {
            throw NotEnoughSpaceException(free, minFreeSpacePercentage)
        }
    }
}
