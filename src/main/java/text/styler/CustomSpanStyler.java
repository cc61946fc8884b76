/*
 * Underline styling through UnderlineStyleSpan. Every span of that class matches, so removal
 * clears all of them in the range, and apply skips any range that one already covers.
 */
package text.styler;

import android.text.Spannable;

import app.text.span.UnderlineStyleSpan;

public class CustomSpanStyler extends AbstractStyler<UnderlineStyleSpan> {

  @Override public Class<UnderlineStyleSpan> getSpanClass() {
    return UnderlineStyleSpan.class;
  }

  @Override public UnderlineStyleSpan createSpan() {
    return new UnderlineStyleSpan();
  }

  @Override public UnderlineStyleSpan[] getMatchingSpans(Spannable sp, int start, int end) {
    return sp.getSpans(start, end, UnderlineStyleSpan.class);
  }

  @Override public boolean matches(UnderlineStyleSpan styleSpan) {
    return true;
  }
}
