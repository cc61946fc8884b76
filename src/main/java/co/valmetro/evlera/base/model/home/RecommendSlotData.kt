/*
 * Describes one recommendation slot with its date range, title, type and lists of posts, contents
 * and banners. Its generated Moshi adapter gives missing keys zero, null or empty-list defaults.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Post
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RecommendSlotData(
    val recommendSlotId: Long = 0,
    val startDate: Long = 0,
    val endDate: Long = 0,
    val title: String? = null,
    val type: RecommendSlotType? = null,
    val medias: List<Post> = emptyList(),
    val contents: List<Content> = emptyList(),
    val banners: List<Banner> = emptyList()
)
