/*
 * Builds the media section shown beneath a post: thumbnail cards with a duration or GIF badge and
 * a watch-progress bar, a count-and-sort header, a text-only tab row, and LazyListScope builders
 * that add the whole section to a lazy list. VideoCard, ImageCard and both RelatedMediaCard
 * overloads size a MediaCard and hand it their data, while the package and related cards add
 * title, date and count lines under or beside it. The public mediaGroupItem chooses between a
 * tabbed group section and a last-live list. The tabbed builder keeps only non-empty categories as
 * tabs and falls back to the first one when the requested tab is absent. Callers own the selected
 * tab and sort order and learn of taps only through callbacks; when isJoin is false, sort, image
 * and related-media taps go to joinCommunityErrorToast, and video rows hand the flag to
 * joinCheckClickable.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.extensions.isGifUrl
import co.valmetro.evlera.base.android.util.AppLogger
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.media.MediaType
import co.valmetro.evlera.base.model.community.media.hasMediaGroup
import co.valmetro.evlera.base.model.community.media.isEmpty
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getMediaTitle
import co.valmetro.evlera.base.model.community.post.getMediaType
import co.valmetro.evlera.base.model.community.post.getVideoDuration
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.autoplay.AutoPlayVideo
import co.valmetro.evlera.common.ui.compose.content.lazyItemKey
import co.valmetro.evlera.common.ui.compose.extension.dpToSp
import co.valmetro.evlera.common.ui.compose.extension.joinCheckClickable
import co.valmetro.evlera.common.ui.compose.extension.wClickable as throttledClickable
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.compose.progress.EvleraLoadingIndicator
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography
import co.valmetro.evlera.base.android.util.Logger

/**
 * Preview with a selected card and nonzero progress, so both the gradient border branch and the
 * progress bar branch of MediaCard are drawn.
 */
@Preview
@Composable
fun PreviewVideoCard() {
    VideoCard(
        progress = 0.5f,
        isSelected = true,
    )
}

/**
 * Fixed 138×77 dp video thumbnail built on MediaCard with isVideo set, so the duration badge is
 * always drawn and the progress bar is drawn once progress is above 0. showVideo and onClick stay
 * at MediaCard's defaults, so the card adds no click handling of its own; any tap handling has to
 * arrive through modifier.
 */
@Composable
fun VideoCard(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    imageType: String = "f138_77", // 이미지 사이즈 지정 플래그
    playbackTime: Long = 0L, // 영상 재생 시간
    progress: Float = 0f, // 영상 진행률
    drawable: Drawable? = null,
    isSelected: Boolean = false,
) {
    MediaCard(
        modifier = modifier.width(138.dp).height(77.dp),
        imageUrl = imageUrl,
        isVideo = true,
        playbackTime = playbackTime,
        progress = progress,
        isSelected = isSelected,
        drawable = drawable,
        imageType = imageType,
    )
}

@Preview
@Composable
fun PreviewImageCard() {
    ImageCard(
        isSelected = true,
    )
}

/**
 * Image-only MediaCard whose width comes from the caller's constraints and whose height follows
 * the ratio width / height; the two floats are never used as dp. With the defaults 155f and 87f
 * the ratio is about 1.78, so a card laid out 155.5 dp wide ends up about 87.3 dp tall. No badge
 * or progress bar is drawn because isVideo is false.
 */
@Composable
fun ImageCard(
    modifier: Modifier = Modifier,
    width: Float = 155f,
    height: Float = 87f,
    imageUrl: String = "",
    imageType: String = "",
    drawable: Drawable? = null,
    isSelected: Boolean = false,
) {
    MediaCard(
        modifier = modifier.aspectRatio(width / height),
        imageUrl = imageUrl,
        isVideo = false,
        isSelected = isSelected,
        drawable = drawable,
        imageType = imageType,
    )
}

@Preview
@Composable
fun PreviewMediaSort() {
    Surface(
        modifier = Modifier.height(100.dp),
        color = EvleraColors.previewBackground,
    ) {
        MediaCategorySort(
            count = 2,
            type = "Recent",
            onSortClicked = {},
        )
    }
}

/**
 * Single 20 dp header line with the total-count label on the left and, on the right, the current
 * sort name followed by an arrow. Only the right-hand group takes taps, throttled through
 * wClickable, and it only reports them; the caller decides which sort to apply and passes the new
 * name back in type.
 */
