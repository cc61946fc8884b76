/*
 * Replaces each run of two or more newlines with a single newline, rebuilding the text in a new
 * builder and then writing it back into the builder passed in.
 */
package app.text;

import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewlineCollapser extends SpanProcessor {

    public Pattern newlinePattern;

    public NewlineCollapser() {
        newlinePattern = Pattern.compile("[\n]{2,}");
    }

    @Override
    public void process(SpannableStringBuilder ss) {
        SpannableStringBuilder message = new SpannableStringBuilder();

        Matcher match = newlinePattern.matcher(ss);

        int lastEnd = 0;
        CharSequence subSequence;

        while(match.find()) {
            subSequence = ss.subSequence(lastEnd, match.start());
            message.append(subSequence);
            // For example, "a\n\n\nb" becomes "a\nb", while single newlines are left as they are.
            message.append("\n");

            lastEnd = match.end();
        }

        subSequence = ss.subSequence(lastEnd, ss.length());
        message.append(subSequence);

        // Clearing and refilling the same builder is how the result reaches the caller, since
        // process returns nothing.
        ss.clear();
        ss.append(message);
    }
}
