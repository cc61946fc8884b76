/*
 * Defines twelve text colors, each pairing a color resource, an attribute resource, one bit flag,
 * a dimension resource and a label. Static lookups map a flag set, label or dimension resource to
 * a constant and fall back to COLOR_12 when nothing matches, and splitSpans cuts TextColorSpan
 * runs out of a range of editable text.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import co.valmetro.evlera.ui.community.post.base.textstyle.styler.TextColorSpan;

import ic.b_2;

import androidx.annotation.DimenRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import k.v_2;

import androidx.core.content.ContextCompat;

public enum TextColor {
    /**
     * Flags run one bit each from 0x800 to 0x400000; none overlaps the size flags 0x20 to 0x80, so
     * both kinds of bit can share one int.
     */
    COLOR_01(b_2.f_2.Mi, b_2.h_2.S7, 0x00000800, b_2.j_2.R2, "color01"),
    COLOR_02(b_2.f_2.Ni, b_2.h_2.T7, 0x00001000, b_2.j_2.S2, "color02"),
    COLOR_03(b_2.f_2.Oi, b_2.h_2.U7, 0x00002000, b_2.j_2.T2, "color03"),
    COLOR_04(b_2.f_2.Pi, b_2.h_2.V7, 0x00004000, b_2.j_2.U2, "color04"),
    COLOR_05(b_2.f_2.Qi, b_2.h_2.W7, 0x00008000, b_2.j_2.V2, "color05"),
    COLOR_06(b_2.f_2.Ri, b_2.h_2.X7, 0x00010000, b_2.j_2.W2, "color06"),
    COLOR_07(b_2.f_2.Si, b_2.h_2.Y7, 0x00020000, b_2.j_2.X2, "color07"),
    COLOR_08(b_2.f_2.Ti, b_2.h_2.Z7, 0x00040000, b_2.j_2.Y2, "color08"),
    COLOR_09(b_2.f_2.Ui, b_2.h_2.a8, 0x00080000, b_2.j_2.Z2, "color09"),
    COLOR_10(b_2.f_2.Vi, b_2.h_2.b8, 0x00100000, b_2.j_2.a3, "color10"),
    COLOR_11(b_2.f_2.Wi, b_2.h_2.c8, 0x00200000, b_2.j_2.b3, "color11"),
    COLOR_12(b_2.f_2.Xi, b_2.h_2.d8, 0x00400000, b_2.j_2.c3, "color12");

    public static final TextColor DEFAULT  = COLOR_12;

    @ColorRes
    public int colorRes;

    public int flag;

    @DimenRes
    public int dimenRes;

    @v_2
    public int attrRes;

    public String label;

    TextColor(@ColorRes int colorRes, @v_2 int attrRes, int flag, @DimenRes int dimenRes, String label) {
        this.colorRes = colorRes;
        this.attrRes = attrRes;
        this.flag = flag;
        this.dimenRes = dimenRes;
        this.label = label;
    }

    /**
     * True only for COLOR_12, the fallback of every lookup below.
     */
    public boolean isDefault() {
        return this == DEFAULT;
    }

    public static TextColor[] allColors() {
        return new TextColor[] { COLOR_01,COLOR_02, COLOR_03, COLOR_04, COLOR_05, COLOR_06, COLOR_07, COLOR_08
                , COLOR_09, COLOR_10, COLOR_11, COLOR_12 };
    }

    /**
     * Clears every color bit and leaves the rest, so 0x1820 becomes 0x20 and any size bit
     * survives.
     */
    public static int clearFlags(int type) {
        TextColor[] allSizes = TextColor.values();
        for (TextColor size : allSizes) {
            type &= ~size.getFlag();
        }
        return type;
    }

    /**
     * Needs an exact match with one flag, so a value combining two colors, or a color with a size
     * bit, gives false.
     */
    public static boolean containsFlag(int type) {
        TextColor[] allTypes = TextColor.values();
        for (TextColor style : allTypes) {
            if (style.flag == type) {
                return true;
            }
        }
        return false;
    }

    public static TextColor fromDimenRes(@DimenRes int dimenRes) {
        for (TextColor style : TextColor.values()) {
            if (style.getDimenRes() == dimenRes) {
                return style;
            }
        }
        return DEFAULT;
    }

    /**
     * Compares against label ignoring case, so "COLOR01" finds COLOR_01; null or unknown labels
     * give DEFAULT.
     */
    public static TextColor fromKey(String label) {
        for (TextColor style : TextColor.values()) {
            if (style.label.equalsIgnoreCase(label)) {
                return style;
            }
        }
        return TextColor.DEFAULT;
    }

    /**
     * Returns the first color in declaration order whose bit is set: 0x1800 holds COLOR_01 and
     * COLOR_02 and yields COLOR_01, while a value with no color bit yields COLOR_12.
     */
    public static TextColor fromFlags(int copydeskTextColors) {
        for (TextColor style : TextColor.values()) {
            if ((copydeskTextColors & style.flag) == style.flag) {
                return style;
            }
        }
        return TextColor.DEFAULT;
    }

    /**
     * Removes the color spans overlapping [start, end), keeping their parts outside that range.
     */
    public static void splitSpans(Spannable spannable, int start, int end) {
        // Each overlapping span is split into its parts before start and after end, copied with
        // the same foreground and text color, then removed; a span lying wholly inside the range
        // leaves nothing behind.
        for (TextColorSpan span : spannable.getSpans(start, end, TextColorSpan.class)) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            if (start > spanStart) {
                spannable.setSpan(new TextColorSpan(span.getForegroundColor(), span.getTextColor()), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end < spanEnd) {
                spannable.setSpan(new TextColorSpan(span.getForegroundColor(), span.getTextColor()), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.removeSpan(span);
        }
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @ColorInt
    public int getColor(Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    public int getDimenRes() { return dimenRes; }

    @v_2
    public int getAttrRes() { return attrRes; }

    public String getLabel() { return label; }

    public int getFlag() { return flag; }
}
