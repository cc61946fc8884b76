/*
 * Mutable record of watch time, root moment, view count and writer, all defaulted.
 */
package com.navercorp.vlogviewer.statistics

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
data class VlogVideoPlayData(
    var totalWatchingTimeMs: Long = 0,
    var rootMomentId: String? = null,
    var viewCount: Int = 0,
    var writerId: String = ""
)
