/*
 * Shows a grid of moment or profile template images that the user can select. PickerTemplateScreen
 * reads the selection order map and the selection-full flag from the shared view model, then
 * builds one MediaItem per template. MediaItem adds a type-specific overlay and hands the cell to
 * PickerItem. PickerItem owns the tap handling, the border, the tint and the check badge, and
 * draws the picture through PickerImage. Taps reach the view model through onSelected, and its
 * updated selection order flows back down as the selected and selectedIndex arguments.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.MomentTemplate
import co.valmetro.evlera.ui.picker.entity.ProfileTemplate
import co.valmetro.evlera.ui.picker.entity.Video
import thumbnails.ThumbnailLoader
import compose.window.getWindowInfo

/**
 * Forwards everything to PickerItem and renames selectionFull to selectionLimitReached. Its only
 * addition is the overlay in the bottom-start corner, which depends on the media's runtime type.
 */
@Composable
fun MediaItem(
    media: Media,
    selected: Boolean,
    selectedIndex: Int?,
    selectionFull: Boolean,
    singleChoice: Boolean,
    width: Dp = 128.dp,
    height: Dp = 128.dp,
    onSelected: (Boolean) -> Unit
) {
    PickerItem(
        selected = selected,
        selectedIndex = selectedIndex,
        selectionLimitReached = selectionFull,
        singleChoice = singleChoice,
        width = width,
        height = height,
        media = media,
        content = {
            when (media) {
                is MomentTemplate -> {
                    // Moment templates get no overlay
                }

                else -> {
                    // The overlay sits inside the PickerItem BoxScope, so align places it in the
                    // cell's bottom-start corner with a 6dp inset. Media that is neither a Video
                    // nor a GIF gets an empty box here.
                    Box(
                        modifier = Modifier
                            .padding(6.dp)
                            .align(Alignment.BottomStart)
                    ) {
                        // The Video check comes first, so a Video whose mimeType contains "gif"
                        // shows its duration rather than the GIF badge.
                        if (media is Video) {
                            Text(
                                text = AppTimeUtil.formatDuration2(media.duration),
                                color = co.valmetro.evlera.common.ui.theme.EvleraColors.white,
                                style = co.valmetro.evlera.common.ui.theme.typography.caption
                            )
                        } else if (media.mimeType.contains("gif")) {
                            // A fixed 31 by 20 dp dimmed pill with the GIF label centred in it.
                            Row(
                                modifier = Modifier
                                    .background(
                                        color = co.valmetro.evlera.common.ui.theme.EvleraColors.dimmed,
                                        shape = CircleShape
                                    )
                                    .size(width = 31.dp, height = 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "GIF",
                                    color = co.valmetro.evlera.common.ui.theme.EvleraColors.onDimmed,
                                    style = co.valmetro.evlera.common.ui.theme.typography.overline
                                )
                            }
                        }
                    }
                }
            }
        },
        onSelected = onSelected
    )
}


/**
 * Picks the image source and the loader according to the media type, and draws the picture with
 * crop scaling into the caller's modifier.
 */
