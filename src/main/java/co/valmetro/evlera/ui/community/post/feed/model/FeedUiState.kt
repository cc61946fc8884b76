/*
 * Models each row a post feed can render as one sealed type: a language filter, a spacer, loading
 * and empty markers, post variants and a comment block. The four post variants also implement
 * PostFeedUiState and share its members: the post, publish time, counts, an expansion flag and the
 * styled body and translated body. Counts and time are held as display strings. The post, emotion
 * count, expansion flag and both bodies are var, so they can be reassigned after creation, while
 * the publish time and comment count stay fixed.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.compose.ui.text.AnnotatedString
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.language.FilterLanguage
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Thumbnail
import co.valmetro.evlera.base.model.community.post.bundle.PostingObject
import co.valmetro.evlera.ui.community.post.upload.PostUploadIndicatorState
import kotlinx.coroutines.flow.j_2

sealed class FeedUiState {
    /**
     * The selected language is held in j_2, a type from kotlinx.coroutines.flow, not as a plain
     * FilterLanguage.
     */
    class FilterLanguageState(
        val selectedFilterLanguage: j_2<FilterLanguage>
    ): FeedUiState()

    class SpacerState(height: Float): FeedUiState()
    /**
     * LoadingState and EmptyState carry no data, so each is a single shared object.
     */
    object LoadingState: FeedUiState()
    object EmptyState: FeedUiState()
    /** 작성중인 게시물 */
    class PostingItemState(
        val postingObject: PostingObject,
        val postUploadIndicatorState: PostUploadIndicatorState
    )

    /**
     * Unlike the other post variants, this one carries a list of thumbnails and an Int position.
     */
    class ThumbnailPostItem(
        val thumbnails: List<Thumbnail>,
        val position: Int,
        override var post: Post,
        override val postPublishedAt: String,
        override val postCommentCount: String,
        override var postEmotionCount: String,
        override var bodyExpanded: Boolean,
        override var spanBody: AnnotatedString,
        override var spanTranslatedBody: AnnotatedString
    ): FeedUiState(), PostFeedUiState

    /**
     * Holds one thumbnail, and playtime is a mutable display string.
     */
    class VideoThumbnailItem(
        val thumbnail: Thumbnail,
        var playtime: String,
        override var post: Post,
        override val postPublishedAt: String,
        override val postCommentCount: String,
        override var postEmotionCount: String,
        override var bodyExpanded: Boolean,
        override var spanBody: AnnotatedString,
        override var spanTranslatedBody: AnnotatedString
    ): FeedUiState(), PostFeedUiState

    /**
     * Carries a Snippet alongside the shared post fields.
     */
    class SnippetPostItem(
        val snippet: Snippet,
        override var post: Post,
        override val postPublishedAt: String,
        override val postCommentCount: String,
        override var postEmotionCount: String,
        override var bodyExpanded: Boolean,
        override var spanBody: AnnotatedString,
        override var spanTranslatedBody: AnnotatedString
    ) : FeedUiState(), PostFeedUiState

    /**
     * Holds only the PostFeedUiState members, in a different order than the other variants. It has
     * two String and two AnnotatedString parameters, so named arguments keep them from being
     * swapped.
     */
    class PostItem(
        override var post: Post,
        override val postPublishedAt: String,
        override var spanBody: AnnotatedString,
        override var spanTranslatedBody: AnnotatedString,
        override val postCommentCount: String,
        override var bodyExpanded: Boolean,
        override var postEmotionCount: String
    ): FeedUiState(), PostFeedUiState

    /**
     * The first and last comment ids are passed separately, and nothing here checks them against
     * the comments list.
     */
    class CommentsState(
        val comments: List<Comment>,
        val firstCommentId: Long,
        val lastCommentId: Long
    ): FeedUiState()
}
