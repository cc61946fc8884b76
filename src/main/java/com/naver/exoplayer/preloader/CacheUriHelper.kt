/*
 * Tags URIs with a cache content id held in a query parameter and reads it back, and builds cache
 * keys that prefer a DataSpec's non-empty key, then the URI path tagged with the id, then the
 * whole URI string.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.DataSpec

object CacheUriHelper {
    private const val QUERY_CACHE_CONTENT_ID = "cache_content_id"

    fun appendCacheContentId(uri: Uri, id: String): Uri {
        // An empty URI or id is returned unchanged, so no empty parameter is ever added.
        if (uri == Uri.EMPTY || id.isEmpty()) return uri
        return uri.buildUpon()
            .appendQueryParameter(QUERY_CACHE_CONTENT_ID, id)
            .build()
    }

    fun appendIdToPath(path: String, id: String): String {
        if (path.isEmpty() || id.isEmpty()) return path
        return appendCacheContentId(Uri.parse(path), id).toString()
    }

    fun buildCacheKeyFromUri(uri: Uri, id: String): String {
        // Only the path is kept, so host and query drop out of the key: path "/v/a.mp4" with id
        // "x" gives "/v/a.mp4?cache_content_id=x".
        return uri.path?.let {
            if (id.isNotEmpty()) {
                appendIdToPath(it, id)
            } else {
                it
            }
        } ?: uri.toString()
    }

    fun buildCacheKeyFromSpec(spec: DataSpec, id: String) : String {
        return spec.key?.takeIf{it.isNotEmpty()} ?: run {
            buildCacheKeyFromUri(spec.uri, id)
        }
    }

    fun getCacheContentId(uri: Uri?): String? = uri?.getQueryParameter(QUERY_CACHE_CONTENT_ID)

    fun getCacheContentIdFromPath(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        return getCacheContentId(Uri.parse(path))
    }
}
