/*
 * Passes writes to a CacheDataSink, but on each open it first stamps the cache entry for the
 * spec's key with lastModifiedTime, so ExpiringCacheDataSource can later compare that stamp and
 * drop stale data. The key comes from the given CacheKeyFactory, which must match the reader's
 * factory for the stamp to be found.
 */
package prism.offline

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.ContentMetadataMutations

class ExpiringCacheDataSink(
    private val cache: Cache,
    private val cacheDataSink: CacheDataSink,
    private val cacheKeyFactory: CacheKeyFactory,
    private val lastModifiedTime: Long
) : DataSink {
    companion object {
        private const val TAG = "ExpiringCacheDataSink"
    }

    override fun open(dataSpec: DataSpec) {
        val key = cacheKeyFactory.buildCacheKey(dataSpec)
        Logger.error(TAG, "[open] key: $key, lastModifiedTime: $lastModifiedTime")
        // A zero or negative time writes no stamp and leaves any earlier stamp in place.
        if (lastModifiedTime > 0) {
            ContentMetadataMutations().run {
                applyLastModifiedTime(lastModifiedTime)
                cache.applyContentMetadataMutations(key, this)
            }
        }
        cacheDataSink.open(dataSpec)
    }

    override fun close() = cacheDataSink.close()

    override fun write(buffer: ByteArray, offset: Int, length: Int) =
        cacheDataSink.write(buffer, offset, length)
}
