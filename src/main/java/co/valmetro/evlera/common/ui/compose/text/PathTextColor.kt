/*
 * Pairs a graphics path with the color used for its underline.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class PathTextColor(
    val path: Path,
    val underlineColor: Color,
)