@Composable
fun MediaCategorySort(
    modifier: Modifier = Modifier,
    count: Int,
    type: String,
    onSortClicked: () -> Unit,
) {
    Box(modifier = modifier.height(20.dp).fillMaxWidth()) {
        // Label and number are joined with one space, so count 2 gives the resource text followed
        // by " 2".
        Text(
            text = stringResource(R.string.media_total_count) + " " + count,
            modifier = Modifier.align(Alignment.CenterStart),
            color = EvleraColors.textPrimary,
            style = typography.sort,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .throttledClickable(onClick = onSortClicked),
        ) {
            Text(
                text = type,
                color = EvleraColors.textPrimary,
                style = typography.sort,
            )
            Spacer(modifier = Modifier.width(3.dp))
            Image(
                painter = painterResource(R.drawable.ic_sort_arrow),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
fun PreviewMediaCard() {
    MediaCard(
        modifier = Modifier.width(300.dp).height(73.dp),
        imageUrl = "",
        isVideo = true,
        progress = 0.3f,
        isSelected = false,
        imageType = "f640_362",
    )
}

/**
 * Shared thumbnail card behind every card in this file. Box children stack in order: image,
 * duration badge, progress bar, optional content, then the play/pause overlay, so each later child
 * draws over the earlier ones. onClick is wired only when showVideo is true and the card is not
 * selected, and playbackTime is formatted on every call even though only video cards display it.
 */
@Composable
fun MediaCard(
    modifier: Modifier = Modifier,
    imageUrl: String,
    isVideo: Boolean,
    playbackTime: Long = 0L,
    progress: Float = 0f,
    isSelected: Boolean,
    drawable: Drawable? = null,
    imageType: String,
    showVideo: Boolean = false,
    playing: Boolean = false,
    onClick: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    val playTime = AppTimeUtil.formatDuration(playbackTime)

    // 선택된 카드는 테두리만 표시하고, 선택되지 않은 영상 카드만 클릭 가능
    val cardModifier =
        modifier
            .clip(RoundedCornerShape(8.dp))
            .let {
                // The 8 dp clip is applied before this branch, so the 2 dp gradient stroke follows
                // the rounded outline. isSelected is tested first, so it wins over showVideo when
                // both are true.
                if (isSelected) {
                    it.border(
                        border = BorderStroke(2.dp, Brush.horizontalGradient(WDSButton.gradientColors)),
                        shape = RoundedCornerShape(8.dp),
                    )
                } else if (showVideo) {
                    it.throttledClickable { onClick() }
                } else {
                    it
                }
            }

    Box(modifier = cardModifier) {
        WImage(
            modifier = Modifier.fillMaxSize(),
            url = imageUrl,
            placeholder = drawable,
            type = imageType,
        )

        // Badge and progress bar exist only for video cards; with isVideo false, playbackTime and
        // progress have no visible effect.
        if (isVideo) {
            Box(
                modifier =
                    Modifier
                        .padding(end = 3.dp, bottom = 4.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.BottomEnd)
                        .background(EvleraColors.dimmed),
            ) {
                Text(
                    text = playTime,
                    modifier =
                        Modifier
                            .padding(start = 5.5.dp, top = 3.5.dp, end = 5.5.dp, bottom = 3.5.dp)
                            .align(Alignment.Center),
                    color = EvleraColors.textPrimary,
                    style = typography.badge,
                )
            }

            // Zero or negative progress hides the bar; a value such as 0.3f draws a 4 dp bar along
            // the bottom edge, and how much of it is filled is left to EvleraLoadingIndicator.
            if (progress > 0f) {
                EvleraLoadingIndicator(
                    progress = progress,
                    modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(4.dp),
                    color = EvleraColors.progressBar,
                )
            }
        }

        // Caller content sits above the image, badge and bar but below the play/pause overlay
        // added after it.
        content?.invoke()

        // Overlay for inline playback: while playing, the whole card is dimmed and a pause icon
        // sits at the top-left; when not playing, only the play icon is drawn, with no dimming.
        if (showVideo) {
            if (playing) {
                Box(
                    modifier = Modifier.fillMaxSize().background(EvleraColors.dimmed),
                )
                Image(
                    painter = painterResource(R.drawable.ic_media_pause),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopStart).padding(start = 5.dp, top = 5.dp),
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_media_play),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopStart).padding(start = 5.dp, top = 5.dp),
                )
            }
        }
    }
}

/**
 * Card variant that hands the post to AutoPlayVideo, always muted, when isAutoPlayEnabled is true,
 * and otherwise shows a plain cropped thumbnail. It has no click handling of its own, and
 * selection only adds the same gradient border MediaCard uses. The duration badge is opt-in
 * through showDuration, while a GIF label is drawn whenever the post has a GIF photo.
 */
@Composable
fun AutoPlayMediaCard(
    modifier: Modifier = Modifier,
    post: Post,
    imageUrl: String,
    showDuration: Boolean,
    playbackTime: Long = 0L, // 영상 재생 시간
    progress: Float = 0f, // 영상 진행률
    autoPlay: Boolean = false,
    drawable: Drawable? = null,
    imageType: String,
    isAutoPlayEnabled: Boolean = true,
    isSelected: Boolean,
) {
    // Clip before border so the stroke follows the rounded corners; an unselected card keeps just
    // the clip.
    val clippedModifier = modifier.clip(RoundedCornerShape(8.dp))
    val cardModifier =
        if (isSelected) {
            clippedModifier.border(
                border = BorderStroke(2.dp, Brush.horizontalGradient(WDSButton.gradientColors)),
                shape = RoundedCornerShape(8.dp),
            )
        } else {
            clippedModifier
        }

    Box(modifier = cardModifier) {
        // In this branch the thumbnail WImage is passed to AutoPlayVideo as its trailing content;
        // the else branch draws the same image directly. Both use Crop with crossfade. enabled
        // always receives true here because it repeats the branch condition.
        if (isAutoPlayEnabled) {
            AutoPlayVideo(
                modifier = Modifier.fillMaxSize(),
                post = post,
                autoPlay = autoPlay,
                enabled = isAutoPlayEnabled,
                isMute = true,
                imageType = imageType,
            ) {
                WImage(
                    modifier = Modifier.fillMaxSize(),
                    url = imageUrl,
                    placeholder = drawable,
                    type = imageType,
                    contentScale = ContentScale.Crop,
                    crossfade = true,
                )
            }
        } else {
            WImage(
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
                placeholder = drawable,
                type = imageType,
                contentScale = ContentScale.Crop,
                crossfade = true,
            )
        }

        // GIF 사진이 있는 게시물은 재생 시간 대신 GIF 라벨을 표시
        val isGif = post.extension?.image?.photos?.firstOrNull { it.url.isGifUrl() } != null

        // A GIF label replaces the duration even when showDuration is false. With showDuration
        // false and a photo URL that passes isGifUrl, a "GIF" badge appears; with showDuration
        // false and no such photo, neither badge nor bar is drawn. A missing extension, image or
        // photo list leaves isGif false.
        if (showDuration || isGif) {
            val label = if (isGif) "GIF" else AppTimeUtil.formatDuration(playbackTime)
            // The pill here is a fixed 17 dp high, while MediaCard's badge takes its height from
            // the text padding.
            Box(
                modifier =
                    Modifier
                        .padding(end = 3.dp, bottom = 4.dp)
                        .wrapContentWidth()
                        .height(17.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.BottomEnd)
                        .background(EvleraColors.dimmed),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 5.5.dp).align(Alignment.Center),
                    color = EvleraColors.textPrimary,
                    style = typography.badge,
                )
            }

            // GIF posts never get a progress bar; other posts need progress above 0, as in
            // MediaCard.
            if (!isGif && progress > 0f) {
                EvleraLoadingIndicator(
                    progress = progress,
                    modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(4.dp),
                    color = EvleraColors.progressBar,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewCustomTab() {
    Surface(
        modifier = Modifier.height(100.dp),
        color = EvleraColors.previewBackground,
    ) {
        // Preview lists all three categories, so the scrollable row and both the selected and
        // unselected label colours show.
        MediaBottomTab(
            tabData =
                listOf(
                    MediaGroupItem.PackageVideo,
                    MediaGroupItem.PackageImage,
                    MediaGroupItem.RelatedMedia,
                ),
            onTabSelected = {},
        )
    }
}

/**
 * Scrollable row of text tabs for the given categories. The indicator is drawn 0 dp high in the
 * row's own colour, so selection shows only through the label colour. The row keeps no selection
 * state: the caller must feed the chosen item back as selectedIndex, which also decides which
 * label gets the primary colour.
 */
@Composable
fun MediaBottomTab(
    modifier: Modifier = Modifier,
    tabData: List<MediaGroupItem>,
    selectedIndex: Int = 0,
    edgePadding: Dp = 0.dp,
    onTabSelected: (MediaGroupItem) -> Unit,
) {
    // selectedIndex is clamped only for the indicator position: with three tabs, 5 becomes 2 and
    // -1 becomes 0, while selectedTabIndex still receives the raw value.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = EvleraColors.tabRow,
        contentColor = EvleraColors.tabRow,
        edgePadding = edgePadding,
        indicator = { tabPositions ->
            val index = selectedIndex.coerceIn(0, tabPositions.size.takeIf { it > 0 }?.minus(1))
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[index]),
                height = 0.dp,
                color = EvleraColors.tabRow,
            )
        },
    ) {
        // Because each Tab's own onClick is empty, a tap on the tab's padding outside the label
        // does nothing, and the label reports the MediaGroupItem itself rather than its index.
        tabData.forEachIndexed { index, item ->
            val selected = selectedIndex == index
            // 탭 선택은 라벨 클릭으로 처리
            Tab(
                selected = selected,
                onClick = {},
            ) {
                Text(
                    text = stringResource(item.resId),
                    modifier = Modifier.throttledClickable { onTabSelected(item) },
                    color = if (selected) EvleraColors.textPrimary else EvleraColors.textSecondary,
                    style = typography.sectionTitle,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPackageImageCard() {
    Surface(
        modifier = Modifier.wrapContentHeight(),
        color = EvleraColors.previewBackground,
    ) {
        PackageImageCard(
            title = "Title",
            imageCount = 3,
            onClicked = {},
        )
    }
}

/**
 * Half-screen card for the two-column package-image grid: thumbnail, up to two title lines, then
 * the date and, if there is one, an image count. Width is (screenWidthDp − 49) / 2, so a 360 dp
 * screen gives (360 − 49) / 2 = 155.5 dp, and ImageCard's default 155:87 ratio then makes the
 * thumbnail about 87.3 dp tall. Only the thumbnail takes taps, throttled; the title and info lines
 * do not.
 */
@Composable
fun PackageImageCard(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    title: String = "",
    publishedAt: Long = 0L,
    drawable: Drawable? = null,
    imageCount: Int = 0,
    isSelected: Boolean = false,
    onClicked: () -> Unit,
) {
    val pubTime = DisplayFormatUtil.formatDateDotted(publishedAt)
    Column(
        modifier =
            modifier.width(
                ((LocalConfiguration.current.screenWidthDp - 49.dp.value) / 2).dp,
            ),
    ) {
        ImageCard(
            modifier = Modifier.throttledClickable { onClicked() },
            imageUrl = imageUrl,
            imageType = "f326_182",
            drawable = drawable,
            isSelected = isSelected,
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp),
            color = EvleraColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.cardTitle,
        )

        // IntrinsicSize.Min gives the row the height of its tallest text, so the fillMaxHeight
        // divider matches the text line instead of taking whatever height the parent allows.
        Row(
            modifier = Modifier.padding(top = 5.dp).height(IntrinsicSize.Min),
        ) {
            Text(
                text = pubTime,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = EvleraColors.textSecondary,
                fontWeight = FontWeight.Normal,
                style = typography.cardInfo,
            )
            // Divider, icon and count appear only for a positive count; 0, the default, leaves
            // just the date.
            if (imageCount > 0) {
                Divider(
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp).fillMaxHeight().width(1.dp),
                    color = EvleraColors.divider,
                )
                Image(
                    painter = painterResource(R.drawable.ic_image_count),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
                Text(
                    text = "$imageCount images",
                    modifier = Modifier.padding(start = 3.dp).align(Alignment.CenterVertically),
                    color = EvleraColors.textSecondary,
                    fontWeight = FontWeight.Normal,
                    style = typography.cardInfo,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPackageImageCardRow() {
    Surface(
        modifier = Modifier.wrapContentHeight(),
        color = EvleraColors.previewBackground,
    ) {
        // Preview with no items, so the row has no children and only its 8 dp top and bottom
        // padding remains.
        PackageImageCardRow(
            items = emptyList(),
            onClicked = {},
        )
    }
}

/**
 * One grid row of package-image cards, spread edge to edge with SpaceBetween; the tabbed builder
 * feeds it chunks of at most two posts. Each card shares a Box with a MediaBadge drawn over it. A
 * missing photo list counts as 0 images, a missing thumbnail becomes an empty URL, and isSelected
 * applies to every card in the row alike.
 */
@Composable
fun PackageImageCardRow(
    modifier: Modifier = Modifier,
    items: List<Post>,
    isSelected: Boolean = false,
    drawable: Drawable = ImageUtil.EmptyDrawableDark,
    onClicked: (Post) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // With a single post, as in the last chunk of an odd-sized list, SpaceBetween leaves that
        // card at the start of the row.
        items.forEach { item ->
            Box {
                PackageImageCard(
                    title = item.title,
                    imageCount = item.extension?.image?.photos?.size ?: 0,
                    imageUrl = item.extension?.mediaInfo?.thumbnail?.url ?: "",
                    publishedAt = item.publishedAt,
                    drawable = drawable,
                    isSelected = isSelected,
                    onClicked = {
                        onClicked(item)
                    },
                )
                MediaBadge(
                    post = item,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPackageVideoCard() {
    Surface(
        modifier = Modifier.wrapContentHeight(),
        color = EvleraColors.previewBackground,
    ) {
        PackageVideoCard(
            imageUrl = "",
            title = "Title",
            isSelected = false,
            onClicked = {},
        )
    }
}

/**
 * Horizontal video list entry: a 138×77 dp thumbnail with badge and progress, title and date
 * beside it, and an optional body excerpt below. The thumbnail-and-text row is wrapped in
 * joinCheckClickable together with isJoined and both callbacks; the body row lies outside it and
 * takes no taps. highlightTitle only changes the title colour.
 */
@Composable
fun PackageVideoCard(
    modifier: Modifier = Modifier,
    imageUrl: String, // 비디오 썸네일
    playbackTime: Long = 0L,
    title: String = "",
    publishedAt: Long = 0L,
    body: String = "",
    progress: Float = 0f, // 재생 진행률
    imageType: String = "f_or_off_370_200",
    drawable: Drawable = ImageUtil.EmptyDrawableDark,
    isSelected: Boolean,
    highlightTitle: Boolean = false,
    isJoined: Boolean = false,
    onNotJoined: () -> Unit = {},
    onClicked: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier =
                Modifier.joinCheckClickable(
                    isJoined = isJoined,
                    onClick = onClicked,
                    onNotJoined = onNotJoined,
                ),
        ) {
            MediaCard(
                modifier = Modifier.width(138.dp).height(77.dp),
                imageUrl = imageUrl,
                isVideo = true,
                playbackTime = playbackTime,
                progress = progress,
                isSelected = isSelected,
                drawable = drawable,
                imageType = imageType,
            )
            // The text column is held to 77 dp to match the thumbnail, so three 18 dp title lines
            // (54 dp) plus the 4 dp gap leave about 19 dp for the date line.
            Column(
                modifier = Modifier.padding(start = 8.dp).height(77.dp),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.wrapContentHeight(),
                    color = if (highlightTitle) EvleraColors.textHighlight else EvleraColors.textPrimary,
                    lineHeight = 18.dp.dpToSp(LocalDensity.current),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = typography.cardTitle,
                )
                Text(
                    text = DisplayFormatUtil.formatDateDotted(publishedAt),
                    modifier = Modifier.padding(top = 4.dp),
                    color = EvleraColors.textSecondary,
                    style = typography.cardInfo,
                )
            }
        }

        // The excerpt row is skipped when body is empty, which is the default. IntrinsicSize.Min
        // lets the 1 dp bar on its left take the height of the two text lines.
        if (body.isNotEmpty()) {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min).padding(top = 8.dp),
            ) {
                Divider(
                    modifier = Modifier.fillMaxHeight().width(1.dp),
                    color = EvleraColors.bodyDivider,
                )
                Text(
                    text = body,
                    modifier = Modifier.padding(start = 8.dp),
                    color = EvleraColors.textTertiary,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2,
                    style = typography.cardBody,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewRelatedMediaCard() {
    Surface(
        modifier = Modifier.wrapContentHeight(),
        color = EvleraColors.previewBackground,
    ) {
        RelatedMediaCard(
            title = "Title",
            videoCount = 2,
            isVideo = true,
            onClicked = {},
        )
    }
}

/**
 * Thumbnail-only overload sized by the ratio width / height, 320 / 178 ≈ 1.80 by default, with the
 * width taken from the caller. isVideo decides whether the duration badge and progress bar appear;
 * nothing here handles taps.
 */
@Composable
fun RelatedMediaCard(
    modifier: Modifier = Modifier,
    width: Float = 320f,
    height: Float = 178f,
    imageUrl: String = "",
    playbackTime: Long = 0L,
    progress: Float = 0f,
    isVideo: Boolean,
    imageType: String,
    drawable: Drawable? = null,
    isSelected: Boolean = false,
) {
    MediaCard(
        modifier = modifier.aspectRatio(width / height),
        imageUrl = imageUrl,
        isVideo = isVideo,
        playbackTime = playbackTime,
        progress = progress,
        isSelected = isSelected,
        drawable = drawable,
        imageType = imageType,
    )
}

/**
 * Full related-media entry: a wide thumbnail, a title of up to two lines, the date and a video
 * count. Unlike the sibling overload it takes onClicked and puts a throttled click on the
 * thumbnail only, so the text below does not react to taps.
 */
@Composable
fun RelatedMediaCard(
    modifier: Modifier = Modifier,
    imageUrl: String = "",
    playbackTime: Long = 0L,
    progress: Float = 0f,
    title: String = "",
    publishedAt: Long = 0L,
    videoCount: Int = 0,
    isSelected: Boolean = false,
    isVideo: Boolean,
    drawable: Drawable = ImageUtil.EmptyDrawableDarkOver200,
    imageType: String = "f326_182",
    onClicked: () -> Unit,
) {
    val pubTime = DisplayFormatUtil.formatDateDotted(publishedAt)
    Column(modifier = modifier) {
        // No title and no onClicked are passed, so this call can only resolve to the
        // thumbnail-only overload above, which needs imageType but not onClicked.
        RelatedMediaCard(
            modifier = Modifier.throttledClickable { onClicked() },
            imageUrl = imageUrl,
            playbackTime = playbackTime,
            progress = progress,
            isVideo = isVideo,
            imageType = imageType,
            drawable = drawable,
            isSelected = isSelected,
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp),
            color = EvleraColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.cardTitle,
        )

        Row(
            modifier = Modifier.padding(top = 5.dp).height(IntrinsicSize.Min),
        ) {
            Text(
                text = pubTime,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = EvleraColors.textSecondary,
                fontWeight = FontWeight.Normal,
                style = typography.cardInfo,
            )
            // The count line appears only above 0 and uses the singular for exactly 1: 1 gives "1
            // video", 3 gives "3 videos".
            if (videoCount > 0) {
                Divider(
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp).fillMaxHeight().width(1.dp),
                    color = EvleraColors.divider,
                )
                Image(
                    painter = painterResource(R.drawable.ic_video_count),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
                Text(
                    text = "$videoCount ${if (videoCount > 1) "videos" else "video"}",
                    modifier = Modifier.padding(start = 3.dp).align(Alignment.CenterVertically),
                    color = EvleraColors.textSecondary,
                    fontWeight = FontWeight.Normal,
                    style = typography.cardInfo,
                )
            }
        }
    }
}

/**
 * Entry point that adds a post's media section to a lazy list. It splits the group into its
 * category lists and sends them either to the tabbed builder or to lastLiveItems. Every callback
 * and flag is passed through unchanged.
 */
fun LazyListScope.mediaGroupItem(
    mediaGroup: MediaGroupPosts,
    isSelected: Boolean,
    post: Post,
    selectedTab: MediaGroupItem,
    onTabSelected: (MediaGroupTab) -> Unit,
    padding: Dp = 0.dp,
    isJoin: Boolean = false,
    joinCommunityErrorToast: () -> Unit,
    logger: Logger = AppLogger.get(),
    currentType: MediaGroupSortMenuItemType = MediaGroupSortMenuItemType.Recent,
    watchedProgress: (Post) -> Float,
    onSortClicked: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    val packageVideo = mediaGroup.packageVideo
    // Package images are grouped into rows of two for the grid, so 5 posts become rows of 2, 2 and
    // 1.
    val packageImage = mediaGroup.packageImage.chunked(2)
    val relatedMedia = mediaGroup.relatedMedia
    val lastLive = mediaGroup.lastLive

    // When hasMediaGroup() or isEmpty() holds, the tabbed builder runs and handles the empty case
    // itself. Otherwise a non-empty lastLive list gets its own section, and if that list is empty
    // too, no items are added at all.
    if (mediaGroup.hasMediaGroup() || mediaGroup.isEmpty()) {
        mediaGroupItem(
            mediaGroup = mediaGroup,
            isSelected = isSelected,
            packageVideo = packageVideo,
            packageImageList = packageImage,
            relatedMediaList = relatedMedia,
            post = post,
            padding = padding,
            isJoin = isJoin,
            joinCommunityErrorToast = joinCommunityErrorToast,
            selectedTab = selectedTab,
            onTabSelected = onTabSelected,
            logger = logger,
            currentType = currentType,
            watchedProgress = watchedProgress,
            onSortClicked = onSortClicked,
            onMediaClicked = onMediaClicked,
        )
    } else if (lastLive.isNotEmpty()) {
        // last live 미디어 그룹 아이템 추가
        lastLiveItems(
            lastLiveList = mediaGroup.lastLive,
            post = post,
            currentType = currentType,
            padding = padding,
            isSelectedJoin = isJoin,
            joinCommunityErrorToast = joinCommunityErrorToast,
            watchedProgress = watchedProgress,
            onTabSelected = onTabSelected,
            onSortClicked = onSortClicked,
            onMediaClicked = onMediaClicked,
        )
    }
}

/**
 * Builds the tabbed section from lists already split by category. Tabs keep the fixed order
 * package video, package image, related media, and a category becomes a tab only if its list is
 * non-empty. With at least one tab it emits a top spacer, the title or tab row, a spacer, the
 * count-and-sort header, a spacer and then the selected tab's cards; with none it emits only the
 * empty-state items.
 */
fun LazyListScope.mediaGroupItem(
    mediaGroup: MediaGroupPosts,
    isSelected: Boolean = false,
    packageVideo: List<Post>,
    packageImageList: List<List<Post>>,
    relatedMediaList: List<Post>,
    post: Post,
    padding: Dp = 0.dp,
    isJoin: Boolean = false,
    joinCommunityErrorToast: () -> Unit,
    selectedTab: MediaGroupItem,
    onTabSelected: (MediaGroupTab) -> Unit,
    logger: Logger = AppLogger.get(),
    currentType: MediaGroupSortMenuItemType = MediaGroupSortMenuItemType.Recent,
    watchedProgress: (Post) -> Float,
    onSortClicked: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    val availableTabs = mutableListOf<MediaGroupItem>()
    if (packageVideo.isNotEmpty()) availableTabs.add(MediaGroupItem.PackageVideo)
    if (packageImageList.isNotEmpty()) availableTabs.add(MediaGroupItem.PackageImage)
    if (relatedMediaList.isNotEmpty()) availableTabs.add(MediaGroupItem.RelatedMedia)

    if (availableTabs.isNotEmpty()) {
        // Tabs are matched by resId. A selectedTab that is not available gives -1, which is raised
        // to 0, so the first available tab is shown; for example, selectedTab RelatedMedia with
        // only video and image lists filled shows PackageVideo.
        val selectedIndex = availableTabs.indexOfFirst { it.resId == selectedTab.resId }.coerceAtLeast(0)
        val currentTab = availableTabs[selectedIndex]
        // The count is read from the unchunked group, so five package images report 5 even though
        // they fill three rows.
        val count = mediaGroupItemCount(currentTab, mediaGroup)

        // One category gets a 30 dp gap and a plain title; two or more get 40 dp and the tab row.
        item {
            Spacer(
                modifier = Modifier.height((if (availableTabs.size == 1) 30 else 40).dp),
            )
        }

        item {
            // With a single category there is nothing to switch to, so this section adds no tab
            // row and makes no onTabSelected calls.
            if (availableTabs.size == 1) {
                Text(
                    text = stringResource(availableTabs[0].resId),
                    modifier = Modifier.padding(horizontal = padding),
                    color = EvleraColors.textPrimary,
                    style = typography.sectionTitle,
                )
            } else {
                // The tapped MediaGroupItem is passed on as a MediaGroupTab; the caller must store
                // it and rebuild the list with it as selectedTab before the change shows.
                MediaBottomTab(
                    modifier = Modifier,
                    tabData = availableTabs,
                    selectedIndex = selectedIndex,
                    edgePadding = padding,
                    onTabSelected = { tab ->
                        onTabSelected(tab)
                    },
                )
            }
        }

        item {
            Spacer(modifier = Modifier.height(12.dp))
        }

        item {
            // The recent label appears only for Recent; every other sort type shows the oldest
            // label.
            MediaCategorySort(
                modifier = Modifier.padding(horizontal = padding),
                count = count,
                type =
                    if (currentType == MediaGroupSortMenuItemType.Recent) {
                        stringResource(R.string.media_sort_recent)
                    } else {
                        stringResource(R.string.media_sort_oldest)
                    },
                // 커뮤니티 미가입 상태에서는 정렬 대신 안내 토스트
                onSortClicked = {
                    if (isJoin) {
                        onSortClicked()
                    } else {
                        joinCommunityErrorToast()
                    }
                },
            )
        }

        item {
            Spacer(modifier = Modifier.height(8.dp))
        }

        // This runs while the list content is being built, not when an item is composed, so it
        // logs once for each rebuild of the lazy list content.
        logger.debug("selectedTab: $currentTab")

        when (currentTab) {
            MediaGroupItem.PackageVideo -> {
                // Video rows are keyed by postId, and each key has to be unique within the list
                // because lazy lists reject duplicate keys. The card for the post currently open
                // is marked selected. The join check happens through joinCheckClickable inside
                // PackageVideoCard rather than through an isJoin test here.
                items(
                    packageVideo,
                    key = { it.postId },
                    contentType = { it.getMediaType() },
                ) { item ->
                    Box {
                        PackageVideoCard(
                            modifier = Modifier.padding(horizontal = padding, vertical = 12.dp),
                            isSelected = post.postId == item.postId,
                            title = item.getMediaTitle(),
                            playbackTime = item.getVideoDuration(),
                            imageUrl = item.extension?.mediaInfo?.thumbnail?.url ?: "",
                            body = item.extension?.mediaInfo?.body ?: "",
                            publishedAt = item.publishedAt,
                            progress = watchedProgress(item),
                            isJoined = isJoin,
                            onNotJoined = joinCommunityErrorToast,
                            onClicked = {
                                onMediaClicked(item)
                            },
                        )
                        // Uses the same padding as the card so the badge starts from the same
                        // inset inside the shared Box.
                        MediaBadge(
                            modifier = Modifier.padding(horizontal = padding, vertical = 12.dp),
                            post = item,
                        )
                    }
                }
            }

            MediaGroupItem.PackageImage -> {
                // Each row becomes one item keyed by type and row index, so the keys follow
                // positions: after a re-sort, row 0 keeps its key while its posts change.
                packageImageList.forEachIndexed { index, rowItems ->
                    val type = MediaGroupItemType.PackageImage
                    item(key = lazyItemKey(type, index), contentType = type) {
                        packageImageCardRowItem(
                            rowItems = rowItems,
                            padding = padding,
                            isJoin = isJoin,
                            joinCommunityErrorToast = joinCommunityErrorToast,
                            onMediaClicked = onMediaClicked,
                        )
                    }
                }
            }

            MediaGroupItem.RelatedMedia -> {
                items(
                    relatedMediaList,
                    key = { it.postId },
                    contentType = { it.getMediaType() },
                ) { item ->
                    Box {
                        // Related media is always shown unselected, and any type other than IMAGE
                        // gets the video badge and progress bar. The join check is done inline, so
                        // a tap from a non-member only triggers joinCommunityErrorToast.
                        RelatedMediaCard(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = padding, vertical = 15.dp),
                            title = item.getMediaTitle(),
                            playbackTime = item.getVideoDuration(),
                            publishedAt = item.publishedAt,
                            imageUrl = item.extension?.mediaInfo?.thumbnail?.url ?: "",
                            isVideo = item.getMediaType() != MediaType.IMAGE,
                            progress = watchedProgress(item),
                            videoCount = item.summary?.videoCount ?: 0,
                            isSelected = false,
                            imageType = "f672_376_ar",
                            onClicked = {
                                if (isJoin) {
                                    onMediaClicked(item)
                                } else {
                                    joinCommunityErrorToast()
                                }
                            },
                        )
                        MediaBadge(
                            modifier = Modifier.padding(horizontal = padding, vertical = 15.dp),
                            post = item,
                        )
                    }
                }
            }
        }
    } else {
        // No category has posts here. The 30 dp spacer is always added, but the empty message and
        // its trailing spacer are added only when isSelected is false.
        item {
            Spacer(modifier = Modifier.height(30.dp))
        }
        if (!isSelected) {
            item {
                Text(
                    text = stringResource(R.string.media_group_empty),
                    modifier = Modifier.padding(horizontal = padding),
                    color = EvleraColors.textPrimary,
                    style = typography.sectionTitle,
                )
            }
            item {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Composable helper, despite its lowercase name, that applies the horizontal inset and the join
 * check to one grid row. isSelected is fixed to false, so no package-image card in the tabbed
 * section gets the border.
 */
@Composable
private fun packageImageCardRowItem(
    rowItems: List<Post>,
    padding: Dp,
    isJoin: Boolean,
    joinCommunityErrorToast: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    PackageImageCardRow(
        modifier = Modifier.padding(horizontal = padding),
        items = rowItems,
        isSelected = false,
        onClicked = {
            if (isJoin) {
                onMediaClicked(it)
            } else {
                joinCommunityErrorToast()
            }
        },
    )
}

/**
 * Section for past live broadcasts, used by mediaGroupItem when its first check fails and lastLive
 * is non-empty. Its header mirrors the tabbed one with a fixed title and a count of every post in
 * lastLiveList, but it has no tabs. Rows reuse PackageVideoCard without a body excerpt, and each
 * thumbnail comes from the first summary thumbnail, or an empty URL when there is none.
 */
fun LazyListScope.lastLiveItems(
    lastLiveList: List<Post>,
    post: Post,
    currentType: MediaGroupSortMenuItemType = MediaGroupSortMenuItemType.Recent,
    padding: Dp = 0.dp,
    isSelectedJoin: Boolean = false,
    joinCommunityErrorToast: () -> Unit,
    watchedProgress: (Post) -> Float,
    onTabSelected: (MediaGroupTab) -> Unit,
    onSortClicked: () -> Unit,
    onMediaClicked: (Post) -> Unit,
) {
    val count = lastLiveList.size
    item {
        Spacer(modifier = Modifier.height(30.dp))
    }
    item {
        Text(
            text = stringResource(R.string.media_last_live),
            modifier = Modifier.padding(horizontal = padding),
            color = EvleraColors.textPrimary,
            style = typography.sectionTitle,
        )
    }
    item {
        Spacer(modifier = Modifier.height(12.dp))
    }
    item {
        MediaCategorySort(
            modifier = Modifier.padding(horizontal = padding),
            count = count,
            type =
                if (currentType == MediaGroupSortMenuItemType.Recent) {
                    stringResource(R.string.media_sort_recent)
                } else {
                    stringResource(R.string.media_sort_oldest)
                },
            // 커뮤니티 미가입 상태에서는 정렬 대신 안내 토스트
            onSortClicked = {
                if (isSelectedJoin) {
                    onSortClicked()
                } else {
                    joinCommunityErrorToast()
                }
            },
        )
    }
    item {
        Spacer(modifier = Modifier.height(8.dp))
    }

    items(
        lastLiveList,
        key = { it.postId },
        contentType = { it.getMediaType() },
    ) { item ->
        Box {
            // Video rows follow the same rules as the tabbed video list: the open post is marked
            // selected, and the join flag goes to joinCheckClickable.
            PackageVideoCard(
                modifier = Modifier.padding(horizontal = padding, vertical = 12.dp),
                isSelected = post.postId == item.postId,
                title = item.getMediaTitle(),
                playbackTime = item.getVideoDuration(),
                imageUrl = item.summary?.thumbnails?.getOrNull(0)?.url ?: "",
                publishedAt = item.publishedAt,
                progress = watchedProgress(item),
                isJoined = isSelectedJoin,
                onNotJoined = joinCommunityErrorToast,
                onClicked = {
                    onMediaClicked(item)
                },
            )
            MediaBadge(
                modifier = Modifier.padding(horizontal = padding, vertical = 12.dp),
                post = item,
            )
        }
    }
    // This is called directly while the list is being built, after the items are queued, so every
    // build of this section reports MediaGroupLastLive to the caller without any tap.
    onTabSelected(MediaGroupLastLive)
}

/**
 * Returns the post count for a category from the full group lists; PackageImage counts posts, not
 * the two-per-row chunks.
 */
fun mediaGroupItemCount(
    item: MediaGroupItem,
    posts: MediaGroupPosts,
): Int =
    when (item) {
        MediaGroupItem.PackageVideo -> posts.packageVideo.size
        MediaGroupItem.PackageImage -> posts.packageImage.size
        MediaGroupItem.RelatedMedia -> posts.relatedMedia.size
    }
