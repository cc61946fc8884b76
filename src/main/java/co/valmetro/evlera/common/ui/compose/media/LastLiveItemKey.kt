/*
 * Derives a list key for a post by calling enumKey on LastLive with the post's postId.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.content.enumKey

private val LastLiveItemKey = { item: Post -> MediaGroupItemType.LastLive.enumKey(item.postId) }
