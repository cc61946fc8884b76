/*
 * Pairs one batch of community posts with its category and a flag, false unless set, saying
 * whether more can be loaded.
 */
package co.valmetro.tv.evlera.data.model

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.Post

@Keep
data class CommunityMediaPosts(
    val type: CommunityMediaPostsType,
    val posts: List<Post>,
    val hasMoreContent: Boolean = false
)
