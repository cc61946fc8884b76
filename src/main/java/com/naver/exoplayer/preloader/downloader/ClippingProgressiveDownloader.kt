/*
 * Downloads a clipped range of a progressive media item into the cache through a CacheWriter,
 * reports progress, and gives way to higher-priority work through the factory's
 * PriorityTaskManager. The request spec, data source and writer are built lazily, on the first
 * download or remove. download runs the writer as a future task and runs it again whenever it
 * loses priority, until it finishes, fails or is canceled. cancel sets a flag and cancels the
 * task, and remove deletes the cached resource under the key built from the same spec.
 */
package com.naver.exoplayer.preloader.downloader

import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.common.util.Assertions
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.RunnableFutureTask
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Downloader
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * The default executor runs the task on the calling thread; either way download blocks on the
 * task's result.
 */
class ClippingProgressiveDownloader(
    mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor = Executor(Runnable::run)
) : Downloader {


    /**
     * This is built lazily on first use. When the clip's end is not TIME_END_OF_SOURCE, the length
     * is its end minus its start, so 5000 and 1000 give 4000. Otherwise -1 is passed.
     */
    private val dataSpec by lazy {
        // This throws if the media item has no local configuration.
        DataSpec.Builder().setUri(mediaItem.localConfiguration!!.uri)
            .setPosition(mediaItem.clippingConfiguration.startPositionMs)
            .setLength(if (mediaItem.clippingConfiguration.endPositionMs != C.TIME_END_OF_SOURCE) mediaItem.clippingConfiguration.endPositionMs - mediaItem.clippingConfiguration.startPositionMs else -1)
            .setKey(mediaItem.localConfiguration!!.customCacheKey)
            .setFlags(0) // Media3 caches data of unknown length unless FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN is set
            .build()
    }
    private val dataSource by lazy { cacheDataSourceFactory.createDataSourceForDownloading() }
    private var listener: Downloader.ProgressListener? = null

    @Volatile
    private var downloadTask: RunnableFutureTask<Void, IOException>? = null

    @Volatile
    private var canceled = false
    /**
     * This may be null; every use is null-safe, so without a manager the loop does not wait for
     * priority.
     */
    private val priorityTaskManager = cacheDataSourceFactory.upstreamPriorityTaskManager
    /**
     * A null buffer lets CacheWriter allocate its own.
     */
    private val cacheWriter by lazy { CacheWriter(dataSource, dataSpec, null, ){ contentLength: Long,
                                                                                         bytesCached: Long,
                                                                                         newBytesCached: Long ->
        listener?.let{
            // With contentLength 2000 and bytesCached 500 the percent is 25.0; an unset or zero
            // length gives PERCENTAGE_UNSET and avoids dividing by zero.
            val percent = when(contentLength) {
                C.LENGTH_UNSET.toLong(), 0L -> C.PERCENTAGE_UNSET.toFloat()
                else -> bytesCached * 100f / contentLength
            }
            it.onProgress(contentLength, bytesCached, percent)
        }
    } }

    @Throws(IOException::class, InterruptedException::class)
    override fun download(listener: Downloader.ProgressListener?) {
        this.listener = listener

        // cancelWork forwards to the writer, so cancel(true) stops a write that is in progress.
        downloadTask = object : RunnableFutureTask<Void, IOException>() {
            override fun cancelWork() {
                cacheWriter.cancel()
            }

            @Throws(IOException::class)
            override fun doWork(): Void? {
                cacheWriter.cache()
                return null
            }
        }
        var finished = false
        // The priority is added before the loop and removed in finally, so registrations stay
        // balanced even when an exception escapes.
        priorityTaskManager?.add(C.PRIORITY_DOWNLOAD)
        try {
            while (!finished && !canceled) {
                // proceed throws PriorityTooLowException, or blocks, while a higher priority is
                // registered.
                priorityTaskManager?.proceed(C.PRIORITY_DOWNLOAD)
                executor.execute(downloadTask)
                try {
                    downloadTask?.get()
                    finished = true
                } catch (e: ExecutionException) {
                    // get wraps whatever doWork threw, so the cause is what decides whether to
                    // retry.
                    val cause: Throwable = Assertions.checkNotNull(e.cause)
                    if (cause is PriorityTaskManager.PriorityTooLowException) {
                        // Nothing to do. Just continue downloading.
                    } else if (cause is IOException) {
                        throw cause
                    } else {
                        // Rethrows unchecked or other throwables as they are, without wrapping
                        // them.
                        Util.sneakyThrow(cause)
                    }
                }
            }
        } finally {
            // Waits for doWork to return even after a failure or cancel, so the writer is no
            // longer writing when download returns.
            downloadTask?.blockUntilFinished()
            priorityTaskManager?.remove(C.PRIORITY_DOWNLOAD)
        }
    }

    override fun cancel() {
        // The flag is set first, so the loop exits instead of retrying after the task is canceled.
        canceled = true
        downloadTask?.cancel(true)
    }

    override fun remove() {
        // The key is built from the same dataSpec the writer used; if download never ran, this
        // line builds the lazy data source and spec first.
        dataSource.cache.removeResource(dataSource.cacheKeyFactory.buildCacheKey(dataSpec))
    }

}
