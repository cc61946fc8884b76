/*
 * Classifies cached spans by the file extension at the end of their key's URI path. Manifests and
 * the first byte range of mp4 files count as head spans. Spans can also be formatted for logs.
 */
package com.naver.exoplayer.preloader

import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.toLowerCaseUs
import androidx.media3.datasource.cache.CacheSpan

const val M3U8_EXT = "m3u8"
const val MP4_EXT = "mp4"
const val MPD_EXT = "mpd"
const val TS_EXT = "ts"

@JvmName("extensionOf")
private fun CacheSpan.getSpanExtension(): String {
    val uri = key.parseTrimmedUri()
    return uri.lastPathSegment
        ?.let { segment ->
            val dotIndex = segment.lastIndexOf('.')
            if (dotIndex < 0) "" else segment.substring(dotIndex + 1).toLowerCaseUs()
        }
        ?: ""
}

private fun CacheSpan.isHeadOrManifest(): Boolean {
    return when (getSpanExtension()) {
        M3U8_EXT -> true
        MPD_EXT -> true
        MP4_EXT -> position == 0L
        else -> false
    }
}

val CacheSpan.isManifestOrInitOrHead get () = isHeadOrManifest()

private fun formatSpan(span: CacheSpan?): String {
    if (span == null) return "null"
    return "@${span.position}/${span.length} ${span.key}"
}

val CacheSpan.describe get() = formatSpan(this)

val CacheSpan.spanExtension get () = getSpanExtension()
