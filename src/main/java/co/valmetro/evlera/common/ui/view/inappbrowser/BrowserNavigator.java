/*
 * Navigation operations a browser view offers: history checks and moves, loading a URL, and
 * reloading.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser;

import org.jetbrains.annotations.Nullable;

public interface BrowserNavigator {
    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    /**
     * The url is marked nullable, so implementations must accept null.
     */
    void loadUrl(@Nullable String url);

    void reload();
}
