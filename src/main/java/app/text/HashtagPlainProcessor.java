/*
 * Wraps each hashtag match in a non-clickable TagSpan holding the tag text, covering at most
 * getSpanLength() characters.
 */
package app.text;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.regex.Matcher;

import app.text.span.TagSpan;

public class HashtagPlainProcessor extends HashtagProcessor<TagSpan> {

    @Override
    public SpannableString createSpan(Matcher matcher) {
        SpannableString hashtag = new SpannableString(matcher.group(0));
        hashtag.setSpan(new TagSpan(hashtag.toString()), 0, Math.min(hashtag.length(), getSpanLength()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return hashtag;
    }
}
