/*
 * Draws a TV card for a community post: a 16:9 thumbnail with badges and a duration pill, followed
 * by the title, body, publish date and an optional progress bar. The card keeps its own focus flag
 * and updates it from focus events. That flag drives the thumbnail's scale animation, its accent
 * border and the brighter text colors. Gaining focus also calls onClick, so callers are told about
 * focus and not about a key press.
 */
package co.valmetro.tv.evlera.ui.product.end.components

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.WDSTvTypography
import co.valmetro.tv.evlera.compose.WTvSpacer
import co.valmetro.tv.evlera.media.WTvMediaPostThumbnailBadges
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.tv.evlera.extension.videoDuration
import co.valmetro.tv.evlera.extension.videoThumbnailUrl
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.tv.evlera.compose.progress.linearProgressWithTwoColors
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Post Product 카드 컴포넌트
 *
 * @param modifier Modifier
 * @param width Dp 카드 너비
 * @param post Post 포스트
 * @param thumbnailSize String? 썸네일 사이즈
 * @param progress Float 진행률
 * @param aspectRatio Float 썸네일 비율
 * @param drawable Drawable? 기본 드로어블
 * @param onClick () -> Unit 포커스 시 호출
 */
@Composable
fun WTvProductPostView(
    modifier: Modifier = Modifier,
    width: Dp = 190.dp,
    post: Post,
    thumbnailSize: String? = "e437_246",
    progress: Float = 0f,
    aspectRatio: Float = 16f / 9f,
    drawable: Drawable? = ImageUtil.emptyDrawableNoLogoDark,
    onClick: () -> Unit = {}
) {
    // Local focus flag, remembered across recompositions. It starts false, so a card that has
    // never been focused shows the unfocused look.
    var isSelected by remember { mutableStateOf(false) }
    // Animates smoothly between 1f and 1.15f instead of jumping. A focused 190dp card therefore
    // draws its thumbnail about 218.5dp wide. Scaling changes only drawing, not layout, so the
    // enlarged thumbnail can spill over its neighbours.
    val scale by animateFloatAsState(
        targetValue = if (isSelected) 1.15f else 1f,
        label = ""
    )

    // The caller's modifier is chained after the focus observer. A focus target the caller adds
    // there is what the observer reports on, and the fixed width applies before anything the
    // caller adds.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .width(width)
            .wrapContentHeight()
            .onFocusChanged {
                // The flag follows every focus change, including focus loss, so the card returns
                // to its unfocused look.
                isSelected = it.isFocused
                // onClick fires only on the change into focus, not again while focus stays on the
                // card.
                if (isSelected) {
                    onClick.invoke()
                }
            }
            .then(modifier)
    ) {

        // The thumbnail area takes its height from the width: 190dp at 16/9 gives about 106.9dp.
        // Only this area is scaled; the text below keeps its size.
        Box(
            modifier = Modifier
                .width(width)
                .aspectRatio(aspectRatio)
                .scale(scale)
                .then(
                    if (isSelected) {
                        // When focused, the outer box gets a border instead of a clip. The inner
                        // box still clips its own content to the same 10dp corners.
                        Modifier.border(2.dp, EvleraColors.accent, RoundedCornerShape(10.dp))
                    } else {
                        // When unfocused, the badges and the duration pill are clipped to the
                        // rounded corners as well.
                        Modifier.clip(RoundedCornerShape(10.dp))
                    }
                )
        ) {
            // The surface color fills any part of the area the image leaves empty, because
            // ContentScale.Fit keeps the whole image visible.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .background(EvleraColors.surface)
            ) {
                // A null thumbnailSize becomes an empty string through orEmpty. The drawable is
                // passed in as the fallback image.
                WImage(
                    modifier = Modifier.fillMaxSize(),
                    contentUrl = post.videoThumbnailUrl,
                    imageType = thumbnailSize.orEmpty(),
                    drawable = drawable,
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                )
            }

            // Drawn after the image, so the badges sit on top of it.
            WTvMediaPostThumbnailBadges(
                modifier = Modifier.padding(6.dp),
                post = post
            )

            // 재생 시간
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(end = 6.dp, bottom = 6.dp)
                    .wrapContentWidth()
                    .height(15.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(EvleraColors.badgeBackground)
                    .padding(horizontal = 7.dp, vertical = 1.dp)
                    .align(Alignment.BottomEnd)
            ) {
                // The pill and its text share the 15dp height, and the pill's horizontal padding
                // sets its width around the formatted duration.
                Text(
                    text = AppTimeUtil.formatDuration2(post.videoDuration),
                    color = EvleraColors.textPrimary,
                    style = WDSTvTypography.body2Style,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(15.dp)
                        .align(Alignment.Center)
                )
            }
        }

        // Adds a fixed gap between the thumbnail area and the text block.
        WTvSpacer(12.dp)

        // The title is cut to two lines with an ellipsis. Its color switches to the primary text
        // color while the card is focused.
        Text(
            text = post.title,
            color = if (isSelected) EvleraColors.textPrimary else EvleraColors.textSecondary,
            style = WDSTvTypography.title2Style,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 0.dp, top = 6.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        )

        // The body allows up to four lines, and each Text in the column uses its own unfocused
        // color.
        Text(
            text = post.body,
            color = if (isSelected) EvleraColors.textPrimary else EvleraColors.textTertiary,
            style = WDSTvTypography.body4Style,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 0.dp, top = 6.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        )

        // Shows publishedAt in the format given by DisplayFormatUtil.formatDateYmd.
        Text(
            text = DisplayFormatUtil.formatDateYmd(post.publishedAt),
            color = if (isSelected) EvleraColors.textPrimary else EvleraColors.textQuaternary,
            style = WDSTvTypography.detail3Style,
            modifier = Modifier
                .padding(start = 0.dp, top = 6.dp)
                .wrapContentSize()
        )

        // A progress of 0 or below leaves the bar out, so unwatched posts show no empty track.
        if (progress > 0f) {
            // The bar is a fixed 56dp wide whatever the card width. A progress of 0.5f fills about
            // half of it.
            linearProgressWithTwoColors(
                progress = progress, modifier = Modifier
                    .padding(start = 2.dp, top = 6.dp)
                    .size(width = 56.dp, height = 3.dp),
                color = if (isSelected) EvleraColors.textPrimary else EvleraColors.textQuaternary,
                trackColor = EvleraColors.progressTrack
            )
        }

    }
}

@Preview
@Composable
fun WTvProductPostViewPreview() {
    // Builds the Post with only a title and a body, so every other field keeps its default. The
    // progress of 0.5f makes the bar visible in the preview.
    WTvProductPostView(
        post = Post(
            title = "타이틀",
            body = "바디",
        ),
        progress = 0.5f
    )
}
