/*
 * Renders one video post in the community feed as a vertical card: header actions, then either a
 * blind placeholder or a dimmed thumbnail with play icon and duration plus a collapsible body,
 * then an optional content-slot block and the reactions row. Every interaction leaves through the
 * single onAction callback, which each child receives. Display strings such as the published time
 * and counts arrive already formatted from the caller and are shown as given.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Thumbnail
import co.valmetro.evlera.base.model.community.post.hasContentSlotButton
import co.valmetro.evlera.base.model.community.post.isMembershipAndReadAvailable
import co.valmetro.evlera.base.model.community.post.getContentSlotButtonTitle
import co.valmetro.evlera.base.model.community.post.getContentSlotAppLink
import co.valmetro.evlera.common.ui.compose.content.drawPlayTimeLabel
import co.valmetro.evlera.common.ui.compose.extension.clickableWithDelay
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.text.WExpandableTextAnnotated
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction
import co.valmetro.evlera.common.ui.R

@Composable
fun PostFeedVideo(
    post: Post,
    isSelected: Boolean = false,
    isPinned: Boolean = false,
    postPublishedAt: String,
    postEmotionCount: String,
    postCommentCount: String,
    spanBody: AnnotatedString,
    spanTranslatedBody: AnnotatedString,
    isMembership: Boolean,
    videoPlayTime: String,
    thumbnail: Thumbnail,
    onAction: (FeedAction) -> Unit
) {
    // The whole card is a tap target; through clickableWithDelay a tap is reported as
    // FeedAction.PostSignal carrying this post.
    Column(
        Modifier
            .padding(top = 16.dp, bottom = 20.dp)
            .clickableWithDelay {
                onAction(FeedAction.PostSignal(post = post))
            }
    ) {
        Box(
            modifier = Modifier.padding(start = 20.dp, end = 18.dp)
        ) {
            // The header gets the same onAction, so its actions reach the caller the same way as
            // the card tap.
            PostFeedActions(post, isSelected, postPublishedAt, isMembership, onAction = onAction)
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Only these three blind types swap the media and body for a placeholder; any other value,
        // including an ordinary post, falls through to the thumbnail branch.
        when (post.blindType) {
            BlindType.MEMBERSHIP_ONLY -> {
                MembershipOnlyBox()
            }

            BlindType.LOCKED -> {
                LockedBox()
            }

            BlindType.REPORTED -> {
                ReportedBox()
            }

            else -> {
                // Portrait thumbnails are shown square, others in a wide frame
                val aspectRatio =
                    if (thumbnail.height > thumbnail.width) 1.0f else 1.8222222f
                // Worked example: a 1080x1920 thumbnail gives 1.0, a square; 1920x1080 gives
                // 1.8222222, so the frame height is width / 1.8222222. Equal width and height are
                // not portrait and also get the wide frame.
                Box(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                ) {
                    // Children of a Box draw in order, so the image is the bottom layer and the
                    // overlay, icon and label sit above it.
                    WImage(modifier = Modifier.fillMaxSize(), url = thumbnail.url, ratio = "f326_182")
                    // Drawn after the image, so the frameDim color covers the whole thumbnail but
                    // stays beneath the play icon and duration label.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(EvleraColors.frameDim)
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_play_video),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.Center),
                    )
                    // The duration text is shown as passed in and pinned to the frame's bottom-end
                    // corner.
                    drawPlayTimeLabel(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        videoPlayTime = videoPlayTime
                    )
                }
                // The emptiness check reads spanBody in both branches, so when spanBody is empty
                // nothing is shown, even if spanTranslatedBody has text.
                if (spanBody.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // Membership posts show spanTranslatedBody, others spanBody. Both start
                    // collapsed at three lines, and the ellipsis setting comes from
                    // isMembershipAndReadAvailable.
                    if (isMembership) {
                        WExpandableTextAnnotated(
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                            spanBody = spanTranslatedBody,
                            lines = 3,
                            defaultEllipsis = post.isMembershipAndReadAvailable(),
                            style = evleraTypography.regular,
                            isExpanded = false,
                        )
                    } else {
                        WExpandableTextAnnotated(
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                            spanBody = spanBody,
                            lines = 3,
                            defaultEllipsis = post.isMembershipAndReadAvailable(),
                            style = evleraTypography.regular,
                            isExpanded = false,
                        )
                    }
                }
            }
        }

        // The spacer, info line and execute button appear together only when the post has a
        // content-slot button. The button gets its title, app link and onAction from the post
        // helpers.
        if (post.hasContentSlotButton()) {
            Spacer(modifier = Modifier.height(10.dp))
            ContentSlotInfo()
            ContentSlotExecuteButton(buttonTitle = post.getContentSlotButtonTitle(), appLink = post.getContentSlotAppLink(), onAction = onAction)
        }

        // The reactions row is hidden only for MEMBERSHIP_ONLY, so locked and reported posts still
        // show it. The flag from hasContentSlotButton is passed along with a null argument, both
        // by position.
        if (post.blindType != BlindType.MEMBERSHIP_ONLY) PostFeedReactionsBox(
            post,
            postEmotionCount,
            postCommentCount,
            null,
            post.hasContentSlotButton(),
            onAction,
        )
    }
}

@Preview
@Composable
private fun FeedVideoPreview() {
    // Builds the card from a default Post and Thumbnail with sample strings; the trailing empty
    // lambda ignores all actions.
    PostFeedVideo(
        post = Post(),
        postPublishedAt = "3m",
        postEmotionCount = "212M",
        postCommentCount = "312",
        spanBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        spanTranslatedBody = AnnotatedString("Everyone, please vote! I look like I'm going to catch up with your smile, your sincerity, your attitude, your joy, the warmth"),
        isMembership = false,
        videoPlayTime = "00:00",
        thumbnail = Thumbnail(),
    ) {}
}
