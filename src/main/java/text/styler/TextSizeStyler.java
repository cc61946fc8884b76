package text.styler;

import android.text.Spannable;

import co.valmetro.evlera.ui.community.post.base.textstyle.PostTextSize;
import co.valmetro.evlera.ui.community.post.base.textstyle.span.TextSizeSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Text size styling for one PostTextSize. The constructor reads the pixel size from
 * getSizeMediumAlt once, and every new span carries that size along with the PostTextSize.
 * Matching compares only the pixel size, so a span from a different PostTextSize with an equal
 * size counts as this style.
 */
public class TextSizeStyler extends AbstractStyler<TextSizeSpan> {
  public PostTextSize postTextSize;
  public final int sizePx;

  public TextSizeStyler(PostTextSize textSize) {
    // Only this one size variant is read and used; any other sizes that PostTextSize may hold play
    // no part in matching.
    sizePx = textSize.getSizeMediumAlt();
    postTextSize = textSize;
  }

  @Override public TextSizeSpan[] getMatchingSpans(Spannable sp, int start, int end) {
    final TextSizeSpan[] containingSpans = sp.getSpans(start, end, TextSizeSpan.class);
    // Null means there are no TextSizeSpans in the range; an empty array means only spans of other
    // sizes exist, and those are left as they are.
    if (containingSpans.length == 0) {
      return null;
    }

    List<TextSizeSpan> filteredSpans = new ArrayList<>();
    for (TextSizeSpan span : containingSpans) {
      if (span.getSize() == sizePx) {
        filteredSpans.add(span);
      }
    }
    TextSizeSpan[] spans = new TextSizeSpan[filteredSpans.size()];
    filteredSpans.toArray(spans);

    return spans;
  }

  @Override public Class<TextSizeSpan> getSpanClass() {
    return TextSizeSpan.class;
  }

  @Override public TextSizeSpan createSpan() {
    return new TextSizeSpan(sizePx, postTextSize);
  }

  @Override public boolean matches(TextSizeSpan styleSpan) {
    return styleSpan.getSize() == sizePx;
  }

}
