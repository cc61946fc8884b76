/*
 * Keeps per-key QoE send flags, log order counters and a snapshot in one process-wide LRU cache
 * that holds up to 1,000 entries.
 */
package com.naver.prismplayer.analytics

import androidx.collection.LruCache
import com.naver.prismplayer.analytics.qoe.QoeSnapshot

object QoeItemCache : LruCache<String, QoeItemCache.Item>(1_000) {
    data class Item(
            var isPcSent: Boolean = false,
            var isPtSent: Boolean = false,
            var qoeLogOrder: Int = 0,
            var qoeMediaLogOrder: Int = 0,
            var qoeSnapshot: QoeSnapshot? = null
    )

    /**
     * A get on a missing key stores and returns a default Item instead of null.
     */
    public override fun create(key: String): Item? {
        return Item()
    }
}
