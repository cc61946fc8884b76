/*
 * Foreground color span that also keeps the TextColor it came from, so code that scans styled text
 * can read that value back as well as the int color.
 */
package co.valmetro.evlera.ui.community.post.base.textstyle.styler;

import android.text.style.ForegroundColorSpan;

import co.valmetro.evlera.ui.community.post.base.textstyle.TextColor;

public class TextColorSpan extends ForegroundColorSpan {
    public final TextColor textColor;

    public TextColorSpan(int color, TextColor textColor) {
        super(color);
        this.textColor = textColor;
    }

    public TextColor getTextColor() {
        return textColor;
    }
}
