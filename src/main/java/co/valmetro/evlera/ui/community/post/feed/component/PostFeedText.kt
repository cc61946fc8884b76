/*
 * Renders one text post in the community feed: an author row, then either a blind notice or the
 * post body with an optional content-slot button, then emotion and comment counts. The caller
 * passes in preformatted strings and both annotated bodies, and this code only picks among them
 * using blindType and showTranslated. AuthorContainer, PostContentSlotButton and PostEmotionCount
 * all get the same onAction callback, and a tap anywhere on the outer column sends
 * FeedAction.PostSignal for this post.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.contentSlotAppLink
import co.valmetro.evlera.base.model.community.post.contentSlotButtonTitle
import co.valmetro.evlera.base.model.community.post.hasContentSlotButton
import co.valmetro.evlera.base.model.community.post.isMembershipAndReadAvailable
import co.valmetro.evlera.common.ui.compose.extension.clickableSingle
import co.valmetro.evlera.common.ui.compose.text.WExpandableText
import co.valmetro.evlera.common.ui.theme.EvleraTheme
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction

/**
 * Sample data with showTranslated false, so the untranslated spanBody is the one passed to the
 * text when the body is shown.
 */
@Preview(showBackground = false)
@Composable
private fun FeedTextPreview() {
    PostFeedText(
        post = Post(),
        postPublishedAt = "3m",
        postEmotionCount = "212M",
        postCommentCount = "312",
        spanBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        spanTranslatedBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        showTranslated = false,
        onAction = {}
    )
}

/**
 * showAuthor is the only parameter with a default (false), and it is forwarded unchanged to
 * AuthorContainer along with showTranslated.
 */
@Composable
fun PostFeedText(
    post: Post,
    showAuthor: Boolean = false,
    postPublishedAt: String,
    postEmotionCount: String,
    postCommentCount: String,
    spanBody: AnnotatedString,
    spanTranslatedBody: AnnotatedString,
    showTranslated: Boolean,
    onAction: (FeedAction) -> Unit
) {
    //region [Content]
    Column(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 20.dp)
            .clickableSingle { onAction(FeedAction.PostSignal(post)) }
    ) {
        // The author row uses an 18dp end padding, while the body text uses 20dp on both sides.
        Column(modifier = Modifier.padding(start = 20.dp, end = 18.dp)) {
            // [Author]
            AuthorContainer(
                post = post,
                showAuthor = showAuthor,
                postPublishedAt = postPublishedAt,
                showTranslated = showTranslated,
                onAction = onAction
            )
        }
        // [Text]
        Spacer(Modifier.height(6.dp))
        // The three listed blind types each replace the body with a notice, and any other
        // blindType value shows the body text.
        when (post.blindType) {
            BlindType.MEMBERSHIP_ONLY -> {
                PostBlindLockedMembership()
            }
            BlindType.LOCKED -> {
                PostBlindLocked()
            }
            BlindType.REPORTED -> {
                PostBlindReportedPolicy()
            }
            else -> {
                // Both branches pass the same settings: at least 10 lines, not user-expandable,
                // and expanded only when isMembershipAndReadAvailable is true. The only difference
                // is which annotated body is passed.
                if (showTranslated) {
                    WExpandableText(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                        text = spanTranslatedBody,
                        minTextLine = 10,
                        expand = post.isMembershipAndReadAvailable,
                        textStyle = EvleraTheme.typo.body4,
                        expandable = false
                    )
                } else {
                    WExpandableText(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                        text = spanBody,
                        minTextLine = 10,
                        expand = post.isMembershipAndReadAvailable,
                        textStyle = EvleraTheme.typo.body4,
                        expandable = false
                    )
                }
                // The content-slot button is reached only in the unblinded branch, so blinded
                // posts never show it, even when hasContentSlotButton would return true.
                if (post.hasContentSlotButton()) {
                    Spacer(Modifier.height(10.dp))
                    ArrowDividerHorizontal()
                    PostContentSlotButton(
                        post.contentSlotButtonTitle,
                        post.contentSlotAppLink,
                        onAction
                    )
                }
            }
        }

        // [Emotion & Comment]
        if (post.blindType != BlindType.MEMBERSHIP_ONLY) {
            // Counts are hidden only for MEMBERSHIP_ONLY, so LOCKED and REPORTED posts still show
            // them. hasContentSlotButton is evaluated again here and its result is passed as an
            // argument.
            PostEmotionCount(
                post,
                postEmotionCount,
                postCommentCount,
                null,
                post.hasContentSlotButton(),
                onAction
            )
        }
    }
    //endregion
}