@Composable
fun PickerImage(
    modifier: Modifier = Modifier,
    media: Media
) {
    val context = LocalContext.current

    // GIFs and both template kinds use their own uri directly. Any other media first asks
    // ThumbnailLoader for a thumbnail.
    val loadMediaThumbnail = (
            (media.mimeType.contains("gif")) || media is MomentTemplate || media is ProfileTemplate)

    val model = if (loadMediaThumbnail) {
        media.uri
    } else {
        // A null result from ThumbnailLoader falls back to the media uri, so model is never left
        // without a source.
        ThumbnailLoader.getMediaThumbnail(context, media) ?: media.uri
    }

    Box {
        // Each template kind goes to WImage with its uri as a string and its own imageType string.
        // Only the remaining media use the model computed above.
        when (media) {
            is MomentTemplate -> {
                WImage(
                    modifier = modifier,
                    contentUrl = media.uri.toString(),
                    imageType = "f238_422",
                    contentScale = ContentScale.Crop,
                )
            }

            is ProfileTemplate -> {
                WImage(
                    modifier = modifier,
                    contentUrl = media.uri.toString(),
                    imageType = "f238_340",
                    contentScale = ContentScale.Crop,
                )
            }

            else -> {
                // A Coil painter loads model through the ImageLoader supplied by ImageUtil.
                // Passing null for contentDescription leaves the image undescribed for
                // accessibility.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = model,
                        imageLoader = ImageUtil.getImageLoader(context, true)
                    ),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}


/**
 * One selectable grid cell, sized by the caller. Its layers are stacked in order: image, then the
 * tint and border overlay, then the badge in the top-end corner, then any extra content.
 */
@Composable
fun PickerItem(
    selected: Boolean,
    selectedIndex: Int?,
    selectionLimitReached: Boolean,
    singleChoice: Boolean,
    width: Dp,
    height: Dp,
    media: Media,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onSelected: (Boolean) -> Unit = {}
) {
    // checked is seeded from selected and reset whenever selected changes, so the border, tint and
    // badge follow this local state.
    var checked by remember(selected) { mutableStateOf(selected) }
    // The whole cell is a single toggleable target with the checkbox role, so one tap anywhere in
    // the cell toggles its selection.
    Box(
        modifier = Modifier
            .size(width, height)
            .padding(0.5.dp)
            .toggleable(
                value = checked,
                onValueChange = {
                    if (checked.not() && selectionLimitReached) {
                        // Only a new selection is blocked when the limit is reached. With checked
                        // false and selectionLimitReached true, the tap returns early and
                        // onSelected is not called, while an already checked item can still be
                        // unchecked.
                        return@toggleable
                    }
                    checked = checked.not()
                    onSelected(checked)
                },
                role = Role.Checkbox
            )
    ) {
        PickerImage(
            modifier = Modifier.fillMaxSize(),
            media = media
        )
        // Drawn after the image, so the border and the colour wash cover the picture. Both colours
        // switch on the local checked state.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 3.dp,
                    color = if (checked) {
                        co.valmetro.evlera.common.ui.theme.EvleraColors.secondary
                    } else {
                        co.valmetro.evlera.common.ui.theme.EvleraColors.unselectedOverlay
                    }
                )
                .background(
                    if (checked) {
                        co.valmetro.evlera.common.ui.theme.EvleraColors.selectedOverlay
                    } else {
                        co.valmetro.evlera.common.ui.theme.EvleraColors.unselectedOverlay
                    }
                )
        )
        Box(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopEnd)
        ) {
            // A checked cell shows the single-check icon in single-choice mode, or otherwise a
            // numbered gradient circle. An unchecked cell shows an empty outlined ring of the same
            // 24dp size.
            if (checked) {
                Box {
                    if (singleChoice) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_picker_single_check),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    } else {
                        Row(
                            modifier = Modifier
                                .size(24.dp)
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = listOf(
                                            co.valmetro.evlera.common.ui.theme.EvleraColors.primary,
                                            co.valmetro.evlera.common.ui.theme.EvleraColors.secondary
                                        )
                                    ),
                                    shape = CircleShape
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // selectedIndex is zero-based and shown plus one, so index 0 reads
                            // "1". When it is null, the gradient circle is drawn with no number.
                            selectedIndex?.let {
                                Text(
                                    text = (selectedIndex + 1).toString(),
                                    modifier = Modifier.padding(bottom = 1.dp),
                                    color = co.valmetro.evlera.common.ui.theme.EvleraColors.black,
                                    lineHeight = TextUnit.Unspecified,
                                    style = co.valmetro.evlera.common.ui.theme.typography.caption
                                )
                            }
                        }
                    }
                }
            } else {
                Spacer(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            co.valmetro.evlera.common.ui.theme.EvleraColors.transparent,
                            CircleShape
                        )
                        .border(
                            width = 2.dp,
                            color = co.valmetro.evlera.common.ui.theme.EvleraColors.outline,
                            shape = CircleShape
                        )
                )
            }
        }
        // Invoked last so the caller's overlay draws on top of the tint. Running it with this
        // BoxScope as receiver lets that overlay use align.
        content?.invoke(this)
    }
}

/**
 * Builds the template grid for the shared view model and routes every tap back to it.
 */
@Composable
fun PickerTemplateScreen(pickerSharedViewModel: PickerSharedViewModel) {
    val windowInfo = getWindowInfo()
    val width = windowInfo.screenWidth
    // With a 360dp screen, cellWidth is 120dp and cellHeight is 120 × 211 / 118 ≈ 214.6dp. Every
    // cell keeps this fixed tall ratio.
    val cellWidth = width / 3
    val cellHeight = (cellWidth.value * 211 / 118).dp
    // Both flows are collected with lifecycle awareness, and each new value recomposes the grid.
    val selectionFull by pickerSharedViewModel.isVideoOrPhotoFull.collectAsStateWithLifecycle()
    val selectionOrder by pickerSharedViewModel.selectedMediaOrder.collectAsStateWithLifecycle()

    // isMomentTemplate picks the data source: true uses momentBgImages, false uses
    // profileCoverImages.
    val dataList = if (pickerSharedViewModel.isMomentTemplate) {
        pickerSharedViewModel.momentBgImages
    } else {
        pickerSharedViewModel.profileCoverImages
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Adaptive(cellWidth) fits as many columns as have at least cellWidth each. A third of the
        // screen width therefore yields three columns.
        LazyVerticalGrid(columns = GridCells.Adaptive(cellWidth)) {

            items(dataList) { item ->
                val selectedNumber = selectionOrder[item.id]
                // An item is selected exactly when selectionOrder holds an entry for its id, and
                // that entry's value becomes the badge's selection position.
                MediaItem(
                    media = item,
                    selected = selectedNumber != null,
                    selectedIndex = selectedNumber,
                    selectionFull = selectionFull,
                    singleChoice = pickerSharedViewModel.config.singleChoiceMode,
                    width = cellWidth,
                    height = cellHeight,
                    onSelected = {
                        pickerSharedViewModel.toggleMediaSelection(item)
                    }
                )
            }
        }
    }
}
