/*
 * Holds optional endpoint descriptors for a media item, one per purpose such as play count, QoE or
 * live status, plus tracking entries, a region and a Stage. Each descriptor is a Detail: a URI
 * with optional payload, offset, callback data, hmac and headers.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaApi(
    val playCount: Detail? = null,
    val playTime: Detail? = null,
    val share: Detail? = null,
    val playQuality: Detail? = null,
    val watching: Detail? = null,
    val waiting: Detail? = null,
    val liveStatus: Detail? = null,
    val trackings: List<MediaTracking>? = null,
    val qoe: Detail? = null,
    val metaPolicies: List<Any>? = null,
    val region: String? = null,
    val stage: Stage = Stage.RELEASE,
    val extras: Map<String, Detail>? = null
) {
    enum class Stage {
        RELEASE,
        CANDIDATE,
        DEVELOPMENT;

        /**
         * Maps each stage to its string code, e.g. CANDIDATE gives "STAGE". The when has no else
         * branch, so a new constant needs its own branch here.
         */
        val code: String
            get() = when (this) {
                DEVELOPMENT -> "DEV"
                CANDIDATE -> "STAGE"
                RELEASE -> "REAL"
            }
    }

    data class Detail @JvmOverloads constructor(
        val uri: Uri,
        val data: Any? = null,
        val offsetMs: Long = 0L,
        val callbackData: Map<String, String>? = null,
        val hmac: String? = null,
        val headers: Map<String, String>? = null
    )
}
