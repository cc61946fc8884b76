/*
 * Adds or removes one kind of character span over a range of a Spannable, while leaving alone the
 * text covered by a NoStyleSpan. Subclasses supply four pieces: the span class, a factory for new
 * spans, a filter that picks the existing spans to remove, and a predicate that decides whether a
 * span counts as this style. apply first returns early if one matching span already covers the
 * range. Otherwise it collects the uncovered gaps, clears matching spans from the range (splitting
 * any that stick out past it), then sets one new span per gap.
 */
package text.styler;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.view.View;

import app.richtext.BooleanRuns;
import app.text.span.FlaggedLinkSpan;
import app.text.span.MentionClickListener;
import app.text.span.NoStyleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import text.range.SpanRange;

public abstract class AbstractStyler<CS extends CharacterStyle> {
  public static final String TAG = "AbstractStyler";

  public MentionClickListener config;
  public CharSequence label;

  /**
   * Apply style on [start, end] in Spannable.
   * If text already has the style at range condition, skip applying this time.
   */
  public final void apply(Spannable sp, int start, int end) {
    // Only a single span that spans the whole range stops the apply. Two adjacent spans that cover
    // it only together, such as 0..5 and 5..10 for the range 2..8, do not count, so they are
    // replaced.
    if (hasStyleAcross(sp, start, end)) {
      return;
    }

    List<SpanRange> cleanSpanRanges = findUnstyledRanges(sp, start, end);
    removeStyles(sp, start, end);

    for (SpanRange range : cleanSpanRanges) {
      CharacterStyle style = createStyle();
      // A gap of at most one character gets INCLUSIVE_INCLUSIVE flags, so text typed at either
      // edge grows the span. For example, 3..4 grows, while 3..7 gets EXCLUSIVE_EXCLUSIVE and does
      // not.
      sp.setSpan(style, range.start, range.end, range.end - range.start <= 1 ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      Log.d(TAG, String.format("[%s] apply - (%s ~ %s)", getSpanClass().getSimpleName(), range.start, range.end));
    }
  }

  public void applyOrRemove(Spannable sp, int start, int end, boolean shouldAdd) {
    if (shouldAdd) {
      apply(sp, start, end);
    } else {
      removeStyles(sp, start, end);
    }
  }

  public final CharacterStyle createStyle() {
    CS style = createSpan();
    // The label is copied onto link spans only when it is non-null; other span types ignore it.
    if (style instanceof FlaggedLinkSpan && label != null) {
      ((FlaggedLinkSpan) style).setText(label.toString());
    }
    return style;
  }

  /**
   * Split [start, end] into the ranges not covered by a NoStyleSpan.
   */
  public final List<SpanRange> findUnstyledRanges(Spannable sp, int start, int end) {
    // end must not be less than start, or the array allocation throws. When start equals end the
    // array is empty, the loop never runs, and an empty list is returned.
    int length = end - start;
    Boolean[] conditions = new Boolean[length];
    Arrays.fill(conditions, true);

    NoStyleSpan[] noStyleSpans = sp.getSpans(start, end, NoStyleSpan.class);
    for (NoStyleSpan noStyle : noStyleSpans) {
      int noStyleRangeStart = sp.getSpanStart(noStyle);
      int noStyleRangeEnd = sp.getSpanEnd(noStyle);
      // Each NoStyleSpan is clipped to the range before its flags are cleared. With start 10, end
      // 20 and a NoStyleSpan at 12..15, indexes 2 to 4 become false; a span at 5..30 clears every
      // index.
      Arrays.fill(conditions,
          start < noStyleRangeStart ? noStyleRangeStart - start : 0,
          noStyleRangeEnd < end ? noStyleRangeEnd - start : length,
          false);
    }

    List<SpanRange> ranges = new ArrayList<>();
    // The loop alternates between two searches: j is where the current true run ends, and the next
    // i is where the following true run begins. A j of -1 means the run reaches end; a j of 0
    // means the first flag is false, so there is no run to add.
    for (int i = 0, j; i < length && i != -1; i = BooleanRuns.findRun(conditions, true, j)) {
      j = BooleanRuns.findRun(conditions, false, i);
      if (j == -1) {
        ranges.add(new SpanRange(i + start, start + length));
        break;
      } else if (j > 0) {
        ranges.add(new SpanRange(i + start, start + j));
      }
    }

    return ranges;
  }

  /**
   * Check if a matching style in Spannable covers the whole range between start and end.
   */
  public final boolean hasStyleAcross(Spannable sp, int start, int end) {
    final CS[] spans = sp.getSpans(start, end, getSpanClass());
    if (spans.length == 0) {
      return false;
    }

    // If we find style on range conditions, do not apply style.
    for (CS style : spans) {
      int currentStart = sp.getSpanStart(style);
      int currentEnd = sp.getSpanEnd(style);
      final boolean isAcross = currentStart <= start && end <= currentEnd;

      boolean isMatching = matches(style);
      if (isAcross && isMatching) {
        return true;
      }
    }
    return false;
  }

  /**
   * Remove style matching the conditions. (textColor, id, ...)
   * If existing style over [start, end] range, split and modify style range. (remove span / shorten span)
   */
  public final void removeStyles(Spannable sp, int start, int end) {
    // A null result means there are no candidate spans at all; subclasses may also return an empty
    // array, which the loop handles the same way.
    final CS[] spans = getMatchingSpans(sp, start, end);

    if (spans == null) {
      return;
    }

    for (CS span : spans) {
      int currentStart = sp.getSpanStart(span);
      int currentEnd = sp.getSpanEnd(span);

      // The parts of a span outside [start, end] are kept as new spans, and then the original is
      // removed. For a span at 0..10 and a removal of 3..6, that leaves 0..3 and 6..10. The pieces
      // always get EXCLUSIVE_EXCLUSIVE flags.
      if (start > currentStart) {
        sp.setSpan(createSpan(), currentStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d(TAG, String.format("[%s] remove - modify span start (%s ~ %s)", getSpanClass().getSimpleName(), currentStart, start));
      }
      if (end < currentEnd) {
        sp.setSpan(createSpan(), end, currentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d(TAG, String.format("[%s] remove - modify span end (%s ~ %s)", getSpanClass().getSimpleName(), end, currentEnd));
      }

      sp.removeSpan(span);
    }
  }

  public void setConfig(MentionClickListener config) {
    this.config = config;
  }

  public abstract Class<CS> getSpanClass();
  public abstract CS createSpan();
  public abstract CS[] getMatchingSpans(Spannable sp, int start, int end);
  public abstract boolean matches(CS styleSpan);

  public void setLabel(CharSequence label) {
    this.label = label;
  }

  public interface ClickListener {
    void onClick(View view);
  }
}
