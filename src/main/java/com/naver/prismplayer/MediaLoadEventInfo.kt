package com.naver.prismplayer

import android.net.Uri

/**
 * Holds the size and timing of one load of uri, plus the media and buffered durations.
 */
data class MediaLoadEventInfo(
        val uri: Uri,
        /**
         * Number of bytes of data transferred
         */
        val bytesLoaded: Long,
        /**
         * Duration of the load in milliseconds.
         */
        val loadDurationMs: Long,

        val mediaDuration: Long,
        val totalBufferedDurationMs: Long
)
