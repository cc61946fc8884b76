/*
 * Builds the Compose pieces of a community post feed card: a feed item that picks its layout from
 * the UI state type, author and community headers, a footer with emotion, comment and share
 * controls, a thumbnail collage, an official link button, and banners for locked, membership and
 * reported posts. PostFeedItem branches on the FeedUiState subtype and passes the unpacked fields
 * to a matching PostFeed* body, then draws a separator. No composable here changes state itself.
 * Each user interaction is wrapped in a FeedAction carrying the Post or an AppLink and handed to
 * the caller's onAction callback.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.extensions.isGifUrl
import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.member.ProfileBadgeType
import co.valmetro.evlera.base.model.community.member.badgeType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Thumbnail
import co.valmetro.evlera.base.model.community.post.didCheerUp
import co.valmetro.evlera.base.model.community.post.getAuthorName
import co.valmetro.evlera.base.model.community.post.isContentSlot
import co.valmetro.evlera.base.model.community.post.isEmotionAvailable
import co.valmetro.evlera.base.model.community.post.isTranslatable
import co.valmetro.evlera.common.ui.compose.content.ContentAuthor
import co.valmetro.evlera.common.ui.compose.content.ContentFooter
import co.valmetro.evlera.common.ui.compose.content.drawGifBadge
import co.valmetro.evlera.common.ui.compose.extension.clickable
import co.valmetro.evlera.common.ui.compose.extension.textDp
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction
import co.valmetro.evlera.ui.community.post.feed.model.FeedUiState
import co.valmetro.evlera.ui.community.post.feed.model.PostFeedUiState
import co.valmetro.evlera.common.ui.R

/**
 * Box stacks its children, so the GIF badge is drawn on top of the image at the bottom-end corner,
 * and only for URLs that isGifUrl accepts.
 */
@Composable
private fun CollageImage(modifier: Modifier = Modifier, url: String) {
    Box(modifier) {
        WImage(modifier = Modifier.fillMaxSize(), url = url, aspectRatioTag = "f640_362")
        if (url.isGifUrl()) drawGifBadge(modifier = Modifier.align(Alignment.BottomEnd))
    }
}

/**
 * Draws nothing for an empty list. A count of 1 gives one full-width 16:9 image of the first
 * thumbnail. Any other count uses the two-tile layout, which reads thumbnails[1], so the list must
 * then hold at least two entries. The count comes separately from the list, so it can exceed the
 * list size; count 5 with two thumbnails still shows two tiles plus a "+3" overlay.
 */
@Composable
fun ContentSlotCollage(modifier: Modifier = Modifier, thumbnails: List<Thumbnail>, count: Int) {
    if (thumbnails.isEmpty()) {
        return
    }
    if (count == 1) {
        CollageImage(
            modifier = modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(14.dp)),
            url = thumbnails[0].url
        )
    } else {
        ContentSlotCollageWithPhoto2More(
            modifier, thumbnails[0].url, thumbnails[1].url, count
        )
    }
}

