/*
 * A single video-watch record holding session, community, post and video ids, times, product and
 * membership flags, and product ids, with empty or zero defaults.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoWatchBody(
    val sessionId: String = "",
    val communityId: Long = 0,
    val mediaType: String = "",
    val postId: String = "",
    val videoId: Long = 0,
    val time: Long = 0,
    val hasProduct: Boolean = false,
    val membershipOnly: Boolean = false,
    val mediaTime: Long = 0,
    val productIds: List<String> = listOf()
)
