/*
 * Wraps an HttpDataSource so that each open first sets or clears a Cookie header for the request
 * URI, then passes every call to the wrapped source unchanged. The nested factory wraps each
 * source its base factory creates, so every source it returns gets the same cookie handling.
 * Request properties set through the wrapper land on the base source, which is where its open
 * reads them.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import com.naver.prismplayer.net.cookieForUri

/**
 * cookie가 적용된 HttpDataSource
 */
class CookieHttpDataSource(private val baseSource: HttpDataSource) : HttpDataSource {
    override fun getResponseHeaders(): Map<String, List<String>> = baseSource.responseHeaders

    override fun open(dataSpec: DataSpec): Long {
        // An empty URI skips the lookup, so a Cookie header left by an earlier open of this
        // instance stays set.
        if (dataSpec.uri != Uri.EMPTY) {
            cookieForUri(dataSpec.uri)?.let {
                // This must run before baseSource.open, which sends the request with the
                // properties set so far. A URI with no cookie clears the header left by an
                // earlier open of this instance.
                setRequestProperty("Cookie", it)
            } ?: clearRequestProperty("Cookie")
        }
        return baseSource.open(dataSpec)
    }

    override fun getUri(): Uri? = baseSource.uri

    override fun clearRequestProperty(name: String) = baseSource.clearRequestProperty(name)

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = baseSource.read(buffer, offset, length)

    override fun setRequestProperty(name: String, value: String) = baseSource.setRequestProperty(name, value)

    override fun getResponseCode(): Int = baseSource.responseCode

    override fun close() = baseSource.close()

    override fun addTransferListener(transferListener: TransferListener) = baseSource.addTransferListener(transferListener)

    override fun clearAllRequestProperties() = baseSource.clearAllRequestProperties()

    class CookieHttpDataSourceFactory(private val baseFactory: HttpDataSource.Factory) : HttpDataSource.Factory {
        override fun createDataSource(): HttpDataSource = CookieHttpDataSource(baseFactory.createDataSource())

        // apply returns this wrapping factory rather than the base one, so chained calls still
        // produce cookie-aware sources.
        override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory =
                apply { baseFactory.setDefaultRequestProperties(defaultRequestProperties) }
    }
}
