/*
 * Pairs a URI with an HMAC supplier that is called on every read.
 */
package com.naver.prismplayer.utils

import android.net.Uri

data class HmacUri(
    val sourceUri: Uri,
    val getHmac: () -> String?
) {
    constructor(uri: Uri, hmac: String?) : this(uri, { hmac })

    val hmacValue: String?
        get() = getHmac()
}
