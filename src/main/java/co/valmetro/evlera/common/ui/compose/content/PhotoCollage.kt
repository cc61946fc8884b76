/*
 * Lays out a list of collage items as one or two image grids and reports taps and long presses by
 * item position. PhotoCollage asks CollagePreset for a main preset and an optional sub preset,
 * both built from the collage type, the item count, the spacing in pixels and an optional cap.
 * With a sub preset, the list is split between two stacked PresetGrid calls. PresetGrid draws each
 * cell: the image, a GIF badge and, on the last visible cell, a "+N" overlay. The extension
 * functions turn Photo and Thumbnail lists into CollageItem lists.
 */
package co.valmetro.evlera.common.ui.compose.content

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.android.extensions.isGifUrl
import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Thumbnail
import co.valmetro.evlera.common.ui.compose.extension.clickableEx as clickableWithFallback
import co.valmetro.evlera.common.ui.compose.extension.wLongClickable as longClickable
import co.valmetro.evlera.common.ui.compose.extension.textDp
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.view.WDSGrid

/**
 * Sentinel value for the count parameter of PhotoCollage, which then uses the list size instead.
 */
const val AUTO_COUNT = -1

/**
 * The preset is chosen from count, not from the list size, so a caller can pass a larger total
 * than the items it supplies. Positions passed to onClick and onLongClick are indexes into list,
 * including in the two-grid case.
 */
