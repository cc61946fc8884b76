/*
 * Mutable snapshot of a live broadcast's status, cover image and start time.
 */
package com.naver.prismplayer.live

import android.net.Uri

data class LiveStatusModel(
    val liveId: String,
    var liveStatus: LiveStatus,
    var coverImageUrl: Uri?,
    var startTimeMs: Long,
    @Deprecated(message = "startTimeMs") var startTime: String = ""
)
