/*
 * Wraps a media3 DataSource so that each open first passes the request, built from the DataSpec
 * plus the fixed userData, through a DataInterceptor. The interceptor gets a callback that opens
 * the upstream and wraps it as a Response. It may return its own Response instead, or null, in
 * which case the upstream is opened directly with the original spec. A returned response's stream
 * then serves reads, and its request and headers answer getUri and getResponseHeaders. close
 * releases that stream, and the upstream only if it was opened.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.player.DataInterceptor
import java.io.InputStream
import androidx.media3.datasource.TransferListener

class DataInterceptorSource(
    private val upstream: DataSource,
    private val interceptor: DataInterceptor,
    private val userData: Map<String, Any>
) : DataSource {
    /**
     * Set only when the interceptor returns a response; while null, URI and headers come from the
     * upstream.
     */
    private var response: DataInterceptor.Response? = null
    /**
     * Set before each upstream.open so that close calls upstream.close only for a source that was
     * actually opened.
     */
    private var upstreamOpened: Boolean = false
    private var inputStream: InputStream? = null

    override fun getUri(): Uri? {
        return response?.request?.uri ?: upstream.getUri()
    }

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers
        ?.mapValues { it.value.toList() }
        ?.toMutableMap()
        ?: upstream.responseHeaders

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val interceptedRequest = dataSpec.toInterceptorData(userData)
        interceptor.intercept(interceptedRequest) { request ->
            upstreamOpened = true
            val length = upstream.open(request.toDataSpec())
            DataInterceptor.Response(
                request, DataSourceInputStream(upstream, length),
                length, fixContentLength(upstream.responseHeaders, length)
            )
        }?.let {
            // A response carrying an error is rethrown before any state is stored, so nothing is
            // left half-open here.
            it.error?.let { throw it }
            response = it.copy(headers = fixContentLength(it.headers, it.length))
            inputStream = it.data
            return it.length
        } ?: run {
            upstreamOpened = true
            return upstream.open(dataSpec)
        }
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        // With no intercepted stream, which is the null-interceptor path, reads go straight to the
        // upstream.
        return inputStream?.read(target, offset, length) ?: upstream.read(target, offset, length)
    }

    override fun close() {
        // A failure closing the stream is held until the upstream is closed and state is reset,
        // then rethrown.
        var error: Throwable? = null
        try {
            inputStream?.close()
        } catch (e: Throwable) {
            error = e
        }
        inputStream = null
        if (upstreamOpened) {
            upstreamOpened = false
            upstream.close()
        }
        response = null
        error?.let { throw it }
    }

    /**
     * Example: header "100" with length 200 becomes "200"; with length -1 (unknown) the headers
     * stay unchanged even though they differ.
     */
    private fun fixContentLength(headers: Map<String, List<String>>, length: Long): Map<String, List<String>> {
        val contentLength = headers["Content-Length"]?.getOrNull(0)?.toLongOrNull()
        return if (contentLength == null || contentLength != length) {
            if (length > 0L) {
                headers.toMutableMap().also {
                    it["Content-Length"] = listOf(length.toString())
                }
            } else {
                headers
            }
        } else {
            headers
        }
    }

    /**
     * Each source created gets a new upstream but shares the same interceptor and userData.
     */
    class DataInterceptorSourceFactory(
        private val upstreamFactory: DataSource.Factory,
        private val interceptor: DataInterceptor,
        private val userData: Map<String, Any>
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            return DataInterceptorSource(upstreamFactory.createDataSource(), interceptor, userData)
        }

    }
}
