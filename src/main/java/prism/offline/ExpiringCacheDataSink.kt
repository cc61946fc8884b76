package prism.offline

import com.naver.android.exoplayer2.upstream.DataSpec
import com.naver.android.exoplayer2.upstream.cache.Cache
import com.naver.android.exoplayer2.upstream.cache.CacheDataSink
import com.naver.prismplayer.logger.Logger
import nt.l_2
import ot.d_2
import ot.j_2

/**
 * Wraps cacheDataSink and stamps lastModifiedTime onto each key's metadata when it is opened.
 */
class ExpiringCacheDataSink(
    private val cache: Cache,
    private val cacheDataSink: CacheDataSink,
    private val cacheKeyFactory: d_2,
    private val lastModifiedTime: Long
) : l_2 {
    companion object {
        private const val TAG = "ExpiringCacheDataSink"
    }

    override fun h(dataSpec: DataSpec) {
        val key = cacheKeyFactory.a(dataSpec)
        Logger.e(TAG, "[open] key: $key, lastModifiedTime: $lastModifiedTime")
        // Only positive times are stamped. The metadata is written before the data sink opens, so
        // it stays set even if that open fails.
        if (lastModifiedTime > 0) {
            j_2().run {
                applyLastModifiedTime(lastModifiedTime)
                cache.applyContentMetadataMutations(key, this)
            }
        }
        cacheDataSink.h(dataSpec)
    }

    override fun close() = cacheDataSink.close()

    override fun write(buffer: ByteArray, offset: Int, length: Int) =
        cacheDataSink.write(buffer, offset, length)
}
