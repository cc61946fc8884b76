/*
 * Appends configured query parameters to the request URI. Nothing changes when the map is null or
 * empty, or the URI is Uri.EMPTY.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import android.text.TextUtils
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import java.io.IOException

class QueryParamsResolver(
    private val queryParams: Map<String, String>?
) : ResolvingDataSource.Resolver {
    @Throws(IOException::class)
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val queryParams = this.queryParams ?: return dataSpec

        if (queryParams.isEmpty()) return dataSpec

        val uri = dataSpec.uri
        if (uri == null || uri === Uri.EMPTY) return dataSpec

        val builder = uri.buildUpon()
        for (key in queryParams.keys) {
            // Empty keys and null or empty values are skipped. appendQueryParameter adds instead
            // of replacing, so ?a=1 plus a=2 gives ?a=1&a=2.
            if (TextUtils.isEmpty(key)) continue
            val value = queryParams[key]
            if (value.isNullOrEmpty()) continue

            builder.appendQueryParameter(key, value)
        }

        return dataSpec.withUri(builder.build())
    }
}
