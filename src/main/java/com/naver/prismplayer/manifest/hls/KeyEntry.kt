/*
 * Renders one HLS #EXT-X-KEY tag as an HlsEntry, from an encryption method, a key URI and optional
 * key attributes, for MediaPlaylist to place among its segments.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod

class KeyEntry(
    val method: EncryptionMethod,
    val url: String,
    val keyId: String? = null,
    val iv: String? = null,
    val keyFormat: String? = null,
    val keyFormatVersions: String? = null
) : HlsEntry() {

    override fun render(): String {
        val stringBuilder = StringBuilder()
        HlsTagBuilder("#EXT-X-KEY", stringBuilder).run {
            appendAttribute("METHOD=${method.text}")
            appendAttribute("URI=\"$url\"")
            // METHOD and URI are always written; each optional attribute is left out when null or
            // empty, KEYID and IV unquoted, and the two KEYFORMAT attributes quoted.
            if (!keyId.isNullOrEmpty()) {
                appendAttribute("KEYID=$keyId")
            }
            if (!iv.isNullOrEmpty()) {
                appendAttribute("IV=$iv")
            }
            if (!keyFormatVersions.isNullOrEmpty()) {
                appendAttribute("KEYFORMATVERSIONS=\"$keyFormatVersions\"")
            }
            if (!keyFormat.isNullOrEmpty()) {
                appendAttribute("KEYFORMAT=\"$keyFormat\"")
            }
        }
        return stringBuilder.toString()
    }
}
