/*
 * On open, checks whether the cached entry for the spec's key is older than lastModifiedTime. If
 * it is, the entry's metadata and data are cleared before the call goes to the CacheDataSource, so
 * stale content is fetched again. All other calls pass straight through. The stamp it compares is
 * the one ExpiringCacheDataSink writes.
 */
package prism.offline

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheKeyFactory

class ExpiringCacheDataSource(
    private val cache: Cache,
    private val cacheDataSource: CacheDataSource,
    private val cacheKeyFactory: CacheKeyFactory,
    private val lastModifiedTime: Long
) : DataSource {
    companion object {
        private const val TAG = "ExpiringCacheDataSource"
    }

    override fun open(dataSpec: DataSpec): Long {
        val key = cacheKeyFactory.buildCacheKey(dataSpec)
        val lastCached = cache.getContentMetadata(key).lastModifiedTime
        // An entry with no stamp reads as TIME_UNSET and is cleared. For example, stored 1000 and
        // given 2000 means cleared; stored 2000 and given 2000 means kept; given 0 means no check.
        if (lastModifiedTime > 0 && lastCached < lastModifiedTime) {
            Logger.info(TAG, "[open] Cache expired. key: $key, lastModifiedTime: $lastCached -> $lastModifiedTime")
            cache.clearCacheEntry(key)
        }
        return cacheDataSource.open(dataSpec)
    }

    override fun close() = cacheDataSource.close()

    override fun getUri(): Uri? = cacheDataSource.getUri()

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        cacheDataSource.read(buffer, offset, readLength)

    override fun addTransferListener(transferListener: TransferListener) =
        cacheDataSource.addTransferListener(transferListener)
}
