/*
 * Replaces each highlight tag pair with its inner text colored by the theme's highlight color. The
 * result is built in a separate builder and then copied back into the caller's builder, so the
 * caller sees the change in place.
 */
package app.text

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.toArgb
import co.valmetro.evlera.common.ui.theme.EvleraColors
import java.util.regex.Pattern

class HighlightSpanProcessor : SpanProcessor() {
    /**
     * [\s\S] lets highlighted text span line breaks. The lazy +? stops at the nearest closing
     * tag, and an empty tag pair never matches.
     */
    private val highlightPattern = Pattern.compile("<w:highlight>([\\s\\S]+?)</w:highlight>")

    override fun process(content: SpannableStringBuilder) {

        val sb = SpannableStringBuilder()
        var appendCursor = 0

        val matcher = highlightPattern.matcher(content)
        while (matcher.find()) {
            // Copies the text between the previous match and this one. subSequence of a
            // SpannableStringBuilder keeps its spans, but group(1) below is a plain String, so the
            // highlighted text carries only the new color span.
            sb.append(content.subSequence(appendCursor, matcher.start()))

            val ss = SpannableString(matcher.group(1))
            ss.setSpan(
                ForegroundColorSpan(EvleraColors.highlightColor().toArgb()),
                0,
                ss.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            sb.append(ss)
            // For "a<w:highlight>b</w:highlight>c", the loop appends "a" and a colored "b", then
            // moves the cursor past the closing tag. The tail "c" is appended after the loop.
            appendCursor = matcher.end()
        }
        sb.append(content.subSequence(appendCursor, content.length))
        // The matcher reads content, so content is cleared only after every match has been found.
        content.clear()
        content.append(sb)
    }
}
