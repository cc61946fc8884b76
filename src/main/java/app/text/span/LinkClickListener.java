package app.text.span;

import android.view.View;

public interface LinkClickListener {
    /**
     * Both the widget and the url are declared non-null.
     */
    void onLinkClick(@nullness.NonNull View widget, @nullness.NonNull String url);
}
