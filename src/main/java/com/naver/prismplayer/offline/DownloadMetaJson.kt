/*
 * Encodes a DownloadMeta as JSON bytes under the KEY_ constants, which DownloadMeta.fromBytes
 * reads back. A key renamed here must also be renamed on the reading side.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.toJson
import com.naver.prismplayer.utils.putString
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.asJsonArray
import com.naver.prismplayer.utils.asJsonObject
import org.json.JSONObject

const val KEY_URI = "uri"
const val KEY_FILE = "file"
const val KEY_MD5 = "md5"
const val KEY_TITLE = "title"
const val KEY_COVER_IMAGE_URI = "coverImageUri"
const val KEY_RESOLUTION = "resolution"
const val KEY_BITRATE = "bitrate"
const val KEY_LICENSE_REQUIRED = "licenseRequired"
const val KEY_SECURE_PARAMETERS = "secureParameters"
const val KEY_CONTENT_PROTECTIONS = "contentProtections"
const val KEY_MEDIA_TEXTS = "mediaTexts"
const val KEY_DOWNLOAD_TYPE = "downloadType"

/**
 * Kotlin's toByteArray encodes as UTF-8.
 */
fun DownloadMeta.toBytes(): ByteArray = toJson(this).toString().toByteArray()

private fun toJson(meta: DownloadMeta): JSONObject {
    return JSONObject().apply {
        putUri(KEY_URI, meta.uri)
        // Stored as an absolute path string; fromBytes rebuilds a File from it.
        putString(KEY_FILE, meta.file?.absolutePath)
        putString(KEY_MD5, meta.md5)
        putString(KEY_TITLE, meta.title)
        putUri(KEY_COVER_IMAGE_URI, meta.coverImageUri)
        put(KEY_RESOLUTION, meta.resolution)
        put(KEY_BITRATE, meta.bitrate)
        put(KEY_LICENSE_REQUIRED, meta.licenseRequired)
        put(KEY_SECURE_PARAMETERS, meta.secureParameters.asJsonObject())
        // With org.json, putting a null value removes the key, so a null list is written as an
        // absent key, and optJSONArray reads that back as null.
        put(KEY_CONTENT_PROTECTIONS, meta.contentProtections?.map { it.toJson() }?.asJsonArray())
        put(KEY_MEDIA_TEXTS, meta.mediaTexts?.map { it.toJson() }?.asJsonArray())
        // Stored by enum constant name, and read back through DownloadType.fromName.
        put(KEY_DOWNLOAD_TYPE, meta.downloadType.name)
    }
}
