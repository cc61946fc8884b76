/*
 * Builds HttpRequest objects for GET and POST with shared timeout and redirect defaults, and
 * offers helpers that assemble header maps and URL-encoded form bodies. The maps from headers()
 * and the strings from formBody() are the values that get() and post() take as headers and body.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class Http {
    companion object {
        const val API_TIMEOUT_MILLIS = 15000L

        const val GET = "GET"
        const val POST = "POST"
        const val HEAD = "HEAD"

        const val CONTENT_TYPE_FORM =
            "application/x-www-form-urlencoded"

        const val CONTENT_TYPE_JSON =
            "application/json"

        const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 15000
        const val DEFAULT_READ_TIMEOUT_MILLIS = 15000

        /**
         * Passes every argument to HttpRequest by position, with GET and a null body, so this
         * order must match HttpRequest's constructor.
         */
        @JvmStatic
        @JvmOverloads
        fun get(
            url: String,
            headers: Map<String, String> = emptyMap(),
            hmac: String? = null,
            allowCrossProtocolRedirects: Boolean = false,
            connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
            readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS,
            logging: String? = null,
            withCookie: Boolean = true,
            encodeQueries: Boolean = true

        ) = HttpRequest(
            url,
            headers,
            GET,
            null,
            hmac,
            allowCrossProtocolRedirects,
            connectTimeoutMillis,
            readTimeoutMillis,
            logging,
            withCookie,
            encodeQueries
        )

        /**
         * The body is required but follows the defaulted headers, so Kotlin callers must name it.
         * Unlike get(), logging precedes the redirect flag here, while withCookie and
         * encodeQueries are left to HttpRequest's defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun post(
            url: String,
            headers: Map<String, String> = emptyMap(),
            body: String,
            hmac: String? = null,
            logging: String? = null,
            allowCrossProtocolRedirects: Boolean = false,
            connectTimeoutMillis: Int = DEFAULT_CONNECT_TIMEOUT_MILLIS,
            readTimeoutMillis: Int = DEFAULT_READ_TIMEOUT_MILLIS
        ) = HttpRequest(
            url,
            headers,
            POST,
            body,
            hmac,
            allowCrossProtocolRedirects,
            connectTimeoutMillis,
            readTimeoutMillis,
            logging
        )

        /**
         * The default user agent is read from PrismPlayer.requireInstance() on each call that
         * omits it. Pass null explicitly to leave the header out.
         */
        @JvmStatic
        @JvmOverloads
        fun headers(
            userAgent: String? = PrismPlayer.requireInstance().userAgent,
            contentType: String? = null,
            extras: Map<String, String> = emptyMap()
        ): Map<String, String> = mutableMapOf<String, String>().apply {
            userAgent?.let { put("User-Agent", it) }
            contentType?.let { put("Content-Type", it) }
            // Extras are added last, so an extras entry for "User-Agent" or "Content-Type"
            // replaces the value set above.
            if (extras.isNotEmpty()) putAll(extras)
        }

        /**
         * If a key repeats, mapOf keeps the later pair's value.
         */
        @JvmStatic
        fun headers(vararg pairs: Pair<String, String>) =
            mapOf(*pairs)

        /**
         * Uri.Builder percent-encodes each key and value, so ("a" to "x y") gives "a=x%20y". With
         * no pairs there is no query, and the result is "".
         */
        @JvmStatic
        fun formBody(vararg pairs: Pair<String, String>) =
            Uri.Builder().apply {
                pairs.forEach {
                    appendQueryParameter(it.first, it.second)
                }
            }.build().encodedQuery ?: ""
    }
}
