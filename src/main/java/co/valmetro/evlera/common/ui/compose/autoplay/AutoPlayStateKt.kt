/*
 * Creates an AutoPlayState once and keeps it across recreation through its saver, so the arguments
 * only seed the first creation.
 */
@file:JvmName("AutoPlayStateKt")

package co.valmetro.evlera.common.ui.compose.autoplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberAutoPlayState(
    initialIndex: Int = 0,
    initialOffset: Int = 0,
    enabled: Boolean = false,
    vertical: Boolean = true,
    autoPlay: Boolean = true,
) = rememberSaveable(saver = AutoPlayState.saver) {
    AutoPlayState(
        initialIndex = initialIndex,
        initialOffset = initialOffset,
        enabled = enabled,
        vertical = vertical,
        autoPlay = autoPlay
    )
}
