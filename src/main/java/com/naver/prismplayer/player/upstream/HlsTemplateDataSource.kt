/*
 * Serves m3u8 requests from generated manifest bytes held in memory. Any other URI passes to the
 * upstream. The factory creates one cache and one HlsManifestLoader and gives both to every source
 * it wraps, so a key is loaded once and then reused. open stores a ByteArrayDataSource as
 * delegate, and read, getUri, getResponseHeaders and close follow it until close clears it.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.exoplayer.upstream.DelegatingDataSource
import com.naver.exoplayer.upstream.UriFilter
import com.naver.exoplayer.upstream.KeyResolver
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.ManifestResource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.ByteArrayDataSource
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

class HlsTemplateDataSource(
    upstream: DataSource,
    private val keyGenerator: KeyResolver<Uri, String>,
    private val sharedCache: ConcurrentHashMap<String, ByteArray>,
    private val hlsManifestLoader: HlsManifestLoader,
    private val traceEnabled: Boolean = false
) : DelegatingDataSource(upstream) {

    companion object {
        const val TAG = "HlsTemplate"
    }

    class HlsTemplateDataSourceFactory(
        upstreamFactory: DataSource.Factory,

        manifestResource: ManifestResource,

        private val keyGenerator: KeyResolver<Uri, String>,
        private val traceEnabled: Boolean = false

    ) : DelegatingDataSource.DelegatingDataSourceFactory(upstreamFactory) {

        /**
         * Shared by all sources from this factory; maps keys from the KeyResolver to manifest
         * bytes.
         */
        private val sharedCache = ConcurrentHashMap<String, ByteArray>()
        private val hlsManifestLoader = HlsManifestLoader(manifestResource)

        override fun wrapSource(dataSource: DataSource?): DataSource {
            return HlsTemplateDataSource(dataSource!!, keyGenerator, sharedCache, hlsManifestLoader, traceEnabled)
        }
    }

    private var delegate: ByteArrayDataSource? = null
    private var responseHeaders: Map<String, List<String>>? = null

    override fun getResponseHeaders(): Map<String, List<String>> {
        // The synthetic headers exist only while a generated manifest is open.
        return this.responseHeaders ?: super.getResponseHeaders()
    }

    @Throws(IOException::class)
    override fun close() {
        // Cleared first so a later upstream open never reports the previous manifest's headers.
        this.responseHeaders = null
        val delegate = this.delegate
        if (delegate != null) {
            this.delegate = null
            delegate.close()
        } else {
            super.close()
        }
    }

    override fun getUri(): Uri? {
        val delegate = this.delegate ?: return super.getUri()
        return delegate.uri
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        // A null from openManifest also resets delegate to null, sending open and later reads to
        // the upstream. A cached manifest opens as a byte array, and its length is returned.
        return openManifest(dataSpec.uri).also {
            delegate = it
        }?.open(dataSpec) ?: super.open(dataSpec)
    }

    @Throws(IOException::class)
    override fun read(target: ByteArray, offset: Int, targetLength: Int): Int {
        delegate.also {
            if (it == null) {
                return super.read(target, offset, targetLength)
            }
            return it.read(target, offset, targetLength)
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {
        delegate?.addTransferListener(transferListener)
        super.addTransferListener(transferListener)
    }

    @Throws(IOException::class)
    private fun openManifest(uri: Uri?): ByteArrayDataSource? {
        // Only URIs accepted by M3U8_PATH_FILTER are treated as manifests.
        if (uri != null && UriFilter.M3U8_PATH_FILTER.accept(uri)) {
            val key = keyGenerator.resolve(uri)
            // On a cache miss the bytes are loaded. Null or empty results return before caching,
            // so a later open retries.
            val bytes = sharedCache[key] ?: run {
                if (traceEnabled) {
                    // Timing covers only cache misses; a failed load returns before endAt.
                    Footprint.PLAYBACK_START_TIME.beginAt("HLS Template ")
                }
                val bytes = hlsManifestLoader.readManifest(key)
                if (bytes == null || bytes.isEmpty()) {
                    if (Logger.isEnabled) {
                        Logger.error(TAG, "Unhandled manifest key: $key")
                    }
                    return null
                }

                if (traceEnabled) {
                    Footprint.PLAYBACK_START_TIME.endAt("HLS Template ")
                }

                sharedCache[key] = bytes
                bytes
            }
            // Case-insensitive, so a lookup of content-length finds these entries. For example, a
            // 2048-byte playlist reports Content-Length 2048.
            val responseHeaders = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)
            responseHeaders["Content-Length"] = arrayListOf(bytes.size.toString())
            responseHeaders["Content-Type"] = arrayListOf("application/x-mpegURL")
            this.responseHeaders = responseHeaders
            return ByteArrayDataSource(bytes)
        } else {
            return null
        }
    }
}