@Composable
fun PhotoCollage(
    modifier: Modifier = Modifier,
    list: List<CollageItem>,
    count: Int = AUTO_COUNT,
    spacing: Dp = 3.dp,
    shape: RoundedCornerShape = RoundedCornerShape(14.dp),
    type: CollageType = CollageType.TYPE_FEED,
    darkTheme: Boolean = false,
    emptyDrawable: Drawable? = null,
    maxCount: Int? = null,
    onClick: ((Int) -> Unit)? = null,
    onLongClick: ((Int) -> Unit)? = null,
) {
    // CollagePreset takes the gap in whole pixels, so the Dp spacing is rounded for the current
    // screen density.
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }
    // With the default AUTO_COUNT, a list of 7 items gives itemCount 7. An explicit count of 12
    // gives itemCount 12 whatever the list holds.
    val itemCount = if (count == AUTO_COUNT) list.size else count
    val collagePreset = CollagePreset.create(
        type = type,
        itemCount = itemCount,
        gap = spacingPx,
        maxItemCount = maxCount
    )
    val preset = collagePreset.mainPreset
    if (collagePreset.subPreset != null) {
        // checkNotNull only yields a non-null local; the surrounding if has already checked
        // subPreset for null.
        val sub = checkNotNull(collagePreset.subPreset)
        // The first grid gets the first mainPreset.rowCount items. For example, with rowCount 3
        // and 5 items, table1 holds indexes 0 to 2.
        val table1 = list.take(preset.rowCount)
        // The rest go to the second grid: 3 to 4 in the same example. When rowCount is at least
        // the list size, the range is empty and table2 is an empty list.
        val table2 = list.slice(preset.rowCount..list.size - 1)

        // The shape clips the whole column, so the outer corners are rounded and the inner edges
        // between the two grids stay square.
        Column(
            modifier = modifier.clip(shape = shape)
        ) {
            PresetGrid(
                modifier = Modifier,
                itemList = table1,
                preset = preset,
                spacing = spacing,
                darktheme = darkTheme,
                emptyDrawable = emptyDrawable,
                onClick = onClick,
                onLongClick = onLongClick
            )
            // The gap between the grids is the same spacing used inside each grid, so rows look
            // evenly spaced across both.
            Spacer(modifier = Modifier.height(spacing))

            // Positions in the second grid continue after the items of the first grid.
            PresetGrid(
                modifier = Modifier,
                itemList = table2,
                preset = sub,
                spacing = spacing,
                darktheme = darkTheme,
                emptyDrawable = emptyDrawable,
                onClick = onClick?.let { callback -> { position: Int -> callback.invoke(table1.size + position) } },
                onLongClick = onLongClick?.let { callback -> { position: Int -> callback.invoke(table1.size + position) } },
            )
        }
    } else {
        // With no sub preset, one grid gets the full list plus the caller's modifier and clip.
        PresetGrid(
            modifier = modifier.clip(shape = shape),
            itemList = list,
            preset = preset,
            spacing = spacing,
            darktheme = darkTheme,
            emptyDrawable = emptyDrawable,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}

/**
 * Draws at most preset.rowCount cells from itemList into a WDSGrid of preset.width columns and
 * preset.height rows. The grid keeps the aspect ratio in preset.scale. Click positions are indexes
 * into itemList.
 */
@Composable
fun PresetGrid(
    modifier: Modifier = Modifier,
    itemList: List<CollageItem>,
    preset: ContentLayoutValues,
    spacing: Dp = 3.dp,
    darktheme: Boolean = false,
    emptyDrawable: Drawable? = null,
    onClick: ((Int) -> Unit)? = null,
    onLongClick: ((Int) -> Unit)? = null,
) {
    // Two fallback images are picked by theme. The no-logo variant is used when the preset shows
    // more than one cell, the other when it shows a single cell.
    val defaultDrawable: Drawable =
        if (darktheme) ImageUtil.emptyDrawableNoLogoDark else ImageUtil.emptyDrawableNoLogo
    val placeholderDrawable: Drawable =
        if (darktheme) ImageUtil.emptyDrawableDark else ImageUtil.emptyDrawable
    WDSGrid(
        columns = preset.width,
        rows = preset.height,
        spacing = spacing,
        modifier = modifier.aspectRatio(preset.scale)
    ) {
        // The loop stops at the shorter of the list and the preset. Extra items are not drawn, and
        // a short list leaves empty slots. In that case the "+N" overlay below never appears,
        // because its index is never reached.
        for (index in 0 until minOf(itemList.size, preset.rowCount)) {
            // The first cell spans the preset's size, every other cell a single slot.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .span(
                        if (index == 0) preset.itemCount else 1,
                        if (index == 0) preset.offset else 1
                    )
            ) {
                // No onClick means the cell is not interactive at all, even if onLongClick is set.
                // Both callbacks use the long-click modifier; onClick alone uses the plain
                // clickable one.
                val imageModifier: Modifier = if (onClick == null) {
                    Modifier
                } else if (onLongClick != null) {
                    // Each lambda is remembered by callback and index, so a recomposition with the
                    // same inputs hands the modifier the same lambda instance.
                    Modifier.longClickable(
                        onClick = remember(onClick, index) { { onClick(index) } },
                        wLongClick = remember(onLongClick, index) { { onLongClick(index) } }
                    )
                } else {
                    Modifier.clickableWithFallback(onClick = remember(onClick, index) { { onClick(index) } })
                }
                // Indexing here is within bounds because the loop limit never exceeds
                // itemList.size.
                val item = itemList[index]
                // A caller-supplied emptyDrawable wins over both theme fallbacks.
                WImage(
                    modifier = imageModifier.fillMaxSize(),
                    contentUrl = item.url,
                    drawable = emptyDrawable ?: if (preset.rowCount > 1) defaultDrawable else placeholderDrawable,
                    imageType = "s435_ar",
                )

                // The badge flag comes from the item, not from the URL at draw time. The extension
                // functions below set it with isGifUrl.
                if (item.animatedGif) {
                    WGifBadge(
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )
                }

                // The last visible cell shows how many items are left out.
                if (preset.columnCount > 0 && index == preset.rowCount - 1) {
                    // The overlay is drawn after the image inside the same Box, so it sits on top
                    // of it. A translucent black layer dims the photo under the count text.
                    Box(
                        modifier = Modifier
                            .background(color = Color(0x66000000))
                            .fillMaxSize()
                    ) {
                        Text(
                            modifier = Modifier.align(alignment = Alignment.Center),
                            text = "+${preset.columnCount}",
                            fontSize = 20.textDp,
                            fontWeight = FontWeight.Bold,
                            color = EvleraColors.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * A null list becomes an empty list, so callers can pass a missing photo list straight to
 * PhotoCollage. Width and height are copied from each photo along with its URL.
 */
fun List<Photo>?.toCollageItems() = this?.map { photo ->
    CollageItem(
        url = photo.url,
        animatedGif = photo.url.isGifUrl(),
        width = photo.width,
        height = photo.height
    )
} ?: listOf()

/**
 * Same mapping as toCollageItems for thumbnails, which carry no size, so width and height keep the
 * CollageItem defaults.
 */
fun List<Thumbnail>?.toThumbnailCollageItems() = this?.map { thumbnail ->
    CollageItem(
        url = thumbnail.url,
        animatedGif = thumbnail.url.isGifUrl()
    )
} ?: listOf()

/**
 * The previews use default CollageItem values and the default TYPE_FEED with 3.dp spacing unless
 * stated. Each shows the preset picked for one list size.
 */
@Preview
@Composable
fun PreviewPhotoCollageType1() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(animatedGif = true)
        )
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType2() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(),
            CollageItem(animatedGif = true)
        )
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType3() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(CollageItem(), CollageItem(), CollageItem())
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType4() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(CollageItem(), CollageItem(), CollageItem(), CollageItem())
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType5() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem())
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType6() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem())
    )
}

@Preview
@Composable
fun PreviewFeedPhotoCollageType7() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem()
        )
    )
}

/**
 * Same seven items as the feed preview above, but with TYPE_MEDIA and 5.dp spacing, so the two
 * previews compare how the two types lay out one list.
 */
@Preview
@Composable
fun PreviewPhotoCollageType7() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_MEDIA
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType8() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem(), CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_MEDIA
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType9() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem(), CollageItem(), CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_MEDIA
    )
}

@Preview
@Composable
fun PreviewPhotoCollageType10() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem(), CollageItem(), CollageItem(), CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_MEDIA
    )
}

@Preview
@Composable
fun PreviewPhotoCollageTypeFeed() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem(), CollageItem(), CollageItem(), CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_FEED
    )
}

@Preview
@Composable
fun PreviewPhotoCollageTypeHomeRecommend() {
    PhotoCollage(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(), CollageItem(),
            CollageItem(), CollageItem(), CollageItem(), CollageItem()
        ),
        spacing = 5.dp,
        type = CollageType.TYPE_HOME_RECOMMEND
    )
}
