/*
 * Renders one photo post in a feed as a column with four parts in order: the author block, then a
 * placeholder or the photos with body text, then an optional content-slot button, then the emotion
 * and comment footer. Which parts appear depends on post.blindType, post.isContentSlot() and
 * post.hasContentSlotButton(). The published time and the counts arrive as preformatted strings
 * and are only passed through. The same onAction goes to the author block, the button and the
 * footer, and the column's own tap reports through it too, so every action reaches one handler.
 * The preview feeds it a default Post and five default thumbnails.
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
import co.valmetro.evlera.base.model.community.post.Thumbnail
import co.valmetro.evlera.base.model.community.post.getContentSlotAppLink
import co.valmetro.evlera.base.model.community.post.getContentSlotButtonTitle
import co.valmetro.evlera.base.model.community.post.hasContentSlotButton
import co.valmetro.evlera.base.model.community.post.isContentSlot
import co.valmetro.evlera.base.model.community.post.isMembershipAndReadAvailable
import co.valmetro.evlera.common.ui.compose.content.CollageType
import co.valmetro.evlera.common.ui.compose.content.PhotoCollage
import co.valmetro.evlera.common.ui.compose.content.toThumbnailCollageItems
import co.valmetro.evlera.common.ui.compose.extension.throttledClickable
import co.valmetro.evlera.common.ui.compose.text.WExpandableTextAnnotated
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction

/**
 * Five thumbnails with maxThumbnailCount 5 fill the collage exactly to its limit, and
 * translationEnabled false means spanBody is the text shown.
 */
@Preview
@Composable
private fun FeedPhotoPreview() {
    val post = Post()
    val spanBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth")
    val spanTranslatedBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth")
    val thumbnails = mutableListOf<Thumbnail>()
    thumbnails.add(Thumbnail())
    thumbnails.add(Thumbnail())
    thumbnails.add(Thumbnail())
    thumbnails.add(Thumbnail())
    thumbnails.add(Thumbnail())
    PostFeedPhoto(
        post = post,
        postPublishedAt = "3m",
        postEmotionCount = "212M",
        postCommentCount = "312",
        spanBody = spanBody,
        spanTranslatedBody = spanTranslatedBody,
        translationEnabled = false,
        thumbnails = thumbnails,
        maxThumbnailCount = 5,
        onAction = {}
    )
}

/**
 * isMembership reaches only the author block; body blurring is decided by
 * post.isMembershipAndReadAvailable instead. thumbnails and maxThumbnailCount pass unchanged to
 * whichever collage is drawn.
 */
@Composable
fun PostFeedPhoto(
    post: Post,
    isMembership: Boolean = false,
    postPublishedAt: String,
    postEmotionCount: String,
    postCommentCount: String,
    spanBody: AnnotatedString,
    spanTranslatedBody: AnnotatedString,
    translationEnabled: Boolean,
    thumbnails: List<Thumbnail>,
    maxThumbnailCount: Int,
    onAction: (FeedAction) -> Unit
) {
    // sidePadding is used both as the column's bottom padding and as the horizontal inset of the
    // collage and body; the author block uses it only on its start side and ends at 18.dp.
    val sidePadding = 20.dp
    val topPadding = 16.dp
    Column(
        modifier = Modifier
            .padding(top = topPadding, bottom = sidePadding)
            .throttledClickable {
                // A tap on the column sends PostSignal carrying this whole post to the caller.
                onAction(FeedAction.PostSignal(post))
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(start = sidePadding, end = 18.dp),
            contentAlignment = Alignment.TopStart
        ) {
            PostFeedContentAuthorBlock(
                post = post,
                isMembership = isMembership,
                postPublishedAt = postPublishedAt,
                translationEnabled = translationEnabled,
                onAction = onAction,
            )
        }
        // Fixed 6.dp gap between the author block and whatever content follows.
        Spacer(modifier = Modifier.height(6.dp))
        // Blind Contents
        when (post.blindType) {
            // Each blind type swaps out both the photos and the body for its own placeholder; only
            // the else branch draws thumbnails and text.
            BlindType.MEMBERSHIP_ONLY -> {
                membershipContent()
            }
            BlindType.LOCKED -> {
                lockedContent()
            }
            BlindType.REPORTED -> {
                reportedContent()
            }
            else -> {
                // Content-slot posts use contentSlotCollage; all other posts use the shared
                // PhotoCollage in feed layout with 3.dp gaps, with both given the same thumbnails
                // and limit.
                if (post.isContentSlot()) {
                    contentSlotCollage(
                        modifier = Modifier.padding(start = sidePadding, end = sidePadding),
                        thumbnails = thumbnails,
                        maxThumbnailCount = maxThumbnailCount,
                    )
                } else {
                    val spacing = 3.dp
                    PhotoCollage(
                        modifier = Modifier.padding(start = sidePadding, end = sidePadding),
                        items = thumbnails.toThumbnailCollageItems(),
                        maxCount = maxThumbnailCount,
                        spacing = spacing,
                        collageType = CollageType.TYPE_FEED
                    )
                }
                // body text
                if (spanBody.isNotEmpty()) {
                    // The emptiness test checks spanBody even when the translated span is the one
                    // displayed, so translated text appears only if the original body is
                    // non-empty.
                    Spacer(modifier = Modifier.height(10.dp))
                    // The two branches differ only in the span passed: at most three lines, never
                    // expandable, and blurred according to post.isMembershipAndReadAvailable.
                    if (translationEnabled) {
                        WExpandableTextAnnotated(
                            modifier = Modifier.padding(start = sidePadding, end = sidePadding),
                            spanBody = spanTranslatedBody,
                            maxLines = 3,
                            isBlurMaskAvailable = post.isMembershipAndReadAvailable,
                            style = typography.feedBody,
                            isExpandable = false
                        )
                    } else {
                        WExpandableTextAnnotated(
                            modifier = Modifier.padding(start = sidePadding, end = sidePadding),
                            spanBody = spanBody,
                            maxLines = 3,
                            isBlurMaskAvailable = post.isMembershipAndReadAvailable,
                            style = typography.feedBody,
                            isExpandable = false
                        )
                    }
                }
            }
        }
        // Content Slot Button
        if (post.hasContentSlotButton()) {
            // This block follows the blind branch rather than sitting inside it, so a post with a
            // content-slot button shows the button even under a blind placeholder.
            Spacer(modifier = Modifier.height(10.dp))
            contentSlotDivider()
            postFeedOfficialButton(
                post.getContentSlotButtonTitle(),
                post.getContentSlotAppLink(),
                onAction
            )
        }
        // Footer: Emotion & comment count
        if (post.blindType != BlindType.MEMBERSHIP_ONLY) {
            // Membership-only posts get no footer. Every other post gets one, with null as the
            // fourth positional argument and a flag saying whether the button block above was
            // drawn.
            postFeedContentFooter(
                post = post,
                postEmotionCount = postEmotionCount,
                postCommentCount = postCommentCount,
                null,
                hasContentSlotButton = post.hasContentSlotButton(),
                onAction = onAction,
            )
        }
    }
}
