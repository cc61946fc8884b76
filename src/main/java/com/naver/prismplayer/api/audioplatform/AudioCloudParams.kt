/*
 * Describes the options sent with token requests. Accepted codecs, quality and URL expiration
 * settings default to the companion constants unless an implementation overrides them. Each
 * implementation renders its own query string, which requestToken sends as the encoded query.
 */
package com.naver.prismplayer.api.audioplatform

interface AudioCloudParams {

    enum class Codec {
        AAC, MP3
    }

    enum class Quality {
        HIGH, MIDDLE, LOW
    }

    val acceptCodecs: List<Codec>
        get() = DEFAULT_ACCEPT_CODECS

    val quality: Quality
        get() = DEFAULT_QUALITY

    val urlExpirationTime: Int
        get() = DEFAULT_URL_EXPIRATION_TIME

    val urlExpirationRatio: Float
        get() = DEFAULT_URL_EXPIRATION_RATIO

    fun toQueryString(): String

    companion object {
        val DEFAULT_ACCEPT_CODECS = listOf(Codec.AAC)
        val DEFAULT_QUALITY = Quality.HIGH
        const val DEFAULT_URL_EXPIRATION_TIME = 3600
        const val DEFAULT_URL_EXPIRATION_RATIO = 2f
    }
}
