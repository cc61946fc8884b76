/*
 * Builds the cache and the data source factories used for preloading media, and queues preload
 * jobs on a pooled executor, keyed by a string id. createCache checks the cache directory first,
 * then opens a SimpleCache on it with a size-bounded evictor. createDataSourceFactory and
 * createCacheFactory both take their cache key factory from the same id. The first wraps each
 * CacheDataSource in an ExpiringCacheDataSource, while the second returns a plain
 * CacheDataSource.Factory, which is the type preload takes. preload clamps the requested range and
 * submits a DownloadSource; remove and isQueued find that job again by its id.
 */
package com.naver.exoplayer.preloader

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import com.naver.prismplayer.logger.Logger
import java.io.File
import prism.offline.ExpiringCacheDataSource
import prism.offline.OfflineCache
import androidx.media3.datasource.DataSink

class PreLoader @JvmOverloads constructor(poolSize: Int = DEFAULT_POOL_SIZE) {
    companion object {
        val TAG = "PreLoader.${PreLoader::class.java.simpleName}"
        const val DEFAULT_POOL_SIZE = 2
        private const val DEBUG = false

        fun createCache(context: Context, cacheDir: File, maxBytes: Long,
                        minSizePerKey: Long,
                        onInitialized:(()->Unit)? = null): Cache {
            // The directory check runs before SimpleCache is built on the same directory, so the
            // cache opens whatever the cleaner leaves behind.
            CacheDirCleaner.clearCacheIfOutdated(cacheDir)
            val evictor = PreloadCacheEvictor(maxBytes, minSizePerKey, onInitialized)
            // Media3's SimpleCache refuses a second instance on a folder that another instance is
            // already using, so call this once per directory and reuse the result.
            return SimpleCache(cacheDir, evictor, OfflineCache.getStorage(context))
        }

        // Default maxSize is 5 MiB.
        fun createDataSourceFactory(cache: Cache, upstreamFactory: DataSource.Factory,
                                    id: String, isExpiring: Boolean = true, maxSize: Long = 5242880L,
                                    flags: Int = CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, fragmentLength: Long = 0L,
                                    ): DataSource.Factory {
            // The write sink and the reading CacheDataSource share this one key factory, so reads
            // and writes map a request to the same cache key.
            val cacheKeyFactory = OfflineCache.createCacheKeyFactory(id)
            // With isExpiring false no sink is passed, and Media3's CacheDataSource then reads
            // from the cache without writing new data to it.
            val cacheWriteDataSinkFactory = if (isExpiring) {
                OfflineCache.createExpiringDataSinkFactory(cache, cacheKeyFactory, fragmentLength, maxSize)
            } else {
                null
            }
            // The sink factory goes into the parameter named listener; the order must match the
            // PreloadDataSourceFactory constructor.
            return PreloadDataSourceFactory(cache,
                upstreamFactory,
                OfflineCache.createUpstreamFactory(),
                cacheWriteDataSinkFactory,
                flags,
                createEventListener(),
                cacheKeyFactory,
                fragmentLength)
        }

        // Default maxSize is 5 MiB.
        fun createCacheFactory(cache: Cache, upstreamFactory: DataSource.Factory,
                               id: String, maxSize: Long = 5242880L,
                               fragmentLength: Long = 0L): CacheDataSource.Factory {
            val cacheKeyFactory = OfflineCache.createCacheKeyFactory(id)
            // No flags are set here, so the builder's default flags apply, and an expiring sink is
            // always used.
            return CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheKeyFactory(cacheKeyFactory)
                .setCacheWriteDataSinkFactory(OfflineCache.createExpiringDataSinkFactory(cache, cacheKeyFactory, fragmentLength, maxSize))
                .setCacheReadDataSourceFactory(OfflineCache.createUpstreamFactory())
        }

        private fun createEventListener(): CacheDataSource.EventListener {
            return CacheEventListener()
        }

        private class CacheEventListener :
            CacheDataSource.EventListener {
            override fun onCacheIgnored(reason: Int) {
                // The two known ignore reasons are logged by name; any other code is logged as its
                // raw number.
                Logger.debug(TAG, "[onCacheIgnored] ${when(reason) {
                    CacheDataSource.CACHE_IGNORED_REASON_ERROR -> "ERROR"
                    CacheDataSource.CACHE_IGNORED_REASON_UNSET_LENGTH ->  "UNSET_LENGTH"
                    else -> "UNKNOWN($reason)"
                }}")
            }

            override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                Logger.debug(TAG, "[onCachedBytesRead] cachedBytesRead: $cachedBytesRead, cacheSizeBytes: $cacheSizeBytes")
            }

        }
    }

    /**
     * Each createDataSource call builds new upstream, cache-read and sink instances, so data
     * sources share only the cache, the key factory and the event listener.
     */
    class PreloadDataSourceFactory(
        private val cache: Cache,
        private val upstreamFactory: DataSource.Factory,
        private val cacheReadDataSourceFactory: DataSource.Factory,
        private val listener: DataSink.Factory?,
        private val flags: Int,
        private val eventListener: CacheDataSource.EventListener?,
        private val cacheKeyFactory: CacheKeyFactory,
        private val fragmentLength: Long
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            val cacheDataSourceFactory = CacheDataSource(
                cache,
                upstreamFactory.createDataSource(),
                cacheReadDataSourceFactory.createDataSource(),
                listener?.createDataSink(),
                flags,
                eventListener,
                cacheKeyFactory
            )
            // fragmentLength and the key factory are passed again so the wrapper can work out keys
            // the same way the inner source does.
            return ExpiringCacheDataSource(
                cache,
                cacheDataSourceFactory,
                cacheKeyFactory,
                fragmentLength
            )
        }

    }

    /**
     * poolSize from the constructor sets the size of this pool.
     */
    private val executor = DownloadTaskExecutor(poolSize)

    fun remove(id: String) {
        executor.cancelTask(id)
    }

    /**
     * The id given here is the one remove and isQueued use later to find the job.
     */
    fun preload(id: String, uri: Uri, start: Long, end: Long, cacheDataSourceFactory: CacheDataSource.Factory) {
        executor.submitSource(
            DownloadSource(
                id,
                uri,
                normalizeStart(start),
                normalizeEnd(end),
                cacheDataSourceFactory
            ))
    }

    fun isQueued(id: String): Boolean {
        return executor.containsTask(id)
    }

    @Suppress("unused")
    fun cancelAll() {
        executor.pause()
    }

    @Suppress("unused")
    fun stopAll() {
        executor.resume()
    }

    // The end-of-source marker is kept as is; any other end is clamped to zero or more.
    private fun normalizeEnd(end: Long) = if (end != C.TIME_END_OF_SOURCE) end.coerceAtLeast(0L) else C.TIME_END_OF_SOURCE
    /**
     * A negative start becomes 0, so -300 gives 0, while 1200 stays 1200.
     */
    private fun normalizeStart(start: Long) = start.coerceAtLeast(0L)
}
