/*
 * Turns community Post objects into feed UI states for a Compose feed, and builds the fixed items
 * shown above them. transformPosts first drops posts found in the local report table and posts
 * whose author is in the blocked-user table. It then maps each remaining post through toFeedItem,
 * which renders the body with a MarkupRenderer and picks one of four item kinds. buildFeedItems
 * assembles the leading list: a loading header, an optional comments banner, then the language
 * filter. The spanConverter renderer is built once per instance and reused by toAnnotatedString,
 * transformPost and transformPosts.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger as Logger3
import app.richtext.toAnnotatedString
import app.text.MarkupRenderer
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.language.FilterLanguage
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getAuthorMemberId
import co.valmetro.evlera.base.model.community.post.getFeedContentType
import co.valmetro.evlera.base.model.community.post.getPhotoCount
import co.valmetro.evlera.base.model.community.post.getPhotoThumbnails
import co.valmetro.evlera.base.model.community.post.getSnippet
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailFirst
import co.valmetro.evlera.base.model.community.post.view.FeedContentType
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.evlera.data.database.BlockUserDBHelper
import co.valmetro.evlera.data.database.ReportPostDBHelper
import kotlinx.coroutines.flow.j_2

/**
 * transform post dto to ui
 */
class PostFeedTransformer @Inject constructor(
    private val reportPostDBHelper: ReportPostDBHelper,
    private val blockUserDBHelper: BlockUserDBHelper,
    private val logger: Logger3
) {
    /**
     * Because this is a var, assigning another renderer changes how every later toAnnotatedString,
     * transformPost and transformPosts call renders bodies.
     */
    var spanConverter = MarkupRenderer.builder()
        .enableLinks()
        .enableRegexProtection()
        .unsafe(false)
        .build()

    fun toAnnotatedString(body: String): AnnotatedString {
        return spanConverter.convert(body).toAnnotatedString()
    }

    /**
     * builds the feed item for a post
     */
    fun toFeedItem(post: Post, spanConverter: MarkupRenderer): FeedUiState {

        val publishedAt = DisplayFormatUtil.formatDateOrTime(post.publishedAt)
        // The post's emotionCount is what the feed shows as its like count; zero or negative
        // counts become an empty string through formatCount.
        val likeCount = formatCount(post.emotionCount)
        val commentCount = formatCount(post.commentCount)
        val spanBody = spanConverter.convert(post.plainBody).toAnnotatedString()

        // All derived values are computed up front, even those the chosen branch does not use.
        val feedContentType = post.getFeedContentType()
        val photoThumbnails = post.getPhotoThumbnails()
        val luckyThumbnail = post.getVideoThumbnailFirst()
        val snippet = post.getSnippet()
        val photoCount = post.getPhotoCount()

        // A type alone does not pick the branch: its data must also be present. For example, a
        // VIDEO post with no first video thumbnail fails this check, fails the PHOTO and SNIPPET
        // checks too, and ends up as a PostItem2.
        return if (feedContentType == FeedContentType.VIDEO && luckyThumbnail != null) {
            // Every branch starts with an empty translated body and isLiked set to false, so these
            // fields carry no post data here.
            val spanTranslatedBody = AnnotatedString("")
            val playTime = DisplayFormatUtil.formatDuration(luckyThumbnail.playTime)
            FeedUiState.VideoThumbnailItem(
                thumbnail = luckyThumbnail,
                playTime = playTime,
                data = post,
                publishedAt = publishedAt,
                commentCount = commentCount,
                likeCount = likeCount,
                isLiked = false,
                spanBody = spanBody,
                spanTranslatedBody = spanTranslatedBody
            )
        } else if (feedContentType == FeedContentType.PHOTO && !photoThumbnails.isNullOrEmpty()) {
            val spanTranslatedBody = AnnotatedString("")
            FeedUiState.ThumbnailPostItem(
                thumbnails = photoThumbnails,
                photoCount = photoCount,
                data = post,
                publishedAt = publishedAt,
                commentCount = commentCount,
                likeCount = likeCount,
                isLiked = false,
                spanBody = spanBody,
                spanTranslatedBody = spanTranslatedBody
            )
        } else if (feedContentType == FeedContentType.SNIPPET && snippet != null) {
            val spanTranslatedBody = AnnotatedString("")
            FeedUiState.SnippetPostItem(
                snippet = snippet,
                data = post,
                publishedAt = publishedAt,
                commentCount = commentCount,
                likeCount = likeCount,
                isLiked = false,
                spanBody = spanBody,
                spanTranslatedBody = spanTranslatedBody
            )
        } else {
            val spanTranslatedBody = AnnotatedString("")
            // Fallback for any other content type, and for VIDEO, PHOTO or SNIPPET posts whose
            // thumbnails or snippet are missing or empty.
            FeedUiState.PostItem2(
                data = post,
                publishedAt = publishedAt,
                spanBody = spanBody,
                spanTranslatedBody = spanTranslatedBody,
                commentCount = commentCount,
                isLiked = false,
                likeCount = likeCount
            )
        }
    }

    /**
     * format the count
     */
    fun formatCount(count: Long): String {
        // Hides non-positive counts, so 0 or -3 display as "" while positive counts go through
        // formatLimitedCount.
        return if (count <= 0) {
            ""
        } else {
            DisplayFormatUtil.formatLimitedCount(count)
        }
    }

    /**
     * feed items header for loading and comment
     */
    fun buildFeedItems(
        selectedLanguageState: j_2<FilterLanguage>,
        comments: List<Comment>?,
        startColor: String = "#00000000",
        endColor: String = "#00000000"
    ): List<FeedUiState> {
        // Order is fixed: the loading header comes first, the comments item only when comments
        // exist, and the language filter always comes last.
        return mutableListOf<FeedUiState>().apply {
            add(createHeaderItem())
            // add comments
            if (comments.isNullOrEmpty().not()) {
                // The non-null assertion below holds because the check above excludes both null
                // and empty lists.
                add(
                    createCommentsItem(
                        comments = comments!!,
                        startColor = startColor,
                        endColor = endColor
                    )
                )
            }
            //add filter
            add(createLanguageFilterItem(selectedLanguageState))
        }
    }

    /**
     * Converts a single post without the report and block filtering that transformPosts applies.
     */
    fun transformPost(post: Post): FeedUiState {
        return toFeedItem(post, spanConverter)
    }

    fun transformPosts(posts: List<Post>): List<FeedUiState> {

        // If findPosts returns null, the map stays null and the filter below keeps every post.
        val reportedPosts = reportPostDBHelper.findPosts(posts = posts)?.associateBy { it.postId }
        // Loads the whole blocked-user table on each call, keyed by memberId.
        val blockedUsers = blockUserDBHelper.selectAll()?.associateBy { it.memberId }
        logger.log("transformPostFeeds reportedPosts count ${reportedPosts?.size ?: 0}")

        // Keeps a post only when no report record matches its postId.
        val filteredPosts = posts.filter { reportedPosts?.get(it.postId) == null }

        // block posts by blocked users
        return filteredPosts.filter {
            // Posts with a null or empty author id are always kept. Otherwise a post is dropped
            // when its author is in the blocked map, and the posts that remain keep their input
            // order.
            it.getAuthorMemberId().isNullOrEmpty() || blockedUsers?.get(it.getAuthorMemberId()) == null
        }.map { toFeedItem(it, spanConverter) }
    }

    /**
     * create comment item
     */
    fun createCommentsItem(
        comments: List<Comment>,
        startColor: String,
        endColor: String
    ) =
        FeedUiState.CommentsState(
            comments = comments,
            startColor = Color.parseColor(startColor),
            endColor = Color.parseColor(endColor)
        )

    /**
     * create filter state
     */
    fun createLanguageFilterItem(selectedLanguageState: j_2<FilterLanguage>) =
        FeedUiState.FilterLanguageState(selectedLanguageState)

    /**
     * create header item
     */
    fun createHeaderItem() = FeedUiState.LoadingState
}
