package app.text.span;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;

import co.valmetro.evlera.ui.community.post.base.textstyle.span.TextSizeSpan;
import co.valmetro.evlera.ui.community.post.base.textstyle.styler.TextColorSpan;

/**
 * A span object can be attached only once per Spannable, so every split piece here is a fresh copy
 * from copySpan.
 */
public class SpanUtils {
    /**
     * Marker 의 선택 영역에 Span을 적용하는 함수
     * 기존에 적용된 스타일 Span을 선택 영역에 기존에 적용되어 있다면 그 영역은 Span 을 적용 하지 않는다.
     */
    public static boolean applyMarkerSpan(Editable editable, int selectStart, int selectEnd,
                                          NoStyleSpan markerStyle) {
        // 선택 영역 내부의 스타일 관련 스판을 조사하여 선택영역을 축소 한다.
        int nStart, nEnd;
        for (NoStyleSpan span : editable.getSpans(selectStart, selectEnd, NoStyleSpan.class)) {
            nStart = editable.getSpanStart(span);
            nEnd = editable.getSpanEnd(span);

            // A marker that starts inside the selection cancels the whole call. The range becomes
            // empty and nothing is applied.
            if (nStart >= selectStart && nEnd > selectStart) {
                // 스타일드 영역이 선택 영역 시작 이후에 있는 경우
                // 선택 영역을 비운다.
                selectEnd = selectStart;
            } else {
                // A marker covering the selection start moves the start past it. For example,
                // selection 2..10 with marker 0..5 becomes 5..10.
                if (nStart <= selectStart && nEnd <= selectEnd) {
                    // 선택 영역의 시작부분이 스타일드 영역에 포함 되어 있는 경우
                    // 선택 영역 시작 블럭을 줄인다.
                    selectStart = nEnd;
                }
                if (nStart >= selectStart && nEnd >= selectEnd) {
                    // 선택 영역의 끝부분이 스타일드 영역에 포함 되어 있는 경우
                    // 선택 영역 끝 블럭을 줄인다.
                    selectEnd = nStart;
                }
            }
        }

        // When the range is empty after shrinking, the editable is left untouched.
        if (selectStart == selectEnd) {
            return false;
        }

        // 선택 영역을 정리 한다.
        splitStyleSpansInRange(editable, selectStart, selectEnd);
        editable.setSpan(markerStyle, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * 선택영역의 모든 스타일을 제거하고, 그 값들을 RawValue 가 대체 하는 함수
     */
    public static void replaceWithRawText(Editable editable, int selectStart, int selectEnd) {
        // Styles are split out first, so the range holds no style spans before the UrlSpan covers
        // it.
        splitStyleSpansInRange(editable, selectStart, selectEnd);

        // 선택 영역의 기존 UrlSpan 을 제거한다.
        UrlSpan[] spans = editable.getSpans(selectStart, selectEnd, UrlSpan.class);
        for (UrlSpan span : spans) {
            editable.removeSpan(span);
        }

        CharSequence value = editable.subSequence(selectStart, selectEnd);
        editable.setSpan(new UrlSpan(value), selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns a new span of the same kind. Returns null for null input, for NoStyleSpan and for
     * unlisted types, and callers then add nothing.
     */
    public static CharacterStyle copySpan(CharacterStyle span) {
        if (span == null) {
            return null;
        }

        if (span instanceof NoStyleSpan) {
            return null;
        } else if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof UnderlineStyleSpan) {
            return new UnderlineStyleSpan();
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        } else if (span instanceof TextSizeSpan) {
            return new TextSizeSpan(((TextSizeSpan) span).getSize(), ((TextSizeSpan) span).getSizeType());
        } else if (span instanceof TextColorSpan) {
            return new TextColorSpan(((TextColorSpan) span).getForegroundColor(),
                    ((TextColorSpan) span).getTextColor());
        }

        return null;
    }

    public static void copySpansTo(Spanned source, Spannable editable, int nSrcStart, int nSrcEnd) {
        if (editable == null) {
            return;
        }

        // Only the spans at the very end of source are copied. They are laid over
        // nSrcStart..nSrcEnd of editable.
        CharacterStyle[] spans = source.getSpans(source.length(), source.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            CharacterStyle newSpan = copySpan(span);
            if (newSpan != null) {
                editable.setSpan(newSpan, nSrcStart, nSrcEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    public static void copySpansToEditText(EditText editText, Spanned spanned) {
        if (editText == null) {
            return;
        }

        CharacterStyle[] spans = spanned.getSpans(spanned.length(), spanned.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            CharacterStyle newSpan = copySpan(span);
            if (newSpan != null) {
                // A zero-length inclusive span at 0 grows to cover text typed there.
                editText.getEditableText().setSpan(newSpan, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public static <T extends CharacterStyle> boolean hasSpan(Editable editable, Class<T> type) {
        return editable.getSpans(0, editable.length(), type).length > 0;
    }

    public static <T extends CharacterStyle> void removeSpans(Editable editable, Class<T> type) {
        T[] spans = editable.getSpans(0, editable.length(), type);
        for (T span : spans) {
            editable.removeSpan(span);
        }
    }

    /**
     * 선택 영역의 스타일 Span을 제거 하는 함수
     */
    public static void splitStyleSpansInRange(Editable editable, final int selectStart, final int selectEnd) {
        int nStart, nEnd;
        // Each overlapping style span gives way to copies of itself outside the range. For
        // example, bold 0..10 with range 3..6 leaves 0..3 and 6..10.
        for (CharacterStyle span : editable.getSpans(selectStart, selectEnd, CharacterStyle.class)) {
            if (span instanceof NoStyleSpan) {
                continue;
            }

            nStart = editable.getSpanStart(span);
            nEnd = editable.getSpanEnd(span);

            CharacterStyle newSpan = null;
            if (nStart < selectStart) {
                newSpan = copySpan(span);
                if (newSpan != null) {
                    editable.setSpan(newSpan, nStart, selectStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            if (nEnd > selectEnd) {
                newSpan = copySpan(span);
                if (newSpan != null) {
                    editable.setSpan(newSpan, selectEnd, nEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

            // 마지막이 입력창 마지막 스팬과 동일할 경우 SPAN_INCLUSIVE_INCLUSIVE 로 확장해야 한다
            if (nEnd == selectEnd) {
                newSpan = copySpan(span);
                // For example, bold 0..6 with range 3..6 in text of length 6 leaves 0..3 and an
                // empty 6..6 that text typed at the end takes on.
                if (newSpan != null && nEnd == editable.length()) {
                    editable.setSpan(newSpan, nEnd, editable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // The span is removed even when copySpan returned null, so such types are dropped
            // across the whole span.
            editable.removeSpan(span);
        }
    }
}
