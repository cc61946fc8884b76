/*
 * Removes tag-like sequences, '<' through '>' with no angle bracket between, copying the rest into
 * a new builder that then replaces the caller's contents. Where a NoStyleSpan boundary lies ahead
 * of the cursor, text up to that boundary is copied as it is, so a tag that starts before the
 * boundary can be kept.
 */
package app.text;

import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text.span.NoStyleSpan;

public class TagStripper extends SpanProcessor {

    public Pattern tagPattern;

    public TagStripper() {
        tagPattern = Pattern.compile( "<[^<>]*>" );
    }

    @Override
    public void process(SpannableStringBuilder ss) {
        SpannableStringBuilder message = new SpannableStringBuilder();

        Matcher match = tagPattern.matcher(ss);

        int cursor = 0;
        int len = ss.length();
        int spanCursor;

        while(match.find()) {
            // The cursor can jump past several tags when a boundary lies beyond them, so matches
            // starting before it are skipped.
            if (match.start() < cursor) {
                // skip tags that have already been appended
                continue;
            }
            // Using len + 1 as the limit lets a returned limit mean no boundary ahead, distinct
            // from a boundary at the very end of the text.
            spanCursor = ss.nextSpanTransition(cursor, len + 1, NoStyleSpan.class);
            if (spanCursor <= len) {
                message.append(ss.subSequence(cursor, spanCursor));
                if (spanCursor < match.start()) {
                    message.append(ss.subSequence(spanCursor, match.start()));
                }
                // When the boundary falls after the tag's start, the text up to the boundary,
                // including that part of the tag, has been copied, and the cursor moves past both.
                cursor = Math.max(match.end(), spanCursor);
            } else {
                // With no boundary ahead, text before the tag is copied and the tag is dropped, so
                // "a<br>b" becomes "ab".
                message.append(ss.subSequence(cursor, match.start()));
                cursor = match.end();
            }
        }

        message.append(ss.subSequence(cursor, ss.length()));

        ss.clear();
        ss.append(message);
    }
}
