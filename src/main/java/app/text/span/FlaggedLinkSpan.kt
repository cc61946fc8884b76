package app.text.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.graphics.toArgb
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Clickable link span carrying a set of bit [flags].
 *
 * @property listener callback when span is clicked
 */
class FlaggedLinkSpan(
    private val flags: Int = 0,
    var listener: LinkClickListener? = null,
) : ClickableSpan() {

    val color = EvleraColors.linkColor.toArgb()

    /**
     * Stays empty until assigned, and onClick passes whatever is set at that moment.
     */
    var text: String = ""

    override fun onClick(widget: View) {
        listener?.onLinkClick(widget, text)
    }

    override fun updateDrawState(tp: TextPaint) {
        // Super applies the default link styling first, so the color and underline below override
        // it.
        super.updateDrawState(tp)
        tp.color = color
        tp.isUnderlineText = false
    }

    /** Returns true when every bit of [flag] is set in [flags]. */
    fun hasFlag(flag: Int): Boolean = (flags and flag) == flag
}
