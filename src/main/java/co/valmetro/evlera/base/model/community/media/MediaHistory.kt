/*
 * Moshi model of a user's media history, its list read from the JSON key media.
 */
package co.valmetro.evlera.base.model.community.media

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaHistory(val userId: Long = 0,
                        @Json(name = "media") val mediaList: List<History> = emptyList())
