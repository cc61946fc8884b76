/*
 * Pairs a feed tab's content slots with a response of posts; both default to null.
 */
package co.valmetro.evlera.base.model.community.community.feed

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse

data class FeedTab(
    val contentSlots: ContentSlots? = null,
    val feedTabPosts: WResponse<Post>? = null
)
