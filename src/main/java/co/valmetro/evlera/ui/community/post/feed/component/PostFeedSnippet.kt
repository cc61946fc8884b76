/*
 * Draws one feed entry for a post that carries a link snippet. The layout is an author header,
 * then a middle part picked by the post's blindType, then an optional content-slot button and a
 * footer. The blind notice or the snippet card with its collapsed body fills the middle. The same
 * onAction callback goes to the header, the button and the footer. Tapping the whole column or the
 * snippet card sends FeedAction.PostSignal(post). Both the middle part and the footer's visibility
 * depend on blindType.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.getContentSlotAppLink
import co.valmetro.evlera.base.model.community.post.getContentSlotButtonTitle
import co.valmetro.evlera.base.model.community.post.hasContentSlotButton
import co.valmetro.evlera.base.model.community.post.isMembershipAndReadAvailable
import co.valmetro.evlera.common.ui.compose.content.WContentSnippet
import co.valmetro.evlera.common.ui.compose.extension.clickableWithIndication
import co.valmetro.evlera.common.ui.compose.text.WExpandableTextAnnotated
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction

/**
 * Preview with fixed display strings and a sample snippet. Because isTranslated is false, the
 * untranslated spanBody is the text that would render.
 */
@Preview
@Composable
private fun FeedSnippetPreview() {
    PostFeedSnippet(
        post = Post(),
        postPublishedAt = "3m",
        postEmotionCount = "212M",
        postCommentCount = "312",
        spanBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        spanTranslatedBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        isTranslated = false,
        snippet = Snippet(
            imageUrl = "hello",
            title = "Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the w",
            siteName = "youtube.com"
        ),
        onAction = {}
    )
}

/**
 * Counts and the publish time arrive as display-ready strings and are passed through unchanged.
 * spanTranslatedBody is only read when isTranslated is true.
 */
@Composable
fun PostFeedSnippet(
    post: Post,
    isHeaderHidden: Boolean = false,
    postPublishedAt: String,
    postEmotionCount: String,
    postCommentCount: String,
    spanBody: AnnotatedString,
    spanTranslatedBody: AnnotatedString,
    isTranslated: Boolean,
    snippet: Snippet,
    onAction: (FeedAction) -> Unit,
) {
    // The column-wide click and the snippet card's onClick emit the same PostSignal action, so a
    // tap anywhere in the entry is handled alike.
    Column(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 20.dp)
            .clickableWithIndication { onAction(FeedAction.PostSignal(post)) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.padding(start = 20.dp, end = 18.dp)
        ) {
            // The header gets its own Box with an end padding of 18dp, while the body text below
            // uses 20dp on both sides.
            postFeedContentAuthor(
                post,
                isHeaderHidden,
                postPublishedAt,
                isTranslated,
                onAction = onAction
            )
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Blinded posts show a notice instead of the snippet and body.
        when (post.blindType) {
            BlindType.MEMBERSHIP_ONLY -> {
                postFeedMembershipOnlyInfo()
            }

            BlindType.LOCKED -> {
                postFeedLockedInfo()
            }

            BlindType.REPORTED -> {
                postFeedReportedInfo()
            }

            else -> {
                // Any blindType other than the three listed, including null if the property allows
                // it, falls through to the full snippet view.
                WContentSnippet(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    snippet = snippet,
                    onClick = { onAction(FeedAction.PostSignal(post)) },
                )
                // Only spanBody's length is checked. With an empty spanBody, neither the spacer
                // nor any body text appears, even when isTranslated is true.
                if (spanBody.length != 0) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // The two branches differ only in which text they pass. Both start collapsed
                    // at three lines, and read-more is offered only when
                    // isMembershipAndReadAvailable returns true.
                    if (isTranslated) {
                        WExpandableTextAnnotated(
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp),
                            text = spanTranslatedBody,
                            maxLines = 3,
                            isReadMoreAvailable = post.isMembershipAndReadAvailable(),
                            fontSet = typography.bodyText,
                            isExpanded = false
                        )
                    } else {
                        WExpandableTextAnnotated(
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp),
                            text = spanBody,
                            maxLines = 3,
                            isReadMoreAvailable = post.isMembershipAndReadAvailable(),
                            fontSet = typography.bodyText,
                            isExpanded = false
                        )
                    }
                }
            }
        }

        // The content-slot button does not depend on blindType, so it can appear under a locked or
        // reported notice as well. hasContentSlotButton is evaluated here and again for the
        // footer.
        if (post.hasContentSlotButton()) {
            Spacer(modifier = Modifier.height(10.dp))
            postFeedOfficialButtonDivider()
            postFeedOfficialButton(
                title = post.getContentSlotButtonTitle(),
                url = post.getContentSlotAppLink(),
                onAction = onAction
            )
        }

        // The footer is hidden only for MEMBERSHIP_ONLY. LOCKED and REPORTED posts still show
        // counts and actions, and shareableText is always passed as null.
        if (post.blindType != BlindType.MEMBERSHIP_ONLY) {
            postFeedContentFooter(
                post = post,
                emotionsCount = postEmotionCount,
                commentsCount = postCommentCount,
                shareableText = null,
                hasContentSlotButton = post.hasContentSlotButton(),
                onAction = onAction
            )
        }
    }
}
