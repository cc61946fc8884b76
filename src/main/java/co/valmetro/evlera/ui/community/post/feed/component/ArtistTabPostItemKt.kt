/*
 * Renders an artist's post as a speech-bubble card in the community feed, plus a shimmer
 * placeholder and a preview. The outer ArtistPostFeedItem picks corner rounding and top spacing
 * from its position type and turns each per-item callback into a FeedAction. The inner overload
 * lays out an avatar-and-date column beside a bubble and a reaction row. PostBubble draws the text
 * area and at most one attachment, and PostContent fills that text area. Every callback receives
 * the PostItem2, whose isExpanded flag chooses between translated and original text and sets the
 * translate icon.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.member.MemberType
import co.valmetro.evlera.base.model.community.post.BlindType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.base.model.community.post.Summary
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isMembershipPopupRequired
import co.valmetro.evlera.base.model.community.post.photoThumbnails
import co.valmetro.evlera.base.model.community.post.snippet
import co.valmetro.evlera.base.model.community.post.videoThumbnailFirst
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.content.CollageType
import co.valmetro.evlera.common.ui.compose.content.PhotoCollage
import co.valmetro.evlera.common.ui.compose.content.SnippetType
import co.valmetro.evlera.common.ui.compose.content.WContentSnippet
import co.valmetro.evlera.common.ui.compose.content.toCollageItems
import co.valmetro.evlera.common.ui.compose.extension.clickableWithFallback
import co.valmetro.evlera.common.ui.compose.extension.fixedSp
import co.valmetro.evlera.common.ui.compose.extension.shimmerEffect
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.text.WExpandableText
import co.valmetro.evlera.common.ui.compose.wds.WDSProfile
import co.valmetro.evlera.common.ui.theme.Evlera2BasicTheme
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography
import co.valmetro.evlera.ui.community.post.feed.model.FeedAction
import co.valmetro.evlera.ui.community.post.feed.model.FeedItem
import co.valmetro.evlera.ui.community.post.feed.model.FeedItem.PostItem2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Wraps one post in the shared artist-feed background and maps each gesture to a FeedAction for
 * onPostFeedAction. type sets the top spacing and which corners of the background are rounded.
 * backgroundColor and borderColor only reach the bubble gradient and tail.
 */
@Composable
fun ArtistPostFeedItem(postItem: PostItem2, backgroundColor: Color = Color.Red, borderColor: Color = Color.Blue, showDivider: Boolean = false, isLast: Boolean = false, type: ArtistPostFeedBgType = ArtistPostFeedBgType.MIDDLE, onPostFeedAction: (FeedAction) -> Unit) {
    // TOP and TOP_BOTTOM get 10dp and every other type gets 0dp. The inner overload adds this
    // spacing only when showDivider is false, so a divider item never gets it.
    val topPadding = when(type) {
        ArtistPostFeedBgType.TOP, ArtistPostFeedBgType.TOP_BOTTOM -> 10.dp
        else -> 0.dp
    }

    // When TOP, MIDDLE and BOTTOM items are stacked, they form one block that is rounded only at
    // its two ends. A single TOP_BOTTOM item is rounded on all four corners, and a MIDDLE item
    // gets square 0dp corners.
    val bgShape = when (type) {
        ArtistPostFeedBgType.TOP -> RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
        ArtistPostFeedBgType.TOP_BOTTOM -> RoundedCornerShape(14.dp)
        ArtistPostFeedBgType.BOTTOM -> RoundedCornerShape(bottomStart = 14.dp, bottomEnd = 14.dp)
        else -> RoundedCornerShape(0.dp)
    }

    // Padding comes before clip and background, so the 10dp side margins stay outside the tinted
    // shape instead of being painted.
    Box(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .clip(bgShape)
            .background(EvleraColors.artistFeedBackground)
    ) {
        // Each callback is wrapped in remember keyed on onPostFeedAction. The same lambda
        // instances are therefore reused across recompositions, and a new set is built only when a
        // different handler is passed.
        ArtistPostFeedItem(
            postItem = postItem,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            showDivider = showDivider,
            isLast = isLast,
            topSpacing = topPadding,
            onPostClick = remember(onPostFeedAction) {
                { item: PostItem2 -> onPostFeedAction(FeedAction.PostClickEvent(item.post)) }
            },
            onProfileClick = remember(onPostFeedAction) {
                { item: PostItem2 -> onPostFeedAction(FeedAction.ProfileClickEvent(item.post)) }
            },
            onTranslateClick = remember(onPostFeedAction) {
                { item: PostItem2 ->
                    if (item.isExpanded) {
                        // The translate icon maps to PostChange when isExpanded is true, which is
                        // when translated text is showing. Otherwise it maps to PostNotice. The
                        // receiving screen decides what each action does.
                        onPostFeedAction(FeedAction.PostChange(item.post))
                    } else {
                        onPostFeedAction(FeedAction.PostNotice(item.post))
                    }
                }
            },
            onEmotionClick = remember(onPostFeedAction) {
                { item: PostItem2 ->
                    if (item.post.viewerEmotionId.isNotEmpty()) {
                        // A non-empty viewerEmotionId sends PostUpdate and an empty one sends
                        // PostAction. PostReaction uses the same test to choose between the lit
                        // and unlit lightstick icon.
                        onPostFeedAction(FeedAction.PostUpdate(item.post))
                    } else {
                        onPostFeedAction(FeedAction.PostAction(item.post))
                    }
                }
            },
            onCommentClick = remember(onPostFeedAction) {
                { item: PostItem2 -> onPostFeedAction(FeedAction.PostEvent(item.post)) }
            },
            onMoreClick = remember(onPostFeedAction) {
                { item: PostItem2 -> onPostFeedAction(FeedAction.PostCommand(item.post)) }
            }
        )
    }

}

