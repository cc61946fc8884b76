/*
 * Bold styling for the shared styler. A span counts as this style only when it is a StyleSpan
 * whose style is exactly Typeface.BOLD, so bold-italic and italic StyleSpans are never matched or
 * removed.
 */
package text.styler;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class BoldStyler extends AbstractStyler<StyleSpan> {

  @Override public StyleSpan[] getMatchingSpans(Spannable sp, int start, int end) {
    final StyleSpan[] containingSpans = sp.getSpans(start, end, StyleSpan.class);

    // Returns null when the range has no StyleSpan at all, but an empty array when StyleSpans
    // exist and none is bold; removeStyles accepts both.
    if (containingSpans.length == 0) {
      return null;
    }

    List<StyleSpan> filteredSpans = new ArrayList<>();
    for (StyleSpan span : containingSpans) {
      if (span.getStyle() == Typeface.BOLD) {
        filteredSpans.add(span);
      }
    }
    StyleSpan[] spans = new StyleSpan[filteredSpans.size()];
    filteredSpans.toArray(spans);
    return spans;
  }

  @Override public Class<StyleSpan> getSpanClass() {
    return StyleSpan.class;
  }

  @Override public StyleSpan createSpan() {
    return new StyleSpan(Typeface.BOLD);
  }

  @Override public boolean matches(StyleSpan styleSpan) {
    return styleSpan.getStyle() == Typeface.BOLD;
  }
}
