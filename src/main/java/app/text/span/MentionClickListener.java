/*
 * Callback taking a view and a mention string; both may be null.
 */
package app.text.span;

import android.view.View;

public interface MentionClickListener {
    void onMentionClick(@androidx.annotation.Nullable View widget, @androidx.annotation.Nullable String mention);
}
