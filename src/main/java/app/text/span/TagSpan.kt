/*
 * Defines a span that cannot be clicked, holds a tag string and only recolors its text with the
 * theme's tag color.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.compose.ui.graphics.toArgb
import co.valmetro.evlera.common.ui.theme.EvleraColors

class TagSpan(val tag: String) : CharacterStyle(), NoStyleSpan {

    val color = EvleraColors.tagColor().toArgb()

    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
    }
}
