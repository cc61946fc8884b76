/*
 * Runs a copy of the text through StringUtils2's unescapeHtml and puts the returned text back into
 * the caller's builder.
 */
package app.text;

import android.text.SpannableStringBuilder;

import app.text2.StringUtils2;

public class SpannableSanitizer extends SpanProcessor {

    @Override
    public void process(SpannableStringBuilder ss) {
        // Passing a copy keeps the input to unescapeHtml separate from ss, which is cleared right
        // after.
        CharSequence html = StringUtils2.INSTANCE.unescapeHtml(new SpannableStringBuilder(ss));
        ss.clear();
        ss.append(html);
    }
}
