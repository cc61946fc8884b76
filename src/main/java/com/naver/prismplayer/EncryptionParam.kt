package com.naver.prismplayer

import com.naver.prismplayer.utils.optStringOrNull
import org.json.JSONObject

/**
 * The key of an encrypted stream (an HLS #EXT-X-KEY): method, key URL and its attributes.
 * [parse] reads the JSON that [toJson] writes.
 */
data class EncryptionParam(
    val method: EncryptionMethod,
    val url: String,
    val keyId: String? = null,
    val iv: String? = null,
    val keyFormat: String? = null,
    val keyFormatVersions: String? = null
) {
    companion object {
        fun parse(json: JSONObject): EncryptionParam = EncryptionParam(
            method = EncryptionMethod.parse(json.optStringOrNull("methodText")),
            url = json.optString("url"),
            keyId = json.optStringOrNull("keyId"),
            iv = json.optStringOrNull("iv"),
            keyFormat = json.optStringOrNull("keyFormat"),
            keyFormatVersions = json.optStringOrNull("keyFormatVersions")
        )
    }
}
