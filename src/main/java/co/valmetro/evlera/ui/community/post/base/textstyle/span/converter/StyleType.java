package co.valmetro.evlera.ui.community.post.base.textstyle.span.converter;

import android.util.Patterns;

import java.util.regex.Pattern;

public enum StyleType {
    /**
     * [\s\S] also matches line breaks. The lazy +? stops at the first closing tag, so two bold
     * runs give two matches, not one.
     */
    BOLD(Pattern.compile("<w:b>([\\s\\S]+?)</w:b>")),
    ITALIC(Pattern.compile("<w:i>([\\s\\S]+?)</w:i>")),
    UNDERLINE(Pattern.compile("<w:u>([\\s\\S]+?)</w:u>")),
    STRIKE_THRU(Pattern.compile("<w:del>([\\s\\S]+?)</w:del>")),
    /**
     * Group 1 is the value attribute and group 2 is the enclosed text.
     */
    SIZE(Pattern.compile("<w:size value=\"([\\s\\S]+?)\">([\\s\\S]+?)</w:size>")),
    COLOR(Pattern.compile("<w:color value=\"([\\s\\S]+?)\">([\\s\\S]+?)</w:color>")),
    /**
     * This has no capture groups, unlike the tag patterns, so the whole match is the link.
     */
    COMMON_LINK(Patterns.WEB_URL);

    public Pattern pattern;

    StyleType(Pattern pattern) {
        this.pattern = pattern;
    }

    public static StyleType[] allStyles() {
        return new StyleType[] {BOLD, ITALIC, UNDERLINE, STRIKE_THRU, SIZE, COLOR, COMMON_LINK};
    }
}
