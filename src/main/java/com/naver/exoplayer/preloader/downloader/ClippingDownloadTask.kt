/*
 * Downloads a clipped range of one media item into a cache by calling up to two downloaders in
 * sequence. download builds a MediaItem clipped to offsetMs..offsetMs+lengthMs, with a custom
 * cache key from CacheUriHelper. When offsetMs is nonzero, it first downloads 0..startMs of the
 * same item and then the clipped range. The active downloader is held in currentTask next to a
 * shared cancelled flag, so cancel can stop the running stage and keep the next one from starting.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.CacheDataSource
import com.naver.exoplayer.preloader.CacheUriHelper
import androidx.media3.exoplayer.offline.Downloader
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ClippingDownloadTask(
    private val id: String,
    private val uri: Uri,
    private val startMs: Long,
    private val offsetMs: Long,
    private val lengthMs: Long,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor,
) : Downloader {

    /**
     * Volatile so cancel and remove, if called on another thread, see the downloader that download
     * assigned; it is null until download starts a stage.
     */
    @Volatile
    var currentTask: Downloader? = null
    val cancelled = AtomicBoolean(false)

    override fun download(listener: Downloader.ProgressListener?) {
        if (cancelled.get()) return
        // A lengthMs of Long.MIN_VALUE is passed through as the end instead of being added to
        // offsetMs; otherwise, for example, offsetMs 2000 and lengthMs 5000 clip to 2000..7000 ms.
        val mediaItem = MediaItem.Builder()
            .setMediaId(id)
            .setUri(uri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(offsetMs)
                    .setEndPositionMs(if (lengthMs == Long.MIN_VALUE) Long.MIN_VALUE else offsetMs + lengthMs)
                    .build()
            )
            .setCustomCacheKey(CacheUriHelper.buildCacheKeyFromUri(uri, id))
            .build()

        if (offsetMs != 0L) {
            // Download the head of the media first, then the clipped range.
            val preloadMediaItem = mediaItem.buildUpon()
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(0)
                        .setEndPositionMs(startMs)
                        .build()
                )
                .build()

            val preloadTask = ClippingProgressiveDownloader(
                preloadMediaItem,
                cacheDataSourceFactory,
                executor
            )
            currentTask = preloadTask
            preloadTask.download(listener)

            // Checked between stages, so a cancel that arrives while the head range downloads
            // stops the clipped range from starting.
            if (cancelled.get()) return

            val cacheTask = ClippingProgressiveDownloader(
                mediaItem,
                cacheDataSourceFactory,
                executor
            )
            currentTask = cacheTask
            cacheTask.download(listener)
        } else {
            val cacheTask = ClippingProgressiveDownloader(
                mediaItem,
                cacheDataSourceFactory,
                executor
            )
            currentTask = cacheTask
            cacheTask.download(listener)
        }
    }

    override fun cancel() {
        // The flag is set before cancelling, so a download between stages sees it even if
        // currentTask is about to be replaced.
        cancelled.set(true)
        currentTask?.cancel()
    }

    override fun remove() {
        currentTask?.remove()
    }
}
