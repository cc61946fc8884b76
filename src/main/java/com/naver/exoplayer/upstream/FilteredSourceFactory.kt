/*
 * Wraps an upstream DataSource and decides on open whether the response is a manifest, by testing
 * the request URI with uriFilter or the first Content-Type header with mimeFilter. A manifest is
 * read fully into memory, decoded as UTF-8, passed through the filters in list order and
 * re-encoded, and read then serves those bytes. Anything else is read straight from upstream. The
 * filtered and readPosition fields carry this choice from open to read until close clears it.
 */
package com.naver.exoplayer.upstream

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * A data source that passes the manifests it reads (the URIs [uriFilter] accepts, or the responses
 * whose content type [mimeFilter] accepts) through [filters] in order; other data passes unchanged.
 */
class FilteredSourceFactory(
    private val upstream: DataSource,
    private val uriFilter: UriFilter<Uri>?,
    private val mimeFilter: UriFilter<String>?,
    private val filters: List<ManifestFilter<String>>
) : DataSource {

    class Factory(
        private val upstreamFactory: DataSource.Factory,
        private val uriFilter: UriFilter<Uri>?,
        private val mimeFilter: UriFilter<String>?,
        private val filters: List<ManifestFilter<String>>
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource =
            FilteredSourceFactory(upstreamFactory.createDataSource(), uriFilter, mimeFilter, filters)
    }

    private var filtered: ByteArray? = null
    private var readPosition = 0

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val length = upstream.open(dataSpec)
        val contentType = upstream.responseHeaders["Content-Type"]?.firstOrNull()
        // A null filter gives null, which is not == true, so it counts as no match.
        val isManifest = uriFilter?.accept(dataSpec.uri) == true || mimeFilter?.accept(contentType) == true
        if (!isManifest) {
            filtered = null
            return length
        }
        val text = readAll().toString(Charsets.UTF_8)
        // fold applies the filters left to right, so [a, b] gives b.strip(a.strip(text)).
        val bytes = filters.fold(text) { data, filter -> filter.strip(data) }.toByteArray(Charsets.UTF_8)
        filtered = bytes
        readPosition = 0
        // The filtered size replaces upstream's length, so a 1000-byte playlist trimmed to 600
        // bytes reports 600.
        return bytes.size.toLong()
    }

    private fun readAll(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val buffer = ByteArray(16 * 1024)
        while (true) {
            val read = upstream.read(buffer, 0, buffer.size)
            if (read == C.RESULT_END_OF_INPUT) break
            out.write(buffer, 0, read)
        }
        return out.toByteArray()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val data = filtered ?: return upstream.read(buffer, offset, length)
        if (readPosition >= data.size) return C.RESULT_END_OF_INPUT
        // With 600 bytes, readPosition 500 and length 4096, 100 bytes are copied.
        val count = minOf(length, data.size - readPosition)
        System.arraycopy(data, readPosition, buffer, offset, count)
        readPosition += count
        return count
    }

    override fun getUri(): Uri? = upstream.uri

    override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders

    override fun close() {
        filtered = null
        upstream.close()
    }
}