@Composable
private fun ContentSlotCollageWithPhoto2More(
    modifier: Modifier = Modifier, url1: String, url2: String, count: Int
) {
    // Photos beyond the two tiles shown: count 5 gives 3 and the label "+3". Count 2 gives 0, and
    // the overlay is skipped.
    val moreCount = count - 2
    // Padding comes before clip, so the rounded corners apply to the inset row as a whole. Only
    // the outer corners of the two tiles are rounded, not the edges facing the spacer.
    Row(
        modifier = modifier.padding(horizontal = 20.dp).clip(RoundedCornerShape(14.dp))
    ) {
        // Each tile takes weight 1f, so the two tiles split the width left after the 3dp spacer.
        // aspectRatio then sets the height to width divided by 0.87777776, which makes each tile
        // slightly taller than it is wide.
        CollageImage(modifier = Modifier.aspectRatio(0.87777776f).weight(1f), url = url1)
        Spacer(modifier = Modifier.width(3.dp))
        Box(modifier = Modifier.aspectRatio(0.87777776f).weight(1f)) {
            CollageImage(modifier = Modifier.fillMaxSize(), url = url2)
            // Dimmed overlay showing how many more photos there are
            if (moreCount > 0) {
                // A translucent black layer over the whole second tile keeps the white count label
                // readable on any photo.
                Box(modifier = Modifier.background(Color(0x66000000)).fillMaxSize()) {
                    Text(
                        "+$moreCount",
                        modifier = Modifier.align(Alignment.Center),
                        color = EvleraColors.Background,
                        fontSize = 20.textDp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
fun LockedContent() {
    // Padding is applied before clip and background, so the gray rounded fill is inset 20dp from
    // each side within the full-width, 61dp-high row.
    Row(
        modifier = Modifier.fillMaxWidth().height(61.dp)
            .padding(horizontal = 20.dp).clip(RoundedCornerShape(8.dp))
            .background(EvleraColors.Gray),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_locked), contentDescription = null)
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            stringResource(R.string.locked_content),
            color = EvleraColors.Text,
            style = typography.body2
        )
    }
}

@Composable
fun MembershipContent() {
    // Uses the same inset, rounded 61dp row as LockedContent, but fills it with a left-to-right
    // gradient from EvleraColors.Start to EvleraColors.End.
    Row(
        modifier = Modifier.fillMaxWidth().height(61.dp)
            .padding(horizontal = 20.dp).clip(RoundedCornerShape(8.dp))
            .background(
                brush = Brush.horizontalGradient(
                    0f to EvleraColors.Start, 1f to EvleraColors.End
                )
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_membership), contentDescription = null)
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            stringResource(R.string.membership_content),
            color = EvleraColors.MembershipText,
            style = typography.body2
        )
    }
}

/**
 * Maps a Post onto the shared ContentAuthor header. A missing author gives an empty profile URL
 * and ProfileBadgeType.NONE. The community name is passed only when showCommunity is true. The
 * translate control appears only when both the caller's flag and post.isTranslatable are true.
 */
@Composable
fun PostFeedContentAuthor(
    post: Post,
    showCommunity: Boolean = false,
    postPublishedAt: String,
    isHeaderVisible: Boolean,
    isTranslatable: Boolean = true,
    onAction: (FeedAction) -> Unit,
    onTranslate: (() -> Unit)? = {}
) = ContentAuthor(
    profileImageUrl = post.author?.profileImageUrl.orEmpty(),
    authorName = getAuthorName(post),
    communityName = if (showCommunity) post.community?.communityName else null,
    postPublishedAt = postPublishedAt,
    contentSlot = isContentSlot(post),
    hideFromArtist = post.hideFromArtist,
    badgeType = post.author?.badgeType() ?: ProfileBadgeType.NONE,
    isHeaderVisible = isHeaderVisible,
    onProfileClick = { onAction(FeedAction.PostAction(post)) },
    onFollowToggle = {
        if (it) {
            // The follow toggle's boolean picks the action: true sends PostCommand and false sends
            // PostChange, both carrying the same post.
            onAction(FeedAction.PostCommand(post))
        } else {
            onAction(FeedAction.PostChange(post))
        }
    },
    showTranslate = isTranslatable && post.isTranslatable,
    onTranslate = onTranslate,
)

/**
 * Reuses ContentAuthor with the community as the identity, using its logo and name, which become
 * empty strings when post.community is null. The badge is fixed to NONE, the header is hidden,
 * follow toggles are ignored and translate is off. A profile click still sends PostAction.
 */
@Composable
fun PostFeedContentCommunity(
    post: Post, postPublishedAt: String, actioner: (FeedAction) -> Unit
) = ContentAuthor(
    profileImageUrl = post.community?.logoImage.orEmpty(),
    authorName = post.community?.communityName.orEmpty(),
    postPublishedAt = postPublishedAt,
    contentSlot = isContentSlot(post),
    hideFromArtist = post.hideFromArtist,
    badgeType = ProfileBadgeType.NONE,
    isHeaderVisible = false,
    onProfileClick = { actioner(FeedAction.PostAction(post)) },
    onFollowToggle = { },
    showTranslate = false,
)

/**
 * Top padding is 8dp in compact mode and 13dp otherwise. isExpandable takes the caller's
 * isBodyExpanded when it is non-null. With null, it falls back to whether availableActions has
 * entries, so a null or empty list gives false.
 */
@Composable
fun PostFeedContentFooter(
    post: Post,
    postEmotionCount: String,
    postCommentCount: String,
    isBodyExpanded: Boolean? = null,
    isCompact: Boolean = false,
    onAction: (FeedAction) -> Unit
) = ContentFooter(
    modifier = Modifier.padding(
        start = 17.dp, top = if (isCompact) 0x8.dp else 0xD.dp, end = 10.dp, bottom = 2.dp
    ).fillMaxWidth(),
    emotionAvailable = isEmotionAvailable(post),
    emotionCount = postEmotionCount,
    commentCount = postCommentCount,
    didCheerUp = didCheerUp(post),
    isExpandable = isBodyExpanded ?: !post.availableActions.isNullOrEmpty(),
    onExpandToggle = {
        if (it) {
            // An expand toggle of true sends PostReaction and false sends PostNotice. Comment
            // sends PostEvent and share sends PostMenu.
            onAction(FeedAction.PostReaction(post))
        } else {
            onAction(FeedAction.PostNotice(post))
        }
    },
    onComment = { onAction(FeedAction.PostEvent(post)) },
    onShare = { onAction(FeedAction.PostMenu(post)) },
)

@Composable
fun PostFeedItem(
    typePost: FeedUiState,
    showCommunity: Boolean = false,
    isHeaderVisible: Boolean = false,
    onAction: (FeedAction) -> Unit
) = Column(
    modifier = Modifier.background(EvleraColors.Background),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // run lets each branch read the state's fields directly. Only the video branch receives
    // isHeaderVisible. Any other FeedUiState subtype falls through to else and draws no body, only
    // the separator below.
    when (typePost) {
        is PostFeedUiState.PostItem2 -> typePost.run {
            PostFeedText2(
                post, showCommunity, postPublishedAt, title, subtitle,
                annotatedTitle, annotatedContent, isExpanded, onAction
            )
        }

        is PostFeedUiState.ThumbnailPostItem -> typePost.run {
            PostFeedPhoto(
                post, showCommunity, postPublishedAt, title, subtitle, annotatedTitle,
                annotatedContent, isExpanded, thumbnails, position, onAction
            )
        }

        is PostFeedUiState.VideoThumbnailItem -> typePost.run {
            PostFeedVideo(
                post, showCommunity, isHeaderVisible, postPublishedAt, title, subtitle, annotatedTitle,
                annotatedContent, isExpanded, playtime, thumbnail, onAction
            )
        }

        is PostFeedUiState.SnippetPostItem -> typePost.run {
            PostFeedSnippet(
                post,
                showCommunity,
                postPublishedAt,
                title,
                subtitle,
                annotatedTitle,
                annotatedContent,
                isExpanded,
                snippet,
                onAction
            )
        }

        else -> Unit
    }
    // Runs after every branch, including else, so each feed item ends with a 2dp full-width
    // separator line.
    Spacer(modifier = Modifier.fillMaxWidth().height(2.dp).background(EvleraColors.FeedSeparator))
}

/**
 * The row stays clickable even when link is null, but a click then sends nothing. Otherwise the
 * click sends AppLinkAction with that link. The text takes weight 1f, which pushes the arrow icon
 * to the trailing edge.
 */
@Composable
fun PostFeedOfficialButton(
    buttonText: String, link: AppLink? = null, onAction: (FeedAction) -> Unit
) = Row(
    modifier = Modifier.padding(start = 17.dp, top = 0xE.dp, end = 18.dp, bottom = 0xE.dp)
        .clickable { link?.let { onAction(FeedAction.AppLinkAction(it)) } },
    verticalAlignment = Alignment.CenterVertically
) {
    Image(painterResource(R.drawable.ic_official_button), contentDescription = null)
    Text(
        text = buttonText,
        modifier = Modifier.padding(start = 0x7.dp, end = 0x7.dp, bottom = 1.dp).weight(1f),
        color = EvleraColors.Button,
        style = typography.button
    )
    Image(painterResource(R.drawable.ic_official_button_arrow), contentDescription = null)
}

/**
 * Height is set before the horizontal padding, so the background draws a 1dp line inset 20dp from
 * each side.
 */
@Composable
fun PostFeedOfficialButtonDivider() = Spacer(
    modifier = Modifier.fillMaxWidth().height(1.dp)
        .padding(horizontal = 20.dp).background(EvleraColors.Divider)
)

/**
 * Renders the button with a default AppLink and a handler that does nothing, for the layout
 * preview only.
 */
@Composable
@Preview
private fun PostFeedOfficialButtonPreview() = PostFeedOfficialButton("Check Out Merch", AppLink()) {}

/**
 * Same inset, rounded 61dp gray row as LockedContent, with the reported icon and text instead.
 */
@Composable
fun ReportedContent() {
    Row(
        modifier = Modifier.fillMaxWidth().height(61.dp)
            .padding(horizontal = 20.dp).clip(RoundedCornerShape(8.dp))
            .background(EvleraColors.Gray),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_reported), contentDescription = null)
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            stringResource(R.string.reported_content),
            color = EvleraColors.Text,
            style = typography.body2
        )
    }
}
