/*
 * An IOException that carries an HTTP status code, response headers and body. When no message is
 * given, one is built from the code.
 */
package com.naver.prismplayer.api

import java.io.IOException

class HttpException @JvmOverloads constructor(
    val code: Int,
    val headers: Map<String, String> = emptyMap(),
    val body: String = "",
    message: String? = null,
    cause: Throwable? = null
) : IOException(message ?: when (code) {
    CANCELED -> "Canceled"
    CONNECTION_FAIL -> "Unable to connect"
    else -> "HTTP $code"
}, cause) {

    companion object {
        /**
         * These negative codes lie outside the range of real HTTP status codes.
         */
        const val CANCELED = -112
        const val CONNECTION_FAIL = -111
    }

}
