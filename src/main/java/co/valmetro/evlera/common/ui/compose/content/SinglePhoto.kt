/*
 * Shows one collage photo at its own aspect ratio inside a clipped box, with a GIF badge over the
 * bottom-end corner when the item is animated.
 */
package co.valmetro.evlera.common.ui.compose.content

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage

@Composable
fun SinglePhoto(
    modifier: Modifier = Modifier,
    photo: CollageItem,
    shape: RoundedCornerShape = RoundedCornerShape(14.dp),
    placeholder: Drawable? = null,
) {
    // Clipping the outer Box trims both the image and the badge to the given shape, which has 14dp
    // rounded corners by default.
    Box(
        modifier = modifier
            .clip(shape),
    ) {
        WImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(photo.aspectRatio),
            contentUrl = photo.url,
            drawable = placeholder ?: ImageUtil.emptyDrawableDark,
            imageType = "w720"
        )

        // The badge is declared after the image, so it is drawn on top of it.
        if (photo.animatedGif) {
            WGifBadge(modifier = Modifier
                .align(Alignment.BottomEnd))
        }
    }
}
