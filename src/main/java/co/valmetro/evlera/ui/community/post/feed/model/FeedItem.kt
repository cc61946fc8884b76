/*
 * The two row kinds the feed list holds, built by the transformer. A PostItem carries the post,
 * its rendered bodies and its continuation flag. A SeparatorItem carries only the year label shown
 * between posts.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.compose.ui.text.AnnotatedString
import co.valmetro.evlera.base.model.community.post.Post

sealed class FeedItem {
    data class PostItem(
        override var post: Post,
        override val postPublishedAt: String = "",
        override val postCommentCount: String = "",
        override var postEmotionCount: String = "",
        override var translationEnable: Boolean = false,
        override var spanBody: AnnotatedString,
        override var spanTranslatedBody: AnnotatedString,
        val isContinue: Boolean = false
    ): FeedItem(), PostFeedUiState

    data class SeparatorItem(val year: String): FeedItem()
}
