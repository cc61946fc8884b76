package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambda for a square unauthorized image, kept as a singleton.
 */
object ComposableSingletonsUnauthorizedImage {

    /**
     * aspectRatio(1.0f) makes the height equal the width, so the image is square.
     */
    val unauthorizedImageLambda1: @Composable () -> Unit = {
        UnAuthorizedImage(
            Modifier.fillMaxWidth().aspectRatio(1.0f)
        )
    }
}
