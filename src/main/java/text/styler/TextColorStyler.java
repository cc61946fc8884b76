/*
 * Text color styling for one TextColor. The constructor resolves that color once into a color int,
 * and every new span carries both the int and the TextColor. Matching and removal compare only the
 * resolved int, so spans from another TextColor that resolves to the same int count as this style.
 */
package text.styler;

import android.content.Context;
import android.text.Spannable;

import co.valmetro.evlera.ui.community.post.base.textstyle.TextColor;
import co.valmetro.evlera.ui.community.post.base.textstyle.styler.TextColorSpan;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.ColorInt;
import compat.ContextColors;

public class TextColorStyler extends AbstractStyler<TextColorSpan> {
  public final TextColor textColor;
  public @ColorInt final int colorRes;

  public TextColorStyler(Context context, TextColor textColor) {
    colorRes = ContextColors.resolveColor(context, textColor.getColorRes());
    this.textColor = textColor;
  }

  @Override public TextColorSpan[] getMatchingSpans(Spannable sp, int start, int end) {
    final TextColorSpan[] containingSpans = sp.getSpans(start, end, TextColorSpan.class);

    // Null means there are no TextColorSpans at all; an empty array means some exist but none has
    // this color, so other colors in the range survive removal.
    if (containingSpans.length == 0) {
      return null;
    }

    List<TextColorSpan> filteredSpans = new ArrayList<>();
    for (TextColorSpan span : containingSpans) {
      if (span.getForegroundColor() == colorRes) {
        filteredSpans.add(span);
      }
    }
    TextColorSpan[] spans = new TextColorSpan[filteredSpans.size()];
    filteredSpans.toArray(spans);
    return spans;
  }

  @Override public Class<TextColorSpan> getSpanClass() {
    return TextColorSpan.class;
  }

  @Override public TextColorSpan createSpan() {
    return new TextColorSpan(colorRes, textColor);
  }

  @Override public boolean matches(TextColorSpan styleSpan) {
    return styleSpan.getForegroundColor() == colorRes;
  }
}
