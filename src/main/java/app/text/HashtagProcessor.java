/*
 * Supplies the hashtag pattern and the span length cap shared by hashtag processors, leaving
 * subclasses to choose the span they create.
 */
package app.text;

import java.util.regex.Pattern;

abstract public class HashtagProcessor<T> extends PatternSpanProcessor {

    /**
     * Matches '#' followed by ASCII letters, digits, underscores, hyphens or any non-ASCII
     * characters, so "#café-bar!" matches "#café-bar".
     */
    public static final Pattern hashtagPattern =
        Pattern.compile( "(#(?:[^\\x00-\\x7F]|\\w|-)+)" );

    public static String trimString(String text) {
        return text == null ? null : text.trim();
    }

    public static CharSequence trimText(String text) {
        return HashtagProcessor.trimString(text);
    }

    @Override
    public Pattern getPattern() {
        return hashtagPattern;
    }

    // Maximum number of characters a hashtag span covers
    public int getSpanLength() {
        return 101;
    }
}
