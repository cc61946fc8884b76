/*
 * Turns each hashtag match into text carrying a clickable HashtagSpan that is given the optional
 * listener.
 */
package app.text;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.regex.Matcher;

import androidx.annotation.Nullable;
import app.text.span.HashtagSpan;
import app.text.span.StyledTextClickListener;

public class HashtagClickProcessor extends HashtagProcessor<HashtagSpan> {

    public StyledTextClickListener linkListener;

    public HashtagClickProcessor(@Nullable StyledTextClickListener listener) {
        linkListener = listener;
    }

    @Override
    public SpannableString createSpan(Matcher matcher) {
        SpannableString hashtag = new SpannableString(matcher.group(0));
        // The span holds the full tag text but covers at most getSpanLength() characters, so a
        // 150-character tag is spanned only over its first 101.
        hashtag.setSpan(new HashtagSpan(hashtag.toString(), linkListener), 0, Math.min(hashtag.length(), getSpanLength()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return hashtag;
    }
}
