/*
 * Draws a 120 dp circular profile avatar on a vertical gradient backdrop and sends taps to onClick
 * through a delayed click modifier. A usable image URI is loaded asynchronously, dimmed by an
 * overlay and marked with an edit icon. A null or empty URI instead gets a flat backgroundColor
 * fill and an add icon. All three choices use the same URI test, so they always agree.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableWithDelay
import co.valmetro.evlera.common.ui.compose.wds.WDSProfile
import co.valmetro.evlera.common.ui.theme.EvleraColors
import app.res3.R2
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.res.painterResource

@Composable
fun BottomSheetProfile(
    imageUri: Uri?,
    backgroundColor: Color = EvleraColors.profileBackground(),
    onClick: () -> Unit = {},
) {
    // clip comes before background, so the gradient and every child are drawn inside the circle,
    // not the square 120 dp bounds.
    Box(
        modifier = Modifier
            .size(120.dp)
            .clip(CircleShape)
            .background(
                brush = Brush.verticalGradient(
                    0.0f to EvleraColors.profileGradientTop(),
                    1.0f to EvleraColors.profileGradientBottom(),
                )
            )
            .clickableWithDelay(onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        // Uri.EMPTY counts as no image, so an empty URI falls back to the color fill instead of
        // going to the async loader.
        val painter = if (imageUri != null && imageUri != Uri.EMPTY) {
            rememberAsyncImagePainter(imageUri)
        } else {
            ColorPainter(backgroundColor)
        }

        WDSProfile.ProfileFromPainter(
            painter = painter,
            modifier = Modifier
                .size(120.dp)
        )

        // Overlay drawn on top of a loaded image
        if (imageUri != null && imageUri != Uri.EMPTY) {
            // fillMaxSize matches the parent's 120 dp, and the parent's circular clip keeps this
            // dim layer round.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(EvleraColors.profileImageDim())
            )
        }

        // Drawn last, so the icon sits centered above the image and overlay. Because
        // contentDescription is null, accessibility services read no label for it.
        Image(
            painter = painterResource(
                id = if (imageUri != null && imageUri != Uri.EMPTY) {
                    R2.Drawable2.ic_profile_edit
                } else {
                    R2.Drawable2.ic_profile_add
                }
            ),
            contentDescription = null,
        )
    }
}
