/*
 * Parses a color string into a Compose Color, adding a leading # when none is present and
 * returning defaultColor on any parse failure.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.ui.graphics.Color

fun Color.Companion.parseColor(colorString: String, defaultColor: Color = Color(0xFFFFFFFF)): Color =
    kotlin.runCatching {
        // A # anywhere in the string, not only at the start, skips adding the prefix.
        if (colorString.contains("#")) {
            Color(android.graphics.Color.parseColor(colorString))
        } else {
            Color(android.graphics.Color.parseColor("#$colorString"))
        }
    }.getOrDefault(defaultColor)
