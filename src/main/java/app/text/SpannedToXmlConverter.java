/*
 * Converts styled Android text into a tagged markup string. appendSpanned splits the text into
 * runs over which the set of character styles stays the same. For each run, appendStyled writes
 * opening tags for bold, italic, underline, strikethrough, non-default size and color, and links,
 * then the escaped run text, then the matching closing tags in reverse order. toMarkup passes the
 * result through normalizeTags, which collapses repeated plain b, i, u and del wrappers.
 */
package app.text;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import co.valmetro.evlera.ui.community.post.base.textstyle.span.TextSizeSpan;
import co.valmetro.evlera.ui.community.post.base.textstyle.styler.TextColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.richtext.SpannableExKt;
import app.text.span.FlaggedLinkSpan;
import app.text.span.UnderlineStyleSpan;
import app.text2.StringUtils2;

public class SpannedToXmlConverter {

    public static final String[] formattingTags = new String[] { "b", "i", "u", "del" };
    /**
     * The tag name fills both %s; the lazy group makes each match end at the first following run
     * of closing tags.
     */
    public static final String tagPatternTemplate = "(?:<%s>)+(.+?)(?:</%s>)+";
    public static final String tagTemplate = "<%s>%s</%s>";

    public interface DrawableLoader {

        Drawable loadDrawable(String type);
    }

    /**
     * Each tag gets its own pass; for the tag b, "<b><b>x</b></b>" becomes "<b>x</b>".
     */
    public static String normalizeTags(String xml) {
        String noNestedTags = xml;
        for (String tag: formattingTags) {
            String tagPattern =
                String.format(tagPatternTemplate, tag, tag );
            Matcher match =
                Pattern.compile(tagPattern).matcher(noNestedTags.replace("$", "\\$"));
            StringBuffer buffer = new StringBuffer();
            while (match.find()) {
                match.appendReplacement(
                        buffer,
                        String.format(tagTemplate, tag, match.group(1), tag)
                );
            }
            match.appendTail(buffer);
            noNestedTags = buffer.toString().replace("\\$", "$");
        }
        return noNestedTags;
    }

    public static String toMarkup(Spanned spanned) {
        StringBuilder markup = new StringBuilder();
        appendSpanned( markup, spanned );

        return normalizeTags(markup.toString());
    }

    /**
     * Tags open in span order and close in reverse, so they nest properly. A bold-italic StyleSpan
     * over "hi" writes "<w:b><w:i>hi</w:i></w:b>".
     */
    public static void appendStyled(StringBuilder markup, Spanned spanned, CharacterStyle[] spans, int start, int end ) {
        for (int i = 0; i < spans.length; i++) {

            CharacterStyle span = spans[i];

            if (span instanceof StyleSpan ) {
                int style = ((StyleSpan)span).getStyle();
                // The style is a bit mask, so BOLD_ITALIC sets both bits and writes both tags.
                if ((style & Typeface.BOLD) != 0) {
                    markup.append( "<w:b>" );
                }
                if ((style & Typeface.ITALIC) != 0) {
                    markup.append( "<w:i>");
                }
            }
            if (spans[i] instanceof UnderlineStyleSpan) {
                markup.append("<w:u>");
            }
            if (spans[i] instanceof StrikethroughSpan) {
                markup.append("<w:del>");
            }
            if (spans[i] instanceof TextSizeSpan) {
                TextSizeSpan textSizeSpan = (TextSizeSpan) spans[i];
                // A default size writes no tag; the closing check below uses the same condition,
                // so opening and closing tags stay paired.
                if (!textSizeSpan.getSizeType().isDefaultSize()) {
                    markup.append(String.format("<w:size value=\"%s\">", textSizeSpan.getSizeType().getSizeValue()));
                }
            }
            if (spans[i] instanceof TextColorSpan) {
                TextColorSpan textColorSpan = (TextColorSpan) spans[i];
                if (!textColorSpan.getTextColor().isDefaultColor()) {
                    markup.append(String.format("<w:color value=\"%s\">", textColorSpan.getTextColor().getColorValue()));
                }
            }
            if (spans[i] instanceof FlaggedLinkSpan) {
                FlaggedLinkSpan linkSpan = (FlaggedLinkSpan) spans[i];
                String url = linkSpan.getText();
                // A null or empty URL writes no link tag, and the closing loop checks the same
                // condition so no stray closing tag is written.
                if (StringUtils2.isNotNullOrEmpty(url)) {
                    // Percent-encoded, as a URL allows: the value is read back raw (LinkTagProcessor).
                    markup.append(String.format("<w:link value=\"%s\">",
                            url.replace("\"", "%22").replace("<", "%3C").replace(">", "%3E")));
                }
            }
        }
        appendEscaped(markup, spanned, start, end );
        // Walking the spans backwards closes the last-opened tag first, and within each span the
        // checks mirror the opening order.
        for (int i = spans.length - 1; i >= 0; i--) {
            if (spans[i] instanceof FlaggedLinkSpan) {
                FlaggedLinkSpan linkSpan = (FlaggedLinkSpan) spans[i];
                String url = linkSpan.getText();
                if (StringUtils2.isNotNullOrEmpty(url)) {
                    markup.append("</w:link>");
                }
            }
            if (spans[i] instanceof TextColorSpan) {
                TextColorSpan textColorSpan = (TextColorSpan) spans[i];
                if (!textColorSpan.getTextColor().isDefaultColor()) {
                    markup.append("</w:color>");
                }
            }
            if (spans[i] instanceof TextSizeSpan) {
                TextSizeSpan textSizeSpan = (TextSizeSpan) spans[i];
                if (!textSizeSpan.getSizeType().isDefaultSize()) {
                    markup.append("</w:size>");
                }
            }
            if (spans[i] instanceof StrikethroughSpan) {
                markup.append("</w:del>");
            }
            if (spans[i] instanceof UnderlineStyleSpan) {
                markup.append("</w:u>");
            }
            CharacterStyle span = spans[i];
            if (span instanceof StyleSpan) {
                int style = ((StyleSpan)span).getStyle();
                if ((style & Typeface.ITALIC) != 0) {
                    markup.append( "</w:i>");
                }
                if ((style & Typeface.BOLD) != 0) {
                    markup.append( "</w:b>" );
                }
            }
        }
    }

    public static void appendSpanned( StringBuilder markup, Spanned spanned ) {

        int length = spanned.length();
        int start = 0;
        int end;

        // Each pass moves start to the next point where a CharacterStyle starts or ends, so every
        // character is written exactly once; empty text writes nothing.
        while (start < spanned.length()) {
            // For "hello world" with bold over the first five characters, the runs are 0 to 5 and
            // 5 to 11.
            end = spanned.nextSpanTransition(start, length, CharacterStyle.class);
            CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
            spans = SpannableExKt.distinctSpans(spans);
            appendStyled( markup, spanned, spans, start, end );
            start = end;
        }
    }

    /**
     * Only '<', '>' and '&' are escaped; quotes pass through. For example, "a<b" becomes "a&lt;b".
     */
    public static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {

        // Escaping '&' as well keeps text such as a literal "&lt;" from being read back as '<'.
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);

            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else {
                out.append(c);
            }
        }
    }
}
