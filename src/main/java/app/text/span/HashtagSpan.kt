/*
 * Defines a clickable hashtag span that draws its text in the theme's tag color. On click, it
 * passes the tag, run through StringUtils2.unescapeHtmlString, to the listener as a HASHTAG_VIEW
 * event; without a listener a click does nothing.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.graphics.toArgb
import app.text2.StringUtils2
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.ui.community.post.base.textstyle.span.ContentSpanType

class HashtagSpan(var tag: String, var listener: StyledTextClickListener?) : ClickableSpan(),
    NoStyleSpan {

    val color = EvleraColors.tagColor().toArgb()

    override fun onClick(widget: View) {
        listener?.onStyledTextClick(ContentSpanType.HASHTAG_VIEW, StringUtils2.unescapeHtmlString(tag))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }

}
