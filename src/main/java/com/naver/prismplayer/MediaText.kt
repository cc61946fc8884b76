/*
 * Describes one text track of a media item, with its language, locale and labels, and builds it
 * from JSON using the key constants in the companion.
 */
package com.naver.prismplayer

import android.net.Uri

import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.optStringOrNull
import com.naver.prismplayer.utils.parseTrimmedUri
import org.json.JSONObject

/**
 * When mimeType is not given, it is derived from the uri's string, and it stays null if there is
 * no uri.
 */
data class MediaText(
    val id: String,
    val uri: Uri? = null,
    val language: String? = null,
    val country: String? = null,
    val locale: String? = null,
    val displayName: String? = null,
    val type: String? = null,
    val fanName: String? = null,
    val subLabel: String? = null,
    val mimeType: String? = uri?.let { MimeTypes.getMimeTypeFromUrl(it.toString()) },
    val embedded: Boolean = false
) {
    companion object {
        const val KEY_ID = "id"
        const val KEY_URI = "uri"
        const val KEY_LANGUAGE = "language"
        const val KEY_COUNTRY = "country"
        const val KEY_LOCALE = "locale"
        const val KEY_DISPLAY_NAME = "displayName"
        const val KEY_TYPE = "type"
        const val KEY_FAN_NAME = "fanName"
        const val KEY_SUB_LABEL = "subLabel"
        const val KEY_MIME_TYPE = "mimeType"
        const val KEY_EMBEDDED = "embedded"

        /**
         * Returns null for a null object, and also when building throws, because runCatching
         * swallows the failure.
         */
        fun parse(obj: JSONObject?): MediaText? {
            return runCatching {
                obj?.let {
                    // A missing id becomes an empty string through optString, while other missing
                    // strings stay null. Because mimeType is always passed explicitly here, a JSON
                    // without that key gives a null mimeType and never the uri-derived default.
                    MediaText(
                        id = it.optString(KEY_ID),
                        uri = it.optStringOrNull(KEY_URI)?.parseTrimmedUri(),
                        language = it.optStringOrNull(KEY_LANGUAGE),
                        country = it.optStringOrNull(KEY_COUNTRY),
                        locale = it.optStringOrNull(KEY_LOCALE),
                        displayName = it.optStringOrNull(KEY_DISPLAY_NAME),
                        type = it.optStringOrNull(KEY_TYPE),
                        fanName = it.optStringOrNull(KEY_FAN_NAME),
                        subLabel = it.optStringOrNull(KEY_SUB_LABEL),
                        mimeType = it.optStringOrNull(KEY_MIME_TYPE),
                        embedded = it.optBoolean(KEY_EMBEDDED, false)
                    )
                }
            }.getOrNull()
        }
    }
}
