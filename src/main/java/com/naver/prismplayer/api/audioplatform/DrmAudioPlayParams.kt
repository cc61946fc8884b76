/*
 * Holds the parameters for playing DRM audio as an AudioCloudParams and turns them into a query
 * string with QueryBuilder. The caller must supply userId and drmType, and every other field has a
 * default.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.utils.QueryBuilder

data class DrmAudioPlayParams(
        override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
        override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
        override val urlExpirationTime: Int = 60 * 60, // 1 hour
        override val urlExpirationRatio: Float = 2.0f,
        val userId: String,
        val drmType: ProtectionSystem,
        val drmExpirationTimestamp: Long? = null
) : AudioCloudParams {
    override fun toQueryString(): String = QueryBuilder().apply {
        // When the codec list is empty, the acceptCodecs key is left out rather than sent with an
        // empty value.
        if (acceptCodecs.isNotEmpty()) {
            // The codecs are joined with commas into one parameter value instead of repeating the
            // key.
            appendRaw("acceptCodecs", acceptCodecs.joinToString(separator = ","))
        }
        appendRaw("quality", quality)
        appendRaw("urlExpirationTime", urlExpirationTime)
        appendRaw("urlExpirationRatio", urlExpirationRatio)
        appendRaw("userId", userId)
        appendRaw("drmType", drmType)
        appendNonNull("drmExpirationTimestamp", drmExpirationTimestamp)
    }.toString()
}
