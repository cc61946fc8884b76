package com.naver.prismplayer.security

import android.net.Uri
import com.naver.prismplayer.utils.parseTrimmedUri

const val SCHEME = "shls"

const val HOST_DOWNLOAD = "download"

const val URI_PARAM = "uri"

const val MD5_PARAM = "md5"

/**
 * SHLS 형식 uri 이면 uri 와 md5 파라미터를 추출합니다.
 */
fun Uri.parseShlsUri(): Pair<String?, String?> {
    // Both scheme and host must match; otherwise both values are null. A missing parameter gives
    // null in its own slot.
    return if (scheme == SCHEME && host == HOST_DOWNLOAD) {
        getQueryParameter(URI_PARAM) to getQueryParameter(MD5_PARAM)
    } else {
        null to null
    }
}

fun String.buildShlsUri(md5: String? = null): Uri {
    if (isEmpty()) {
        return Uri.EMPTY
    }

    val parsedUri = parseTrimmedUri()
    // An md5 argument is ignored when the input is already an shls URI.
    if (parsedUri.scheme == SCHEME && parsedUri.host == HOST_DOWNLOAD) {
        return parsedUri
    }

    val builder = Uri.Builder()
    builder.scheme(SCHEME)
    builder.authority(HOST_DOWNLOAD)
    builder.appendQueryParameter(URI_PARAM, this)
    if (!md5.isNullOrEmpty()) {
        builder.appendQueryParameter(MD5_PARAM, md5)
    }

    return builder.build()
}
