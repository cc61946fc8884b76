/*
 * Strikethrough styling. Every StrikethroughSpan in the range matches, so apply skips ranges that
 * one already covers, and removal clears or splits all of them.
 */
package text.styler;

import android.text.Spannable;
import android.text.style.StrikethroughSpan;

public class StrikethroughStyler extends AbstractStyler<StrikethroughSpan> {

  @Override public Class<StrikethroughSpan> getSpanClass() {
    return StrikethroughSpan.class;
  }

  @Override public StrikethroughSpan createSpan() {
    return new StrikethroughSpan();
  }

  @Override public StrikethroughSpan[] getMatchingSpans(Spannable sp, int start, int end) {
    return sp.getSpans(start, end, StrikethroughSpan.class);
  }

  @Override public boolean matches(StrikethroughSpan styleSpan) {
    return true;
  }
}
