/*
 * Serves GET requests from a local NanoHTTPD server. Each request's path and query are mapped onto
 * contentUrl's scheme and authority, that URL is fetched with an HTTP data source, and the body is
 * streamed back with the first value of each upstream header. Subclasses can redirect a request or
 * answer it directly through interceptRequest or interceptUrl. Other methods go to NanoHTTPD's
 * default handling.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import com.naver.prismplayer.utils.buildUri
import fi.iki.elonen.NanoHTTPD

/**
 * [contentUrl] 의 컨텐츠를 로컬 HTTP 서버를 통해 전달하는 프락시 서버
 *
 * @param contentUrl 원본 파일 URI
 */
open class MockProxyServer constructor(val contentUrl: Uri, domain: String = "127.0.0.1", port: Int = ProxyDefaults.port()) : NanoHTTPD(port) {
    /**
     * Keeps contentUrl's path and query, but uses the scheme http and the authority domain:port.
     */
    val proxyUri: Uri = contentUrl.buildUpon().scheme("http").encodedAuthority("$domain:$port").build()

    private val httpFactory = DefaultHttpDataSource.Factory()
        .setUserAgent("Secure-Live")


    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val path = session.uri
        val queryString = session.queryParameterString
        if (session.method != NanoHTTPD.Method.GET) {
            return super.serve(session)
        }

        val realUrl = contentUrl.buildUri {
            encodedPath(path)
            if (!queryString.isNullOrEmpty()) {
                encodedQuery(queryString)
            }
        }

        val rangeHeader = session.getHeaders()["Range"]
        val range = rangeHeader?.trim()?.takeIf {
            it.startsWith("bytes=")
        }?.let {
            // For example, "bytes=100-199" gives (100, 199), "bytes=100-" gives (100, null), and
            // an unparsable start gives null.
            val fromTo = it.substring(6).split('-')
            fromTo[0].toLongOrNull() to fromTo.getOrNull(1)?.toLongOrNull()
        }

        // These bounds only reach interceptRequest. The upstream fetch below always starts at
        // position 0 with unbounded length.
        val rangeBegin = range?.first ?: 0L
        val rangeEnd = range?.second ?: Long.MAX_VALUE

        // A non-null response in the interceptor's pair is returned at once. Otherwise its Uri
        // replaces realUrl, and a null pair keeps realUrl.
        val targetUri = interceptRequest(realUrl, rangeBegin, rangeEnd)?.let {
            it.second?.let { response -> return response }
            it.first
        } ?: realUrl

        val connection = httpFactory.createDataSource()
        var length = connection.open(
            DataSpec.Builder().setUri(targetUri).setPosition(0).setLength(-1L).setKey(null).setFlags(1).build()
        )
        val transferEncoding = connection.responseHeaders["Transfer-Encoding"]
        // Chunked transfer means the length is unknown, so it becomes -1. Otherwise the first
        // Content-Length value replaces the length returned by open().
        if (transferEncoding != null && transferEncoding.contains("chunked")) {
            length = -1L
        } else {
            connection.responseHeaders["Content-Length"]?.let {
                it[0]?.run {
                    length = this.toLong()
                }
            }
        }

        return ProxyServer.ProxyResponse(NanoHTTPD.Response.Status.OK, connection, length).apply {
            connection.responseHeaders.forEach { (key, values) ->
                if (key != null && values.size >= 1) {
                    addHeader(key, values[0])
                }
            }
        }
    }

    fun statusResponse(status: Int): NanoHTTPD.Response {
        // A status code that matches no NanoHTTPD status falls back to NOT_FOUND.
        val responseStatus = NanoHTTPD.Response.Status.values().firstOrNull { it.requestStatus == status }
            ?: NanoHTTPD.Response.Status.NOT_FOUND
        return NanoHTTPD.newFixedLengthResponse(responseStatus, "text/plain", responseStatus.description)
    }


    open fun interceptRequest(url: Uri, begin: Long, end: Long): Pair<Uri, NanoHTTPD.Response?>? = interceptUrl(url)

    open fun interceptUrl(url: Uri): Pair<Uri, NanoHTTPD.Response?>? = null
}
