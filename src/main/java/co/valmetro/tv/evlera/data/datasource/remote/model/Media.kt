/*
 * Holds one media entry as plain data: ids, text, playback counters, status flags and nested
 * Video, VodInfo and AdditionalInfo values, with Java serialization support.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

/**
 * Any subset of fields can be passed; omitted ones default to 0, "" or false, and the nested
 * objects to null. Only id and communityId can be reassigned. Java serialization fails unless
 * non-null nested values are serializable too.
 */
data class Media(
    var id: Int? = 0,
    var communityId: Int? = 0,
    val svodId: Int? = 0,
    val svodIndex: Int? = 0,
    val tvodId: Int? = 0,
    val tvodIndex: Int? = 0,
    val body: String? = "",
    val type: String? = "",
    val thumbnailPath: String? = "",
    val video: Video? = null,
    val title: String? = "",
    val level: String? = "",
    val totalPlaytime: Int? = 0,
    val isExtVideoVertical: Boolean? = false,
    val lastPlaytime: Int? = 0,
    val likeCount: Int? = 0,
    val viewCount: Int? = 0,
    val playCount: Int? = 0,
    val commentCount: Int? = 0,
    val hasMyLike: Boolean? = false,
    val tvodInfo: VodInfo? = null,
    val svodInfo: VodInfo? = null,
    val createdAt: String? = "",
    val updatedAt: String? = "",
    val isReleased: Boolean? = false,
    val isHiddenViewCount: Boolean? = false,
    val isOnAir: Boolean? = false,
    val isNew: Boolean? = false,
    val additionalInfo: List<AdditionalInfo>? = null,
    val hasMyBookmark: Boolean? = false,
    val wideThumbnailPath: String? = "",
    val armyBomb: Boolean? = false,
) : Serializable
