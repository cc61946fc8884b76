/*
 * Models a whole play-info response, including error fields, metadata, streams, captions and
 * trackings, and builds these objects from raw JSON. from trims the text and then chooses a branch
 * by testing its outer characters with startsAndEndsWith. A single object is parsed into a
 * one-element list, and an array is parsed into a list through a Gson TypeToken. Input that
 * matches neither test yields an empty list rather than an error.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.startsAndEndsWith
import com.naver.prismplayer.api.parseJson

open class PlayInfo
@JvmOverloads
constructor(
    @Expose val errorCode: String?,
    @Expose val errorMessage: String?,
    @Expose val countryCode: String?,
    @Expose val meta: Meta?,
    @Expose val videos: Videos?,
    @Expose val streams: List<Stream>?,
    @Expose val captions: Captions?,
    @Expose val thumbnails: Thumbnails?,
    @Expose val trackings: Trackings?,
    @Expose val tId: String? = null,
    @Expose val transactionCreatedTime: Long? = null,
    @Expose val externalFeature: ExternalFeatures? = null,
    @Expose val metaPolicy: List<MetaPolicy>? = null,
    @Expose val serverTime: String? = null,
    @Expose val expireTime: String? = null
) {
    companion object {
        @JvmStatic
        fun from(json: String): List<PlayInfo> {
            val trimmedJson = json.trim()
            return when {
                trimmedJson.startsAndEndsWith("{", "}") ->
                    listOf(parseJson(trimmedJson, PlayInfo::class.java))
                trimmedJson.startsAndEndsWith("[", "]") -> {
                    // The anonymous TypeToken subclass keeps the full List<PlayInfo> type at
                    // runtime, which a plain class literal would lose to erasure.
                    val type = object : TypeToken<List<PlayInfo>>() {}.type
                    parseJson(trimmedJson, type)
                }
                else -> emptyList()
            }
        }
    }
}
