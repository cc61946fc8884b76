/*
 * Passes the content and the optional listener to SpanUtils.applyListener. process ignores the
 * return value, which is the same builder it was given.
 */
package app.text

import android.text.SpannableStringBuilder
import app.text.span.MentionClickListener
import app.text.util.SpanUtils

class ListenerLinkProcessor : SpanProcessor {
    private val listener: MentionClickListener?
    constructor() : this(null)
    constructor(listener: MentionClickListener?) : super() {
        this.listener = listener
    }

    override fun process(content: SpannableStringBuilder) {
        this.attachListener(content)
    }

    fun attachListener(contents: SpannableStringBuilder): SpannableStringBuilder {
        SpanUtils.applyListener(contents, 1, 1, this.listener)
        return contents
    }
}
