/*
 * Draws post thumbnails for TV rows: a 16:9 picture clipped to 10dp corners on a dark background,
 * with a 2dp border while focused. The focusable version keeps its own focus flag and
 * FocusRequester, gives the requester to the caller with its index, and stacks the image, the play
 * time badge and an optional watched-progress bar in one Box. The non-focusable version takes its
 * width and focus from the caller and shows only the image. Both draw the picture through the
 * private WTvMediaPostThumbnailImage.
 */
package co.valmetro.tv.evlera.media

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoDuration
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.tv.evlera.compose.progress.linearProgressWithTwoColors
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.my.media.components.WTvMyMediaCommunityNameAndDate

/*
 * The media-post thumbnail family the TV screens call (WTvMediaPostRow, WTvPlaybackMediaGroupScreen,
 * WTvCommunityPostView, WTvProductPostView, WTvContinueWatchingItemView, WTvHomeNewMediaInfo), with
 * only the parameters they pass, in the shape of the neighbouring WTvLivePostThumbnail (16:9 rounded
 * image, 2dp focus border).
 */

private val thumbnailShape = RoundedCornerShape(10.dp)

/** A focusable 16:9 thumbnail: reports focus, hands its requester out, shows watched progress. */
@Composable
fun WTvMediaPostThumbnail(
    modifier: Modifier = Modifier,
    post: Post,
    index: Int = 0,
    watchedProgress: Float = 0f,
    onItemFocusRequester: (Int, FocusRequester) -> Unit = { _, _ -> },
    onPostFocus: () -> Unit = {},
    onFocused: () -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    // Runs on every recomposition, not once, so the caller receives the same remembered requester
    // again and again for this index and must accept repeats.
    onItemFocusRequester(index, focusRequester)
    var isFocused by remember { mutableStateOf(false) }
    // The Box adds no focus target of its own; the focus handler and requester only take effect
    // through a focusable modifier the caller passes, which is appended last.
    Box(
        modifier = Modifier
            .aspectRatio(16f / 9f)
            .clip(thumbnailShape)
            .background(EvleraColors.thumbnailBackground)
            .then(if (isFocused) Modifier.border(2.dp, EvleraColors.focusBorder, thumbnailShape) else Modifier)
            .onFocusChanged {
                // Set on every change, so losing focus drops the border; the callbacks run only on
                // gaining focus, onPostFocus before onFocused.
                isFocused = it.isFocused
                if (it.isFocused) {
                    onPostFocus()
                    onFocused()
                }
            }
            .focusRequester(focusRequester)
            .then(modifier),
    ) {
        // Children draw in order: the image, then the badge over its top start corner, then the
        // progress bar on top.
        WTvMediaPostThumbnailImage(post)
        WTvMediaPostThumbnailBadges(modifier = Modifier.padding(6.dp), post = post)
        // Only positive progress shows; NaN fails this test and draws nothing, and values above 1
        // are clamped, so 1.4 fills the whole bar.
        if (watchedProgress > 0f) {
            // A 100 by 3 dp bar inset 10dp from the left and 8dp from the bottom; progress 0.25
            // fills 25dp of it.
            linearProgressWithTwoColors(
                progress = watchedProgress,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, bottom = 8.dp)
                    .size(width = 100.dp, height = 3.dp),
            )
        }
    }
}

/** The same picture without focus handling; the caller animates [width] and says when it is focused. */
@Composable
fun WTvMediaPostThumbnailNotFocusable(
    post: Post,
    width: Dp,
    isFocused: Boolean,
) {
    // Width is applied first and the aspect ratio derives the height from it: 160dp wide gives
    // 90dp tall.
    Box(
        modifier = Modifier
            .width(width)
            .aspectRatio(16f / 9f)
            .clip(thumbnailShape)
            .background(EvleraColors.thumbnailBackground)
            .then(if (isFocused) Modifier.border(2.dp, EvleraColors.focusBorder, thumbnailShape) else Modifier),
    ) {
        WTvMediaPostThumbnailImage(post)
    }
}

/** The play time label in the thumbnail's top start corner; nothing for a post without video. */
@Composable
fun WTvMediaPostThumbnailBadges(
    modifier: Modifier = Modifier,
    post: Post,
) {
    // The duration is read as a Number and truncated to whole seconds; zero or negative shows no
    // badge at all.
    val seconds = (post.getVideoDuration() as Number).toLong()
    if (seconds > 0) {
        Box(modifier = modifier) {
            Text(
                text = DisplayFormatUtil.formatDuration(seconds),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(EvleraColors.dimOverlay)
                    .padding(horizontal = 4.dp),
                color = EvleraColors.textPrimary,
                style = getWDSTvTypography().infoTextStyle,
            )
        }
    }
}

/** The line under a post's title: community name and date. */
@Composable
fun WTvMediaPostThumbnailInfoDetail(post: Post) {
    Row {
        WTvMyMediaCommunityNameAndDate(post = post)
    }
}

@Composable
private fun WTvMediaPostThumbnailImage(post: Post) {
    // Crop fills the box and trims the edges of an image that is not 16:9; with crossfade off the
    // picture appears at once.
    WImage(
        modifier = Modifier.fillMaxSize(),
        contentUrl = post.getVideoThumbnailUrl(),
        imageType = "f672_376_ar",
        contentScale = ContentScale.Crop,
        crossfade = false,
    )
}
