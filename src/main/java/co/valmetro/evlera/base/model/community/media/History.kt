/*
 * Immutable record of community, video and post identifiers plus a media type and three more Long
 * values, with every field defaulted and a Moshi-generated JSON adapter.
 */
package co.valmetro.evlera.base.model.community.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class History(
    val communityId: Long = 0L,
    val videoId: Long = 0L,
    val postId: String = "",
    val mediaType: String = "",
    val joinTimestamp: Long = 0L,
    val mediaTime: Long = 0L,
    val playTime: Long = 0L,
)
