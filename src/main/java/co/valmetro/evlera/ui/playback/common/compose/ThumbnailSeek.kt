/*
 * Draws the thumbnail preview for a seek position as a rounded box shifted sideways by thumbnailX,
 * with a dim overlay and a centered time label. ThumbnailSeekView reads the current
 * ThumbnailImageInfo once and picks a renderer by its type. VOD previews crop one cell out of a
 * sprite-sheet bitmap, and time-machine previews load an image by URL through Coil.
 * placeholderBitmap and a pair of empty URLs both mean there is nothing to show, so the matching
 * composable emits nothing; any other type draws nothing either.
 */
package co.valmetro.evlera.ui.playback.common.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.toDp
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography
import co.valmetro.evlera.ui.playback.common.model.ThumbnailSeekType
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.naver.prismplayer.utils.emptyToNull
import app.playback3.ThumbnailImageInfo

// Sentinel for "no sprite bitmap loaded"; VodThumbnailSeek draws nothing for it.
val placeholderBitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)

@Composable
fun LiveThumbnailSeek(
    modifier: Modifier = Modifier,
    cachedUrl: String,
    newUrl: String,
    thumbnailImageInfo: ThumbnailImageInfo,
    timeText: () -> String = { "" },
    onLoadThumbnail: (ThumbnailImageInfo) -> Unit,
) {
    // These returns run before remember, so when they trigger isOverlayVisible leaves the
    // composition and starts false again once the preview returns.
    if (thumbnailImageInfo.liveThumbnail == null) return
    // Exits only when both URLs are empty; a single usable URL is enough to render.
    if (cachedUrl.isEmpty() && newUrl.isEmpty())  return
    var isOverlayVisible by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Loads cachedUrl at its original size through the application context; it is used only as the
    // error fallback for the image below.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context.applicationContext)
            .apply {
                data(cachedUrl)
                size(Size.ORIGINAL)
                // Both requests use cachedUrl's key, so the image fetched for newUrl is cached
                // under the same key the fallback painter reads.
                memoryCacheKey(cachedUrl.emptyToNull())
            }
            .build(),
        ImageUtil.getImageLoader(context = context, enableVideoCache = true)
    )
    Box(
        modifier = modifier
            .offset {
                // Shifts the box horizontally by thumbnailX pixels, truncated to an Int; the
                // vertical offset stays 0.
                IntOffset(thumbnailImageInfo.thumbnailX.toInt(), 0)
            }
            .width(thumbnailImageInfo.thumbnailWidth.toDp)
            .height(thumbnailImageInfo.thumbnailHeight.toDp)
            .clip(RoundedCornerShape(8.dp)),
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .apply {
                    // Prefers newUrl and uses cachedUrl when newUrl is empty, e.g. newUrl "" with
                    // cachedUrl "a" loads "a".
                    data(newUrl.emptyToNull() ?: cachedUrl)
                    crossfade(true)
                    size(Size.ORIGINAL)
                    memoryCacheKey(cachedUrl.emptyToNull())
                }
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            // Falls back to the cached thumbnail when the new one fails to load
            error = painter,
            onSuccess = {
                onLoadThumbnail(thumbnailImageInfo)
                isOverlayVisible = true
            },
            contentScale = ContentScale.Fit
        )
        // Set only in onSuccess, so the dim layer appears only after an image has loaded, and it
        // then stays on for as long as this composition lives.
        if (isOverlayVisible) {
            Box(
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(EvleraColors.overlayBackground())
                    .matchParentSize()
            )
        }
        // timeText is a lambda, so the label is read during composition instead of being passed in
        // as a fixed string.
        Text(
            text = timeText(),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 5.dp),
            color = EvleraColors.thumbnailText(),
            style = evleraTypography().caption,
        )
    }
}

@Composable
fun ThumbnailSeekView(
    modifier: Modifier = Modifier,
    thumbnailImageInfo: () -> ThumbnailImageInfo,
    bitmap: Bitmap,
    columns: Int,
    rows: Int,
    cachedUrl: String,
    newUrl: String,
    timeText: () -> String = { "" },
    onLoadThumbnail: (ThumbnailImageInfo) -> Unit,
) {
    // Invokes the provider once so the type check and the chosen renderer see the same snapshot.
    val info = thumbnailImageInfo()
    // The when yields Unit in every branch, so the return does nothing beyond ending the function.
    return when (info.thumbnailType) {
        ThumbnailSeekType.TYPE_VOD -> VodThumbnailSeek(
            modifier = modifier,
            bitmap = bitmap,
            columns = columns,
            rows = rows,
            thumbnailImageInfo = info,
            timeText = timeText
        )

        ThumbnailSeekType.TYPE_TIME_MACHINE -> LiveThumbnailSeek(
            modifier = modifier,
            cachedUrl = cachedUrl,
            newUrl = newUrl,
            thumbnailImageInfo = info,
            timeText = timeText,
            onLoadThumbnail = onLoadThumbnail
        )

        else -> {}
    }
}

@Composable
fun VodThumbnailSeek(
    modifier: Modifier = Modifier,
    bitmap: Bitmap,
    columns: Int,
    rows: Int,
    thumbnailImageInfo: ThumbnailImageInfo,
    timeText: () -> String,
) {
    // Skips drawing for the shared placeholderBitmap sentinel.
    if (bitmap == placeholderBitmap) return
    val image = bitmap.asImageBitmap()
    // The painter is rebuilt only when the image or drawableRect changes. It crops one grid cell
    // whose top-left corner is drawableRect's left/top and whose size is the sheet divided by the
    // grid, e.g. a 1600×900 sheet with 10 columns and 10 rows gives a 160×90 cell. The division is
    // integer division, so any remainder pixels are dropped.
    val painter = remember(image, thumbnailImageInfo.drawableRect) {
        BitmapPainter(
            image = image,
            srcOffset = IntOffset(
                x = thumbnailImageInfo.drawableRect.left.toInt(),
                y = thumbnailImageInfo.drawableRect.top.toInt(),
            ),
            srcSize = IntSize(
                width = image.width / columns,
                height = image.height / rows,
            ),
        )
    }
    // Here the size is set on the Image and the Box wraps it, so the matchParentSize overlay takes
    // the thumbnail's size.
    Box(
        modifier = modifier.offset {
            IntOffset(thumbnailImageInfo.thumbnailX.toInt(), 0)
        },
    ) {
        Image(
            modifier = Modifier
                .width(thumbnailImageInfo.thumbnailWidth.toDp)
                .height(thumbnailImageInfo.thumbnailHeight.toDp)
                .clip(RoundedCornerShape(8.dp)),
            painter = painter,
            contentDescription = null,
        )
        // Unlike the live preview, the dim layer is always drawn for VOD because the bitmap is
        // already in memory.
        Box(
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(EvleraColors.overlayBackground())
                .matchParentSize()
        )
        Text(
            text = timeText(),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 5.dp),
            color = EvleraColors.thumbnailText(),
            style = evleraTypography().caption,
        )
    }
}
