/*
 * Converts a batch of posts into feed rows that follow rows already shown, rendering each body to
 * styled text. Each new post is compared with the last row built in this batch, or with the last
 * existing row when the batch is empty so far. Only a post row as predecessor can trigger a year
 * separator or a continuation flag. A separator goes between two posts whose years differ, and a
 * post counts as a continuation when it shares the previous post's author id and day of month.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import androidx.compose.ui.text.AnnotatedString
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.base.model.community.post.Post
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import app.text.MarkupRenderer
import richtext.toAnnotatedString

/**
 * Turns posts into feed items, adding year separators and marking posts that continue the previous one.
 */
class ArtistFeedTransformer @Inject constructor(private val logger: Logger) {
    /**
     * Built once per transformer with styles and links on and multiline off, and shared by every
     * toSpannable call; being a var, it can be replaced.
     */
    var spanConverter = MarkupRenderer.builder()
        .enableStyles()
        .enableLinks()
        .setMultiline(false)
        .build()

    fun toSpannable(plainBody: String): AnnotatedString {
        return spanConverter.convert(plainBody).toAnnotatedString()
    }

    fun buildFeedItems(
        currentPosts: List<Any>,
        newPosts: List<Post>,
        showYearSeparator: Boolean = false,
        checkContinuity: Boolean = false
    ): List<Any> {
        val hierarchicalList = mutableListOf<Any>()

        newPosts.forEach { p ->
            val prevItem = if (hierarchicalList.isNotEmpty()) {
                hierarchicalList.last()
            } else {
                currentPosts.lastOrNull()
            }

            // prevItem is taken before any separator is added, so the continuity check below still
            // compares against the previous post.
            val isSeriesNode = if (prevItem is FeedItem.PostItem) {
                if (showYearSeparator) {
                    val currentYear = AppTimeUtil.getYear(prevItem.post.publishedAt)
                    val newYear = AppTimeUtil.getYear(p.publishedAt)
                    if (currentYear != newYear) {
                        // The label is the earlier post's year: a 2023 post followed by a 2024
                        // post inserts "2023" between them.
                        hierarchicalList.add(FeedItem.SeparatorItem(AppTimeUtil.getYear(prevItem.post.publishedAt).toString()))
                    }
                }

                if (checkContinuity) {
                    // Two posts with null authors also match, since null == null is true. Only the
                    // day of month is compared, so posts on 5 March and 5 April by one member
                    // match.
                    val sameMember = prevItem.post.author?.memberId == p.author?.memberId
                    // The day is only compared when both posts come from the same member
                    sameMember && AppTimeUtil.getDayOfMonth(prevItem.post.publishedAt) == AppTimeUtil.getDayOfMonth(p.publishedAt)
                } else false
            } else false

            val spanBody = toSpannable(p.plainBody)
            // The translated body is always rendered from an empty string here.
            val spanTranslatedBody = toSpannable("")

            hierarchicalList.add(FeedItem.PostItem(
                post = p,
                spanBody = spanBody,
                spanTranslatedBody = spanTranslatedBody,
                isContinue = isSeriesNode
            ))
        }

        // Holds only the new rows, not currentPosts, so the caller must append it.
        return hierarchicalList
    }
}
