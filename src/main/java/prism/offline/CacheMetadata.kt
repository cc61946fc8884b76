package prism.offline

import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations

const val KEY_PREFIX = "prism_"

private const val KEY_LAST_MODIFIED_TIME = "${KEY_PREFIX}last_modified_time"

// Marks a time that has not been set.
private const val TIME_UNSET = Long.MIN_VALUE + 1

/**
 * Drops the stored length, redirect and modification time of [key], then removes its cached data.
 */
fun Cache.clearCacheEntry(key: String) {
    // TIME_UNSET is at most 0, so this removes the stored time.
    val media = ContentMetadataMutations().apply {
        applyLastModifiedTime(TIME_UNSET)
        remove("exo_len")
        remove("exo_redir")
    }
    // Metadata is cleared before the data is removed.
    this.applyContentMetadataMutations(key, media)
    this.removeResource(key)
}

/**
 * Values of 0 or less remove the stored time instead of storing it.
 */
fun ContentMetadataMutations.applyLastModifiedTime(lastModifiedTime: Long): ContentMetadataMutations = if (lastModifiedTime <= 0) {
    this.remove(KEY_LAST_MODIFIED_TIME)
} else {
    this.set(KEY_LAST_MODIFIED_TIME, lastModifiedTime)
}

val ContentMetadata.lastModifiedTime: Long
    get() = get(KEY_LAST_MODIFIED_TIME, TIME_UNSET)
