/*
 * Models home media as either an image URL or a video-backed Post.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.evlera.base.model.community.post.Post

sealed class HomeMediaContent {
    data class ImageContent(val url: String = "") : HomeMediaContent()
    data class PostVideoContent(val post: Post) : HomeMediaContent()
}
