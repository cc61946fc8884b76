/*
 * Holds the metadata for a set of thumbnail images: their URIs, thumbnail size and count, the tile
 * grid layout and an interval, with equality and hashing over every field.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaSprite(
    val uris: Array<Uri>,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val thumbnailCount: Int,
    val tileRowCount: Int,
    val tileColCount: Int,
    val interval: Int
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaSprite

        // Element-wise comparison, so two sprites built from separate arrays holding the same URIs
        // in the same order are equal, while reordered URIs are not.
        if (!uris.contentEquals(other.uris)) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        if (thumbnailHeight != other.thumbnailHeight) return false
        if (thumbnailCount != other.thumbnailCount) return false
        if (tileRowCount != other.tileRowCount) return false
        if (tileColCount != other.tileColCount) return false
        return interval == other.interval
    }

    override fun hashCode(): Int {
        // Uses the array's content hash to stay consistent with equals; each later field is folded
        // in as 31 times the running result plus that field.
        var result = uris.contentHashCode()
        result = 31 * result + thumbnailWidth
        result = 31 * result + thumbnailHeight
        result = 31 * result + thumbnailCount
        result = 31 * result + tileRowCount
        result = 31 * result + tileColCount
        result = 31 * result + interval
        return result
    }
}
