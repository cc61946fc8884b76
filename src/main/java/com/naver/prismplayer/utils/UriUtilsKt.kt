/*
 * Resolves a possibly relative URL against a base string or Uri, and returns the base unchanged
 * when the reference is null or empty, or when resolving or parsing throws.
 */
package com.naver.prismplayer.utils

import android.net.Uri
import androidx.media3.common.util.UriUtil

inline fun Uri.resolveUri(relativeUrl: String?): Uri = try {
    Uri.parse(toString().resolveUrl(relativeUrl))
} catch (e: Throwable) {
    this
}

fun String.resolveUrl(relativeUrl: String?): String {
    val absolute = this
    if (relativeUrl.isNullOrEmpty()) {
        return absolute
    }

    return try {
        UriUtil.resolve(absolute, relativeUrl)
    } catch (e: Throwable) {
        absolute
    }
}
