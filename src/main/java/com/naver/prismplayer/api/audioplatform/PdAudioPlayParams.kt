/*
 * Holds audio request options with defaults and renders them as a query string through a
 * QueryBuilder. It writes the same four keys in the same order as HlsAudioPlayParams, without the
 * watermark or dataFree flags.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Codec
import com.naver.prismplayer.api.audioplatform.AudioCloudParams.Quality
import com.naver.prismplayer.utils.QueryBuilder

data class PdAudioPlayParams(
        override val acceptCodecs: List<Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
        override val quality: Quality = AudioCloudParams.DEFAULT_QUALITY,
        override val urlExpirationTime: Int = 3600,
        override val urlExpirationRatio: Float = 2.0f
) : AudioCloudParams {

    override fun toQueryString(): String {
        return QueryBuilder().apply {
            // acceptCodecs is skipped when the list is empty, while quality and both expiration
            // values are always written, even at their defaults of 3600 and 2.0.
            if (acceptCodecs.isNotEmpty()) {
                appendRaw("acceptCodecs", acceptCodecs.joinToString(","))
            }
            appendRaw("quality", quality)
            appendRaw("urlExpirationTime", urlExpirationTime)
            appendRaw("urlExpirationRatio", urlExpirationRatio)
        }.toString()
    }
}
