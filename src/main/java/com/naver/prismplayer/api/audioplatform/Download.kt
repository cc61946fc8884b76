/*
 * Holds audio info plus an optional DrmInfo and download token, both defaulting to null.
 */
package com.naver.prismplayer.api.audioplatform

data class Download(
        val audioInfo: AudioInfo2,
        val drmInfo: DrmInfo? = null,
        val downloadToken: String? = null
)
