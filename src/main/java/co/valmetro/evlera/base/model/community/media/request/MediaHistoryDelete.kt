/*
 * Request body listing video IDs to remove from media history, with an optional community scope.
 */
package co.valmetro.evlera.base.model.community.media.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaHistoryDelete(
    val communityId: Long? = null,
    val videoIds: List<Long>,
)
