package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.cache.CacheDataSource

/**
 * Describes source information required for a download.
 *
 * @param id                        the source's unique id.
 * @param uri                       the uri of the source.
 * @param position                  the position.
 * @param duration                  the duration.
 * @param cacheDataSourceFactory    Exo cache datasource factory.
 * @param queueTimestamp            the time the source was queued, in milliseconds.
 */
data class DownloadSource(
    val id: String,
    val uri: Uri,
    val position: Long,
    val duration: Long,
    val cacheDataSourceFactory: CacheDataSource.Factory,
    val queueTimestamp: Long = System.currentTimeMillis()
) : Comparable<DownloadSource> {
    /**
     * A newer timestamp sorts first. If this is 1000 and other is 3000, the result is 2000, so
     * this sorts after other.
     */
    override fun compareTo(other: DownloadSource): Int {
        // Comparison for recent use
        // the latest date comes first
        return (other.queueTimestamp - this.queueTimestamp).toInt()
    }
}
