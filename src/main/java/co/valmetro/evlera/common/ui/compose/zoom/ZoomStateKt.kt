/*
 * Creates a ZoomState once per composition position and keeps the same instance across
 * recompositions.
 */
@file:JvmName("ZoomStateKt")

package co.valmetro.evlera.common.ui.compose.zoom

import androidx.annotation.FloatRange
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size

@Composable
fun rememberZoomState(
    @FloatRange(from = 1.0) maxZoom: Float = 5f,
    contentSize: Size = Size.Zero,
    animationSpec: DecayAnimationSpec<Float> = exponentialDecay()
): ZoomState {
    // remember has no keys, so maxZoom, contentSize and animationSpec are read only on the first
    // composition. Later argument changes leave the existing ZoomState untouched.
    return remember {
        ZoomState(
            maxZoom = maxZoom,
            contentSize = contentSize,
            animationSpec = animationSpec
        )
    }
}