/**
 * Lays out one post as a row. The left column holds the avatar and the day and month, or only a
 * blank spacer when showDivider is true. The weighted right column holds the bubble and, if
 * allowed, the reactions. isLast cuts the left padding from 17dp to 7dp and the bubble's end
 * padding from 20dp to 10dp. It is also passed on as isLiked.
 */
@Composable
fun ArtistPostFeedItem(
    modifier: Modifier = Modifier,
    postItem: PostItem2,
    backgroundColor: Color = Color.Red,
    borderColor: Color = Color.Blue,
    showDivider: Boolean = false,
    isLast: Boolean = false,
    topSpacing: Dp = 20.dp,
    onPostClick: (PostItem2) -> Unit,
    onProfileClick: (PostItem2) -> Unit,
    onTranslateClick: (PostItem2) -> Unit,
    onEmotionClick: (PostItem2) -> Unit,
    onCommentClick: (PostItem2) -> Unit,
    onMoreClick: (PostItem2) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // For example, a TOP wrapper passes 10dp here. A direct caller such as ArtistTabPostItem
        // gets the 20dp default. With showDivider set, nothing is added.
        if (!showDivider) Spacer(modifier = Modifier.height(topSpacing))
        Row {
            Column(
                modifier = Modifier.padding(start = if (isLast) 7.dp else 17.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                if (!showDivider) {
                    // A null author gives a null image URL. The birthday test compares the
                    // nullable chain with true, so a null anywhere along it means no birthday
                    // mark. Tapping the 30dp avatar calls onProfileClick.
                    WDSProfile.profile(
                        imageUrl = postItem.post.author?.profileImageUrl,
                        sizeName = "s90",
                        isBirthday = postItem.post.author?.artistOfficialProfile?.birthday?.bday == true,
                        modifier = Modifier
                            .size(30.dp)
                            .clickableWithFallback { onProfileClick(postItem) },
                        offsetX = (17.5).dp,
                        offsetY = (-11.32).dp,
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    PostDate(publishedAt = postItem.post.publishedAt)
                } else {
                    // In divider mode, this spacer stands in for the 30dp avatar so the left
                    // column keeps its place. The bubble then lines up with the bubbles of items
                    // that do show an avatar.
                    Spacer(modifier = Modifier.width(30.dp))
                }
            }

            Spacer(modifier = Modifier.width(4.dp))

            // weight(1f) gives this column all the row width left after the left column and the
            // 4dp gap.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Spacer(modifier = Modifier.height(5.dp))

                PostBubble(
                    postItem = postItem,
                    backgroundColor = backgroundColor,
                    borderColor = borderColor,
                    showDivider = showDivider,
                    isLast = isLast,
                    onClick = onPostClick,
                    onTranslateClick = onTranslateClick
                )

                // When isMembershipPopupRequired is true, no reaction row is drawn and the bottom
                // 10dp spacer follows the bubble directly.
                if (!postItem.post.isMembershipPopupRequired) {
                    Spacer(modifier = Modifier.height(6.dp))

                    // isLast is passed as isLiked. On the last item, the counts therefore use the
                    // highlighted color and the more button appears. That button calls onMoreClick
                    // through onShare.
                    PostReaction(
                        postItem = postItem,
                        isLiked = isLast,
                        onEmotion = onEmotionClick,
                        onComment = onCommentClick,
                        onShare = onMoreClick,
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Feeds the layout overload with isLast false and the default 20dp top spacing, and maps gestures
 * to ArtistTabPostAction. Each lambda captures this call's postItem rather than using the item
 * passed back. The lambdas are not remembered. onMoreClick keeps its empty default, but with
 * isLast false the more button is never drawn here.
 */
@Composable
fun ArtistTabPostItem(
    postItem: PostItem2,
    backgroundColor: Color = Color.Red,
    borderColor: Color = Color.Blue,
    showDivider: Boolean = false,
    actions: (ArtistTabPostAction) -> Unit
) {
    ArtistPostFeedItem(
        postItem = postItem,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        showDivider = showDivider,
        onPostClick = { actions(ArtistTabPostAction.PostClick(postItem)) },
        onProfileClick = { actions(ArtistTabPostAction.ProfileClick(postItem)) },
        onTranslateClick = { actions(ArtistTabPostAction.TranslateClick(postItem)) },
        onEmotionClick = { actions(ArtistTabPostAction.EmotionClick(postItem)) },
        onCommentClick = { actions(ArtistTabPostAction.CommentClick(postItem)) }
    )
}

/**
 * Loading placeholder that mirrors the post layout with shimmering blocks: a 38dp circle for the
 * avatar, a 99dp-tall rounded block for the bubble and two pills for the reactions. It takes no
 * data, so it can be shown before any post is loaded.
 */
@Composable
fun ArtistTabPostItemSkeleton() {
    Row {
        Column(
            modifier = Modifier.padding(start = 13.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(1.dp))

            // clip(CircleShape) comes before shimmerEffect, so the shimmer is confined to the
            // circle.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .shimmerEffect()
            )

            Spacer(modifier = Modifier.height(6.dp))
        }

        Column(
            modifier = Modifier.weight(1f)
        ) {
            Spacer(modifier = Modifier.height(5.dp))

            Box {
                // Uses the same tail drawable and offsets as PostBubble, tinted with the skeleton
                // color, so the placeholder bubble sits where the real one will.
                Image(
                    painter = painterResource(R.drawable.ic_bubble_tail),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 4.37.dp, top = 2.8.dp),
                    colorFilter = ColorFilter.tint(EvleraColors.skeletonBackground)
                )

                // Uses the same 13dp start and 20dp end padding as a real bubble whose isLast is
                // false.
                Column(
                    modifier = Modifier.padding(start = 13.dp, end = 20.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(99.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .shimmerEffect()
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            Row (
                modifier = Modifier.padding(start = 17.dp)
            ) {
                // A 100dp corner radius on an 18dp-tall box gives fully rounded ends, which makes
                // a pill shape like the reaction counters.
                Box(
                    modifier = Modifier
                        .size(width = 56.dp, height = 18.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .shimmerEffect()
                )
                Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier
                        .size(width = 56.dp, height = 18.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .shimmerEffect()
                )
            }

            // The 30dp bottom gap is larger than the real item's 10dp.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

}

/**
 * Draws the post text inside a gradient bubble and chooses at most one attachment below it. Video
 * has the highest priority, then photos, then a link snippet. The whole column reports taps
 * through onClick.
 */
@Composable
fun PostBubble(
    postItem: PostItem2,
    backgroundColor: Color,
    borderColor: Color,
    showDivider: Boolean = false,
    isLast: Boolean = false,
    onClick: (PostItem2) -> Unit,
    onTranslateClick: (PostItem2) -> Unit
) {

    val photoThumbnails  = postItem.post.photoThumbnails
    val videoThumbnail = postItem.post.videoThumbnailFirst
    val snippet = postItem.post.snippet
    // hasAttachment is false only when there are no photo thumbnails, no video thumbnail and no
    // snippet. For example, a post with only a snippet gives true: the text area is rounded only
    // at the top, and a 3dp gap separates it from the snippet.
    val hasAttachment = !(photoThumbnails.isNullOrEmpty() && videoThumbnail == null && snippet == null)

    // With an attachment below, only the top corners of the text area are rounded
    val contentShape = if (hasAttachment) {
        RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
    } else {
        RoundedCornerShape(14.dp)
    }
    // The brush runs left to right from backgroundColor to borderColor. The tail below is tinted
    // with backgroundColor so that it matches the gradient's left edge.
    val colors = listOf(backgroundColor, borderColor)
    val brush = if (!showDivider) Brush.horizontalGradient(colors) else Brush.horizontalGradient(colors)

    Box {
        if (!showDivider) {
            // The tail is drawn first and sits behind the content column, which starts 13dp in. In
            // divider mode it is omitted, together with the avatar.
            Image(
                painter = painterResource(R.drawable.ic_bubble_tail),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.37.dp, top = 2.8.dp),
                colorFilter = ColorFilter.tint(backgroundColor)
            )
        }

        // The click modifier wraps both the text area and the attachment. The end padding shrinks
        // to 10dp for the last item.
        Column(
            modifier = Modifier
                .padding(start = 13.dp, end = if (isLast) 10.dp else 20.dp)
                .clickableWithFallback { onClick(postItem) }
        ) {
            // The clip comes before the background, so the gradient takes the rounded shape: all
            // corners rounded, or only the top ones when an attachment follows.
            PostContent(
                postItem = postItem,
                modifier = Modifier
                    .clip(contentShape)
                    .background(brush),
                onTranslateClick = onTranslateClick
            )

            if (hasAttachment) {
                Spacer(modifier = Modifier.height(3.dp))
            }

            when {
                // VIDEO TYPE
                videoThumbnail != null -> {
                    // Rounded only at the bottom, to continue the text area above it. A portrait
                    // thumbnail, such as 1080 wide by 1920 high, gets ratio 1, which is square. A
                    // landscape or square one, such as 1920 by 1080, gets the fixed ratio
                    // 1.8222222, so its height is width divided by 1.8222222.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(bottomStart = 14.dp, bottomEnd = 14.dp))
                            .fillMaxWidth()
                            .aspectRatio(if (videoThumbnail.height > videoThumbnail.width) 1f else 1.8222222f)
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Children of a Box are drawn in order. The thumbnail is painted
                            // first, the dimmed layer over it, and the centred play icon on top.
                            WImage(
                                modifier = Modifier.fillMaxSize(),
                                url = videoThumbnail.url,
                                ratio = "f326_182"
                            )

                            Spacer(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(EvleraColors.dimmed)
                            )

                            Image(
                                painter = painterResource(R.drawable.ic_video_play),
                                contentDescription = null,
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.Center)
                            )
                        }

                        // The duration badge is a sibling of the filled box and is aligned to its
                        // bottom-end corner, so it draws above the dimmed thumbnail.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = 4.dp, bottom = 7.dp)
                                .width(37.dp)
                                .height(19.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(EvleraColors.playTimeBackground)
                        ) {
                            // playTime is passed as the named milliseconds argument to the
                            // duration formatter.
                            Text(
                                text = DisplayFormatUtil.formatDuration(milliseconds = videoThumbnail.playTime),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .wrapContentSize(),
                                color = EvleraColors.playTimeText,
                                style = evleraTypography().playTime
                            )
                        }
                    }
                }

                // PHOTO TYPE
                !photoThumbnails.isNullOrEmpty() -> {
                    // This branch is reached only when there is no video thumbnail. The items come
                    // from the summary thumbnails rather than from photoThumbnails, and the
                    // bottom-rounded shape matches the top-only rounding of the text area.
                    PhotoCollage(
                        modifier = Modifier.fillMaxWidth(),
                        items = postItem.post.summary?.thumbnails.toCollageItems(),
                        spacing = 2.dp,
                        shape = RoundedCornerShape(bottomStart = 14.dp, bottomEnd = 14.dp),
                        type = CollageType.TYPE_ARTIST
                    )
                }

                // SNIPPET TYPE
                snippet != null -> {
                    // A tap on the snippet calls the same onClick as the bubble, passing the whole
                    // post item.
                    WContentSnippet(
                        snippet = snippet,
                        type = SnippetType.TYPE_ARTIST,
                        onClick = {
                            onClick(postItem)
                        }
                    )
                }
            }
        }
    }

}

/**
 * Fills the bubble's text area. A header shows the author name and artist badge. blindType then
 * chooses between a label and the body text. A footer shows the publish time and, when allowed,
 * the translate toggle.
 */
@Composable
fun PostContent(
    postItem: PostItem2,
    modifier: Modifier = Modifier,
    onTranslateClick: (PostItem2) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing author shows an empty name, but the artist badge is still drawn.
            Text(
                text = postItem.post.author?.profileName ?: "",
                color = EvleraColors.textPrimary,
                style = evleraTypography().profileName
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(painter = painterResource(R.drawable.ic_artist_badge), contentDescription = "artistBadge")
        }

        when (postItem.post.blindType) {
            // A MEMBERSHIP_ONLY or LOCKED post shows only its badge and label, never body text.
            BlindType.MEMBERSHIP_ONLY -> {
                Row(
                    modifier = Modifier.padding(start = 20.dp, top = 5.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.drawable.ic_membership_badge), contentDescription = "membershipBadge")
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.membership_only),
                        color = EvleraColors.membershipLabel,
                        style = evleraTypography().blindLabel
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
            }

            BlindType.LOCKED -> {
                Row(
                    modifier = Modifier.padding(start = 20.dp, top = 5.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.drawable.ic_secret_post_badge), contentDescription = "secretPostBadge")
                    Spacer(modifier = Modifier.width(3.7.dp))
                    Text(
                        text = stringResource(R.string.secret_post),
                        color = EvleraColors.lockedLabel,
                        style = evleraTypography().blindLabel
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
            }

            else -> {
                Box {
                    // Inside the Box, the badge is drawn first at the body's start padding. The
                    // body text that follows is laid out over the same spot.
                    if (postItem.post.isMembershipOnly) {
                        Image(
                            painter = painterResource(R.drawable.ic_membership_badge),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 20.dp, top = 4.5.dp)
                        )
                    }

                    // isExpanded true shows translatedBody. Otherwise originalBody is shown.
                    val body = if (postItem.isExpanded) {
                        postItem.translatedBody
                    } else {
                        postItem.originalBody
                    }

                    // An empty body draws no text, but a membership-only post still shows its
                    // badge in the Box.
                    if (body.isNotEmpty()) {
                        // Leading blanks leave room for the membership badge drawn over the text
                        val text = if (postItem.post.isMembershipOnly) AnnotatedString("     ") + body else body
                        // maxLines is 10 when the summary has no thumbnails, whether null or
                        // empty, and 3 when it has any. Text-only posts can therefore show more
                        // lines before the more label.
                        WExpandableText(
                            modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp),
                            text = text,
                            maxLines = if (postItem.post.summary?.thumbnails.isNullOrEmpty()) 10 else 3,
                            moreTextColor = EvleraColors.dimmed,
                            moreTextFontSize = fixedSp(13),
                            moreTextFontWeight = FontWeight.W500,
                            style = evleraTypography().body,
                            expanded = false
                        )
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 4.dp, end = 12.dp, bottom = 10.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the publish time take all free width, which pushes the translate
            // toggle to the row's end.
            Text(
                text = DisplayFormatUtil.formatPublishedAt(postItem.post.publishedAt),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.published_at_text),
                style = evleraTypography().publishedAt
            )

            // The toggle appears only when no membership popup is required and the original body
            // is non-empty. Its icon follows isExpanded. In every other case, the 26dp-tall spacer
            // keeps the footer at least that tall.
            if (!postItem.post.isMembershipPopupRequired && postItem.originalBody.isNotEmpty()) {
                Image(
                    painter = painterResource(if (postItem.isExpanded) R.drawable.ic_translate_on else R.drawable.ic_translate_off),
                    contentDescription = "translateDisable",
                    modifier = Modifier.clickableWithFallback { onTranslateClick(postItem) }
                )
            } else {
                Spacer(modifier = Modifier.height(26.dp))
            }
        }

    }
}

/**
 * Formats epoch milliseconds with SimpleDateFormat in the device time zone. The two-digit day uses
 * the default locale. The month uses the US abbreviation in upper case, so the month label stays
 * English in every locale.
 */
@Composable
fun PostDate(publishedAt: Long) {
    val date = SimpleDateFormat("dd", Locale.getDefault()).format(Date(publishedAt))
    val month = SimpleDateFormat("MMM", Locale.US).format(Date(publishedAt)).uppercase()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = date,
            color = EvleraColors.textPrimary,
            style = evleraTypography().date
        )
        // offset moves the month up 4dp when drawn but does not change its measured size. The
        // column therefore keeps the same height.
        Text(
            text = month,
            modifier = Modifier.offset(y = (-4).dp),
            color = EvleraColors.dateMonth,
            style = evleraTypography().caption
        )
    }

}

/**
 * Draws the reaction row: a lightstick and emotion count, then a reply icon and comment count,
 * grouped at the left in a weighted row. An optional more button sits at the far right. isLiked
 * sets the count color and whether the more button is shown.
 */
@Composable
fun PostReaction(
    postItem: PostItem2,
    isLiked: Boolean = false,
    onEmotion: (PostItem2) -> Unit,
    onComment: (PostItem2) -> Unit,
    onShare: (PostItem2) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f)
        ) {
            Row(
                modifier = Modifier
                    .clickableWithFallback { onEmotion(postItem) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is lit when viewerEmotionId is non-empty. This is the same test the
                // feed wrapper uses to choose between PostUpdate and PostAction.
                Image(
                    painter = painterResource(
                        if (postItem.post.viewerEmotionId.isNotEmpty()) R.drawable.ic_lightstick_on else R.drawable.ic_lightstick_off
                    ),
                    contentDescription = "btnLightStick",
                    modifier = Modifier.size(26.dp)
                )

                Spacer(modifier = Modifier.width(4.dp))

                // A count of zero or below draws no number, leaving just the icon and the 4dp gap.
                if (postItem.post.emotionCount > 0) {
                    Text(
                        text = DisplayFormatUtil.formatCompactCount(postItem.post.emotionCount),
                        color = if (isLiked) EvleraColors.reactionCountHighlighted else EvleraColors.reactionCount,
                        style = evleraTypography().caption
                    )
                }
            }

            Spacer(modifier = Modifier.width(26.dp))

            Row(
                modifier = Modifier.clickableWithFallback {
                    onComment(postItem)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(R.drawable.ic_reply), contentDescription = "btnReply")
                Spacer(modifier = Modifier.width(4.dp))

                if (postItem.post.commentCount > 0) {
                    Text(
                        text = DisplayFormatUtil.formatCompactCount(postItem.post.commentCount),
                        color = if (isLiked) EvleraColors.reactionCountHighlighted else EvleraColors.reactionCount,
                        style = evleraTypography().caption
                    )
                }
            }
        }

        // The more button is drawn only when isLiked is true. Its tap goes to onShare.
        if (isLiked) {
            Image(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = null,
                modifier = Modifier.clickableWithFallback {
                    onShare(postItem)
                }
            )
        }
    }

}

/**
 * Preview of one artist post with sample values. blindType NONE sends PostContent to its body
 * branch, and a summary and a snippet are supplied. actions is empty, so taps do nothing in the
 * preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PreviewPostItem() {
    val postItem = FeedItem.PostItem2(
        Post(
            postId =             "001",
            type =               PostType.NOTICE,
            body =               "Sample content body 001",
            publishedAt =        PreviewParameterData.DUMMY_POST_TIME,
            emotionCount =       6,
            commentCount =       3,
            viewCount =          12,
            viewerEmotionId =    "",
            forMemberOnly =      false,
            lang =               "en",
            blindType =          BlindType.NONE.type,
            thumbnails =         null,
            attachedPhotoCount = 0,
            summary =            Summary(
                title =               "Sample Title",
                thumbnails =          PreviewParameterData.createThumbnails(),
                attachedPhotoCount =  2,
                attachedVideoCount =  1,
                membershipSummary =   null,
            ),
            author =             Member(
                memberId =       "A",
                communityId =    "A",
                memberIdNo =     0L,
                memberJoinedAt = 0L,
                isCelebrity =    false,
                memberRoleId =   "A",
                memberType =     MemberType.CELEBRITY
            ),
            childPosts =         null,
            photoCount =         0,
            videoCount =         0,
            emotionsSummary =    null,
            toArtistMessage =    null,
            postAttachedMedias = null,
            targetPost =         null,
            postSnippet =        Snippet(
                url =     "A",
                title =   "A",
                content = "A",
                thumbnailUrl = "Z"
            )
        )
    )

    // The item goes through ArtistTabPostItem, so the preview uses isLast false and the default
    // 20dp top spacing.
    Evlera2BasicTheme {
            ArtistTabPostItem(postItem = postItem, actions = {})
    }
}
