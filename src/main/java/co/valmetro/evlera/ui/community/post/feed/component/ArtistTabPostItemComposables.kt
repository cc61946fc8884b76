/*
 * Holds a composable lambda that draws ArtistTabPostItem with fixed sample data: a default Post,
 * no membership, the body text "test", an empty translated body and an action handler that ignores
 * every action.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.ui.community.post.feed.model.FeedItem

object ArtistTabPostItemComposables {
    /**
     * Post() is built inside the lambda, so each invocation creates a new default post.
     */
    val composable: @Composable () -> Unit = {
        ArtistTabPostItem(
            FeedItem.PostItem2(
                post = Post(),
                isMembership = false,
                spanBody = AnnotatedString("test"),
                spanTranslatedBody = AnnotatedString(""),
            ),
            onAction = {},
        )
    }
}
