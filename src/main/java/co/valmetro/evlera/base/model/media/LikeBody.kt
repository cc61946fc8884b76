/*
 * Request body naming a community and a video with a like count; all three fields are required.
 */
package co.valmetro.evlera.base.model.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LikeBody(val communityId: Long, val videoId: Long, val count: Int)
