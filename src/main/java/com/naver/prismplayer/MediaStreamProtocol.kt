/*
 * Classifies a media URI or URL string into a delivery protocol, where HLS, SS and DASH count as
 * adaptive. The string and nullable entry points parse the input and return UNKNOWN on null.
 * Otherwise they defer to detect, which tries the MIME type, then the scheme, then a leading
 * slash.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.parseTrimmedUri

enum class MediaStreamProtocol {
    FILE,
    PD,
    HLS,
    SS,
    DASH,
    UNKNOWN;

    val isAdaptive: Boolean
        get() = when (this) {
            HLS, SS, DASH -> true
            else -> false
        }

    companion object {
        fun fromUri(uri: Uri?): MediaStreamProtocol = uri?.let { detect(it) } ?: UNKNOWN
        fun fromString(url: String?): MediaStreamProtocol = fromUri(url?.parseTrimmedUri())

        fun detect(uri: Uri): MediaStreamProtocol {
            if (uri == Uri.EMPTY) return UNKNOWN
            // getQueryParameter throws on non-hierarchical URIs, so a failure falls back to the
            // whole URI string. A filename parameter, when present, drives the MIME lookup instead
            // of the URI itself.
            val url = runCatching { uri.getQueryParameter("filename") }.getOrNull()
                ?: uri.toString()
            val mime = MimeTypes.getMimeTypeFromUrl(url)
            when (mime) {
                "application/x-mpegURL" -> return HLS
                "application/vnd.ms-sstr+xml" -> return SS
                "application/dash+xml" -> return DASH
            }
            when (uri.scheme) {
                "HTTP", "https", "http", "HTTPS" -> return PD
                "file", "content" -> return FILE
            }

            // A scheme-less absolute path such as /sdcard/a.mp4 counts as a local file.
            return if (uri.toString().startsWith("/")) FILE else UNKNOWN
        }
    }
}
