package app.text.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.ui.graphics.toArgb
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Link span that don't have any action
 * Simply change text color
 *
 * @param url url string
 */
class UrlSpan(val url: CharSequence) : MetricAffectingSpan(), NoStyleSpan {
    /**
     * Extends MetricAffectingSpan yet leaves measurement untouched, so text size and spacing never
     * change.
     */
    override fun updateMeasureState(p: TextPaint) {
        // No op
    }

    override fun updateDrawState(tp: TextPaint) {
        // Color is read on every draw.
        tp.color = EvleraColors.linkColor.toArgb()
        tp.isUnderlineText = false
    }
}
