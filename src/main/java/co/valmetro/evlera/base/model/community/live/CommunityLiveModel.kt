/*
 * Groups the posts and rehearsal list for a live tab. Every property has a default, so a JSON
 * payload may leave any of them out; liveTabPostSinceYear then becomes 2020.
 */
package co.valmetro.evlera.base.model.community.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommunityLiveModel(
    val liveTabPosts: WResponse<Post> = WResponse(),
    val reservedLivePosts: WResponse<Post> = WResponse(),
    val rehearsalList: List<RehearsalInfo> = listOf(),
    val onAirLivePosts: WResponse<Post> = WResponse(),
    val liveTabPostSinceYear: Int = 2020
)
