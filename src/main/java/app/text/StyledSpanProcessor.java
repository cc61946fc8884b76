/*
 * Replaces <w:style> markup with its inner text, shown bold and in the given colors. The pattern
 * captures a required font color, an optional background color and the inner text. createSpan
 * returns that inner text with a ColorStyleSpan and a bold StyleSpan over all of it, so the tags
 * themselves are dropped.
 */
package app.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyledSpanProcessor extends PatternSpanProcessor {

    /**
     * Being an inner class, each instance is tied to an enclosing StyledSpanProcessor.
     */
    public class ColorStyleSpan extends CharacterStyle {

        public int backgroundColor;
        public int textColor;

        public ColorStyleSpan(String background, String text) {
            // Integer.MIN_VALUE marks a color as unset, and updateDrawState then leaves that paint
            // property alone.
            backgroundColor = Integer.MIN_VALUE;
            textColor = Integer.MIN_VALUE;
            if (background != null) {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; a short
                    // form like "#abc" throws, and the background stays unset.
                    backgroundColor = Color.parseColor(background);
                } catch (IllegalArgumentException e) {
                    backgroundColor = Integer.MIN_VALUE;
                }
            }
            if (text != null) {
                try {
                    textColor = Color.parseColor(text);
                } catch (IllegalArgumentException e) {
                    textColor = Integer.MIN_VALUE;
                }
            } else if (backgroundColor != Color.WHITE) {
                textColor = Color.WHITE;
            }
        }

        public ColorStyleSpan(int background, int text) {
            backgroundColor = background;
            textColor = text;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (backgroundColor != Integer.MIN_VALUE) {
                textPaint.bgColor = backgroundColor;
            }
            if (textColor != Integer.MIN_VALUE) {
                textPaint.setColor(textColor);
            }
        }
    }

    /**
     * For <w:style font_color="#FF0000">Hi</w:style>, group 1 is "#FF0000", group 2 is null and
     * group 3 is "Hi". The background group may repeat, in which case the last occurrence is
     * captured.
     */
    public static final Pattern stylePattern =
        Pattern.compile( "<w:style(?: font_color=\\\"([#a-fA-F0-9]+)\\\")(?: background_color=\\\"([#a-fA-F0-9]+)\\\")*>(.+?)<\\/w:style>" );

    @Override
    public SpannableString createSpan(Matcher matcher) {
        String fontColor = matcher.group(1);
        String backgroundColor = matcher.group(2);

        SpannableString styledText = new SpannableString(matcher.group(3));
        // Exclusive-exclusive flags keep the spans from growing over text later inserted at either
        // edge.
        styledText.setSpan(new ColorStyleSpan(backgroundColor, fontColor), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return styledText;
    }

    @Override
    public Pattern getPattern() {
        return stylePattern;
    }
}
