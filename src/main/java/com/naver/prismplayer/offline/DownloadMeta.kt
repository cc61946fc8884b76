/*
 * Holds the metadata of one download item and rebuilds it from the JSON bytes that toBytes writes,
 * using the same KEY_ names. If no downloadType is passed, the constructor derives one: the first
 * content protection that maps to a type wins, and otherwise the type comes from the stream
 * protocol of uri, which throws for SS or UNKNOWN. fromBytes applies the constructor's own
 * defaults to missing fields. It also passes the stored downloadType explicitly, so decoding never
 * runs that derivation.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.getStringAt
import org.json.JSONObject
import java.io.File

/**
 * 다운로드 항목의 메타 정보를 표현하는 클래스입니다.
 */
data class DownloadMeta(
    val uri: Uri,
    val file: File? = null,
    val md5: String? = null,
    val title: String? = null,
    val coverImageUri: Uri = Uri.EMPTY,
    val resolution: Int = 0,
    val bitrate: Int = -1,
    val licenseRequired: Boolean = true,
    val secureParameters: Map<String, String>? = null,
    val contentProtections: List<ContentProtection>? = null,
    val mediaTexts: List<MediaText>? = null,
    val downloadType: DownloadType = contentProtections
        ?.let(::fromProtections)
        ?: MediaStreamProtocol.fromUri(uri).toDownloadType()
) {
    companion object {
        const val TAG = "DownloadMeta"

        /**
         * Returns null instead of throwing when the bytes are not a JSON object or any field read
         * fails; a missing uri becomes Uri.EMPTY rather than an error.
         */
        fun fromBytes(bytes: ByteArray): DownloadMeta? {
            return try {
                // Kotlin's String(bytes) decodes as UTF-8, matching the UTF-8 encoding used by
                // toBytes.
                val jsonObject = JSONObject(String(bytes))
                // uri
                val uri = jsonObject.getStringAt(KEY_URI)?.let { Uri.parse(it) } ?: Uri.EMPTY
                // file
                val file = jsonObject.getStringAt(KEY_FILE)?.let { File(it) }
                // md5
                val md5 = jsonObject.getStringAt(KEY_MD5)
                // title
                val title = jsonObject.getStringAt(KEY_TITLE)
                // coverImageUri
                val coverImageUri = jsonObject.getStringAt(KEY_COVER_IMAGE_URI)?.let { Uri.parse(it) } ?: Uri.EMPTY
                // resolution
                val resolution = jsonObject.optInt(KEY_RESOLUTION)
                // bitrate
                val bitrate = jsonObject.optInt(KEY_BITRATE, -1)
                // license required
                val licenseRequired = jsonObject.optBoolean(KEY_LICENSE_REQUIRED, true)
                // secure params
                val secureParameters = jsonObject.optJSONObject(KEY_SECURE_PARAMETERS)?.let {
                    // Every key of the nested object is kept, and optString turns non-string
                    // values into text.
                    it.keys().asSequence().associateWith { k -> it.optString(k) }
                }
                // Array entries that are not JSON objects, or that ContentProtection.parse
                // rejects, are skipped by continue, so the list can be shorter than the array; an
                // empty array gives an empty list, not null.
                val contentProtections = jsonObject.optJSONArray(KEY_CONTENT_PROTECTIONS)?.let {
                    val items = mutableListOf<ContentProtection>()
                    for (i in 0 until it.length()) {
                        items += ContentProtection.parse(it.get(i) as? JSONObject) ?: continue
                    }
                    items
                }
                val mediaTexts = jsonObject.optJSONArray(KEY_MEDIA_TEXTS)?.let {
                    val items = mutableListOf<MediaText>()
                    for (i in 0 until it.length()) {
                        items += MediaText.parse(it.get(i) as? JSONObject) ?: continue
                    }
                    items
                }
                // The type is read from the stored name instead of being derived again from
                // protections or protocol.
                val downloadType = DownloadType.fromName(jsonObject.getStringAt(KEY_DOWNLOAD_TYPE), true)

                DownloadMeta(
                    uri = uri,
                    file = file,
                    md5 = md5,
                    title = title,
                    coverImageUri = coverImageUri,
                    resolution = resolution,
                    bitrate = bitrate,
                    licenseRequired = licenseRequired,
                    secureParameters = secureParameters,
                    contentProtections = contentProtections,
                    mediaTexts = mediaTexts,
                    downloadType = downloadType,
                )
            } catch (e: Throwable) {
                // Any Throwable ends up here, so callers cannot tell a corrupt entry from a
                // missing field of another kind.
                null
            }
        }
    }
}
