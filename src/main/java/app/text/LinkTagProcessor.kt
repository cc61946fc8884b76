/*
 * Turns link tags into their visible text with a FlaggedLinkSpan attached, and forwards each click
 * to an optional MentionClickListener. Like the highlight processor, it builds the result in a
 * separate builder and puts it into the given builder once no matches remain.
 */
package app.text

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import app.text.span.FlaggedLinkSpan
import app.text.span.LinkClickListener
import app.text.span.MentionClickListener
import app.text.util.LinkColorProvider
import java.util.regex.Pattern

class LinkTagProcessor : SpanProcessor {
    private val listener: MentionClickListener?
    private val linkPattern: Pattern

    /**
     * Without a listener, link spans are still attached, but clicks do nothing.
     */
    constructor() : this(null)

    constructor(listener: MentionClickListener?) : super() {
        // Lazy groups stop at the first closing quote and the first closing tag. DOTALL lets
        // both the value and the text cross line breaks.
        this.linkPattern = Pattern.compile("<w:link value=\"(.+?)\">(.+?)</w:link>", Pattern.DOTALL)
        this.listener = listener
    }

    override fun process(content: SpannableStringBuilder) {
        var sb = SpannableStringBuilder()
        var appendCursor = 0
        // The loop ends only through the no-match branch, which appends the text after the last
        // tag and replaces the content.
        val matcher = this.linkPattern!!.matcher(content as CharSequence)
        while (true) {
            if (!matcher.find()) {
                sb.append(content.subSequence(appendCursor, content.length))
                content.clear()
                content.append(sb as CharSequence)
                return
            }

            // Group 1 holds the link value, group 2 the visible text
            val ss = SpannableString(content.subSequence(matcher.start(2), matcher.end(2)))
            // The color is taken from the text's positions in the unchanged content, before the
            // content is rebuilt.
            val color = LinkColorProvider.get().resolveColor(
                content as CharSequence?,
                matcher.start(2),
                matcher.end(2)
            )
            // For <w:link value="u1">Ann</w:link>, group 1 is "u1", which goes to the span through
            // setText, and "Ann" is the text shown.
            val linkSpan = createLinkSpan(matcher.group(1), color)
            ss.setSpan(linkSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(content.subSequence(appendCursor, matcher.start()))
            sb.append(ss)
            appendCursor = matcher.end()
        }
    }

    fun createLinkSpan(value: String?, color: Int): FlaggedLinkSpan {
        val span = FlaggedLinkSpan(color, object : LinkClickListener {
            override fun onLinkClick(view: View, savedUrl: String) {
                if (this@LinkTagProcessor.listener != null) {
                    this@LinkTagProcessor.listener!!.onMentionClick(view, savedUrl)
                }
            }
        })
        // A match always gives group 1 at least one character, but this public method can also
        // receive null from other callers, and then no text is set.
        if (value != null) {
            span.setText(value)
        }

        return span
    }
}
