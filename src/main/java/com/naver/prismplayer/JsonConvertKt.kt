/*
 * Extension helpers that write content-protection, encryption and media-text models into
 * JSONObject and answer small yes/no questions about projection, protection system and ad source.
 * ContentProtection.toJson writes under the same key constants that ContentProtection.parse reads.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.utils.putString
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.asJsonObject
import org.json.JSONObject

/**
 * True only for equirectangular, mesh or cube projection; any other type gives false.
 */
fun MediaDimension.isSupportedProjection() = projectionType in listOf(
    MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
    MediaProjectionType.PROJECTION_MESH,
    MediaProjectionType.PROJECTION_CUBE
)

fun ContentProtection.toJson(): JSONObject {
    return JSONObject().apply {
        putString(ContentProtection.KEY_PROTECTION_SYSTEM, protectionSystem?.scheme)
        putString(ContentProtection.KEY_LICENSE_URL, licenseUrl)
        putString(ContentProtection.KEY_LICENSE_TOKEN, licenseToken)
        put(
            ContentProtection.KEY_REQUEST_PROPERTIES,
            requestProperties.asJsonObject())
        putString(ContentProtection.KEY_CA_PATH, caPath)
        putString(ContentProtection.KEY_REQUEST, keyRequest)
        // The key is left out when there is no init data. NO_WRAP keeps line breaks out of the
        // string, and the DEFAULT decoder in parse still reads it.
        initData?.let {
            put(ContentProtection.KEY_INIT_DATA, Base64.encodeToString(it, Base64.NO_WRAP))
        }
        // org.json's put with a null value removes the key, so a null encryptionParam leaves no
        // entry.
        put(ContentProtection.KEY_ENCRYPTION_PARAM, encryptionParam?.toJson())
        put(
            ContentProtection.KEY_REQUIRES_SECURE_DECRYPTION,
            requiresSecureDecryption
        )
    }
}

fun EncryptionParam.toJson(): JSONObject {
    return JSONObject().apply {
        put("methodText", method.text)
        put("url", url)
        putString("keyId", keyId)
        putString("iv", iv)
        putString("keyFormat", keyFormat)
        putString("keyFormatVersions", keyFormatVersions)
    }
}

fun MediaText.toJson(): JSONObject {
    return JSONObject().apply {
        put("id", id)
        putUri("uri", uri)
        putString("language", language)
        putString("country", country)
        putString("locale", locale)
        putString("displayName", displayName)
        putString("type", type)
        putString("fanName", fanName)
        putString("subLabel", subLabel)
        putString("mimeType", mimeType)
        put("embedded", embedded)
    }
}

/**
 * Also callable on null; only NCG and SECURE_VOD give true, and null gives false.
 */
fun ProtectionSystem?.isSecureSystem() = when (this) {
    ProtectionSystem.NCG,
    ProtectionSystem.SECURE_VOD -> true
    else                        -> false
}

/**
 * A null request gives false, because null is never equal to "GLAD".
 */
fun MediaAdRequest?.isGladSource() = (this?.adSystem == "GLAD")
