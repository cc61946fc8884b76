/*
 * Base for HLS playlist entries: each subclass supplies its text through render(), which
 * toString() returns.
 */
package com.naver.prismplayer.manifest.hls

abstract class HlsEntry {

    abstract fun render(): String

    override fun toString(): String {
        return render()
    }

    enum class EntryType {
        EXT_INF,
        EXT_KEY,
        EXT_DISCONTINUITY,
        EXT_PLACEMENT_OPPORTUNITY
    }
}
