/*
 * Holds an HTTP-style URL as separate components plus one rendered string, and that string alone
 * decides equality, hashing and every conversion. A Builder collects components either from its
 * setters or from parse, which reads an android.net.Uri. build then renders them through the
 * Builder's toString into an immutable HttpUrl. buildUpon copies the components back into a new
 * Builder but not the rendered string, so a copy without a scheme renders as empty. newBuilder
 * wraps parse and turns any failure into null.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.utils.substringBetween
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * The constructor is private, so instances come only from Builder.build or EMPTY; url is the
 * Builder's rendering of the other fields at build time.
 */
class HttpUrl private constructor(
    val scheme: String?,
    val host: String?,
    val userInfo: String?,
    val authority: String?,
    val path: String?,
    val port: Int?,
    val queryParams: List<Pair<String, String>>?,
    val fragment: String?,
    val url: String
) {
    /**
     * Every encode flag defaults to false here, so an already-encoded path, query values and
     * fragment are copied unchanged.
     */
    fun buildUpon(): Builder {
        return Builder().apply {
            scheme(scheme)
            userInfo(userInfo)
            authority(authority)
            host(host)
            path(path)
            port(port)
            queryParams(queryParams)
            fragment(fragment)
        }
    }

    companion object {
        /**
         * EMPTY has every component null and an empty url, so it equals any HttpUrl whose rendered
         * url is empty.
         */
        @JvmStatic
        val EMPTY = HttpUrl(null, null, null, null, null, null, null,null, "")

        /**
         * Any exception from parse yields null instead, including the one thrown for Uri.EMPTY.
         */
        @JvmStatic
        fun newBuilder(uri: Uri, encodeQueries: Boolean = true): Builder? {
            return try {
                Builder().parse(uri, encodeQueries)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Only the rendered strings are compared, so instances with different components can be equal;
     * for https, an explicit port 443 and no port render alike and compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is HttpUrl && other.url == url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return url
    }

    fun toURI(): URI {
        return URI(url)
    }

    @Throws(MalformedURLException::class)
    fun toURL(): URL {
        return URL(url)
    }

    fun toUri(): Uri {
        return Uri.parse(url)
    }

    class Builder {
        private val TAG = "HttpUrl@Builder"

        private var scheme: String? = null
        private var userInfo: String? = null
        private var authority: String? = null
        private var host: String? = null
        private var path: String? = null
        private var port: Int? = null
        private var queryParams: List<Pair<String, String>>? = null
        private var fragment: String? = null
        private var url = ""

        /**
         * Only the exact lowercase strings http and https have defaults; any other scheme,
         * including uppercase ones, maps to -1.
         */
        private fun defaultPort(scheme: String): Int {
            return when (scheme) {
                "http" -> 80
                "https" -> 443
                else -> -1
            }
        }

        /**
         * Uses the explicit port first, then the scheme's default, and falls back to -1.
         */
        private fun effectivePort(): Int {
            return port ?: scheme?.let { defaultPort(it) } ?: -1
        }

        /**
         * Form-encodes as UTF-8, so a space becomes '+' and '/' becomes %2F; encoding a whole path
         * this way also escapes its slashes.
         */
        private fun urlEncode(s: String): String {
            return URLEncoder.encode(s, "UTF-8")
        }

        fun scheme(scheme: String?) = apply {
            this.scheme = scheme
        }

        fun userInfo(userInfo: String?) = apply {
            this.userInfo = userInfo
        }

        fun authority(authority: String?) = apply {
            this.authority = authority
        }

        fun host(host: String?) = apply {
            this.host = host
        }

        fun path(path: String?, urlEncode: Boolean = false) = apply {
            this.path = if (urlEncode && path != null) {
                urlEncode(path)
            } else {
                path
            }
        }

        fun port(port: Int?) = apply {
            this.port = port
        }

        fun queryParams(
            queryParams: List<Pair<String, String>>?,
            urlEncode: Boolean = false
        ) = apply {
            // Only non-blank values are encoded; keys are always stored as given.
            this.queryParams = if (urlEncode && queryParams != null) {
                queryParams.map {
                    it.first to if (it.second.isNotBlank()) {
                        urlEncode(it.second)
                    } else it.second
                }
            } else queryParams
        }

        fun fragment(fragment: String?, urlEncode: Boolean = false) = apply {
            this.fragment = if (urlEncode && fragment != null) {
                urlEncode(fragment)
            } else fragment
        }

        /**
         * url is taken from toString at this moment, so later setter calls on this Builder do not
         * change the built instance.
         */
        fun build(): HttpUrl {
            return HttpUrl(
                scheme = scheme,
                host = host,
                userInfo = userInfo,
                authority = authority,
                path = path,
                port = port,
                queryParams = queryParams,
                fragment = fragment,
                url = toString()
            )
        }

        /**
         * Components are read in their encoded form. Query values are the exception:
         * Uri.getQueryParameters decodes them, and they are re-encoded with URLEncoder when
         * encodeQueries is true.
         */
        fun parse(uri: Uri, encodeQueries: Boolean = true): Builder {
            if (uri == Uri.EMPTY) {
                throw IllegalArgumentException("$TAG  parse: uri is empty")
            }

            scheme(uri.scheme)
            // bracketed hosts: take the part between the brackets of the authority
            host(if (uri.host?.contains('[') == true) {
                // Falls back to the plain host when the authority yields no bracketed part.
                uri.authority?.substringBetween("[", "]", false, false) ?: uri.host
            } else uri.host)
            userInfo(uri.encodedUserInfo)
            authority(uri.encodedAuthority)
            path(uri.encodedPath)
            // Uri reports -1 for a missing port; storing null leaves the default-port handling in
            // toString in effect.
            port(if (uri.port != -1) uri.port else null)
            // queryParams stays null when the query has no names, so no '?' is rendered.
            uri.queryParameterNames?.run {
                if (isNotEmpty()) {
                    // Blank keys are dropped, and keys without values are skipped. For a repeated
                    // key such as a=1&a=2, only the first value, 1, is kept.
                    queryParams(asSequence()
                        .filter { !it.isBlank() }
                        .mapNotNull { key ->
                            uri.getQueryParameters(key)?.run {
                                if (isNotEmpty()) {
                                    first().let {
                                        val value = if (encodeQueries) {
                                            URLEncoder.encode(it, "UTF-8")
                                        } else it
                                        key to value
                                    }
                                } else null
                            }
                        }.toList())
                }
            }
            fragment(uri.encodedFragment)
            // Kept as the fallback that toString returns when scheme is null.
            url = uri.toString()
            return this
        }

        override fun toString(): String {
            return StringBuilder().apply {
                scheme?.let {
                    append(it).append("://")
                }
                userInfo?.let { userInfo ->
                    append(userInfo)
                    append('@')
                }
                host?.let {
                    // A host that contains a colon and no leading bracket, such as an IPv6
                    // literal, is wrapped in brackets.
                    if (it.contains(':') && !it.startsWith("[")) {
                        append('[').append(it).append(']')
                    } else {
                        append(it)
                    }
                }
                // With a scheme, the port is written only when it differs from that scheme's
                // default: https with port null or 443 adds nothing, and https with 8443 adds
                // ':8443'. Without a scheme, this branch runs only when port is null and writes
                // ':-1', which is discarded below.
                if (port == null || scheme != null) {
                    val portNumber = effectivePort()
                    scheme?.let {
                        if (portNumber != defaultPort(it)) {
                            append(':').append(portNumber)
                        }
                    } ?: run {
                        append(':').append(portNumber)
                    }
                }
                path?.let {
                    append(it)
                }
                queryParams?.run {
                    // The '?' prefix appears even for an empty list. An empty value renders the
                    // bare key, so the pair (a, "") gives a.
                    val q = joinToString("&", "?") {
                        it.first + if (it.second.isNotEmpty()) "=" + it.second else ""
                    }
                    append(q)
                }
                fragment?.let {
                    append("#").append(it)
                }
            }.run {
                // Output without a scheme is replaced by url. That is the string parse read, or an
                // empty string when the Builder was filled only through setters.
                if (isEmpty() || scheme == null) {
                    clear()
                    append(url)
                }
                toString()
            }
        }
    }
}
