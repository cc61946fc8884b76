/*
 * Builds a key for each post by passing the post's id to enumKey on the RelatedMedia type.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.content.enumKey

private object RelatedMediaKey : (Post) -> Any {
    override fun invoke(item: Post) = MediaGroupItemType.RelatedMedia.enumKey(item.postId)
}
