/*
 * Holds the content-protection settings for a media item (protection system, license endpoint and
 * token, request headers, key request, init data, encryption parameters) and rebuilds them from a
 * JSON object. parse reads each field under the companion key constants, decodes init data from
 * Base64 and hands the nested encryption object to EncryptionParam.parse. Any exception while
 * reading makes parse return null rather than a partly filled object. Equality and hashing compare
 * init data by content instead of array identity.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.utils.optStringOrNull
import org.json.JSONObject

data class ContentProtection(
    val protectionSystem: ProtectionSystem? = null,
    val licenseUrl: String? = null,
    val licenseToken: String? = null,
    val requestProperties: Map<String, String>? = null,
    val caPath: String? = null,
    val keyRequest: String? = null,
    val initData: ByteArray? = null,
    val encryptionParam: EncryptionParam? = null,
    val requiresSecureDecryption: Boolean = true
) {
    // licenseToken and encryptionParam are left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (other !is ContentProtection) return false
        if (other === this) return true
        // A plain data-class equals would compare initData by reference, so contentEquals is used;
        // two null arrays count as equal.
        return protectionSystem == other.protectionSystem &&
            licenseUrl == other.licenseUrl &&
            requestProperties == other.requestProperties &&
            caPath == other.caPath &&
            keyRequest == other.keyRequest &&
            initData.contentEquals(other.initData) &&
            requiresSecureDecryption == other.requiresSecureDecryption
    }

    /**
     * Covers exactly the fields equals compares, so equal objects always get equal hashes;
     * contentHashCode matches contentEquals for the array.
     */
    override fun hashCode(): Int {
        var result = protectionSystem?.hashCode() ?: 0
        result = result * 31 + (licenseUrl?.hashCode() ?: 0)
        result = result * 31 + (requestProperties?.hashCode() ?: 0)
        result = result * 31 + (caPath?.hashCode() ?: 0)
        result = result * 31 + (keyRequest?.hashCode() ?: 0)
        result = result * 31 + (initData?.contentHashCode() ?: 0)
        result = result * 31 + requiresSecureDecryption.hashCode()
        return result
    }

    companion object {
        const val KEY_PROTECTION_SYSTEM = "protectionSystemScheme"
        const val KEY_LICENSE_URL = "licenseUrl"
        const val KEY_LICENSE_TOKEN = "licenseToken"
        const val KEY_REQUEST_PROPERTIES = "requestProperties"
        const val KEY_CA_PATH = "caPath"
        const val KEY_REQUEST = "keyRequest"
        const val KEY_INIT_DATA = "initData"
        const val KEY_ENCRYPTION_PARAM = "encryptionParam"
        const val KEY_REQUIRES_SECURE_DECRYPTION = "requiresSecureDecryption"

        /**
         * A null obj yields null; runCatching plus getOrNull turns any exception thrown inside the
         * block into null as well.
         */
        fun parse(obj: JSONObject?): ContentProtection? {
            return obj?.runCatching {
                val protectionSystemScheme = optString(KEY_PROTECTION_SYSTEM)
                    .let { ProtectionSystem.fromScheme(it) }
                val licenseUrl = optStringOrNull(KEY_LICENSE_URL)
                val licenseToken = optStringOrNull(KEY_LICENSE_TOKEN)
                // Copies every key of the nested object; optString turns non-string values into
                // their string form.
                val requestProperties = optJSONObject(KEY_REQUEST_PROPERTIES)?.let {
                    mutableMapOf<String, String>().apply {
                        for (key in it.keys()) {
                            this[key] = it.optString(key)
                        }
                    }
                }
                val caPath = optStringOrNull(KEY_CA_PATH)
                val keyRequest = optStringOrNull(KEY_REQUEST)
                // Base64.decode throws on malformed input, and that exception is caught by
                // runCatching, so bad init data makes the whole result null.
                val initData = optStringOrNull(KEY_INIT_DATA)?.let { Base64.decode(it, Base64.DEFAULT) }
                val encryptionParam = optJSONObject(KEY_ENCRYPTION_PARAM)?.let {
                    EncryptionParam.parse(it)
                }
                // A missing key defaults to true, the same as the constructor default.
                val requiresSecureDecryption = optBoolean(KEY_REQUIRES_SECURE_DECRYPTION, true)
                ContentProtection(
                    protectionSystemScheme,
                    licenseUrl,
                    licenseToken,
                    requestProperties,
                    caPath,
                    keyRequest,
                    initData,
                    encryptionParam,
                    requiresSecureDecryption
                )
            }?.getOrNull()
        }
    }
}
