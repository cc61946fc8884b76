/*
 * Base for processors that find a subclass's pattern in the text and replace each match with the
 * text the subclass builds in createSpan. process copies the unmatched text and the replacements
 * into a new builder and then writes it back into the caller's builder.
 */
package app.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PatternSpanProcessor extends SpanProcessor {

    public abstract Pattern getPattern();

    public abstract SpannableString createSpan(Matcher matcher);

    /**
     * Wraps each match of the pattern that is not already clickable in a span.
     */
    @Override
    public void process(SpannableStringBuilder ss) {
        SpannableStringBuilder message = new SpannableStringBuilder();

        Matcher match = getPattern().matcher(ss);

        int cursor = 0;
        ClickableSpan[] spans;

        while(match.find()) {
            spans = ss.getSpans(match.start(), match.end(), ClickableSpan.class);
            // A match that overlaps any ClickableSpan is left alone: cursor does not move, so its
            // original text is copied later along with the surrounding text.
            if (spans.length == 0) {
                // no spans matched, try to wrap pattern
                message.append(ss.subSequence(cursor, match.start()));
                // The replacement may differ in length from the match, as when StyledSpanProcessor
                // keeps only the inner text.
                message.append(createSpan(match));
                cursor = match.end();
            }
        }

        message.append(ss.subSequence(cursor, ss.length()));

        ss.clear();
        ss.append(message);
    }
}
