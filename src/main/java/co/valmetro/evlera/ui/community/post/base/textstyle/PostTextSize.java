/*
 * Defines the three text sizes a post can use, each with one bit flag, a lookup key, a dimension
 * resource, five integer sizes and a style resource. Static lookups turn a flag set, key or
 * dimension resource back into a constant and fall back to CONTENT when nothing matches, while
 * splitSpans cuts TextSizeSpan runs out of a range of editable text.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle;

import android.text.Spannable;
import android.text.Spanned;

import co.valmetro.evlera.ui.community.post.base.textstyle.span.TextSizeSpan;

import ic.b_2;

import androidx.annotation.DimenRes;
import k.v_2;

public enum PostTextSize {
    /**
     * Flags are the single bits 0x20, 0x40 and 0x80, so several can sit in one int and be tested
     * or cleared by masking.
     */
    CONTENT(           0x0020, "",   b_2.j_2.Xe, 13, 15, 17, 20, 24, b_2.h_2.pj),
    TITLE(             0x0040, "+1", b_2.j_2.Ye, 14, 17, 19, 24, 27, b_2.h_2.qj),
    TITLE_LARGE(       0x0080, "+2", b_2.j_2.Ze, 18, 21, 24, 27, 31, b_2.h_2.rj);

    public static final PostTextSize DEFAULT  = CONTENT;

    public int flag;
    public String key;

    @DimenRes
    public final int dimenRes;
    @v_2
    public int styleRes;

    public final int sizeSmall;
    public final int sizeMedium;
    public final int sizeLarge;
    public final int sizeXLarge;
    public final int sizeXXLarge;

    PostTextSize(int flag, String key, int dimenRes, int sizeSmall, int sizeMedium, int sizeLarge, int sizeXLarge, int sizeXXLarge, int styleRes) {
        this.flag = flag;
        this.key = key;
        this.dimenRes = dimenRes;
        this.sizeSmall = sizeSmall;
        this.sizeMedium = sizeMedium;
        this.sizeLarge = sizeLarge;
        this.sizeXLarge = sizeXLarge;
        this.sizeXXLarge = sizeXXLarge;
        this.styleRes = styleRes;
    }

    public boolean isContent() {
        return this == CONTENT;
    }

    /**
     * Returns a new array on each call, in the same order as values().
     */
    public static PostTextSize[] allSizes() {
        return new PostTextSize[] { CONTENT, TITLE, TITLE_LARGE };
    }

    /**
     * Clears every size bit and keeps all other bits, so 0xE1 becomes 0x01.
     */
    public static int clearFlags(int type) {
        PostTextSize[] allSizes = PostTextSize.values();
        for (PostTextSize size : allSizes) {
            type &= ~size.getFlag();
        }
        return type;
    }

    /**
     * Matches only a value equal to one flag exactly, so 0x40 gives true but 0x60, though it holds
     * two size bits, gives false.
     */
    public static boolean containsFlag(int type) {
        PostTextSize[] allSizes = PostTextSize.values();
        for (PostTextSize size : allSizes) {
            if (size.flag == type) {
                return true;
            }
        }
        return false;
    }

    public static PostTextSize fromDimenRes(@DimenRes int dimenRes) {
        for (PostTextSize size : PostTextSize.values()) {
            if (size.getDimenRes() == dimenRes) {
                return size;
            }
        }
        return PostTextSize.DEFAULT;
    }

    /**
     * Compares ignoring case; a null key matches nothing because equalsIgnoreCase(null) is false,
     * so DEFAULT is returned.
     */
    public static PostTextSize fromKey(String key) {
        for (PostTextSize size : PostTextSize.values()) {
            if (size.key.equalsIgnoreCase(key)) {
                return size;
            }
        }
        return PostTextSize.DEFAULT;
    }

    /**
     * Picks the first constant in declaration order whose bit is set, so 0x60 yields CONTENT, and
     * 0 or any value without a size bit also yields DEFAULT.
     */
    public static PostTextSize fromFlags(int type) {
        for (PostTextSize personaStyle : PostTextSize.values()) {
            if ((type & personaStyle.flag) == personaStyle.flag) {
                return personaStyle;
            }
        }
        return PostTextSize.DEFAULT;
    }

    public int getStyleRes() { return styleRes; }

    public int getSizeXLarge() { return sizeXLarge; }

    public int getSizeLarge() {
        return sizeLarge;
    }

    public int getSizeMedium() {
        return sizeMedium;
    }

    @DimenRes
    public int getDimenRes() {
        return dimenRes;
    }

    public int getSizeMediumAlt() {
        return sizeMedium;
    }

    public int getSizeSmall() {
        return sizeSmall;
    }

    public String getKey() {
        return key;
    }

    public int getFlag() {
        return flag;
    }

    public int getSizeXXLarge() {
        return sizeXXLarge;
    }

    /**
     * Removes the size spans overlapping [start, end), keeping their parts outside that range.
     */
    public static void splitSpans(Spannable spannable, int start, int end) {
        // getSpans yields every TextSizeSpan overlapping the range; for a span over [2, 10) and a
        // range [4, 6), the pieces [2, 4) and [6, 10) are re-added and the original is removed.
        for (TextSizeSpan span : spannable.getSpans(start, end, TextSizeSpan.class)) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            if (start > spanStart) {
                // Each piece is a new span copying size and type, exclusive at both ends so text
                // typed at its edges is not pulled into it.
                spannable.setSpan(new TextSizeSpan(span.getSize(), span.getSizeType()), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end < spanEnd) {
                spannable.setSpan(new TextSizeSpan(span.getSize(), span.getSizeType()), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.removeSpan(span);
        }
    }
}
