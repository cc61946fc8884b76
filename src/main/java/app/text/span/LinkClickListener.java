/*
 * Callback receiving a view and a URL string, both annotated non-null.
 */
package app.text.span;

import android.view.View;

public interface LinkClickListener {
    void onLinkClick(@androidx.annotation.NonNull View widget, @androidx.annotation.NonNull String url);
}
