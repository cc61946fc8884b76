/*
 * Holds audio request options with defaults and renders them as a query string through a
 * QueryBuilder. Besides the shared codec, quality and expiration fields, it adds watermark and
 * dataFree flags.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Codec
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Quality
import com.naver.prismplayer.utils.QueryBuilder

data class HlsAudioPlayParams(
        override val acceptCodecs: List<Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
        override val quality: Quality = AudioCloudParams.DEFAULT_QUALITY,
        override val urlExpirationTime: Int = 3600,
        override val urlExpirationRatio: Float = 2.0f,
        val watermark: Boolean = false,
        val dataFree: Boolean = false
) : AudioCloudParams {

    override fun toQueryString(): String {
        return QueryBuilder().apply {
            // An empty codec list adds no acceptCodecs key at all. Otherwise the codecs are joined
            // by commas, so two codecs give one value with a single comma between them.
            if (acceptCodecs.isNotEmpty()) {
                appendRaw("acceptCodecs", acceptCodecs.joinToString(","))
            }
            appendRaw("quality", quality)
            appendRaw("urlExpirationTime", urlExpirationTime)
            appendRaw("urlExpirationRatio", urlExpirationRatio)
            // Both flags are added only when true, so a false value leaves the key out rather than
            // sending false.
            if (watermark) {
                appendEncoded("watermark", watermark)
            }
            if (dataFree) {
                appendEncoded("dataFree", dataFree)
            }
        }.toString()
    }
}
