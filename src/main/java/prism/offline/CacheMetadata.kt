package prism.offline

import com.naver.android.exoplayer2.upstream.cache.Cache
import ot.i_2
import ot.j_2

const val KEY_PREFIX = "prism_"

private const val KEY_LAST_MODIFIED_TIME = "${KEY_PREFIX}last_modified_time"

// Marks a time that has not been set.
private const val TIME_UNSET = Long.MIN_VALUE + 1

/**
 * Drops the stored length, redirect and modification time of [key], then removes its cached data.
 */
fun Cache.clearCacheEntry(key: String) {
    // TIME_UNSET is at most 0, so this removes the stored time.
    val media = j_2().apply {
        applyLastModifiedTime(TIME_UNSET)
        d("exo_len")
        d("exo_redir")
    }
    // Metadata is cleared before the data is removed.
    this.applyContentMetadataMutations(key, media)
    this.removeResource(key)
}

/**
 * Values of 0 or less remove the stored time instead of storing it.
 */
fun j_2.applyLastModifiedTime(lastModifiedTime: Long): j_2 = if (lastModifiedTime <= 0) {
    this.d(KEY_LAST_MODIFIED_TIME)
} else {
    this.e(KEY_LAST_MODIFIED_TIME, lastModifiedTime)
}

val i_2.lastModifiedTime: Long
    get() = b(KEY_LAST_MODIFIED_TIME, TIME_UNSET)
