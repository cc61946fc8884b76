/*
 * One text transformation step that rewrites the given builder in place.
 */
package app.text;

import android.text.SpannableStringBuilder;

public abstract class SpanProcessor {

    public abstract void process(SpannableStringBuilder ss);
}
