/*
 * Holds one text string with its text and underline colors; underlining is on by default.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.ui.graphics.Color

data class LineTextFormat(
    val text: String,
    val textColor: Color,
    val underlineColor: Color,
    val underLineEnabled: Boolean = true,
)
