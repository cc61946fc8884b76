/*
 * Defines one shared composable lambda that picks what to draw from the HomeMediaContent subtype;
 * any subtype other than the two checked draws nothing.
 */
package co.valmetro.tv.evlera.ui.home

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import co.valmetro.tv.evlera.media.WTvAutoPlayVideo
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

// Shows the current home item either as an auto-playing video or as a full-size image
val homeMediaItemContent: @Composable (HomeMediaContent) -> Unit = { currentItem ->
    if (currentItem is HomeMediaContent.PostVideoContent) {
        // The post is passed with a fixed true flag, and no other playback setting comes from the
        // item.
        WTvAutoPlayVideo(currentItem.post, true)
    } else if (currentItem is HomeMediaContent.ImageContent) {
        // The placeholder drawable is built from the theme colour as an ARGB int, and a fixed
        // image type string is requested.
        WImage(
            modifier = Modifier.fillMaxSize(),
            contentUrl = currentItem.url,
            drawable = ColorDrawable(EvleraColors.placeholderBackground.toArgb()),
            imageType = "e1920_1080",
        )
    }
}
